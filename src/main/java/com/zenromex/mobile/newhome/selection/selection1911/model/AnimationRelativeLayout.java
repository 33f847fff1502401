package com.zenromex.mobile.newhome.selection.selection1911.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The image box of a post in the feed (one, two or three images), over which the feed plays the
 * heart of a like.
 */
public class AnimationRelativeLayout extends RelativeLayout {

    public AnimationRelativeLayout(Context context) {
        super(context);
    }

    public AnimationRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
