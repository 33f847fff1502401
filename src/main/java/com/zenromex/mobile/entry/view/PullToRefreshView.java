package com.zenromex.mobile.entry.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.ListRecyclerScrollPageUtil;

/**
 * The pull-to-refresh layout of PullToRefreshView1, with listeners that are handed this view, and
 * advance loading: the next page is asked for before the list reaches its end.
 */
public class PullToRefreshView extends PullToRefreshView1 {

    public interface OnHeaderRefreshListener extends PullToRefreshView1.OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);

        @Override
        default void onHeaderRefresh(PullToRefreshView1 view) {
            onHeaderRefresh((PullToRefreshView) view);
        }
    }

    public interface OnFooterRefreshListener extends PullToRefreshView1.OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);

        @Override
        default void onFooterRefresh(PullToRefreshView1 view) {
            onFooterRefresh((PullToRefreshView) view);
        }
    }

    private ListRecyclerScrollPageUtil pageScroll;

    /** True from an advance load until the caller completes the footer refresh. */
    private boolean loadingNextPage;

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        super.setOnHeaderRefreshListener(headerRefreshListener);
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
        super.setOnFooterRefreshListener(footerRefreshListener);
    }

    public Boolean getHeaderRefresh() {
        return headerEnable;
    }

    public Boolean getFooterRefresh() {
        return footerEnable;
    }

    /**
     * With advance on, the returned scroll helper asks the footer listener for the next page when
     * the list comes near its end. A RecyclerView content is watched here; a ListView's caller
     * sets the helper's list listener itself, as a ListView holds one scroll listener only.
     */
    public ListRecyclerScrollPageUtil setAdvanceLoading(boolean advance) {
        if (pageScroll == null) {
            pageScroll = new ListRecyclerScrollPageUtil();
            pageScroll.setPullToRefreshView(this);
            pageScroll.setRecyclerListener(recyclerView);
        }
        pageScroll.setCallBack(advance ? this::loadNextPage : null);
        return pageScroll;
    }

    /** Starts a footer refresh without pulling; false while one runs or the footer is off. */
    private boolean loadNextPage() {
        if (loadingNextPage || !footerEnable || mOnFooterRefreshListener == null) {
            return false;
        }
        loadingNextPage = true;
        // The list shows its own loading footer, so the request shows no waiting dialog.
        MyTask.refreshAnimationSwitch.footerRefreshAnim = true;
        mOnFooterRefreshListener.onFooterRefresh(this);
        return true;
    }

    @Override
    public void onFooterRefreshComplete() {
        loadingNextPage = false;
        super.onFooterRefreshComplete();
    }

    @Override
    public void refreshCompleteWithNoCareAnything() {
        if (loadingNextPage) {
            onFooterRefreshComplete();
        }
        super.refreshCompleteWithNoCareAnything();
    }
}
