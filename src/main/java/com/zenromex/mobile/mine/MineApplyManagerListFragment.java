/*
 * Shows a pull-to-refresh, paged list of items for the logged-in user, filtered by a type and a
 * keyword, and opens the manager screen for a tapped item. A header pull calls cleanList, which
 * creates a fresh Page and drops the adapter, then getList posts the current page. A footer pull
 * calls getList alone to append the next page. The first response creates the adapter and picks an
 * empty state; later responses append. Type 1 loads as soon as its view is built, and other types
 * load when init is called.
 */
package com.zenromex.mobile.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.mine.adapter.LSMineApplyManageAdapter;
import com.zenromex.mobile.mine.model.ManagerApplyListModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

public class MineApplyManagerListFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
    PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView refreshView;

    private ListView listView;

    private Page page;

    private LSMineApplyManageAdapter adapter;

    /**
     * footer marks the end of the list. noDataView and include are two different empty states,
     * chosen in getList's response.
     */
    private View view, footer, noDataView, include;

    private ManagerApplyListModel model;

    private int type;

    String keyWords = "";

    public void setKeywords(String keyword) {
        keyWords = keyword;
    }

    /**
     * Used when the system recreates the fragment. type is then 0 and keyWords is empty, because
     * the other constructor's values are kept only in fields.
     */
    public MineApplyManagerListFragment() {

    }

    public MineApplyManagerListFragment(int type, String keyword) {
        this.type = type;
        keyWords = keyword;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = View.inflate(getActivity(), R.layout.fragment_mine_apply_manager_list,null);
        footer = View.inflate(getActivity(), R.layout.listview_footer,null);
        refreshView = (PullToRefreshView) view.findViewById(R.id.refreshView);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView  = (ListView) view.findViewById(R.id.lv_mine_news);
        noDataView = view.findViewById(R.id.nodata_view);
        include = view.findViewById(R.id.include_null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapter == null){
                    Common.log("adapter == null");
                }else {

                    // Position i maps straight into the adapter's list, which holds every loaded page,
                    // because the list has no header view.
                    ManagerApplyListModel.TopiclistEntity t = adapter.getList().get(i);

                    // id and club_id are strings parsed with Integer.valueOf, so a non-numeric
                    // value throws NumberFormatException.
                    ActivityUtil.goActiveManager(Integer.valueOf(t.id), Integer.valueOf(t.club_id));
                    Common.log("adapter == onclick");
                    adapter.onClick(i);
                }
            }
        });

        // Only type 1 loads here; fragments of other types stay empty until init is called.
        if (type == 1){
            init();
        }

        return view;
    }

    /**
     * Loads only while no adapter exists, so calling it again after data has arrived does nothing.
     * It goes through onHeaderRefresh so that a Page is created first.
     */
    public void init(){
        Common.log("init" + type);
        if (adapter == null){
            onHeaderRefresh(refreshView);
        }
    }

    /**
     * page is created only in cleanList, so a header refresh must have run before this. Nothing is
     * requested after the last page or while logged out. The page number sent advances through
     * nextPage only when a response model arrives.
     */
    public void getList() {
        if (page.isLastPage()) {
            return;
        }

        if (!Common.isLogin(getActivity()))
        {
            return;
        }

        String user_id = Common.getUserId();
        String url = C.MANAGER_ACTIVE_LIST;
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("user_id", user_id);
        params.put("type", type);
        params.put("page", page.getPageNo());
        params.put("keyword", keyWords);

        MyRequestManager.getInstance().requestPost(url, params, new ManagerApplyListModel(),
                new CallBack() {

                    @Override
                    public void handlerError(MyTask task) {

                        super.handlerError(task);

                        // Shows the no-data view only when nothing is loaded yet; a failed later
                        // page leaves the rows already shown.
                        if (adapter == null){
                            showNoDataView(true);
                        }

                    }

                    @Override
                    public void handler(MyTask task) {

                        if (task == null){
                            return;
                        }
                        model = (ManagerApplyListModel)task.getResultModel();

                        if (model == null){
                            return;
                        }

                        page.nextPage();

                        if (adapter == null) {
                            // model.totpage reaches page only from the first response, the one
                            // that creates the adapter.
                            page.setPageSize(model.totpage);
                            adapter = new LSMineApplyManageAdapter(getActivity(),
                                                                                model.topiclist);
                            // An empty first page with no keyword shows include with its own text
                            // and hides noDataView. With a keyword it shows noDataView instead, so
                            // an empty search and an empty list look different.
                            if (adapter.getList() == null || adapter.getList().size() == 0){
                                
                                if (keyWords.isEmpty()) {
                                    showNoDataView(false);
                                    include.setVisibility(View.VISIBLE);
                                    ((TextView)include.findViewById(R.id.tv_no)).setText("暂无线路");
                                }else {
                                    showNoDataView(true);
                                    include.setVisibility(View.GONE);
                                }
                            }else {
                                showNoDataView(false);
                                include.setVisibility(View.GONE);
                            }

                            listView.setAdapter(adapter);
                        }else {
                            adapter.addList(model.topiclist);
                        }

                        // The footer is added once, as a non-selectable view, when the last page
                        // is reached. It is removed again if the list ended up empty, so an empty
                        // list shows no end marker.
                        if (page.isLastPage() && listView.getFooterViewsCount() == 0){
                            listView.addFooterView(footer,null,false);
                        }

                        if ((adapter == null || adapter.getList() == null || adapter.getList().size() == 0) && listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(footer);
                        }
                    }
                });
    }

    /**
     * Resets paging and drops the adapter so that the next response takes the first-load branch in
     * getList.
     */
    public void cleanList() {
        page = new Page();
        listView.setAdapter(null);
        adapter = null;
        if (listView.getFooterViewsCount() > 0)
        {
            listView.removeFooterView(footer);
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Completion is signalled before the request, so the pull indicator closes without waiting
        // for data.
        refreshView.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        refreshView.onHeaderRefreshComplete();
        cleanList();
        getList();
    }

    public void showNoDataView(boolean b) {
        if (b) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
}
