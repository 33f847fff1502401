package com.zenromex.mobile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView with an icon set from code beside its text. */
public class XXDrawableTextView extends TextView {

    public XXDrawableTextView(Context context) {
        super(context);
    }

    public XXDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XXDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Puts drawable resId on one side of the text: 0 left, 1 top, 2 right, 3 bottom. */
    public void setDrawableInSide(int resId, int side) {
        Drawable[] drawables = getCompoundDrawables();
        drawables[side] = getContext().getDrawable(resId);
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
