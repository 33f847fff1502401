/*
 * Shows the activity list for the tag id passed in by the previous page, under a header view that
 * loads the tag's title and filter options. onCreate binds views, wires listeners, builds the
 * list, adapter and header in loadView, then asks the header to request its info. The header's
 * callback then requests page 0 of the list and fills the adapter. Three filter tabs (date, price,
 * order) open dropdown popups. A chosen index is stored, and requestList reloads from page 0 with
 * those filters. loadMore appends later pages with the same filters, and totalHeight tracks scroll
 * to show the pinned tab bar llTabs.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.activeline1902.adapter.LineListAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.LineLineModel;
import com.zenromex.mobile.newhome.activeline1902.view.BlankPageFooter;
import com.zenromex.mobile.newhome.activeline1902.view.ExerciseDetailHeader;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.FirstAndLastItemDecoration;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.PopWindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运动范儿的二级页面
 */

public class ExerciseDetailActivity extends ActivityPattern {

    //导航栏
    @BindView(R.id.bar)
    RelativeLayout bar;
    //返回按钮
    @BindView(R.id.back)
    ImageView back;
    //布局容器
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    //下拉刷新容器
    @BindView(R.id.ptr)
    PullToRefreshView ptr;
    @BindView(R.id.layer)
    View layer;
    @BindView(R.id.active_list)
    RecyclerView activeList;
    @BindView(R.id.iv_day)
    ImageView ivDay;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tab_day)
    LinearLayout tabDay;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tab_price)
    LinearLayout tabPrice;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tab_sort)
    LinearLayout tabSort;
    @BindView(R.id.ll_tabs)
    LinearLayout llTabs;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.title)
    TextView title;

    /**
     * True while that tab's popup is open, so a second click on the same tab closes it instead of
     * opening another. Each popup's dismiss callback also resets its flag.
     */
    private boolean dayIsShow = false;
    private boolean priceIsShow = false;
    private boolean sortIsShow = false;
    /**
     * Selected index into the header's date, price and order lists, where -1 means no filter.
     * requestList and loadMore only send a filter when its index is not -1. The header callback
     * resets all three after a non-empty first page.
     */
    private int dayPosition = -1;
    private int pricePosition = -1;
    private int sortPosition = -1;

    private ExerciseDetailHeader mHeader; //头部信息
    private LineListAdapter mAdapter;//adapter
    private Page mPage;//懒加载辅助类
    private String mId;//上一页带过来的id
    /**
     * Running sum of every dy since the last reset. It is reset to 0 only when the header callback
     * gets a list, not in requestList.
     */
    private int totalHeight;//列表总共滑动距离数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise_detail);
        // Views must be bound here before setListener and loadView touch them.
        ButterKnife.bind(this);
        // Used as "tag_id" in every list request and handed to the header in loadView.
        mId = getIntent().getStringExtra("id");
        // Runs before loadView, so mHeader is still null here. That is fine because the listeners
        // only read mHeader when they fire.
        setListener();
        // Must run before requestInfo, because requestInfo dereferences the mHeader that loadView
        // creates.
        loadView();
        requestInfo();
    }

    private void requestInfo() {
        // The list itself is requested from the header callback set in loadView, not here. The
        // back-to-top refresh pull and the error page's retry button both come back through this
        // method.
        mHeader.requestInfo();
    }

    private void loadView() {
        // Kept hidden until a list response arrives; the success handler makes it visible again.
        ptr.setVisibility(View.GONE);
        ptr.activeHeaderRefreshAnimation(true);
        activeList.setLayoutManager(new LinearLayoutManager(this));
        // The first and last items get 10 of outer top/bottom space, against 5 between middle
        // items. setHasHeader and setHeaderCount(1) match the single header view the adapter
        // holds.
        activeList.addItemDecoration(new FirstAndLastItemDecoration.Builder()
                .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                .setLeftSpace(15).setRightSpace(15).setTopSpace(5).setBottomSpace(5)
                .setFirstLeftSpace(15).setFirstRightSpace(15).setFirstTopSpace(10).setFirstBottomSpace(5)
                .setLastTopSpace(5).setLastBottomSpace(10).setLastLeftSpace(15).setLastRightSpace(15)
                .setHasHeader(true)
                .setHeaderCount(1)
                .build()
        );
        activeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down, so totalHeight approximates the list's
                // offset from the top.
                totalHeight += dy;//计算滑动距离
                // Shows the pinned tabs once the header's own tab row reaches the top. Example:
                // header height 600 with tabs 100 gives a threshold of 500, so at totalHeight 520
                // llTabs is visible and at 480 it is gone.
                if (totalHeight >= mHeader.getMeasuredHeight() - mHeader.getTabsHeight()) {
                    llTabs.setVisibility(View.VISIBLE);
                } else {
                    llTabs.setVisibility(View.GONE);
                }
                Log.i("asdfg", "" + dy);
                Log.i("asdfg", "" + totalHeight);

            }
        });
        // The adapter is created before mHeader, so the header is added as a header view only
        // later, inside the list callbacks.
        activeList.setAdapter(mAdapter = new LineListAdapter());

        mHeader = new ExerciseDetailHeader(this);
        mHeader.setCallback(new CallBack() {
            @Override
            public void handler(MyTask mTask) {
                // Every header load restarts paging at 0 and hides any earlier error page before
                // the first list request. This request sends no date, price or order filter.
                mPage.setPageNo(0);
                findViewById(R.id.bg_error).setVisibility(View.GONE);
                rlList.setVisibility(View.VISIBLE);
                activeList.setVisibility(View.VISIBLE);
                title.setText(mHeader.getTitle());
                HashMap<String, Object> params = new HashMap<>();
                params.put("page", String.valueOf(mPage.getPageNo()));
                params.put("tag_id", mId);
                MyRequestManager.getInstance().requestPost(C.LINE_MAIN_LINE, params, new LineLineModel(), new CallBack() {
                    @Override
                    public void handler(MyTask mTask) {
                        LineLineModel model = (LineLineModel) mTask.getResultModel();
                        // A null result only stops the refresh spinner; the adapter and visibility
                        // are left as they were.
                        if (model == null) {
                            ptr.onHeaderRefreshComplete();
                            return;
                        }
                        // Resets the scroll sum because new data is about to replace the list.
                        totalHeight = 0;
                        // The header is added only once; the count check keeps repeated refreshes
                        // from stacking copies.
                        if (mAdapter.getHeaderLayoutCount() == 0)
                            mAdapter.addHeaderView(mHeader);
                        // Clears a BlankPageFooter left by an earlier short result.
                        if (mAdapter.getFooterLayoutCount() != 0)
                            mAdapter.removeAllFooterView();
                        // With no results, the filter bar and the header's active section are
                        // hidden and footer paging is turned off. The list is cleared, then a
                        // single ActivityList(1) item is added as the only row.
                        if (model.activityList.size() == 0) {
                            llTabs.setVisibility(View.GONE);
                            mHeader.ll_active.setVisibility(View.GONE);
                            ptr.setFooterRefresh(false);
                            mAdapter.setNewData(null);
                            mAdapter.addData(new LineLineModel.ActivityList(1));
                        } else {
                            ptr.setHeaderRefresh(true);
                            ptr.setFooterRefresh(true);
                            // With one or two results a BlankPageFooter is appended below the
                            // rows. Three or more just replace the data.
                            if (model.activityList.size() <= 2) {
                                mAdapter.setNewData(model.activityList);
                                mAdapter.addFooterView(new BlankPageFooter(ExerciseDetailActivity.this));
                            } else {
                                mAdapter.setNewData(model.activityList);
                            }
                            // Filters are cleared after a fresh unfiltered load, so later loadMore
                            // calls send none.
                            dayPosition = -1;
                            pricePosition = -1;
                            sortPosition = -1;
                        }
                        ptr.onHeaderRefreshComplete();
                        if (mAdapter.getHeaderLayoutCount() == 0)
                            mAdapter.addHeaderView(mHeader);
                        // First point where the refresh container becomes visible.
                        ptr.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void handlerError(MyTask mTask) {
                        // With no error text, the list area is hidden and bg_error is shown, whose
                        // btnOk retries through requestInfo. With error text, only the header and
                        // data are cleared and the list area stays visible.
                        if (mTask == null || mTask.getErrorBaseModel() == null || TextUtils.isEmpty(mTask.getErrorBaseModel().error)) {
                            mAdapter.removeHeaderView(mHeader);
                            mAdapter.setNewData(null);
                            rlList.setVisibility(View.GONE);
                            findViewById(R.id.bg_error).setVisibility(View.VISIBLE);
                        } else {
                            mAdapter.removeHeaderView(mHeader);
                            mAdapter.setNewData(null);
                        }
                        ptr.onHeaderRefreshComplete();
                    }
                });
            }

            @Override
            public void handlerError(MyTask mTask) {
                // Same rule as the list error handler, applied when the header's own request
                // fails.
                if (mTask == null || mTask.getErrorBaseModel() == null || TextUtils.isEmpty(mTask.getErrorBaseModel().error)) {
                    mAdapter.removeHeaderView(mHeader);
                    mAdapter.setNewData(null);
                    rlList.setVisibility(View.GONE);
                    findViewById(R.id.bg_error).setVisibility(View.VISIBLE);
                } else {
                    mAdapter.removeHeaderView(mHeader);
                    mAdapter.setNewData(null);
                }
                ptr.onHeaderRefreshComplete();
            }
        });
        // The header's copies of the tabs forward clicks to the pinned bar's tabs, so both rows
        // share one handler and one open/closed flag per tab.
        mHeader.tab_day.setOnClickListener(v -> tabDay.performClick());
        mHeader.tab_price.setOnClickListener(v -> tabPrice.performClick());
        mHeader.tab_sort.setOnClickListener(v -> tabSort.performClick());
        // Created after setCallback but before any callback can fire, since the request starts
        // later in requestInfo.
        mPage = new Page();
        // Gives the header the same id before onCreate calls requestInfo.
        mHeader.setId(mId);
    }

    private void setListener() {
        back.setOnClickListener(v -> finish());
        //错误页面点击重试
        btnOk.setOnClickListener(v -> {
            requestInfo();
        });
        // 刷新
        ptr.setOnHeaderRefreshListener(view -> requestInfo());
        //请求更多
        ptr.setOnFooterRefreshListener(view -> {
            loadMore();
        });
        // Tapping while open closes the popup. Otherwise the list scrolls, the tab is highlighted
        // and the date popup opens.
        tabDay.setOnClickListener(view -> {
            //时间列表
            if (dayIsShow) {
                setALlTab("one", false);
                dayIsShow = false;
                PopWindowUtil.closePop();
            } else {
                // Scrolls so the offset equals the header's height. Example: header 600 and
                // totalHeight 200 scroll down by 400, while totalHeight 800 scrolls up by 200.
                // That leaves the pinned llTabs showing so the popup can drop down below it.
                if (mHeader.getMeasuredHeight() >= totalHeight) {
                    //滑动到头部
                    int scroll = mHeader.getMeasuredHeight() - totalHeight;
                    activeList.smoothScrollBy(0, scroll);
                } else {
                    int scroll = totalHeight - mHeader.getMeasuredHeight();
                    activeList.smoothScrollBy(0, -scroll);
                }
                setALlTab("one", true);
                dayIsShow = true;
                // Popup labels are the tagName of each date option, in the same order as
                // getDateList, so a chosen position indexes back into that list.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mHeader.getDateList().size(); i++) {
                    list.add(mHeader.getDateList().get(i).tagName);
                }
                PopWindowUtil.showExerciseDetail(this, list, 3, dayPosition, new FirstAndLastItemDecoration.Builder()
                        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                        .setFirstLeftSpace(7.5f).setFirstRightSpace(7.5f).setFirstTopSpace(10).setFirstBottomSpace(10)
                        .setLastTopSpace(10).setLastBottomSpace(10).setLastLeftSpace(7.5f).setLastRightSpace(7.5f)
                        .setLeftSpace(7.5f).setRightSpace(7.5f).setTopSpace(10).setBottomSpace(10)
                        .build(), () -> {
                    // Dismiss callback: un-highlights all tabs, clears the open flag and hides the
                    // dimming layer shown below.
                    setALlTab("one", false);
                    dayIsShow = false;
                    layer.setVisibility(View.GONE);
                }, (position, close) -> {
                    if (close) {
                        PopWindowUtil.closePop();
                    } else {
                        dayPosition = position;
                        requestList();
                        PopWindowUtil.closePop();
                    }
                }).showAsDropDown(llTabs);
                // Dimming layer shown while a popup is open; removed only in the dismiss callback.
                layer.setVisibility(View.VISIBLE);
            }
        });
        // Same flow as the date tab, using the price options and pricePosition.
        tabPrice.setOnClickListener(view -> {
            if (priceIsShow) {
                setALlTab("two", false);
                priceIsShow = false;
                PopWindowUtil.closePop();
            } else {
                if (mHeader.getMeasuredHeight() >= totalHeight) {
                    int scroll = mHeader.getMeasuredHeight() - totalHeight;
                    activeList.smoothScrollBy(0, scroll);
                } else {
                    int scroll = totalHeight - mHeader.getMeasuredHeight();
                    activeList.smoothScrollBy(0, -scroll);
                }
                setALlTab("two", true);
                priceIsShow = true;
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mHeader.getPriceList().size(); i++) {
                    list.add(mHeader.getPriceList().get(i).tagName);
                }
                // Different spacing values from the date popup; labels again come from each
                // option's tagName.
                PopWindowUtil.showExerciseDetail(this, list, 2, pricePosition, new FirstAndLastItemDecoration.Builder()
                        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                        .setFirstLeftSpace(12.5f).setFirstRightSpace(12.5f).setFirstTopSpace(7.5f).setFirstBottomSpace(7.5f)
                        .setLastTopSpace(7.5f).setLastBottomSpace(7.5f).setLastLeftSpace(12.5f).setLastRightSpace(12.5f)
                        .setLeftSpace(12.5f).setRightSpace(12.5f).setTopSpace(7.5f).setBottomSpace(7.5f)
                        .build(), () -> {
                    setALlTab("two", false);
                    priceIsShow = false;
                    layer.setVisibility(View.GONE);
                }, (position, close) -> {
                    if (close) {
                        PopWindowUtil.closePop();
                    } else {
                        pricePosition = position;
                        requestList();
                        PopWindowUtil.closePop();
                    }
                }).showAsDropDown(llTabs);
                layer.setVisibility(View.VISIBLE);
            }
        });
        // Same flow again for the order options, except labels use each option's name and the
        // popup is the list variant with no decoration.
        tabSort.setOnClickListener(view -> {
            if (sortIsShow) {
                setALlTab("three", false);
                sortIsShow = false;
                PopWindowUtil.closePop();
            } else {
                if (mHeader.getMeasuredHeight() >= totalHeight) {
                    int scroll = mHeader.getMeasuredHeight() - totalHeight;
                    activeList.smoothScrollBy(0, scroll);
                } else {
                    int scroll = totalHeight - mHeader.getMeasuredHeight();
                    activeList.smoothScrollBy(0, -scroll);
                }
                setALlTab("three", true);
                sortIsShow = true;
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mHeader.getOrderList().size(); i++) {
                    list.add(mHeader.getOrderList().get(i).name);
                }
                PopWindowUtil.showExerciseDetailList(this, list
                        , sortPosition, null, () -> {
                            setALlTab("three", false);
                            sortIsShow = false;
                            layer.setVisibility(View.GONE);
                        }, (position, close) -> {
                            if (close) {
                                PopWindowUtil.closePop();
                            } else {
                                // The chosen index later sends that option's rule as "order".
                                sortPosition = position;
                                requestList();
                                PopWindowUtil.closePop();
                            }
                        }).showAsDropDown(llTabs);
                layer.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadMore() {
        // The page number is advanced before the request, so on failure it has to be stepped back.
        mPage.nextPage();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(mPage.getPageNo()));
        params.put("tag_id", mId);
        if (dayPosition != -1)
            params.put("date", mHeader.getDateList().get(dayPosition).tagId);
        if (pricePosition != -1)
            params.put("price", mHeader.getPriceList().get(pricePosition).tagId);
        if (sortPosition != -1)
            params.put("order", mHeader.getOrderList().get(sortPosition).rule);
        MyRequestManager.getInstance().requestPost(C.LINE_MAIN_LINE, params, new LineLineModel(), new CallBack() {
            @Override
            public void handler(MyTask mTask) {
                LineLineModel model = (LineLineModel) mTask.getResultModel();
                if (model == null) {
                    ptr.onFooterRefreshComplete();
                    return;
                }
                // An empty page undoes the increment, so the next footer pull asks for the same
                // page again. Example: page 2 returns nothing, pageNo goes back to 1, and the next
                // pull requests 2 again.
                if (model.activityList.size() == 0) {
                    mPage.setPageNo(mPage.pageNo - 1);
                } else {
                    // Appends to the existing rows; a BlankPageFooter from a short first page is
                    // not removed here.
                    mAdapter.addData(model.activityList);
                }
                ptr.onFooterRefreshComplete();
            }

            @Override
            public void handlerError(MyTask mTask) {
                // A failed load undoes the increment the same way as an empty page, and the rows
                // already shown are kept.
                mPage.setPageNo(mPage.pageNo - 1);
                ptr.onFooterRefreshComplete();
            }
        });
    }

    private void requestList() {
        // Filter changes always restart paging at 0 and replace the rows.
        mPage.setPageNo(0);
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(mPage.getPageNo()));
        params.put("tag_id", mId);
        if (dayPosition != -1)
            params.put("date", mHeader.getDateList().get(dayPosition).tagId);
        if (pricePosition != -1)
            params.put("price", mHeader.getPriceList().get(pricePosition).tagId);
        if (sortPosition != -1)
            params.put("order", mHeader.getOrderList().get(sortPosition).rule);
        MyRequestManager.getInstance().requestPost(C.LINE_MAIN_LINE, params, new LineLineModel(), new CallBack() {
            @Override
            public void handler(MyTask mTask) {
                LineLineModel model = (LineLineModel) mTask.getResultModel();
                // A null result returns before onHeaderRefreshComplete is reached.
                if (model == null) return;
                if (mAdapter.getFooterLayoutCount() > 0) mAdapter.removeAllFooterView();
                // Empty and short results are handled as in the header callback, but here the
                // header view, filter bar, filter indexes and totalHeight are left as they are.
                if (model.activityList.size() == 0) {
                    ptr.setFooterRefresh(false);
                    mAdapter.setNewData(null);
                    mAdapter.addData(new LineLineModel.ActivityList(1));
                } else {
                    ptr.setHeaderRefresh(true);
                    ptr.setFooterRefresh(true);
                    if (model.activityList.size() <= 2) {
                        mAdapter.setNewData(model.activityList);
                        mAdapter.addFooterView(new BlankPageFooter(ExerciseDetailActivity.this));
                    } else {
                        mAdapter.setNewData(model.activityList);
                    }
                }
                ptr.onHeaderRefreshComplete();
            }

            @Override
            public void handlerError(MyTask mTask) {
                // Any failure here hides the whole refresh container and shows the error page,
                // whatever error text came back.
                mAdapter.removeHeaderView(mHeader);
                mAdapter.setNewData(null);
                ptr.setVisibility(View.GONE);
                findViewById(R.id.bg_error).setVisibility(View.VISIBLE);
                ptr.onHeaderRefreshComplete();
            }
        });
    }

    /**
     * Keeps the pinned bar and the header's tab row in the same style. With isShow true, only the
     * tab named by tag is highlighted; with false, all three are reset. Tags other than "one",
     * "two" and "three" change nothing.
     */
    public void setALlTab(String tag, boolean isShow) {
        switch (tag) {
            case "one":
                if (isShow) {
                    setTabStyle(true, ivDay, tvDay);
                    setTabStyle(false, ivPrice, tvPrice);
                    setTabStyle(false, ivSort, tvSort);
                    mHeader.setTabStyle(true, mHeader.iv_day, mHeader.tv_day);
                    mHeader.setTabStyle(false, mHeader.iv_price, mHeader.tv_price);
                    mHeader.setTabStyle(false, mHeader.iv_sort, mHeader.tv_sort);
                } else {
                    setTabStyle(false, ivDay, tvDay);
                    setTabStyle(false, ivPrice, tvPrice);
                    setTabStyle(false, ivSort, tvSort);
                    mHeader.setTabStyle(false, mHeader.iv_day, mHeader.tv_day);
                    mHeader.setTabStyle(false, mHeader.iv_price, mHeader.tv_price);
                    mHeader.setTabStyle(false, mHeader.iv_sort, mHeader.tv_sort);
                }
                break;
            case "two":
                if (isShow) {
                    setTabStyle(false, ivDay, tvDay);
                    setTabStyle(true, ivPrice, tvPrice);
                    setTabStyle(false, ivSort, tvSort);
                    mHeader.setTabStyle(false, mHeader.iv_day, mHeader.tv_day);
                    mHeader.setTabStyle(true, mHeader.iv_price, mHeader.tv_price);
                    mHeader.setTabStyle(false, mHeader.iv_sort, mHeader.tv_sort);
                } else {
                    setTabStyle(false, ivDay, tvDay);
                    setTabStyle(false, ivPrice, tvPrice);
                    setTabStyle(false, ivSort, tvSort);
                    mHeader.setTabStyle(false, mHeader.iv_day, mHeader.tv_day);
                    mHeader.setTabStyle(false, mHeader.iv_price, mHeader.tv_price);
                    mHeader.setTabStyle(false, mHeader.iv_sort, mHeader.tv_sort);
                }
                break;
            case "three":
                if (isShow) {
                    setTabStyle(false, ivDay, tvDay);
                    setTabStyle(false, ivPrice, tvPrice);
                    setTabStyle(true, ivSort, tvSort);
                    mHeader.setTabStyle(false, mHeader.iv_day, mHeader.tv_day);
                    mHeader.setTabStyle(false, mHeader.iv_price, mHeader.tv_price);
                    mHeader.setTabStyle(true, mHeader.iv_sort, mHeader.tv_sort);
                } else {
                    setTabStyle(false, ivDay, tvDay);
                    setTabStyle(false, ivPrice, tvPrice);
                    setTabStyle(false, ivSort, tvSort);
                    mHeader.setTabStyle(false, mHeader.iv_day, mHeader.tv_day);
                    mHeader.setTabStyle(false, mHeader.iv_price, mHeader.tv_price);
                    mHeader.setTabStyle(false, mHeader.iv_sort, mHeader.tv_sort);
                }
                break;
        }
    }

    /**
     * Active means an up arrow and orange text; inactive means a down arrow and black text.
     */
    public void setTabStyle(boolean isShow, ImageView imageView, TextView textView) {
        if (isShow) {
            imageView.setImageResource(R.drawable.ic_up_active_type);
            textView.setTextColor(getResources().getColor(R.color.orange_d33));
        } else {
            textView.setTextColor(getResources().getColor(R.color.black));
            imageView.setImageResource(R.drawable.ic_down_active_type);
        }
    }
}
