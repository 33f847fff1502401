/*
 * A ViewPager subclass that forwards both standard constructors and adds no behavior, so layout
 * XML can inflate it.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ItemViewPager extends ViewPager {

    public ItemViewPager(Context context) {
        super(context);
    }

    public ItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
