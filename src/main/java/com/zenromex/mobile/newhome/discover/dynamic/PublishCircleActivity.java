/*
 * Shows a paged list of circles and hands the tapped one back to the caller as the activity
 * result. onCreate binds the views and starts the first load through onHeaderRefresh, which calls
 * cleanList to reset paging, adapter and footer, then getList to fetch one page with
 * CircleRequest.publishGetCircleList. A successful response either creates the adapter or appends
 * to it, and advances the page. On the last page it adds the footer and turns off pull-up loading.
 * The page and loadingPage fields are shared with both callbacks: a refresh swaps in a new Page
 * object, so responses for the old one are dropped.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.discover.dynamic.request.RequestNewDynamicActive;
import com.zenromex.mobile.newhome.selection.selection1911.model.CircleInfoModel;
import com.zenromex.mobile.newhome.selection.selection1911.model.PublishCircleListModel;
import com.zenromex.mobile.newhome.selection.selection1911.request.CircleRequest;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.view.MaxListFooter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PublishCircleActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private View                    empty;
    private LinearLayout listParent;
    private RelativeLayout titlehead;
    private RelativeLayout          titleLeft;
    private RelativeLayout          titleRight;
    private TextView                button1;
    private PullToRefreshView       pullRefreshView;        //下拉刷新
    private ListView listView;

    private PublishCircleListModel model;
    private PublishCircleAdapter adapter;

    //----request-----
    private RequestNewDynamicActive request = new RequestNewDynamicActive();
    /**
     * Paging cursor for the current list; cleanList replaces it with a new object, and callbacks
     * compare identity against it to spot stale responses.
     */
    private Page page;
    /**
     * The Page whose request is in flight, or null once its callback has run; blocks a second
     * request for the same page.
     */
    private Page loadingPage;
    private MaxListFooter           footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_circle);
        initViews();

        // Created before the first refresh so a response that reaches the last page can attach it.
        footer = new MaxListFooter(this);

        // The first load takes the same path as pull-down refresh: reset, then fetch page one.
        onHeaderRefresh(pullRefreshView);
    }

    @Override
    protected void rightAction() {

    }

    @Override
    protected void initViews() {
        empty = findViewById(R.id.empty);
        listParent = (LinearLayout) findViewById(R.id.list_parent);
        titlehead = (RelativeLayout) findViewById(R.id.titlehead);
        titleLeft = (RelativeLayout) findViewById(R.id.titleLeft);
        titleRight = (RelativeLayout) findViewById(R.id.titleRight);
        button1 = (TextView) findViewById(R.id.button1);

        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_list);
        listView = (ListView) findViewById(R.id.list);

        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);

        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only titleLeft is handled here; every other click is left to the base class.
        super.onClick(v);
        switch (v.getId()){
            case R.id.titleLeft: finish(); break;
        }
    }

    private void getList(){

        // Identity check: a new Page from cleanList never equals the old in-flight one, so a
        // refresh can start while an older request is still pending.
        if (page.isLastPage() || loadingPage == page)
            return;
        // Captured so both callbacks can tell whether page was replaced while the request ran.
        final Page requestPage = page;
        loadingPage = page;

        new CircleRequest().publishGetCircleList(new Function1<PublishCircleListModel, Unit>() {
            @Override
            public Unit invoke(PublishCircleListModel publishCircleListModel) {
                // A refresh happened meanwhile, so this response belongs to a discarded list and
                // must not touch the views.
                if (requestPage != page)
                    return null;
                loadingPage = null;
                model = publishCircleListModel;
                // The empty view is shown only when the first page has no items; an empty later
                // page still advances the page below.
                if (Common.isEmpty(model.list) && page.isFirstPage()) {
                    empty.setVisibility(View.VISIBLE);
                } else {

                    // Only the first response's totalpage is passed to setPageSize; later
                    // responses don't change it.
                    if (page.isFirstPage())
                        page.setPageSize(model.totalpage);
                    page.nextPage();

                    // The footer-count check keeps the footer from being added twice; pull-up
                    // loading is then disabled.
                    if (page.isLastPage() && listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(footer);
                        pullRefreshView.setFooterRefresh(false);
                    }

                    // adapter is null after cleanList, so the first page builds and sets a new
                    // adapter, and later pages append to it.
                    if (adapter == null) {
                        adapter = new PublishCircleAdapter(ActivityPattern.activity, model.list);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Guards taps past the data rows: with 10 items the footer is
                                // position 10, so tapping it is ignored.
                                if (position >= adapter.getCount())
                                    return;
                                sendResult((CircleInfoModel) adapter.getItem(position));
                            }
                        });
                    } else {
                        adapter.addList(model.list);
                    }
                }
                return null;
            }
        }, new Function1<MyTask, Unit>() {
            @Override
            public Unit invoke(MyTask task) {
                if (requestPage != page)
                    return null;
                loadingPage = null;
                // A failed later page leaves the list as it is; loadingPage is already cleared, so
                // the next pull-up retries that page.
                if (page.isFirstPage()) {
                    empty.setVisibility(View.VISIBLE);
                }
                return null;
            }
        });
    }

    /**
     * Returns RESULT_OK with the circle under "MODEL"; a null model still returns RESULT_OK, just
     * without the extra.
     */
    private void sendResult(CircleInfoModel infoModel) {
        Intent intent = new Intent();
        if (infoModel != null)
            intent.putExtra("MODEL", infoModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void cleanList(){
        empty.setVisibility(View.GONE);
        page = new Page();
        adapter = null;
        // Clears the old rows at once instead of waiting for the new response.
        listView.setAdapter(null);

        if (listView.getFooterViewsCount() != 0)
            listView.removeFooterView(footer);
        pullRefreshView.setFooterRefresh(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The spinner is closed right away; getList itself shows no loading state.
        pullRefreshView.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Order matters: cleanList must install the new Page before getList reads it.
        pullRefreshView.onHeaderRefreshComplete();
        cleanList();
        getList();
    }
}
