/*
 * Searches locations by typed text and returns the tapped entry to the caller as MODEL with
 * RESULT_OK. Typing schedules a delayed search on mHandler, and the keyboard search action runs
 * one at once; both go through onHeaderRefresh, which resets paging and loads page zero.
 * Coordinates passed in become the request's near location, results page in through pull-up, and
 * the query is colored in each name. Clearing the text empties the list, and a response that
 * arrives after the text was cleared is thrown away.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.zenromex.mobile.newhome.discover.dynamic.model.DynamicLocationModel;
import com.zenromex.mobile.newhome.discover.dynamic.request.RequestDynamicLocationPictrue;
import com.zenromex.mobile.util.ClearEditText;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.view.MaxListFooter;

public class DynamicLocationSearchActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    private DynamicLocationModel model;
    private RelativeLayout titlehead;
    private RelativeLayout titleRight;
    private TextView button1;
    private ClearEditText etSearch;
    private PullToRefreshView pullRefreshView;
    private ListView listView;
    private View layoutEmpty;
    private Page page;
    private DynamicLocationAdapter adapter;
    /**
     * Trimmed text of the search box; getList and its callback read it when they run, not when
     * they were scheduled.
     */
    private String searchText;
    private MaxListFooter footer;
    /**
     * -1 marks coordinates that were not passed in; in that case no near location is set.
     */
    private double Latitude= -1;
    private double Longitude = -1;

    private RequestDynamicLocationPictrue request = new RequestDynamicLocationPictrue();
    private DynamicLocationModel.LocationlistsEntity currentLication;
    private LinearLayout listParent;
    /**
     * One shared instance so the watcher and the search action can cancel a pending run before
     * starting another.
     */
    private final Runnable searchRefresh = new Runnable() {

        @Override
        public void run() {
            onHeaderRefresh(pullRefreshView);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_location_share);
        Latitude = getIntent().getDoubleExtra("latitude",-1);
        Longitude = getIntent().getDoubleExtra("longitude",-1);
        request.setImageLocation(getIntent().getStringExtra("LOCATIONINFO"));
        currentLication = (DynamicLocationModel.LocationlistsEntity)getIntent().getSerializableExtra("MODEL");

        // A near location is set only when both values are present; a latitude of 31.2 with a
        // missing longitude (-1) sends none.
        if(Latitude!=-1 && Longitude!=-1){
            request.setNearLocation(Latitude+"", Longitude+"");
        }
        initViews();
        footer = new MaxListFooter(this);
        // The empty view starts hidden, and no search runs until text is entered.
        layoutEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        super.initViews();

        layoutEmpty = findViewById(R.id.layoutEmpty);
        listParent = (LinearLayout) findViewById(R.id.listParent);
        titlehead = (RelativeLayout) findViewById(R.id.titlehead);
        titleRight = (RelativeLayout) findViewById(R.id.titleRight);
        button1 = (TextView) findViewById(R.id.button1);
        etSearch = (ClearEditText)findViewById(R.id.etSearch);
        pullRefreshView = (PullToRefreshView)findViewById(R.id.pull_refresh_view);
        listView = (ListView)findViewById(R.id.listView);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        // Focus is requested so the box is ready for typing when the screen opens.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                searchText = charSequence.toString().trim();
                if(!TextUtils.isEmpty(searchText)){

                    // Each non-empty change replaces the pending refresh, which runs 800 ms after
                    // the last change. Typing "abc" quickly runs one refresh. It reads
                    // searchText when it runs, so it searches "abc".
                    mHandler.removeCallbacks(searchRefresh);
                    mHandler.postDelayed(searchRefresh, 800);
                }else if(layoutEmpty.getVisibility() == View.VISIBLE||listView.getAdapter() != null){
                    cleanList();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other actions return false so the editor handles them itself.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchText = etSearch.getText().toString().trim();
                    if(TextUtils.isEmpty(searchText)){
                        Common.toast(ActivityPattern.activity, "请输入内容");
                        return true;
                    }
                    // Cancels a pending delayed search so the same query does not run twice.
                    mHandler.removeCallbacks(searchRefresh);
                    onHeaderRefresh(pullRefreshView);
                    Common.hideSoftInput(ActivityPattern.activity);
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void rightAction() {
        super.rightAction();
        finish();
    }

    /**
     * Loads the next page for the current searchText, which setLonglatstr puts on the request;
     * nothing is sent once the last page is reached.
     */
    private void getList() {

        if(page.isLastPage())
            return;

        request.setLonglatstr(searchText);

        request.getInfo(page.getPageNo(), new EasyCallBack<DynamicLocationModel>() {
            @Override
            public void handle(DynamicLocationModel model) {

                // The text was cleared while this request was pending, so the result is thrown
                // away and the list is reset.
                if(!Common.notEmpty(searchText)){
                    cleanList();
                    return;
                }

                // An empty first page shows the empty view; the first response also stores
                // totalPage, and later responses only append.
                if(Common.isEmpty(model.locationlists)&& page.getPageNo() == 0){
                    layoutEmpty.setVisibility(View.VISIBLE);
                }else {
                    if(page.getPageNo() == 0){
                        page.setPageSize(model.totalPage);
                    }
                    page.nextPage();

                    if(page.isLastPage() && listView.getFooterViewsCount()==0){
                        listView.addFooterView( footer);
                        pullRefreshView.setFooterRefresh(false);
                    }

                    // The first page builds the adapter with the query as its match string; unlike
                    // the location screen, there is no added leading row and no duplicate
                    // filtering.
                    if(adapter == null){
                        adapter = new DynamicLocationAdapter(ActivityPattern.activity, model.locationlists);
                        adapter.setMatchStr(searchText);
                        if (currentLication != null){
                            adapter.setSelectName(currentLication.name,currentLication.address);
                        }
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Ignores taps on the footer, which sits at position getCount().
                                if (i >= adapter.getCount()) return;
                                sendResult((DynamicLocationModel.LocationlistsEntity)adapter.getItem(i));
                            }
                        });
                    }else{
                        adapter.addList(model.locationlists);
                    }
                }
            }
        });
        // Sent through postNoDialog, unlike the post call used by the location screen.
        request.postNoDialog();
    }

    private void sendResult(DynamicLocationModel.LocationlistsEntity model) {
        Intent intent = new Intent();
        intent.putExtra("MODEL",model);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void cleanList() {
        page = new Page();
        // The list adapter is cleared too, so old results go at once rather than when the next
        // response arrives.
        listView.setAdapter(null);
        adapter = null;
        layoutEmpty.setVisibility(View.GONE);
        if(listView.getFooterViewsCount() != 0){
        listView.removeFooterView( footer);
        }
        pullRefreshView.setFooterRefresh(true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pull-up loads the next page directly; the coordinates were fixed in onCreate.
        pullRefreshView.onFooterRefreshComplete();
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets and then loads page zero; both the delayed search and the search action end up
        // here.
        pullRefreshView.onHeaderRefreshComplete();
        cleanList();
        getList();
    }

}
