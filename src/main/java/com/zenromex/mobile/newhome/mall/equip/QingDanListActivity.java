/*
 * Shows the paged list of all lists with pull-to-refresh and a share button. getList posts the
 * current page number. On success it advances the Page, sizes it from totalpage on the first
 * response, then either creates the adapter or appends to it, and adds a footer view once. Pulling
 * the footer loads the next page; pulling the header resets the adapter, data and Page through
 * clearList before reloading from the start.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.mall.model.QingDanModel;
import com.zenromex.mobile.newhome.selection.ShareViewObserver;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QingDanListActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{

    private PullToRefreshView pullRefreshView;
    private ListView listview;
    EquipHomeQingDanAdapter qingDanAdapter;
    View footer,layoutMain;

    String url = C.EQUIP_ALL_QINGDAN_LIST;

    Page page;

    List datas;

    QingDanModel qingDanModel;

    private ShareViewObserver shareViewObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareViewObserver = new ShareViewObserver();
        setContentView(R.layout.activity_qingdan_list);
        initViews();
        setTitle("全部清单");
        setRightView(R.drawable.share_icon);
        // Registers my_layout with the share observer, which the request callbacks later show or
        // hide.
        shareViewObserver.addView(findViewById(R.id.my_layout));

        datas = new ArrayList<Object>();
        page = new Page();

        getList();
    }

    @Override
    protected void initViews() {
        super.initViews();
        pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        listview = (ListView) findViewById(R.id.listview);
        footer = View.inflate(this, R.layout.listview_footer, null);

        layoutMain = findViewById(R.id.activity_qingdan_list);

        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);
    }

    public void getList(){
        // Once Page reports the last page, further footer pulls send no request.
        if(page.isLastPage())
            return;

        HashMap<String, Object> mapParam = new HashMap<>();
        mapParam.put("page",page.pageNo);

        qingDanModel = new QingDanModel();
        MyRequestManager.getInstance().requestPost(url,mapParam,qingDanModel,new CallBack() {
            @Override
            public void handlerError(MyTask task) {
                // A failure switches to the empty view only when nothing is loaded yet; rows
                // already shown from earlier pages stay.
                if (qingDanAdapter == null || qingDanAdapter.getList().size() == 0) {
                    Common.showEmptyView(QingDanListActivity.this, R.id.layoutEmpty,true);
                    shareViewObserver.showView(false);
                }
            }

            @Override
            public void handler(MyTask task) {
                qingDanModel = (QingDanModel)task.getResultModel();

                if(qingDanModel == null || qingDanModel.getList() == null || qingDanModel.getList().size() == 0){
                    Common.showEmptyView(QingDanListActivity.this, R.id.layoutEmpty,true);
                    return;
                }

                shareViewObserver.showView(qingDanModel.getShareUrl());

                // nextPage runs only after the empty-response check, so the page number moves only
                // on a non-empty response.
                page.nextPage();
                if (qingDanAdapter == null) {
                    // Page size is set from the first response only; parseInt throws
                    // NumberFormatException if totalpage is null or not numeric.
                    page.setPageSize(Integer
                            .parseInt(qingDanModel.totalpage));
                    qingDanAdapter = new EquipHomeQingDanAdapter(QingDanListActivity.this, qingDanModel.getList());
                    datas = qingDanModel.getList();
                    listview.setAdapter(qingDanAdapter);
                } else {
                    qingDanAdapter.addList(qingDanModel.getList());
                }
                // 添加footer
                if (listview.getFooterViewsCount() == 0
                        && qingDanAdapter.getList().size() > 0)
                    listview.addFooterView(footer);
                Common.showEmptyView(QingDanListActivity.this, R.id.layoutEmpty, qingDanModel.getList());
            }
        });
    }

    public void clearList(){
        qingDanAdapter = null;
        datas.clear();
        // A fresh Page restarts numbering, so the next getList requests the first page again, and
        // the null adapter makes the next success build a new one.
        page = new Page();

        // The footer is removed so the footer-count check can add it again after the reload.
        listview.removeFooterView(footer);
        listview.setAdapter(null);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The refresh indicator is closed before the request starts, so it does not wait for the
        // response.
        pullRefreshView.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullRefreshView.onHeaderRefreshComplete();
        clearList();
        getList();
    }


    @Override
    protected void leftAction() {
        super.leftAction();
    }

    @Override
    protected void rightAction() {
    }
}
