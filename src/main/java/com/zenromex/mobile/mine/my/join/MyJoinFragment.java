/*
 * One paged list of the user's joined activities, loaded lazily. onViewCreated and
 * setUserVisibleHint both call init, which starts a refresh only once the view exists and the tab
 * has been shown, then clears the visible flag. A header pull resets Page and the adapter before
 * requesting the first page. A footer pull requests the next page and appends it. The first
 * non-empty response creates the adapter and click handler, later ones add rows, and empty
 * responses change nothing.
 */
package com.zenromex.mobile.mine.my.join;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.mine.LSMyActivityDetailActivity;
import com.zenromex.mobile.mine.model.LSMyActivity;
import com.zenromex.mobile.mine.model.LSMyActivityListModel;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

public class MyJoinFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private View view;

    private View viewNull;
    private PullToRefreshView pullRefreshView;
    private ListView listView;
    private LSMyJoinAdapter adapter;
    private View foodView;

    /**
     * Created only by cleanList; getList dereferences it, so a header refresh must run before any
     * footer pull.
     */
    private Page page;

    private LSMyActivityListModel model;

    private String url;
    private int type;

    /**
     * Used when the system re-creates the fragment; url and type come back from the arguments in
     * onViewCreated.
     */
    public MyJoinFragment() {
    }

    /**
     * The values are also stored as arguments so they survive re-creation through the no-arg
     * constructor.
     */
    public MyJoinFragment(String url, int type) {
        this.url = url;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.mine_myjoin_active_list, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores url and type from the arguments; on first creation this rewrites the same
        // values.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            type = getArguments().getInt("type");
        }

        pullRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh_view);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);

        listView = (ListView) view.findViewById(R.id.listView);

        viewNull = view.findViewById(R.id.viewNull);

        // The header takes list position 0, which is why the click handler subtracts one.
        View headerView = View.inflate(getActivity(), R.layout.ls_common_list_header, null);
        listView.addHeaderView(headerView);

        // Set before init, so a visibility hint that arrived earlier starts the first load here.
        isViewCreated = true;

        init();
    }

    /**
     * Both flags must be true before loading, because view creation and the visibility hint can
     * arrive in either order.
     */
    boolean isViewCreated;
    boolean isViewVisible;

    protected void init() {
        if (isViewCreated && isViewVisible) {
            // Cleared so that only a new visible hint triggers another load; each time the tab
            // becomes visible again, it reloads from page one.
            isViewVisible = false;
            onHeaderRefresh(pullRefreshView);
        }
    }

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

    private void getList() {

        // Once Page reports its last page, footer pulls send no request.
        if (page.isLastPage())
            return;

        HashMap<String, Object> p = new HashMap<>();
        p.put("page", page.getPageNo() + "");
        p.put("user_id", DataManager.getInstance().getUser().getUser_id());
        p.put("type", type);
        model = new LSMyActivityListModel();
        MyRequestManager.getInstance().requestPost(this.url, p, model, new CallBack() {
            @Override
            public void handler(MyTask task) {
                model = (LSMyActivityListModel) task.getResultModel();
                // Returns before nextPage, so an empty or failed result leaves the page number
                // unchanged and the empty view showing.
                if (model == null || model.lists == null || model.lists.size() == 0) {
                    return;
                }

                viewNull.setVisibility(View.GONE);

                page.nextPage();
                if (adapter == null) {
                    // Only the first response's totalpage is handed to Page; later values are not
                    // read.
                    page.setPageSize(model.totalpage);
                    adapter = new LSMyJoinAdapter(getActivity(), model.lists);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position 0 is the list header
                            if (position == 0){
                                return;
                            }
                            // For example, clicking position 3 opens adapter item 2.
                            LSMyActivity bean = (LSMyActivity) adapter.getItem(position - 1);

                            // Categories "4" and "10" open LSMyActivityDetailActivity with the
                            // category; all others open LSMyJoinDetailActivity. Both use request
                            // code 999.
                            if (!"4".equals(bean.category) && !"10".equals(bean.category)) {
                                Intent intent = new Intent(getActivity(), LSMyJoinDetailActivity.class);
                                intent.putExtra("orderID", bean.orderid);
                                startActivityForResult(intent, 999);
                            } else {
                                Intent intent = new Intent(getActivity(), LSMyActivityDetailActivity.class);
                                intent.putExtra("CATEGORY", bean.category);
                                intent.putExtra("orderID", bean.orderid);
                                startActivityForResult(intent, 999);
                            }

                        }
                    });
                } else {
                    adapter.addList(model.lists);

                }
            }
        });
    }

    /**
     * Shows the empty view until a non-empty page arrives, and nulls the adapter so the next
     * response takes the first-page branch.
     */
    private void cleanList() {

        viewNull.setVisibility(View.VISIBLE);
        page = new Page();
        adapter = null;
        listView.setAdapter(null);
        listView.setOnItemClickListener(null);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Ends the pull indicator at once, before the request completes.
        pullRefreshView.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The view parameter is unused, so callers may pass null.
        pullRefreshView.onHeaderRefreshComplete();
        cleanList();
        getList();
    }
}
