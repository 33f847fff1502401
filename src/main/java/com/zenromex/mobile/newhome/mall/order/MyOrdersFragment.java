/*
 * Shows one type of the user's orders in a pull-to-refresh list and loads it lazily, only once the
 * fragment is both laid out and visible. A header pull resets paging and the adapter and then
 * fetches the first page; a footer pull fetches the next page. Each non-empty response either
 * builds the adapter and its click handling or appends to it, and the placeholder view stays shown
 * until a page with orders arrives. The type number is sent as cate and survives recreation
 * through the saved state.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.model.MyOrderListModel;
import com.zenromex.mobile.newhome.mall.order.adapter.MyOrderAdapter;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

public class MyOrdersFragment extends Fragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private PullToRefreshView pullRefreshView;
    private ListView listView;
    private MyOrderAdapter adapter;
    private Page page;
    private MyOrderListModel model;
    private View foodView;
    private View view;
    /**
     * Works with isViewCreated to gate the first load in init: whichever of onViewCreated and
     * setUserVisibleHint runs last triggers it.
     */
    boolean isViewVisible;
    boolean isViewCreated;
    private int type;
    private View viewNull;

    public MyOrdersFragment() {

    }

    public MyOrdersFragment(int type) {
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the type when the fragment is recreated through the no-argument constructor,
        // and falls back to the current value if the key is absent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
        }
        Common.log("on create is " + type);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Common.log("on onCreateView is " + type);
        view = inflater.inflate(R.layout.list_view, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pullRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh_view);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        listView = (ListView) view.findViewById(R.id.listView);
        viewNull = view.findViewById(R.id.viewNull);

        Common.log("on onViewCreated is " + type);

        isViewCreated = true;

        init();
    }

    protected void init() {
        if (isViewCreated && isViewVisible) {
            // Clearing the flag makes the load run once each time the page becomes visible, not on
            // every later init call.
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

    /**
     * Requires page to exist, which cleanList provides. Once page reports the last page, footer
     * pulls send no request.
     */
    private void getList() {
        if (!page.isLastPage()) {
            String url = C.EQUIP_MY_ORDER_LIST;
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_id", Common.getUserId());
            map.put("cate", type);
            map.put("page", page.pageNo);

            // Each call hands a fresh model to the request manager, and the callback then replaces
            // it with the task's result.
            model = new MyOrderListModel();

            MyRequestManager.getInstance().requestPost(url, map, model, new CallBack() {
                @Override
                public void handler(MyTask mTask) {
                    model = (MyOrderListModel) mTask.getResultModel();

                    // A null, empty or order-less response leaves the list and placeholder
                    // unchanged.
                    if (model != null && model.orderlist != null && model.orderlist.size() != 0) {
                        if (model.orderlist.size() != 0) {
                            viewNull.setVisibility(View.GONE);
                        }

                        page.nextPage();

                        // The first page of each refresh creates the adapter and reads totalpage
                        // into page. Later pages only append, so totalpage is not read again.
                        if (adapter == null) {
                            page.setPageSize(Common.string2int(model.totalpage));
                            adapter = new MyOrderAdapter(getActivity(), model.orderlist);
                            adapter.setFragment(MyOrdersFragment.this);
                            listView.setAdapter(adapter);

                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                    // Guards clicks that arrive after cleanList has dropped the
                                    // adapter.
                                    if (adapter == null) {
                                        return;
                                    }

                                    MyOrderListModel.OrderlistEntity info = (MyOrderListModel.OrderlistEntity) adapter.getItem(position);
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), EquipOrderInfoActivity.class);
                                    // The order's id is passed under the ORDERID extra key.
                                    intent.putExtra("ORDERID", info.orderId);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            adapter.addList(model.orderlist);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the placeholder and drops the adapter, so the next response rebuilds the list from a
     * fresh Page.
     */
    private void cleanList() {
        viewNull.setVisibility(View.VISIBLE);
        page = new Page();
        adapter = null;
        listView.setAdapter(null);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The spinner is dismissed at once, before the request completes.
        pullRefreshView.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullRefreshView.onHeaderRefreshComplete();
        // Resets first so that getList starts from a new Page instead of appending to the old
        // list.
        cleanList();
        getList();
    }

}
