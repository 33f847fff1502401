/*
 * Lists community entries page by page in a pull-to-refresh list and returns the entry the user
 * taps to the caller as a result under "MODEL". Pulling the header resets paging and reloads from
 * the first page. Pulling the footer loads the next page and appends it to the existing adapter.
 * The search view opens DynamicActiveSearchActivity for a result and forwards whatever it returns
 * through the same sendResult path. page is created by cleanList, so a header refresh must run
 * before any footer load; onCreate ensures this.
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
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicActiveModel;
import com.zenromex.mobile.newhome.discover.dynamic.request.RequestNewDynamicActive;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.view.MaxListFooter;

public class DynamicActiveActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Request code for the search screen, matched in onActivityResult.
     */
    private final int SEARCH_ACTIVE = 1;
    private View et_search;
    private LinearLayout listParent;
    private RelativeLayout titlehead;
    private RelativeLayout titleLeft;
    private RelativeLayout titleRight;
    private TextView button1;
    private PullToRefreshView pullRefreshView;
    private ListView listView;
    /**
     * Created anew by cleanList, and null until the first header refresh.
     */
    private Page page;
    /**
     * Added under the list once the last page has loaded, at the same point footer pulls are
     * turned off.
     */
    private MaxListFooter footer;
    private DynamicActiveModel model;
    private View empty;
    private RequestNewDynamicActive request = new RequestNewDynamicActive();
    /**
     * Null until the first page arrives, and null again after cleanList. This is how getList tells
     * a first load from an append.
     */
    private DynamicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_active);
        initViews();
        // The footer must exist before onHeaderRefresh runs, because its cleanList may remove the
        // footer.
        footer = new MaxListFooter(this);
        onHeaderRefresh(pullRefreshView);
    }

    @Override
    protected void initViews() {
        empty = findViewById(R.id.empty);
        et_search = findViewById(R.id.et_search);
        // Clicks on the search view and the title bar areas are routed to this activity's onClick.
        et_search.setOnClickListener(this);
        listParent = (LinearLayout) findViewById(R.id.listParent);
        titlehead = (RelativeLayout) findViewById(R.id.titlehead);
        titleLeft = (RelativeLayout) findViewById(R.id.titleLeft);
        titleRight = (RelativeLayout) findViewById(R.id.titleRight);
        button1 = (TextView) findViewById(R.id.button1);

        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        listView = (ListView) findViewById(R.id.listView1);

        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);

        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    @Override
    protected void rightAction() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titleLeft:
                this.finish();
                break;
            case R.id.et_search:
                Intent intent = new Intent(this, DynamicActiveSearchActivity.class);
                startActivityForResult(intent, SEARCH_ACTIVE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SEARCH_ACTIVE:
                    // If the search screen returned no MODEL extra, this is null, and sendResult
                    // then finishes without one.
                    DynamicActiveModel.CommunitylistEntity entry = (DynamicActiveModel.CommunitylistEntity) data.getSerializableExtra("MODEL");
                    sendResult(entry);
                    break;
            }

        }
    }

    private void getList() {
        // Stops requesting once the last page is reached; the page is only advanced inside the
        // callback.
        if (page.isLastPage())
            return;
        request.getInfo(page.getPageNo(), null, new EasyCallBack<DynamicActiveModel>() {
            @Override
            public void handle(DynamicActiveModel baseModel) {
                // An empty first page shows the empty view. An empty later page still falls
                // through and advances the page.
                if (Common.isEmpty(baseModel.communitylist) && page.isFirstPage()) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    if (page.isFirstPage())
                        page.setPageSize(baseModel.totalPage);
                    page.nextPage();
                    // After the last page, the footer is added only if absent and footer pulls are
                    // disabled; cleanList undoes both.
                    if (page.isLastPage())
                        if (listView.getFooterViewsCount() == 0) {
                            listView.addFooterView(footer);
                            pullRefreshView.setFooterRefresh(false);
                        }

                    // A first page builds a new adapter and replaces whatever adapter the list
                    // still held, which is how a header refresh drops the old rows.
                    if (adapter == null) {
                        adapter = new DynamicAdapter(ActivityPattern.activity, baseModel.communitylist);
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                DynamicActiveModel.CommunitylistEntity entry = (DynamicActiveModel.CommunitylistEntity) parent.getItemAtPosition(position);
                                sendResult(entry);

                            }
                        });
                    } else
                        adapter.addList(baseModel.communitylist);
                }
            }
        });
        request.post();
    }

    private void sendResult(DynamicActiveModel.CommunitylistEntity entry) {
        Intent data = new Intent();
        // RESULT_OK is set even without an entry, so the caller has to check whether the MODEL
        // extra is present.
        if(entry!=null)
            data.putExtra("MODEL",entry);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Resets paging, the adapter reference and the footer to the first-page state. The old adapter
     * stays on the list until the next first page replaces it.
     */
    private void cleanList() {
        empty.setVisibility(View.GONE);
        page = new Page();
        adapter = null;
        if (listView.getFooterViewsCount() != 0)
            listView.removeFooterView(footer);

        pullRefreshView.setFooterRefresh(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The pull indicator is closed before the request starts, not when it completes.
        pullRefreshView.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Closes the indicator, then resets state before loading, so getList always sees a fresh
        // page on the first page.
        pullRefreshView.onHeaderRefreshComplete();
        cleanList();
        getList();
    }

}
