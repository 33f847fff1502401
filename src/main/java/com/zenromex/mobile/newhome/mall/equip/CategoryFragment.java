/*
 * Shows equipment goods from a paged POST endpoint in a two-column staggered grid, with pull-down
 * to reload and pull-up to fetch the next page. cleanList, also reached through clear, installs a
 * fresh Page and drops the adapter. getList then posts url with the shared map plus the page
 * number, and its callback either builds the adapter on the first non-empty answer or appends to
 * it. Each callback compares its captured Page with the current one, so answers to requests issued
 * before a reset are ignored. The empty-state view is toggled through showNoDataView, where only
 * the most recent call takes effect.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.GoodsAdapter;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.mall.model.EquipChannelMainModel;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.SpaceItemDecoration;
import com.zenromex.mobile.util.SwipyAppBarScrollListener;

import java.util.HashMap;

public class CategoryFragment extends LSFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    /**
     * Endpoint posted to by getList; with the no-argument constructor it stays empty.
     */
    private String url = "";
    private View view;
    private RecyclerView recyclerView;
    private PullToRefreshView pullToRefreshView;
    private GoodsAdapter mainAdapter;
    private Page page;

    protected boolean initState;
    protected View noDataView;
    private int noDataSeq;
    /** The page whose request is running; cleanList's new page drops its answer. */
    private Page loadingPage;

    /**
     * Request parameters sent with every page request; getList overwrites only the "page" entry,
     * so any other entries given through the constructor go out unchanged each time.
     */
    private HashMap<String, Object> map = new HashMap<>();

    EquipChannelMainModel model = new EquipChannelMainModel();

    /**
     * End-of-list marker, inflated in onActivityCreated and attached to the adapter once the last
     * page has been received.
     */
    protected View footer;
    private int footerId = R.layout.listview_footer;
    private AppBarLayout bar;
    /**
     * Handed to the adapter only when the adapter is created, so it must be set before the first
     * successful response of a load for that load to use it.
     */
    private String page_id;

    public CategoryFragment() {
    }

    public CategoryFragment(String url, HashMap<String, Object> map, EquipChannelMainModel m, AppBarLayout ba) {
        this.url = url;
        this.map = map;
        this.model = m;
        this.bar = ba;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getContext(), R.layout.category_framgent_layout, null);
        return view;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh_view);
        noDataView = view.findViewById(R.id.no_data_layout);
        footer = View.inflate(getContext(), footerId, null);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.setOnHeaderRefreshListener(this);

        recyclerView.addOnScrollListener(new SwipyAppBarScrollListener(bar, pullToRefreshView, recyclerView));
    }

    public RecyclerView getListView() {
        return recyclerView;
    }

    public void clear() {
        cleanList();
    }

    /**
     * Removes the old adapter's header and footer views and detaches it, so the next successful
     * response builds a fresh adapter, layout manager and decoration.
     */
    public void cleanList() {
        page = new Page();
        initState = false;
        if (mainAdapter != null) {
            mainAdapter.removeAllFooterView();
            mainAdapter.removeAllHeaderView();
            mainAdapter = null;
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Needs page to be non-null, so cleanList or clear must run first. Both callbacks clear
     * loadingPage, which lets the next pull-up send a request again. An empty or failed answer
     * leaves the page number unchanged, so the same page is asked for again.
     */
    public void getList() {
        map.put("page", page.getPageNo());
        final Page requestPage = page;
        loadingPage = page;
        model = new EquipChannelMainModel();
        MyRequestManager.getInstance().requestPost(url, map, model, new CallBack() {
            @Override
            public void handlerError(MyTask mytask) {
                super.handlerError(mytask);
                if (requestPage != page)
                    return;
                loadingPage = null;
                // The no-data view appears only while no list exists; a failed later page keeps
                // the items already shown.
                if (mainAdapter == null)
                    showNoDataView(true);
            }

            @Override
            public void handler(MyTask mytask) {
                if (requestPage != page)
                    return;
                loadingPage = null;
                model = (EquipChannelMainModel) mytask.getResultModel();
                // An empty answer shows the empty state only when no list exists yet; in every
                // empty case the page is not advanced.
                if (model == null || model.getEquipList() == null || model.getEquipList().size() == 0) {
                    if (mainAdapter == null)
                        showNoDataView(true);
                    return;
                }
                showNoDataView(false);

                // Advanced only after a non-empty answer, so the next pull-up asks for the
                // following page.
                page.nextPage();

                if (mainAdapter == null) {
                    // The total page count is taken from the first answer of each list; later
                    // answers do not update it.
                    page.setPageSize(model.getTotalPage());
                    mainAdapter = new GoodsAdapter(model.getEquipList());
                    recyclerView.setLayoutManager(new RecyclerViewNoBugStaggeredGridManager(2,
                            StaggeredGridLayoutManager.VERTICAL));
                    // Each header refresh rebuilds the adapter and reaches this branch again;
                    // removing the existing decoration first keeps the 5.0f spacing from being
                    // added twice.
                    if (recyclerView.getItemDecorationCount() > 0) {
                        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
                    }
                    recyclerView.addItemDecoration(new SpaceItemDecoration(5.0f));
                    recyclerView.setAdapter(mainAdapter);
                    mainAdapter.setPageSource("categoryGoods");
                    mainAdapter.setPage_id(page_id);

                    mainAdapter.setCategory(true);
                } else {
                    mainAdapter.addData(model.getEquipList());
                }

                // The adapter is non-null at this point, so the footer is removed only when the
                // adapter's data is null or empty and a footer is present.
                if (mainAdapter != null && mainAdapter.getData() != null && mainAdapter.getData().size() != 0 || mainAdapter.getFooterLayoutCount() <= 0) {

                } else {

                    mainAdapter.removeFooterView(footer);
                }
                // The footer-count check keeps a later answer that still reports the last page
                // from adding the footer a second time.
                if (page.isLastPage() && mainAdapter.getFooterLayoutCount() == 0) {
                    mainAdapter.addFooterView(footer);
                }

            }
        });
    }

    /**
     * Two-column vertical grid manager that catches IndexOutOfBoundsException during layout and
     * prints its stack trace, so the exception does not propagate out of onLayoutChildren.
     */
    public class RecyclerViewNoBugStaggeredGridManager extends StaggeredGridLayoutManager {

        public RecyclerViewNoBugStaggeredGridManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        public RecyclerViewNoBugStaggeredGridManager(int spanCount, int orientation) {
            super(spanCount, orientation);
        }


        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends directly, so mainAdapter must already exist; that holds only after a non-empty
     * response since the last reset.
     */
    public void addList(EquipChannelMainModel models) {
        mainAdapter.addData(models.getEquipList());
    }

    /**
     * Each call takes a new sequence number, and the UI-thread step applies the visibility only if
     * no later call has been made, so a late show or hide cannot override a newer one. The worker
     * thread loops until onActivityCreated has found noDataView and getActivity() returns an
     * activity, then posts to the UI thread.
     */
    public void showNoDataView(final boolean show) {
        final int seq = ++noDataSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (noDataView == null || getActivity() == null) {
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seq != noDataSeq) {
                            return;
                        }
                        if (show) {
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Ends the pull animation at once, then loads unless a request for the current page is still
     * running. Before the first cleanList, page and loadingPage are both null and compare equal,
     * so the pull does nothing.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        pullToRefreshView.onFooterRefreshComplete();

        if (loadingPage == page) {
            return;
        }
        getList();
    }

    /**
     * Pull-down starts over: a new Page replaces the old one, so an answer still in flight for the
     * old list is dropped, and a request for the new Page is sent.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        pullToRefreshView.onHeaderRefreshComplete();

        cleanList();
        getList();
    }

    /**
     * Allows pull-down refresh only at position 0; does nothing before onActivityCreated has found
     * the pull view.
     */
    public void change(int position) {
        if (pullToRefreshView != null) {

            pullToRefreshView.setHeaderRefresh(position == 0);
        }
    }
}
