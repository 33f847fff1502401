package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView inside a list item: it takes the height of all its rows instead of scrolling.
 */
public class ItemGridView extends GridView {

    public ItemGridView(Context context) {
        super(context);
    }

    public ItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
