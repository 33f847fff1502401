/*
 * Builds a vertical, centred column: an indeterminate ProgressBar above a white text with a black
 * shadow. The text starts GONE, so only the spinner takes space until visibleText shows it. This
 * class has no call that hides the text again.
 */
package com.zenromex.mobile.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading spinner that a video player shows while it buffers. Its "loading" text stays hidden
 * until visibleText is called.
 */
public class WaitView extends LinearLayout {

    private final TextView textView;

    public WaitView(Context context) {
        this(context, null);
    }

    public WaitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(2, 0, 0, Color.BLACK);
        // GONE rather than INVISIBLE, so the spinner alone is centred.
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void visibleText() {
        textView.setVisibility(VISIBLE);
    }
}
