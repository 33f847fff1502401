/*
 * Shows one tab of dynamic items as a two-column vertical staggered grid with pull-to-refresh and
 * paging. Loading starts only once both the view exists and the page is visible; init consumes
 * both flags, so this automatic load happens once. A header refresh resets the page, model and
 * adapter and then loads. A footer refresh loads the next page. On the last page, the footer view
 * is shown and no request is sent.
 */
package com.zenromex.mobile.newhome.selection.selection190101.photo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.selection.selection190101.model.DynamicModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.DynamicPhotoMainModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;
import java.util.List;

public class DynamicViewPagerFragment extends LSFragment implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener  {

    private View include, footer;
    private PullToRefreshView pullRefreshView;
    private RecyclerView recyclerView;
    private DynamicListAdapter adapter;
    private DynamicPhotoMainModel model;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private Page page;

    /**
     * isViewCreated and isViewVisible gate init; visibleToScroll mirrors the latest visibility
     * hint.
     */
    boolean isViewCreated;
    boolean visibleToScroll;
    boolean isViewVisible;
    private String tabId;

    /**
     * The framework re-creates fragments through the no-argument constructor, and onViewCreated
     * then reads tabId from the arguments.
     */
    public DynamicViewPagerFragment() {

    }

    /**
     * tabId is sent as tab_id. It is kept in the arguments too, so that a fragment the system
     * re-creates through the no-argument constructor gets it back in onViewCreated.
     */
    public DynamicViewPagerFragment(String tabId) {
        this.tabId = tabId;
        Bundle args = new Bundle();
        args.putString("tabId", tabId);
        setArguments(args);
    }

    @Override
    protected void initViews(ViewGroup body) {
        super.initViews(body);

        this.body = View.inflate(getContext(), R.layout.dynamic_list_item,
                null);

        footer = View.inflate(getContext(), R.layout.listview_footer,
                null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores tabId from the arguments, which are set by the one-argument constructor.
        if (getArguments() != null)
            tabId = getArguments().getString("tabId");
        pullRefreshView = (PullToRefreshView) view
                .findViewById(R.id.pullRefreshView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);



        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);

        pullRefreshView.activeHeaderRefreshAnimation(true);
        pullRefreshView.activeFooterRefreshAnimation(true);

        include = view.findViewById(R.id.include);

        // Hidden at start, and hidden again after any successful response.
        include.setVisibility(View.GONE);
        include.setOnClickListener(this);



        // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from moving items to
        // fill gaps.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new DynamicListAdapter();
        recyclerView.setAdapter(adapter);

        this.isViewCreated = true;

        init();
    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToScroll = isVisibleToUser;

        // The hint can arrive before onViewCreated; init then does nothing until onViewCreated
        // calls it.
        if (visibleToScroll) {
            this.isViewVisible = true;
            init();
        } else {
            this.isViewVisible = false;
        }
    }

    // Loads data once, after the view exists and the page becomes visible
    private void init() {

        if (isViewCreated && isViewVisible) {

            // Both flags are cleared so the load runs once; later visibility changes alone do not
            // trigger it again.
            this.isViewVisible = false;
            this.isViewCreated = false;

            onHeaderRefresh(pullRefreshView);
        }
    }

    private void addFooterView() {

        if (adapter == null)
            return;

        // Adds the footer only when the count is not already 1, so repeated last-page calls do not
        // stack footers.
        if (adapter.getFooterLayoutCount() != 1) {
            adapter.addFooterView(footer);
        }
    }

    private void removeFooterView() {

        if (adapter == null)
            return;

        adapter.removeAllFooterView();
    }

    private void getInfo() {

        // Ends both refresh animations without a request, so the spinner does not hang on the last
        // page.
        if (page.isLastPage()) {

            addFooterView();
            pullRefreshView.onFooterRefreshComplete();
            pullRefreshView.onHeaderRefreshComplete();

            return;
        }


        String url = C.DYNAMIC_PHOTO;

        HashMap<String, Object> param = new HashMap<>();
        param.put("page", page.getPageNo());
        param.put("tab_id", tabId);

        MyRequestManager.getInstance().requestPost(url,
                param, model, new CallBack() {

                    @Override
                    public void handler(MyTask sender) {

                        pullRefreshView.onFooterRefreshComplete();
                        pullRefreshView.onHeaderRefreshComplete();

                        // Replaces the model with the parsed response; on a null result the list
                        // is left unchanged.
                        model = (DynamicPhotoMainModel) sender.getResultModel();

                        if (model == null)
                            return;

                        if (include.getVisibility() == View.VISIBLE) {
                            include.setVisibility(View.GONE);
                        }
                        // Only the first response, with the page number still at 0, stores
                        // totalpage through setPageSize, for example "5" to 5.
                        if (page.getPageNo() == 0)
                            page.setPageSize(Common.string2int(model.totalpage));

                        page.nextPage();



                        List<DynamicModel> list = model.getDynamicPictureModelList();

                        // Indexes restart at 0 for each page, so index is the position within its
                        // own page, not within the whole list.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).index = i;
                        }

                        // Appends to the data already loaded; only cleanInfo clears the list.
                        adapter.addData(list);
                    }

                    @Override
                    public void handlerError(MyTask sender) {
                        super.handlerError(sender);

                        pullRefreshView.onFooterRefreshComplete();
                        pullRefreshView.onHeaderRefreshComplete();
                    }

                });
    }

    private void cleanInfo() {

        removeFooterView();

        // A fresh Page and model restart paging, and setNewData(null) empties the grid before the
        // next load.
        page = new Page();
        model = new DynamicPhotoMainModel();

        if (adapter != null)
            adapter.setNewData(null);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getInfo();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reset comes before loading, so getInfo requests the first page of the new Page.
        cleanInfo();
        getInfo();
    }
}
