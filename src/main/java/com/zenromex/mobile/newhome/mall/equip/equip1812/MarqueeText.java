/*
 * A TextView that always reports itself focused; a TextView runs a marquee only while it is
 * focused or selected, so text set to scroll this way keeps scrolling without holding real focus.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class MarqueeText extends TextView{
    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
