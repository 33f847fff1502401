package com.zenromex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView for prices and figures, whose letter spacing is set in pixels. */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Extra space between letters in pixels; a negative value draws them closer. */
    public void setSpacing(float spacing) {
        setLetterSpacing(spacing / getTextSize());
    }
}
