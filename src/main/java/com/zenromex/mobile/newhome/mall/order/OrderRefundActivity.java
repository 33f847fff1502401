/*
 * Shows a paged list of refund and after-sales records for the current user, loaded from the
 * refund endpoint with user_id and page. The first page builds the adapter and later pages append
 * to it. Pull-down (or a tap on the empty view) discards the list and reloads from a new Page;
 * pull-up requests the next page. The empty view is hidden once a response brings any rows.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.model.RefundReturnEquipModel;
import com.zenromex.mobile.newhome.mall.order.adapter.RefundAdapter;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

/**
 * 订单页面退款及售后详情页
 */
public class OrderRefundActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private ListView listView;
    private PullToRefreshView pullRefreshView;
    private RefundAdapter adapter;
    private View viewNull;
    Page page;
    String url = C.REFUND_AND_RETURN_PAGE;
    RefundReturnEquipModel returnEquipModel;
    /**
     * One map serves every request: user_id is set once and the "page" entry is overwritten before
     * each call.
     */
    HashMap<String, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_main);
        this.initViews();
        setTitle("退款/售后");
        page = new Page();
            map = new HashMap<>();
        map.put("user_id", Common.getUserId());
        returnEquipModel = new RefundReturnEquipModel();
        getInfo();
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewNull =findViewById(R.id.viewNull);
        viewNull. setOnClickListener(this);
        pullRefreshView=findViewById(R.id.pull_refresh_view);
        listView=findViewById(R.id.listView);
        pullRefreshView.setOnFooterRefreshListener(OrderRefundActivity.this);
        pullRefreshView.setOnHeaderRefreshListener(OrderRefundActivity.this);
    }


    //参数：page user_id
    private void getInfo() {

        // Once Page reports the last page no request is sent, so pull-up past the end does
        // nothing.
        if ( page.isLastPage())
            return;
        map.put("page", page.pageNo);

        MyRequestManager.getInstance().requestPost(url, map, returnEquipModel, new CallBack() {
            @Override
            public void handler(MyTask task) {
                returnEquipModel = (RefundReturnEquipModel) task.getResultModel();
                if (returnEquipModel == null)
                    return;
                // An empty or null page leaves viewNull unchanged, so after cleanInfo it stays
                // visible.
                if (returnEquipModel.returndata==null||returnEquipModel.returndata.size() == 0){
                }
                else {
                    viewNull.setVisibility(View.GONE);
                }
                // totalpage arrives as a string; Integer.parseInt throws NumberFormatException if
                // it is not a whole number.
                page.setPageSize(Integer.parseInt(returnEquipModel.totalpage));
                page.nextPage();

                // cleanInfo nulls the adapter, so the first response after a reset builds a new
                // one rather than appending.
                if (adapter == null) {
                    adapter = new RefundAdapter(OrderRefundActivity.this, returnEquipModel.returndata);
                    listView.setAdapter(adapter);
                } else {
                    adapter.addList(returnEquipModel.returndata);
                }

                if (page.isLastPage()) {
                    adapter.islast = true;
                }

            }
        });
    }

    /**
     * Shows the empty view, starts a new Page, detaches the list's adapter and loads from the
     * first page again.
     */
    private void cleanInfo() {
        viewNull.setVisibility(View.VISIBLE);
        page = new Page();
        adapter = null;
        listView.setAdapter(null);

        getInfo();
    }
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The refresh indicator is closed before the request, so it does not wait for the network.
        pullRefreshView.onFooterRefreshComplete();
        getInfo();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullRefreshView.onHeaderRefreshComplete();
        cleanInfo();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.viewNull:
                // Tapping the empty view runs the same reset as a pull-down.
                onHeaderRefresh(pullRefreshView);
                break;
        }
    }
}
