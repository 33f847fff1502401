/*
 * Shows one club's details above a paged list of its activities, with a category filter and a sort
 * order chosen from popups. ClubDetailsHeader loads the club info first, and its success callback
 * resets the filters and calls requestList. requestList and loadMore post page, club_id and any
 * chosen tag_id and order to C.LINE_MAIN_LINE. The filter values come from header.model, so the
 * popups and list requests rely on the header having loaded. A second tab row, pinned above the
 * list, appears once scrolling passes the header's own tabs, and both rows drive the same popup
 * logic.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline1902.adapter.LineListAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.LineLineModel;
import com.zenromex.mobile.newhome.activeline1902.view.BlankPageFooter;
import com.zenromex.mobile.newhome.activeline1902.view.ClubDetailsHeader;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.FirstAndLastItemDecoration;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.PopWindowUtil;
import com.zenromex.mobile.util.RecyclerViewUtil;
import com.zenromex.mobile.util.share.ShareRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClubDetailsActivity extends ActivityPattern {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.forward)
    ImageView forward;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.tab_category)
    LinearLayout tabCategory;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.tab_sort)
    LinearLayout tabSort;
    @BindView(R.id.tabs)
    LinearLayout tabs;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    RoundCornerImageView icon;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.layer)
    View layer;
    private LineListAdapter adapter;
    private ClubDetailsHeader header;
    private LineLineModel model;
    private Page page;
    private String club_id;
    /**
     * Running sum of every vertical scroll delta, so it tracks how far the list is scrolled from
     * its top; it is compared with the header height to show or hide the pinned bar.
     */
    private int totalHeight;


    // 分类标签的位置,-1为没有选择   分类按钮是否打开
    private int categoryPosition = 0;
    /**
     * True while the category popup is open; the tab click uses it to choose between closing and
     * opening.
     */
    private boolean categoryIsShow;

    // 排序标签位置
    private int sortPosition = -1;
    private boolean sortIsShow;


    /**
     * Views must be bound before listeners are attached; requestInfo runs last because it does
     * nothing until initViewAndData has created the header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_details);
        ButterKnife.bind(this);
        club_id = getIntent().getStringExtra("club_id");
        ptr.activeHeaderRefreshAnimation(true);
        setListener();
        initViewAndData();
        requestInfo();
    }

    /**
     * Loads the club info through the header; the header callback set in initViewAndData then
     * calls requestList, so one pull-down or retry reloads both the info and the list.
     */
    private void requestInfo() {
        if (header != null) header.requestInfo();
    }

    /**
     * Always starts again from page 0 and replaces the adapter's data, so it serves the first
     * load, a filter change and a refresh alike; with isRefresh false it also scrolls to position
     * 1, the first item after the header.
     */
    private void requestList(final boolean isRefresh){
        page.setPageNo(0);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page.pageNo));
        params.put("club_id", club_id);
        if (categoryPosition != -1) {// 标签选择
            params.put("tag_id",header.model.clubDetail.clubTags.get(categoryPosition).id);
        }
        if (sortPosition != -1) {// 排序选择
            params.put("order",header.model.clubDetail.orderList.get(sortPosition).rule);
        }
        // A fresh model is passed as the request's result target and is then replaced by the
        // task's result in the callback.
        model = new LineLineModel();
        MyRequestManager.getInstance().requestPost(C.LINE_MAIN_LINE, params, model, new CallBack() {
            @Override
            public void handler(MyTask task) {
                model = (LineLineModel) task.getResultModel();
                // A null result only stops the refresh animation and leaves the current list
                // untouched.
                if (model == null || model.activityList == null) {
                    ptr.onHeaderRefreshComplete();
                    return;
                }
                // Puts the header back when the header's error callback has removed it.
                if (adapter.getHeaderLayoutCount() == 0)
                    adapter.addHeaderView(header);
                // Drops a BlankPageFooter left over from an earlier short result before new data
                // is shown.
                if (adapter.getFooterLayoutCount()>0)
                    adapter.removeAllFooterView();

                findViewById(R.id.bg_error).setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
                if (model.activityList != null && model.activityList.size() > 0) {
                    // Example: 2 items get a blank filler footer and footer refresh is turned off,
                    // so there is no load more; 3 or more items turn on both header and footer
                    // refresh.
                    if (model.activityList.size() <= 2){
                        adapter.setNewData(model.activityList);
                        adapter.addFooterView(new BlankPageFooter(ClubDetailsActivity.this));
                        ptr.setFooterRefresh(false);
                    }else {
                        adapter.setNewData(model.activityList);
                        ptr.setHeaderRefresh(true);
                        ptr.setFooterRefresh(true);
                    }
                } else {
                    // An empty result clears the list and adds a single ActivityList built with 1
                    // in place of the results, with load more turned off.
                    adapter.setNewData(null);
                    adapter.addData(new LineLineModel.ActivityList(1));
                    ptr.setFooterRefresh(false);
                }
                ptr.setVisibility(View.VISIBLE);
                if (!isRefresh)
                    RecyclerViewUtil.smoothMoveToPosition((LinearLayoutManager) rv.getLayoutManager(),rv,1);
                ptr.onHeaderRefreshComplete();
            }

            @Override
            public void handlerError(MyTask task) {
                // On failure both tab rows are hidden, so no filter can be chosen against a list
                // that did not load.
                tabs.setVisibility(View.GONE);
                header.tabs.setVisibility(View.GONE);
                ptr.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Advances the page before asking; an empty or failed reply decrements pageNo again, so a
     * later footer pull asks for that same page instead of skipping it.
     */
    private void loadMore() {
        // Sends the selected tag_id and order, as requestList does.
        page.nextPage();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page.pageNo));
        params.put("club_id", club_id);
        if (categoryPosition != -1) {// 标签选择
            params.put("tag_id",header.model.clubDetail.clubTags.get(categoryPosition).id);
        }
        if (sortPosition != -1) {// 排序选择
            params.put("order",header.model.clubDetail.orderList.get(sortPosition).rule);
        }
        // A new model is passed here rather than the field, and any items returned are appended
        // with addData rather than replacing the list.
        MyRequestManager.getInstance().requestPost(C.LINE_MAIN_LINE, params, new LineLineModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                model = (LineLineModel) task.getResultModel();

                if (model == null || model.activityList == null || model.activityList.size() == 0) {
                    page.setPageNo(page.pageNo - 1);

                } else
                    adapter.addData(model.activityList);

                ptr.onFooterRefreshComplete();
            }

            @Override
            public void handlerError(MyTask task) {
                page.setPageNo(page.pageNo - 1);
                ptr.onFooterRefreshComplete();
            }
        });
    }

    private void initViewAndData() {
        page = new Page();
        // The list stays hidden until the first successful requestList makes it visible.
        ptr.setVisibility(View.GONE);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // Header count 1 makes the decoration skip the club header, so the first and last spacing
        // applies to activity items only.
        FirstAndLastItemDecoration item = new FirstAndLastItemDecoration.Builder()
                .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                .setLeftSpace(15).setRightSpace(15)
                .setTopSpace(5).setBottomSpace(5)
                .setFirstLeftSpace(15).setFirstRightSpace(15)
                .setFirstTopSpace(10).setFirstBottomSpace(5)
                .setLastTopSpace(5).setLastBottomSpace(10)
                .setLastLeftSpace(15).setLastRightSpace(15)
                .setHasHeader(true).setHeaderCount(1)
                .build();
        rv.addItemDecoration(item);
        adapter = new LineListAdapter();
        rv.setAdapter(adapter);
        header = new ClubDetailsHeader(this);
        // Adding the header before any data keeps it at position 0, which is why the scroll calls
        // target position 1.
        adapter.addHeaderView(header);
        header.setClub_id(club_id);
        header.setHeaderCallback(new CallBack() {
            @Override
            public void handler(MyTask task) {
                // A successful header load resets the filters: category index 0, the first tag,
                // and no sort order.
                categoryPosition = 0; // 清空标签和排序
                sortPosition = -1;
                requestList(true);
            }

            @Override
            public void handlerError(MyTask task) {
                // With no error message the error page replaces the list; with a message only the
                // list is cleared. Both paths remove the header, and requestList adds it again
                // later.
                if (task == null || task.getErrorBaseModel() == null || TextUtils.isEmpty(task.getErrorBaseModel().error)) {
                    adapter.removeHeaderView(header);
                    adapter.setNewData(null);
                    findViewById(R.id.bg_error).setVisibility(View.VISIBLE);
                    rlList.setVisibility(View.GONE);
                } else {
                    adapter.removeHeaderView(header);
                    adapter.setNewData(null);
                }
                ptr.onHeaderRefreshComplete();
            }
        });


        // The header's own tabs first scroll the list so the pinned bar shows, then reuse the
        // pinned tabs' click handlers, so the popup logic lives in one place.
        header.tabCategory.setOnClickListener(v -> {
            RecyclerViewUtil.smoothMoveToPosition((LinearLayoutManager) rv.getLayoutManager(),rv,1);
            tabCategory.performClick();
        });
        header.tabSort.setOnClickListener(v -> {
            RecyclerViewUtil.smoothMoveToPosition((LinearLayoutManager) rv.getLayoutManager(),rv,1);
            tabSort.performClick();
        });
        // The retry button on the error page reloads the club info, which in turn reloads the
        // list.
        findViewById(R.id.btn_ok).setOnClickListener(v -> requestInfo());
    }

    private void setListener() {
        back.setOnClickListener(v -> finish());
        forward.setOnClickListener(v -> ShareRequest.getInstance().init(activity,null).getClubDetailInfo(club_id));
        btnOk.setOnClickListener(v -> requestInfo());

        // Shows the pinned tab bar, club icon and title once the header's tabs would scroll out of
        // view, and hides them on the way back.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                totalHeight += dy;
                // Example: a header measured at 600 with a tab height of 100 shows the pinned bar
                // once the scroll sum reaches 500.
                if (totalHeight >= header.getMeasuredHeight() - header.getTabHeight()) {
                    tabs.setVisibility(View.VISIBLE);
                    icon.setVisibility(View.VISIBLE);
                    title.setText(header.getTitle());
                    Glide.with(ClubDetailsActivity.this).load(header.getIcon()).into(icon);
                } else {
                    tabs.setVisibility(View.GONE);
                    icon.setVisibility(View.GONE);
                    // Back to the default title text while the pinned bar is hidden.
                    title.setText("俱乐部详情");
                }

            }
        });

        ptr.setOnHeaderRefreshListener(v -> requestInfo());

        ptr.setOnFooterRefreshListener(v -> loadMore());

        // The tag names are read from header.model, so this handler assumes the club info has
        // loaded.
        tabCategory.setOnClickListener(v -> {
            if (categoryIsShow){
                setALlTab("one",false);
                categoryIsShow = false;
                PopWindowUtil.closePop();
            }else {
                setALlTab("one",true);
                categoryIsShow = true;
                List<String> list = new ArrayList<>();
                for (int i = 0; i < header.model.clubDetail.clubTags.size(); i++) {
                    list.add(header.model.clubDetail.clubTags.get(i).name);
                }

                // The popup marks the current categoryPosition. Its dismiss listener resets the
                // tab styles, the open flag and the dimming layer. Picking the "all" entry only
                // closes it; any other pick stores the index and reloads the list, scrolled to the
                // first item.
                PopWindowUtil.showClubDetails(ClubDetailsActivity.this, list, categoryPosition, () -> {
                    setALlTab("one",false);
                    categoryIsShow = false;
                    layer.setVisibility(View.GONE);
                }, (i, isAll) -> {
                    if (isAll) {
                        PopWindowUtil.closePop();
                    } else {
                        categoryPosition = i;
                        requestList(false);
                        PopWindowUtil.closePop();
                    }
                }).showAsDropDown(tabs);
                // The layer dims the content under the popup until the dismiss listener hides it.
                layer.setVisibility(View.VISIBLE);
            }
        });

        // Mirrors the category tab, but lists names from orderList and stores the chosen index in
        // sortPosition, whose rule is sent as order.
        tabSort.setOnClickListener(v -> {
            if (sortIsShow){
                setALlTab("two",false);
                PopWindowUtil.closePop();
            }else {
                setALlTab("two",true);
                sortIsShow = true;
                List<String> list = new ArrayList<>();
                for (int i = 0; i < header.model.clubDetail.orderList.size(); i++) {
                    list.add(header.model.clubDetail.orderList.get(i).name);
                }
                PopWindowUtil.showExerciseDetailList(ClubDetailsActivity.this, list, sortPosition,null, () -> {
                    setALlTab("two",false);
                    sortIsShow = false;
                    layer.setVisibility(View.GONE);
                }, (i, isAll) -> {
                    if (isAll) {
                        PopWindowUtil.closePop();
                    } else {
                        sortPosition = i;
                        requestList(false);
                        PopWindowUtil.closePop();
                    }
                }).showAsDropDown(tabs);
                layer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * "one" styles the tabs for the category popup and "two" for the sort popup; opening one
     * highlights only that tab, with the header's sort tab also highlighted for "two", and closing
     * sets every arrow down. Any other string does nothing.
     */
    public void setALlTab(String str, boolean isShow) {
        switch (str) {
            case "one":
                if (isShow) {
                    setTabStyle(true, ivCategory, tvCategory);
                    setTabStyle(false, ivSort, tvSort);

                    header.setTabStyle(false, header.ivCategory, header.tvCategory);
                    header.setTabStyle(false, header.ivSort, header.tvSort);

                } else {
                    setTabStyle(false, ivCategory, tvCategory);
                    setTabStyle(false, ivSort, tvSort);

                    header.setTabStyle(false, header.ivCategory, header.tvCategory);
                    header.setTabStyle(false, header.ivSort, header.tvSort);
                }

                break;
            case "two":
                if (isShow) {
                    setTabStyle(false, ivCategory, tvCategory);
                    setTabStyle(true, ivSort, tvSort);

                    header.setTabStyle(false, header.ivCategory, header.tvCategory);
                    header.setTabStyle(true, header.ivSort, header.tvSort);
                } else {
                    setTabStyle(false, ivCategory, tvCategory);
                    setTabStyle(false, ivSort, tvSort);

                    header.setTabStyle(false, header.ivCategory, header.tvCategory);
                    header.setTabStyle(false, header.ivSort, header.tvSort);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used for the pinned row only; the header's row is styled through its own setTabStyle.
     */
    private void setTabStyle(boolean isOpen, ImageView imageView, TextView textView) {
        if (isOpen) {
            imageView.setImageResource(R.drawable.ic_up_active_type);// 切换箭头图片
            textView.setTextColor(getResources().getColor(R.color.orange_d33));// 切换字体颜色
        } else {
            textView.setTextColor(getResources().getColor(R.color.black));// 切换字体颜色
            imageView.setImageResource(R.drawable.ic_down_active_type);
        }
    }
}
