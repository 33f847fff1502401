/*
 * Loads a paged list for one type from C.HOME_ACTIVITY_LIST and shows it in a ListView inside a
 * PullToRefreshView. getList posts the page number and type. On the first non-empty response,
 * mCallback builds an AwardCollectionAdapter; later responses are appended to it. The callback
 * also calls page.nextPage and adds an end footer once the last page is reached. A header pull
 * clears the adapter and page and reloads, and a footer pull asks for the next page. The no-data
 * view is toggled from a background thread that waits for that view to exist.
 */
package com.zenromex.mobile.newhome.selection.selection190101;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.AwardCollectionAdapter;
import com.zenromex.mobile.newhome.selection.selection190101.model.HomeActivityListModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

public class AwardCollectionFragment extends LSFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {


    private View view;
    private View noDataView;
    /**
     * Counter for showNoDataView calls; each call takes the next number.
     */
    private int noDataSeq;

    private PullToRefreshView pullToRefreshView;
    private ListView listView;
    private AwardCollectionAdapter adapter;

    private Page page;
    private HomeActivityListModel model;

    private View footer;


    /**
     * Becomes true after the first non-empty response and is not reset here, not even by
     * cleanData.
     */
    private boolean initState;


    private String url = C.HOME_ACTIVITY_LIST;
    private String type = "";


    /**
     * Until initView has run, listView is null, so only the page is reset; afterwards, cleanData
     * also drops the adapter and the end footer. Either way, a request goes out immediately.
     */
    public void setType(String type) {
        this.type = type;
        if (listView != null) {
            cleanData();
        } else {
            page = new Page();
        }
        getList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = View.inflate(getContext(), R.layout.award_collection_fragment, null);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        initView();




    }


    public boolean isInitState() {
        return initState;
    }

    private void initView() {
        pullToRefreshView = view.findViewById(R.id.refresh_view);
        listView = view.findViewById(R.id.listview);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        pullToRefreshView.activeHeaderRefreshAnimation(true);
        pullToRefreshView.activeFooterRefreshAnimation(true);
        footer = View.inflate(getContext(), R.layout.listview_footer, null);
        noDataView = view.findViewById(R.id.no_data_view);
        // Replaces any Page created earlier by setType.
        page = new Page();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        cleanData();
        getList();
    }

    /**
     * Requires initView to have run, because pullToRefreshView and listView are used without
     * checks. Dropping the adapter makes the next response build a new one and set the page size
     * again.
     */
    public void cleanData(){
        if(adapter != null){
            adapter.clean();
            adapter = null;
        }
        page = new Page();
        // Re-enables footer pulls, which are turned off once the last page is reached.
        pullToRefreshView.setFooterRefresh(true);
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footer);
        }
    }

    /**
     * Waits until the no-data view exists, then shows or hides it on the UI thread.
     */
    public void showNoDataView(final boolean show) {
        final int seq = ++noDataSeq;
        Thread getList = new Thread(new Runnable() {
            @Override
            public void run() {
                while (noDataView == null) {

                }

                // getActivity returns null while the fragment is detached; in that case nothing is
                // shown or hidden.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the latest call counts: the threads may post in any order.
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
        });
        getList.start();

    }

    CallBack mCallback = new CallBack() {

        @Override
        public void handler(MyTask task) {

            // Responses that arrive before initView has run are ignored.
            if (pullToRefreshView == null) {
                return;
            }
            pullToRefreshView.refreshCompleteWithNoCareAnything();

            model = ((HomeActivityListModel)task.getResultModel());
            // An empty result shows the no-data view only while nothing is listed yet. If items
            // are already shown, it simply returns.
            if(model == null || model.activity_list == null || model.activity_list.size() == 0){
                if(adapter == null){
                    showNoDataView(true);
                }
                return;
            }

            // Reached only with a non-empty result, so an empty or failed response leaves page
            // untouched.
            page.nextPage();

            initState = true;

            showNoDataView(false);
            if(adapter == null){
                // The page size is taken from the first response only.
                page.setPageSize(model.getTotalPage());
                adapter = new AwardCollectionAdapter(getActivity(),model.activity_list);
                listView.setAdapter(adapter);
            }else {
                adapter.addList(model.activity_list);
            }
            // The footer is removed here and re-added only when the end is reached, so the list
            // holds at most one copy.
            if(listView.getFooterViewsCount() > 0){
                listView.removeFooterView(footer);
            }
            // total_page must parse as an integer, or parseInt throws NumberFormatException. For
            // example, with total_page "3", once getPageNo() reports 3 or more, the footer shows
            // and footer pulls are disabled.
            if (page.getPageNo() >= Integer.parseInt(model.total_page)) {
                listView.addFooterView(footer);
                pullToRefreshView.setFooterRefresh(false);
            }


        }

        @Override
        public void handlerError(MyTask task) {
            // Only the refresh animation is stopped. Page and adapter stay as they were, so
            // pulling again asks for the same page.
            super.handlerError(task);
            if(pullToRefreshView!=null)
                pullToRefreshView.refreshCompleteWithNoCareAnything();
        }
    };

    public void getList() {
        HashMap<String,Object> params = new HashMap<>();
        // Sends page.pageNo as it stands. A new HomeActivityListModel goes with each request, and
        // the callback reads the result back through task.getResultModel().
        params.put("page",page.pageNo);
        params.put("type",type);
        model = new HomeActivityListModel();
        MyRequestManager.getInstance().requestPost(url,params,model,mCallback);
    }



}
