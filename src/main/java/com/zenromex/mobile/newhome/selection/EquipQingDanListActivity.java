/*
 * Shows a paged list of columns from a fixed endpoint. It reads no Intent extras and has no header
 * view. Pull-down clears the list and fetches page one, and pull-up fetches the next page. Each
 * successful response advances the page, creates or extends the adapter, adds the end-of-list
 * footer once the last page is reached, and updates the share button. Every request sends the page
 * number and the client version code through one map kept across calls.
 */
package com.zenromex.mobile.newhome.selection;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;

import java.util.HashMap;

@Deprecated
public class EquipQingDanListActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener
{

    private ListView list;
    private PullToRefreshView pull_refresh_view;
    private Page page;
    private ZhongCaoInJingXuanHomeAdapter adapter;
    private EquipZhongCaoQingDanListModel model;
    private View layout_main;

    private ShareViewObserver shareViewObserver;

    View footerView;

    String url = C.EQUIP_ZHONGCAO_QINGDAN_LIST;
    HashMap<String, Object> map = new HashMap<String, Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareViewObserver = new ShareViewObserver();
        // Reuses the activity-list screen's layout, but only its list, title and share views are
        // wired here.
        setContentView(R.layout.activity_active_qingdan_info);
        initViews();
        page = new Page();

        onHeaderRefresh(pull_refresh_view);
    }

    @Override
    protected void rightAction() {
        if ( model == null ) return;
    }

    @Override
    protected void initViews() {
        layout_main = (View) findViewById(R.id.layout_main);
        pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        list = (ListView) findViewById(R.id.list);
        pull_refresh_view.setOnFooterRefreshListener(this);
        pull_refresh_view.setOnHeaderRefreshListener(this);
        findViewById(R.id.share_img).setOnClickListener(this);
        findViewById(R.id.titleLeft_tv).setOnClickListener(this);

        footerView = View.inflate(this, R.layout.listview_footer, null);
        shareViewObserver.addView(findViewById(R.id.share_img));
        // Replaces the map made by the field initializer, so it starts empty.
        map = new HashMap<String, Object>();
    }

    private void getList() {
        // Once the last page is reached, a pull-up only makes sure the footer is shown and sends
        // nothing.
        if (page.isLastPage()) {
            if (list.getFooterViewsCount() == 0) {
                list.addFooterView(footerView);
            }
            return;
        }
        map.put("page", page.pageNo);
        // The client version code goes with every page request.
        map.put("version", DeviceInfo.CLIENTVERSIONCODE);
        model = new EquipZhongCaoQingDanListModel();
        MyRequestManager.getInstance().requestPost(url, map, model, new CallBack() {
            
            @Override
            public void handler(MyTask task) {
                model = (EquipZhongCaoQingDanListModel)task.getResultModel();

                // On a null result page stays unchanged, so the next pull-up retries the same
                // page.
                if ( model == null ) {
                    return;
                }
                shareViewObserver.showView(model.getShareUrl());
                
                page.nextPage();
                
                // The first response after cleanList sets the page limit from its totalpage
                // string, e.g. "3" limits paging to three pages; later responses only append.
                if (adapter == null) {
                    page.setPageSize( Common.string2int(model.totalpage) );
                    adapter = new ZhongCaoInJingXuanHomeAdapter(EquipQingDanListActivity.this, model.coulumslist,"JX_list_id");
                    list.setAdapter(adapter);
                } else {
                    adapter.addList(model.getCoulumslist());
                }

                // Adds the footer as soon as the response that reaches the end arrives, rather
                // than waiting for the next pull-up.
                if (page.isLastPage()) {
                    if (list.getFooterViewsCount() == 0) {
                        list.addFooterView(footerView);
                    }
                }
                // Runs after both branches, so appended items are redrawn.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                    shareViewObserver.showView(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLeft_tv:
                finish();
                break;
            case R.id.share_img:
                rightAction();
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the page fresh and the adapter null before getList runs, which the first-page branch
     * depends on.
     */
    private void cleanList() {
        list.setAdapter(null);
        list.removeFooterView(footerView);
        adapter = null;
        page = new Page();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pull_refresh_view.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pull_refresh_view.onHeaderRefreshComplete();
        cleanList();
        getList();
    }
}
