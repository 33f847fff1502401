/*
 * Shows a paged list of items for one chosen month and lets the user narrow it with date, price,
 * landform and sort menus plus a month picker. onCreate takes the starting month from the intent's
 * header model and starts a header refresh. Every header refresh resets paging through cleanInfo
 * and then calls getInfo, which fetches the filter conditions once and afterwards loads list pages
 * through getList. Each menu callback stores its choice in one of the s* string fields and
 * triggers a new header refresh, so those strings and page form the shared state every list
 * request reads. A footer refresh asks for the next page without resetting.
 */
package com.zenromex.mobile.club.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.filter.adapter.FliterNewAdapter;
import com.zenromex.mobile.club.filter.model.FilterConditionModel;
import com.zenromex.mobile.club.filter.model.FilterListInfoModel;
import com.zenromex.mobile.club.model.HomeHeaderModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.PopWindowUtil;

import java.util.HashMap;

/**
 * Listens for both pull directions of the PullToRefreshView: the header pull restarts the list
 * from the first page, and the footer pull appends the next one.
 */
public class SeasonFilterActivity extends LSBaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    
    private View view_line;
    private View layout_month;
    private View layout_title;

    private RelativeLayout titleLeft;
    private ImageView titleLeftImage;
    private TextView tvTitle;
    private ImageView ivTitle;
    private LinearLayout bottombar;
    private LinearLayout layoutTabData;
    private TextView tvData;
    private ImageView ivData;
    private LinearLayout layoutTabPrice;
    private TextView tvPrice;
    private ImageView ivPrice;
    private LinearLayout layoutTabLandform;
    private TextView tvLandform;
    private ImageView ivLandform;
    private LinearLayout layoutTabSort;
    private TextView tvSort;
    private ImageView ivSort;
    private PullToRefreshView pullRefreshView;
    private ListView list;
    private View emptyView;
    
    /**
     * Null means no page has arrived since the last reset; getList uses this to decide between
     * building a new adapter and appending to the existing one.
     */
    private FliterNewAdapter adapter;
    private TextView currentTextView;
    private HomeHeaderModel headerModel;
    private FilterConditionModel filterConditionModel;//筛选条件
    private FilterListInfoModel listModel;//列表
    private HomeHeaderModel.CommendMonthListBean monthModel;//当前选择的月份
    /**
     * Replaced by a new Page on every reset; in-flight callbacks compare their captured Page
     * against this field to drop responses that belong to an earlier reset.
     */
    private Page page;
    /**
     * Cleared by cleanInfo and by responses for the current Page, so at most one list request per
     * Page is pending.
     */
    private boolean listLoading;//列表请求进行中
    
    /**
     * Filter values sent with every list request; an empty string means the filter is unset, and
     * the tab callbacks use that emptiness to decide whether the tab text goes back to the
     * unselected colour.
     */
    private String sPrice = "";
    private String sDate = "";
    private String sLandform = "";
    private String sSort = "";
    private String sMonth = "";
    private String sYear = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.season_filter_main);
        // The intent must supply HEADERINFO with a commendMonthList longer than the POSITION
        // extra, which defaults to 0 and indexes the list directly.
        headerModel = (HomeHeaderModel) getIntent().getSerializableExtra("HEADERINFO");
        int position = getIntent().getIntExtra("POSITION", 0);
        HomeHeaderModel.CommendMonthListBean info = headerModel.commendMonthList.get(position);
        sMonth = info.month;
        sYear = info.year;
        // Marks the starting month as selected in the header model, the same list object later
        // handed to showMonthFilter.
        info.select = 1;
        initViews();
        // For a month value of "5" the title reads "5月".
        tvTitle.setText(sMonth + "月");
        // Starts the first load; initViews must already have run so that pullRefreshView and
        // emptyView are bound.
        onHeaderRefresh(pullRefreshView);
    }
    
    @Override
    protected void initViews() {
        super.initViews();
        
        view_line = findViewById(R.id.view_line);
        layout_month = findViewById(R.id.layout_month);
        layout_title = findViewById(R.id.layout_title);
        
        titleLeft = (RelativeLayout) findViewById(R.id.titleLeft);
        titleLeftImage = (ImageView) findViewById(R.id.titleLeftImage);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTitle = (ImageView) findViewById(R.id.iv_title);

        bottombar = (LinearLayout) findViewById(R.id.bottombar);
        layoutTabData = (LinearLayout) findViewById(R.id.layout_tab_data);
        tvData = (TextView) findViewById(R.id.tv_data);
        ivData = (ImageView) findViewById(R.id.iv_data);
        layoutTabPrice = (LinearLayout) findViewById(R.id.layout_tab_price);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        ivPrice = (ImageView) findViewById(R.id.iv_price);
        layoutTabLandform = (LinearLayout) findViewById(R.id.layout_tab_landform);
        tvLandform = (TextView) findViewById(R.id.tv_landform);
        ivLandform = (ImageView) findViewById(R.id.iv_landform);
        layoutTabSort = (LinearLayout) findViewById(R.id.layout_tab_sort);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        ivSort = (ImageView) findViewById(R.id.iv_sort);
        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        list = (ListView) findViewById(R.id.list);
        emptyView = findViewById(R.id.empty_view);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);

        // Clicks on the four filter tabs and the month header all arrive in onClick.
        layoutTabData.setOnClickListener(this);
        layoutTabPrice.setOnClickListener(this);
        layoutTabLandform.setOnClickListener(this);
        layoutTabSort.setOnClickListener(this);
        layout_month.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Until filterConditionModel has loaded, only the month header responds, because the other
        // menus read their lists from it.
        if (filterConditionModel == null && v.getId() != R.id.layout_month) {
            return;
        }
        switch (v.getId()) {
        case R.id.layout_tab_data:
            // Highlights the tab before the menu opens; the callback always resets the dot, but it
            // resets the text colour only when no date filter remains.
            this.selectImageDot(ivData);
            this.selectTextView(tvData);
            PopWindowUtil.showFilterMenu(this.activity, this.filterConditionModel.dateList, view_line, new CallBack() {

                @Override
                public void handler(MyTask mTask) {
                    unselectImageDot(ivData);
                    // A null task means the menu closed without a choice, so the previous sDate
                    // stays and no reload happens.
                    if (mTask == null) {
                        if(TextUtils.isEmpty(sDate)){
                            unselectTextView(tvData);
                        }
                    } else {
                        // Any choice, including an empty one that clears the filter, restarts the
                        // list from page one.
                        sDate = mTask.getresult();
                        if(TextUtils.isEmpty(sDate)){
                            unselectTextView(tvData);
                        }
                        onHeaderRefresh(pullRefreshView);
                    }
                }
            }, 3);
            break;

        case R.id.layout_tab_price:
            selectImageDot(ivPrice);
            selectTextView(tvPrice);
            PopWindowUtil.showFilterMenu(this.activity, this.filterConditionModel.priceList, view_line, new CallBack() {

                @Override
                public void handler(MyTask mTask) {
                    unselectImageDot(ivPrice);
                    if (mTask == null) {
                        if(TextUtils.isEmpty(sPrice)){
                            unselectTextView(tvPrice);
                        }
                    } else {
                        sPrice = mTask.getresult();
                        if(TextUtils.isEmpty(sPrice)){
                            unselectTextView(tvPrice);
                        }
                        onHeaderRefresh(pullRefreshView);
                    }
                }
            },2);
            break;

        case R.id.layout_tab_landform:
            this.selectImageDot(ivLandform);
            this.selectTextView(tvLandform);
            PopWindowUtil.showFilterMenu(this.activity, this.filterConditionModel.environmentList, view_line, new CallBack() {

                @Override
                public void handler(MyTask mTask) {
                    unselectImageDot(ivLandform);
                    if (mTask == null) {
                        if(TextUtils.isEmpty(sLandform)){
                            unselectTextView(tvLandform);
                        }
                    } else {
                        sLandform = mTask.getresult();
                        if(TextUtils.isEmpty(sLandform)){
                            unselectTextView(tvLandform);
                        }
                        onHeaderRefresh(pullRefreshView);
                    }
                }
            }, 3);
            break;

        // The sort tab keeps its text colour and toggles only its dot; closing the menu without a
        // choice leaves sSort unchanged.
        case R.id.layout_tab_sort:
            selectImageDot(ivSort);
            PopWindowUtil.showFilterConditionList(this.view_line, this.filterConditionModel.orderList, new CallBack() {

                @Override
                public void handler(MyTask mTask) {
                    unselectImageDot(ivSort);
                    if (mTask != null) {
                        sSort = mTask.getresult();
                        onHeaderRefresh(pullRefreshView);
                    }
                }
            });
            break;

        case R.id.layout_month:
            selectImageDot(ivTitle);
            selectTextView(tvTitle);
            PopWindowUtil.showMonthFilter(this.activity, this.headerModel.commendMonthList, layout_title, new CallBack() {

                @Override
                public void handler(MyTask mTask) {
                    unselectImageDot(ivTitle);
                    // The month title always returns to the unselected colour, unlike the filter
                    // tabs, which keep it while a value is set.
                    unselectTextView(tvTitle);
                    if(mTask != null){
                        monthModel = (HomeHeaderModel.CommendMonthListBean) mTask.getResultModel();
                        // A null model clears both year and month, so the next request sends empty
                        // strings for them and the title falls back to the generic label.
                        if(monthModel == null){
                            sMonth = "";
                            sYear = "";
                            tvTitle.setText("月份");
                        }else{
                            sMonth = monthModel.month;
                            sYear = monthModel.year;
                            tvTitle.setText(sMonth+"月");
                        }
                        onHeaderRefresh(pullRefreshView);
                    }
                }
            }, 3);
            break;

        default:
            break;
        }
    }

    /**
     * dot_up_select marks the tab whose menu is open; unselectImageDot restores dot_down_unselect
     * when the callback runs.
     */
    private void selectImageDot(ImageView src) {
        src.setImageResource(R.drawable.dot_up_select);
    }

    private void unselectImageDot(ImageView src) {
        src.setImageResource(R.drawable.dot_down_unselect);
    }

    private void selectTextView(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.text_color_green));
    }

    private void unselectTextView(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.text_color_blue));
    }

    /**
     * Loads in two steps: when conditions already exist it goes straight to the list, otherwise it
     * requests them first and loads the list from the callback. The condition request runs only
     * while filterConditionModel is null, so after one success later refreshes skip it.
     */
    private void getInfo() {
        if (filterConditionModel != null) {
            getList();
        } else {
            LSRequestManager.getInstance().getFilterCondition(0.0, 0.0, 2, "", new CallBack() {

                @Override
                public void handler(MyTask mTask) {
                    filterConditionModel = (FilterConditionModel) mTask.getResultModel();
                    // If the conditions come back null, no list request is made on this path, and
                    // the next refresh asks for the conditions again.
                    if (filterConditionModel != null) {
                        if(filterConditionModel.orderList == null || filterConditionModel.orderList.size() == 0){
                            getList();
                        }else{
                            // Defaults the sort to the first order rule and marks it selected, so
                            // the first list request is already ordered.
                            filterConditionModel.orderList.get(0).select = 1;
                            sSort = filterConditionModel.orderList.get(0).rule;
                            getList();
                        }
                    }
                }
            });
        }
    }

    /*
     * 获取筛选后的列表
     */
    private void getList() {
        // Once the page object reports the last page, the adapter is told so and no request is
        // sent.
        if(page.isLastPage()){
            if(adapter != null){
                adapter.setLast(true);
            }
            return;
        }
        // Stops overlapping requests, for example a footer pull while the first page is still
        // loading.
        if (listLoading) {
            return;
        }
        listLoading = true;
        // Captures the Page in use so the callback can tell whether a reset happened while the
        // request was in flight.
        final Page requestPage = page;
        String url = C.FILTER_LIST;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", 2);
        map.put("order", sSort);
        // The page number moves forward through nextPage only after a successful response for the
        // current Page.
        map.put("page", page.getPageNo());
        map.put("year", sYear);
        map.put("month", sMonth);
        map.put("date", sDate);
        map.put("price", sPrice);
        map.put("environment", sLandform);
        
        MyRequestManager.getInstance().requestPost(url, map, new FilterListInfoModel(), new CallBack() {

            @Override
            public void handler(MyTask mTask) {
                // After a reset, page is a new object, so a response for the old one is ignored;
                // cleanInfo has already cleared listLoading.
                if (requestPage != page) {
                    return;
                }
                listLoading = false;
                listModel = (FilterListInfoModel) mTask.getResultModel();
                // A null result leaves the list as it was but still clears listLoading, so a later
                // pull can retry the same page.
                if (listModel != null) {
                    page.nextPage();
                    if(adapter == null){
                        // The page count is taken only from the first response after a reset.
                        page.setPageSize(listModel.totalpage);
                        adapter = new FliterNewAdapter(ActivityPattern.activity, listModel.lists);
                        list.setAdapter(adapter);
                        // emptyView is hidden only when the first page has rows; later pages do
                        // not change it.
                        if(adapter.getCount()>0){
                            emptyView.setVisibility(View.GONE);
                        }
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The clicked row is read back from the adapter, and a null item
                                // does nothing.
                                FilterListInfoModel.ListsEntity info = (FilterListInfoModel.ListsEntity) adapter.getItem(position);
                                if(info != null){
                                    int topicId = Common.string2int(info.id);
                                    // An id that converts to -1 shows a toast instead of opening
                                    // the topic.
                                    if(topicId == -1){
                                        Common.toast(ActivityPattern.activity, "详情获取失败");
                                    }else{
                                        // Records the navigation source before opening the detail
                                        // screen.
                                        ComeFrom.getInstance().setFrom("filtermonth");
                                        Common.goTopic(ActivityPattern.activity, info.category, topicId);
                                    }
                                }
                            }
                        });
                    }else{
                        // Later pages append to the existing adapter instead of replacing it.
                        adapter.addList(listModel.lists);
                    }
                }
            }

            @Override
            public void handlerError(MyTask mTask) {
                // An error for a stale Page leaves listLoading alone, because the flag for the
                // current Page belongs to a newer request.
                if (requestPage == page) {
                    listLoading = false;
                }
            }
        });
    }

    /**
     * Resets to a fresh Page, detaches the adapter and shows the empty view, so the next getList
     * builds a new adapter starting from page one. emptyView must already be bound by initViews.
     */
    private void cleanInfo() {
        page = new Page();
        listLoading = false;
        if(list != null){
            list.setAdapter(null);
        }
        adapter = null;
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Ends the pull animation at once instead of waiting for the request; getInfo may still
        // send nothing when a request is loading or the last page was reached.
        pullRefreshView.onFooterRefreshComplete();
        getInfo();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The single reset path, used by onCreate and by every filter or month change.
        pullRefreshView.onHeaderRefreshComplete();
        cleanInfo();
        getInfo();
    }

}
