/*
 * Reports how far a target view has moved vertically in its window since the first scroll
 * callback, and passes that offset and a fixed reference height to the subclass's handleScroll.
 * The first onScroll call records the baseline, so move is 0 on that call; with a baseline of 300
 * and a current y of 180, move is -120.
 */
package com.zenromex.mobile.newhome.activeline;

import android.view.View;
import android.widget.AbsListView;

/**
 * listview的滚动监听器，使用时需要重写handleScroll()方法
 */
public abstract class LSScrollListener implements AbsListView.OnScrollListener {

    /**
     * Reused on every callback; index 1 holds the window y.
     */
    private int [] location = new int[2];
    private View targetView;
    private boolean isInitTop = false;
    private int initTop = 0;
    private int referenceHeight;

    public int firstItem;


    /**
     * 接管listview的滚动监听
     */
    public LSScrollListener(View targetView, int referenceHeight){
        this.referenceHeight = referenceHeight;
        this.targetView = targetView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        targetView.getLocationInWindow(location);

        if(!isInitTop){
            isInitTop = true;
            initTop = location[1];
        }

        // Kept public so callers can read the latest first visible index.
        this.firstItem = firstVisibleItem;

        handleScroll(targetView, location[1] - initTop, referenceHeight);
    }

    /**
     * 关联的view滚动回调用此方法
     * @param targetView
     * 			滚动改变大小的view
     * @param move
     * 			滚动距离
     * @param referenceHeight
     * 			参考高度
     */
    public abstract void handleScroll(View targetView, int move, int referenceHeight);
}
