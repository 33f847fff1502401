/*
 * Shows a paged, filterable list fetched from the server and lets the user narrow it with four
 * popup filter tabs. Start-up reads the city, type, title, category and hard ids from the intent,
 * then runs a header refresh. Each refresh resets the Page and the adapter. getInfo then loads the
 * filter conditions, making the first order rule the default sort, and getList posts every filter
 * value with the page number. Choosing from a popup stores one filter string and starts a fresh
 * refresh. listLoading and a captured Page reference allow one list request at a time and drop
 * responses that belong to a list a refresh has already replaced.
 */
package com.zenromex.mobile.club.filter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.filter.adapter.FliterNewAdapter;
import com.zenromex.mobile.club.filter.model.FilterConditionModel;
import com.zenromex.mobile.club.filter.model.FilterListInfoModel;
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
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;

import java.util.HashMap;

/**
 * Serves as both pull listeners of pullRefreshView: pulling the header restarts from the first
 * page, and pulling the footer loads the next page of the current list.
 */
public class DefficultyFilterActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    private TextView tvData, tvPrice, tvLandform, tvSort;
    private PullToRefreshView pullRefreshView;
    private ListView list;
    private View view_line, emptyView;
    private LinearLayout bottombar;
    private ImageView ivData, ivPrice, ivLandform, ivSort;
    private TextView currentTextView;
    private LinearLayout layoutTabData, layoutTabPrice, layoutTabLandform, layoutTabSort;
    private View layout_title;
    /**
     * These filter strings start empty and are sent unchanged in every list request. Each is
     * replaced by the result of its popup, and sSort is also set to the first order rule when the
     * conditions first arrive.
     */
    private String sSort = "", sDate = "", sPrice = "", distance = "";

    /**
     * hardId is sent only when type is "3"; cateId is sent for every other type.
     */
    private String hardId, cateId;
    private FliterNewAdapter adapter;
    /**
     * Replaced by a new instance on each refresh. getList callbacks compare against this reference
     * to spot stale responses.
     */
    private Page page;
    private boolean listLoading;//列表请求进行中
    /**
     * Stays null until the condition request returns a model. While it is null, the tabs only
     * reset their own highlight.
     */
    private FilterConditionModel filterConditionModel;
    private FilterListInfoModel listModel;
    private String cityId;
    private String type, title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.defficulty_filter_main);
        initViews();
        cityId = getIntent().getStringExtra("CITYID");
        type = getIntent().getStringExtra("TYPE");
        title = getIntent().getStringExtra("TITLE");
        cateId = getIntent().getStringExtra("CATEID");
        hardId = getIntent().getStringExtra("HARDID");
        // With no city extra, the second element of the stored province pair is used. If that pair
        // is absent or not of length 2, cityId stays empty and is sent that way.
        if(TextUtils.isEmpty(cityId)) {
            String[] pro = SharedPreferencesHelper.getProvience();
            if(pro  != null && pro .length == 2) {
                cityId = pro[1];
            }
        }
        setTitle(title);
        // Loads the first page directly. initViews must already have run, because the refresh
        // touches pullRefreshView and emptyView.
        onHeaderRefresh(pullRefreshView);
    }

    @Override
    protected void initViews() {
        super.initViews();
        view_line = findViewById(R.id.view_line);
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
        ivSort = (ImageView) findViewById(R.id.iv_sort);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        list = (ListView) findViewById(R.id.list);
        emptyView = findViewById(R.id.emptyView);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        // All four tabs route clicks to onClick below.
        layoutTabData.setOnClickListener(this);
        layoutTabPrice.setOnClickListener(this);
        layoutTabLandform.setOnClickListener(this);
        layoutTabSort.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        CallBack callBack;
        switch (v.getId()) {
            // Each filter tab highlights its dot and label first, then reverts both when
            // conditions are not loaded yet. A tap before they arrive therefore leaves nothing
            // highlighted.
            case R.id.layout_tab_data:
                selectImageDot(ivData);
                selectTextView(tvData);
                if (filterConditionModel == null) {
                    unselectImageDot(ivData);
                    unselectTextView(tvData);
                }
                if(filterConditionModel == null && TextUtils.isEmpty(this.sDate)) {
                    unselectTextView(tvData);
                }
                if (filterConditionModel != null) {
                    // The dot is reset whenever the popup reports back. A null task means no
                    // choice was made, so the old sDate is kept and nothing reloads. The label
                    // stays green only while a date filter remains.
                    callBack = new CallBack() {
                        @Override
                        public void handler(MyTask task) {
                            unselectImageDot(ivData);
                            if (task == null) {
                                if(TextUtils.isEmpty(sDate))
                                    unselectTextView(tvData);
                                return;
                            }
                            DefficultyFilterActivity.this.sDate = task.getresult();
                            if(TextUtils.isEmpty(sDate)) {
                                unselectTextView(tvData);
                            }
                            // Any choice, including one that clears the filter, restarts the list
                            // from page one.
                            onHeaderRefresh(pullRefreshView);
                        }
                    };
                    PopWindowUtil.showFilterMenu(activity, filterConditionModel.dateList, view_line, callBack, 3);
                }
                break;
            case R.id.layout_tab_price:
                selectImageDot(ivPrice);
                selectTextView(tvPrice);
                if (filterConditionModel == null) {
                    unselectImageDot(ivPrice);
                    unselectTextView(tvPrice);
                }
                if (filterConditionModel != null) {
                    callBack = new CallBack() {
                        @Override
                        public void handler(MyTask task) {
                            unselectImageDot(ivPrice);
                            if (task == null) {
                                if(TextUtils.isEmpty(sPrice))
                                    unselectTextView(tvPrice);
                                return;
                            }
                            DefficultyFilterActivity.this.sPrice = task.getresult();
                            if(TextUtils.isEmpty(sPrice)) {
                                unselectTextView(tvPrice);
                            }
                            onHeaderRefresh(pullRefreshView);
                        }
                    };
                    PopWindowUtil.showFilterMenu(activity, filterConditionModel.priceList, view_line, callBack, 2);
                }
                break;
            // This tab fills the distance field from distanceList, so it drives the "distance"
            // request key.
            case R.id.layout_tab_landform:
                selectImageDot(ivLandform);
                selectTextView(tvLandform);
                if (filterConditionModel == null) {
                    unselectImageDot(ivLandform);
                    unselectTextView(tvLandform);
                }
                if (filterConditionModel != null) {
                    callBack = new CallBack() {
                        @Override
                        public void handler(MyTask task) {
                            unselectImageDot(ivLandform);
                            if (task == null) {
                                if(TextUtils.isEmpty(distance))
                                    unselectTextView(tvLandform);
                                return;
                            }
                            DefficultyFilterActivity.this.distance = task.getresult();
                            if(TextUtils.isEmpty(distance)) {
                                unselectTextView(tvLandform);
                            }
                            onHeaderRefresh(pullRefreshView);
                        }
                    };
                    PopWindowUtil.showFilterMenu(activity, filterConditionModel.distanceList, view_line, callBack, 3);
                }
                break;
            // The sort tab has no label highlight, only its dot. A null task leaves sSort as it
            // was.
            case R.id.layout_tab_sort:
                selectImageDot(ivSort);
                if (this.filterConditionModel != null) {
                    callBack = new CallBack() {
                        @Override
                        public void handler(MyTask task) {
                            unselectImageDot(ivSort);
                            if(task == null) return;
                            DefficultyFilterActivity.this.sSort = task.getresult();
                            onHeaderRefresh(pullRefreshView);
                        }
                    };
                    PopWindowUtil.showFilterConditionList(view_line, filterConditionModel.orderList,callBack);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Selected means the up dot and a green label; unselected means the down dot and a blue label.
     */
    private void selectImageDot(ImageView imageview) {
        imageview.setImageResource(R.drawable.dot_up_select);
    }

    private void unselectImageDot(ImageView imageview) {
        imageview.setImageResource(R.drawable.dot_down_unselect);
    }

    private void selectTextView(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.text_color_green));
    }

    private void unselectTextView(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.text_color_blue));
    }

    /**
     * Conditions are fetched before the list because the default sort comes from them. Once a
     * model is held, calls go straight to getList.
     */
    private void getInfo() {
        if (filterConditionModel != null) {
            getList();
            return;
        }

        // The type extra is converted with Common.string2int before it is sent alongside cityId.
        LSRequestManager.getInstance().getFilterCondition(0, 0, Common.string2int(type), cityId, new CallBack() {

            @Override
            public void handler(MyTask mTask) {
                filterConditionModel = (FilterConditionModel) mTask.getResultModel();
                if (filterConditionModel == null) {
                    return;
                }
                // With a null model or an empty orderList, getList is never called, so the list
                // stays empty until a later refresh fetches the conditions again.
                if(filterConditionModel.orderList == null || filterConditionModel.orderList.size() == 0) return;
                // the first sort rule is the default selection
                filterConditionModel.orderList.get(0).select = 1;
                // Keeps the request's sort in step with the entry marked selected in the menu.
                sSort = filterConditionModel.orderList.get(0).rule;
                getList();
            }
        });
    }

    private void getList() {
        // Once the last page is reached, no request is made and the adapter is told so. page is
        // always set here, because onCreate's header refresh runs cleanInfo before any footer
        // pull.
        if (page.isLastPage()) {
            if(adapter != null)
            adapter.setLast(true);
            return;
        }
        // A pull while a request is in flight is ignored rather than queued.
        if (listLoading) {
            return;
        }
        listLoading = true;
        String url = C.FILTER_LIST;

        // Every filter key is sent even when its value is empty.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", this.type);
        map.put("order", this.sSort);
        map.put("page", page.getPageNo());
        map.put("date", this.sDate);
        map.put("price", this.sPrice);
        map.put("distance", this.distance);
        map.put("prov_id", this.cityId);

        if ("3".equals(type)) {
            map.put("hard", hardId);
        } else
            map.put("cate", cateId);

        // Captures the Page this request belongs to, so the callback can tell whether a refresh
        // has happened since.
        final Page requestPage = page;
        MyRequestManager.getInstance().requestPost(url, map, new FilterListInfoModel(), new CallBack() {

            @Override
            public void handler(MyTask mTask) {
                // A refresh since this request replaced the page, so this result belongs to an
                // older list and is dropped.
                if (requestPage != page) {
                    return;
                }
                // Cleared only after the stale check, so an old response cannot unlock a newer
                // list's request.
                listLoading = false;
                listModel = (FilterListInfoModel) mTask.getResultModel();
                // A null model leaves the page number unchanged, so the next footer pull asks for
                // the same page again.
                if (listModel == null) {
                    return;
                }
                page.nextPage();
                // A null adapter marks the first response of the current list. It builds the
                // adapter, records totalpage on the Page, and installs the click handler. Later
                // pages are appended through addList.
                if (adapter == null) {
                    page.setPageSize(listModel.totalpage);
                    adapter = new FliterNewAdapter(ActivityPattern.activity, listModel.lists);
                    list.setAdapter(adapter);
                    // The empty view is hidden only when the first page has items. cleanInfo shows
                    // it again on every refresh.
                    if (adapter.getCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                    }
                    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            FilterListInfoModel.ListsEntity item = (FilterListInfoModel.ListsEntity) adapter.getItem(position);
                            if(item == null) return;
                            // An id that Common.string2int turns into -1 shows a toast instead of
                            // opening the topic.
                            int topicId = Common.string2int(item.id);
                            if (topicId == -1)
                                Common.toast(ActivityPattern.activity, "详情获取失败");
                            else {

                                // Records where the open came from before navigating:
                                // "filter_level" for type "3", "filter_type" otherwise.
                                if("3".equals(type)) {
                                    ComeFrom.getInstance().setFrom("filter_level");
                                }else {
                                    ComeFrom.getInstance().setFrom("filter_type");
                                }
                                Common.goTopic(ActivityPattern.activity, item.category, topicId, item.pv_log);
                            }
                        }
                    });
                } else {
                    adapter.addList(listModel.lists);
                }
            }

            @Override
            public void handlerError(MyTask mTask) {
                // An error on a stale request leaves listLoading alone, because the current list
                // owns that flag.
                if (requestPage == page) {
                    listLoading = false;
                }
            }
        });
    }

    /**
     * A new Page restarts paging and makes older in-flight callbacks stale. Resetting listLoading
     * stops such a request from blocking the new list. Dropping the adapter makes the next
     * response build a fresh one.
     */
    private void cleanInfo() {
        page = new Page();
        listLoading = false;
        if (list != null)
            list.setAdapter(null);
        if (adapter != null)
            adapter = null;
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer animation ends at once, before any data arrives. getInfo then fetches the
        // conditions if they are missing, or the next page otherwise.
        pullRefreshView.onFooterRefreshComplete();
        getInfo();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Ends the header animation, resets paging and the adapter, then reloads from the first
        // page with the current filter values.
        pullRefreshView.onHeaderRefreshComplete();
        cleanInfo();
        getInfo();
    }
}
