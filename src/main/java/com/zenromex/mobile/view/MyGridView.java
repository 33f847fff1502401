package com.zenromex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** GridView that is as tall as all its rows, for use inside a scrolling parent. */
public class MyGridView extends GridView {

    /** Told each time the grid has been laid out, e.g. to size a background to it. */
    public interface CallBack {
        void onLayout();
    }

    private CallBack callBack;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (callBack != null) {
            callBack.onLayout();
        }
    }
}
