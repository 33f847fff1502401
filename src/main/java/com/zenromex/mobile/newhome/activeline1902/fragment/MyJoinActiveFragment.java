/*
 * Shows the activities the user joined as a paged ListView loaded from a caller-given url and
 * type, and loads them lazily. The first request waits until the view exists and the fragment is
 * marked visible through setUserVisibleHint; init checks both flags. A header pull resets the Page
 * and drops the adapter in cleanList, then getList fetches page 0; a footer pull calls getList
 * alone for the next page. getList advances the page only after a non-empty answer, builds the
 * adapter on the first such answer and appends after that.
 */
package com.zenromex.mobile.newhome.activeline1902.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline1902.adapter.MyJoinActiveAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.JoinedActiveListModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

public class MyJoinActiveFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView pullRefreshView;
    private View foodView;
    private JoinedActiveListModel model;
    private MyJoinActiveAdapter adapter;
    private View viewNull;
    private View view;

    /**
     * url and type are sent with every list request. They are kept in the arguments, so a fragment
     * that the system re-creates through the no-argument constructor gets them back in
     * onViewCreated.
     */
    public MyJoinActiveFragment(String url, int type) {
        this.url = url;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", type);
        setArguments(args);
    }

    public MyJoinActiveFragment() {

    }

    private String url;
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mine_myjoin_active_list, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reading them here also covers the two-argument constructor, whose values were written to
        // the same arguments.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            type = getArguments().getInt("type");
        }
        pullRefreshView = view.findViewById(R.id.pullRefreshView1);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.activeHeaderRefreshAnimation(true);
        pullRefreshView.activeFooterRefreshAnimation(true);
        listView = view.findViewById(R.id.listView1);
        viewNull = view.findViewById(R.id.mine_myjoin_active_list_list_null);
        // isViewCreated is set before init, so a visible hint that arrived before the view
        // triggers the first load now.
        isViewCreated = true;
        init();
    }

    /**
     * Set by a visible hint and cleared by init once it loads, so each time the fragment becomes
     * visible it reloads at most once.
     */
    boolean isViewVisible;
    boolean isViewCreated;


    protected void init() {
        if (isViewCreated && isViewVisible) {
            isViewVisible = false;
            onHeaderRefresh(pullRefreshView);
        }
    }

    /**
     * Becoming visible asks for a load through init; being hidden only clears the flag, so a later
     * onViewCreated does not load while unseen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isViewVisible = true;
            init();
        } else {
            isViewVisible = false;
        }
    }

    private ListView listView;

    private void getList() {

        // Returns before any request once the page reports being the last, still closing both
        // spinners.
        if (this.page.isLastPage()) {
            pullRefreshView.onHeaderRefreshComplete();
            pullRefreshView.onFooterRefreshComplete();
            return;
        }

        HashMap map = new HashMap();
        map.put("page", page.getPageNo() + "");
        map.put("type", type);
        model = new JoinedActiveListModel();
        MyRequestManager.getInstance().requestPost(url, map, model, new CallBack() {
            @Override
            public void handler(MyTask myTask) {
                // Spinners stop before the result is examined, so they close even on an empty
                // answer.
                pullRefreshView.refreshCompleteWithNoCareAnything();
                model = (JoinedActiveListModel) myTask.getResultModel();
                // Only an empty first page shows the empty view. An empty or unreadable later page
                // leaves the list and the page as they were, so the next pull asks for it again.
                if (model == null || model.orderList == null || model.orderList.size() == 0) {
                    if (page.pageNo == 0) {
                        viewNull.setVisibility(View.VISIBLE);
                        pullRefreshView.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    return;
                }
                viewNull.setVisibility(View.GONE);
                pullRefreshView.setBackgroundColor(getResources().getColor(R.color.pull_bg));
                // Example: a header pull asks for page 0; once rows arrive pageNo moves on, so the
                // next footer pull requests page 1.
                page.nextPage();
                if (adapter == null) {
                    // Page size is taken from totalPage only when the adapter is created, that is
                    // on the first non-empty answer after a reset.
                    page.setPageSize(Common.string2int(model.totalPage));
                    adapter = new MyJoinActiveAdapter(getActivity(), model.orderList);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            JoinedActiveListModel.OrderListBean bean = (JoinedActiveListModel.OrderListBean) adapter.getItem(i);
                            ActivityUtil.goActiveOrderDetialActivity(getActivity(), bean.id);
                        }
                    });
                } else {
                    adapter.addList(model.orderList);
                }
            }

            @Override
            public void handlerError(MyTask myTask) {
                super.handlerError(myTask);
                // Any failure shows the empty view on a white background, whatever rows are
                // already loaded.
                viewNull.setVisibility(View.VISIBLE);
                pullRefreshView.setBackgroundColor(Color.parseColor("#ffffff"));
                pullRefreshView.refreshCompleteWithNoCareAnything();
            }
        });
    }

    /**
     * Nulling the adapter makes the next successful getList create a new one and set it on the
     * list, replacing the old rows; item clicks stay off until then.
     */
    private void cleanList() {
        page = new Page();
        adapter = null;
        listView.setOnItemClickListener(null);
    }

    /**
     * Created only by cleanList, so getList relies on a header refresh having run first.
     */
    private Page page;

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getList();
    }

    /**
     * Runs from a pull and from init, starting over with a fresh Page each time.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        cleanList();
        getList();
    }
}
