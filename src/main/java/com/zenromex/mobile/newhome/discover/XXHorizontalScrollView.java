package com.zenromex.mobile.newhome.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports its scrolling, so that two strips (one in the page, one in
 * the list header) can keep the same offset.
 */
public class XXHorizontalScrollView extends HorizontalScrollView {

    public interface XXScrollListener {
        void onScrollChanged(XXHorizontalScrollView view, int l, int t, int oldl, int oldt);
    }

    private XXScrollListener xxScrollListener;

    public XXHorizontalScrollView(Context context) {
        super(context);
    }

    public XXHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXxScrollListener(XXScrollListener xxScrollListener) {
        this.xxScrollListener = xxScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (xxScrollListener != null) {
            xxScrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
