/*
 * Shows one user's home page: a header view with the profile, above a list that switches among
 * four tabs (dynamic, topic, active and video), each with its own Page cursor. A refresh first
 * clears the current tab's list and cursor, then posts for the header info. The header callback
 * picks the selected tab and only then calls getList, which chooses the request and layout manager
 * by status. Tab clicks reach onClick, wait 300 ms, set status, clear and reload. The shared
 * isLoading flag blocks tab switches and load-more while a request runs, and recyclerViewScrolld
 * with tabPosition decides when a floating copy of the tab row shows.
 */
package com.zenromex.mobile.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.mine.model.HomePageHeadModel;
import com.zenromex.mobile.mine.model.request.DynamicTopicRequestModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LSRecommendAdapter1911;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.FirstAndLastItemDecoration;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.pageactionlistener.ActionController;
import com.zenromex.mobile.util.pageactionlistener.ActionListener;
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType;
import com.zenromex.mobile.view.MaxListFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

//主页
public class LSUserHomeActivity202004 extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, LSUserHomeActivityHeader.AttentionStateListener, ActionListener<DeleteVideo> {

    /**
     * Passed to ShareImageDialog.showUserHome in rightAction as the view to capture.
     */
    private View main;//截图模块
    /**
     * Floating copy of the tab row; it starts INVISIBLE and only visibleTab changes it.
     */
    private View topPanel1;//顶部切换页
    private TextView tvDynamic;//动态
    private TextView tvTopic;//话题
    private RelativeLayout viewActive;//活动父布局
    private TextView tvActive;//活动
    private RelativeLayout viewVideo;//视频父布局
    private TextView tvVideo;//视频
    private View videoLine;//下划线
    private RelativeLayout include1;
    private StaggeredGridLayoutManager staggeredGridLayoutManager = null;
    /**
     * Pixel offset of the tab row inside the header, taken from the RequestCode of head.setInfo's
     * callback; while it is 0 the floating tab row never shows.
     */
    private int tabPosition = 0;

    private View activeLine;//下划线
    private View topicLine;//下划线
    private View dynamicLine;//下划线

    /**
     * These four constants are the only values status takes; status starts at 0, so the dynamic
     * tab is the default.
     */
    private final int DYNAMIC = 0;//动态
    private final int TOPIC = 1;//话题
    private final int ACTIVE = 2;//活动
    private final int VIDEO = 3;//视频
    /**
     * Selected tab; cleanList, getList and the header callback all switch on it, so it must be set
     * before they run.
     */
    private int status = 0;
    String userID;
    private View emptyView;
    private MaxListFooter footer;
    /**
     * Always points at the same Page object as the per-tab field for the current status; cleanList
     * sets both in one assignment.
     */
    private Page pageCurrent;
    private Page pageDynamic;
    private Page pageTopic;
    private Page pageActive;
    private Page pageVideo;
    private RecyclerView recyclerView;
    private PullToRefreshView refreshView;
    private ViewTreeObserver viewTreeObserver;
    /**
     * Header count 1 with setHasHeader(true) matches the single header view that onCreate adds to
     * the adapter.
     */
    private FirstAndLastItemDecoration itemDecoration1 = new FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE).setHeaderCount(1).setHasHeader(true).setSpace(9).build();
    private LSUserHomeActivityHeader head;
    private LSRecommendAdapter1911 dynamicAdapter;

    /**
     * Sum of every dy seen by the scroll listener, reset to 0 by cleanList; it stands in for the
     * list's absolute scroll offset.
     */
    private int recyclerViewScrolld = 0;//recyclerview滑动的距离
    /**
     * "0" means the user has no card: the active tab stays hidden and cannot stay selected. The
     * value is replaced by the header response.
     */
    private String cardId = "0";
    private VideoSendModel sendModel;

    public String userName;//用户昵称
    /**
     * Set by a tab tap so that the first page of the new list scrolls the tab row up to the top,
     * then cleared.
     */
    boolean isclickTab = false;//是否点击tab进行刷新
    /**
     * The first header response may jump to the active tab; later refreshes keep the tab the user
     * chose.
     */
    private boolean isFirstHead = true;//首次加载头部

    private DynamicTopicRequestModel requestModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // head must exist before head.cardId and addHeaderView below, so initViews has to run
        // first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsuser_home_202004);
        userID = getIntent().getStringExtra("userID");
        initViews();
        setRightView(R.drawable.video_full_share_icon);
        requestModel = new DynamicTopicRequestModel();
        dynamicAdapter = new LSRecommendAdapter1911();
        head.cardId = cardId;
        // Header first, then the empty view and the footer as footers; both footers start GONE and
        // the load results decide which one shows.
        dynamicAdapter.addHeaderView(head);
        dynamicAdapter.addFooterView(emptyView);
        dynamicAdapter.addFooterView(footer);
        footer.startAnimation();
        emptyView.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
        dynamicAdapter.setClickUserHead(false);
        // Two columns, vertical; getList swaps this in for every tab but active, which gets a
        // LinearLayoutManager.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);//流式布局
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.addItemDecoration(itemDecoration1);
        recyclerView.setAdapter(dynamicAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerViewScrolld = recyclerViewScrolld + dy;
                // Example: with 40dp = 120 px at density 3 and tabPosition 600, the floating row
                // shows once the total scroll reaches 480 px and hides again below that.
                visibleTab(tabPosition > 0 && recyclerViewScrolld >= tabPosition - Common.dip2px(40));
            }
        });
        sendModel = new VideoSendModel();
        // Both tabs stay hidden until the header reports a card and a video count that is not "0".
        viewActive.setVisibility(View.GONE);
        viewVideo.setVisibility(View.GONE);
        // Starts the first load in code, with no pull gesture: clear the list, then fetch the
        // header, which then loads the list.
        onHeaderRefresh(refreshView);
    }

    //悬浮切换栏控制
    private void visibleTab(boolean isVisible) {
        topPanel1.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    protected void rightAction() {
        super.rightAction();
        new ShareImageDialog().showUserHome(activity, userID, main, null);
    }

    //控件初始化
    @Override
    protected void initViews() {
        super.initViews();
        // An empty or null userID uses the constructor without a user id.
        if (!TextUtils.isEmpty(userID)) {
            head = new LSUserHomeActivityHeader(this, userID);
        } else {
            head = new LSUserHomeActivityHeader(this);
        }
        // Built here but only attached to the adapter as a footer in onCreate.
        emptyView = View.inflate(activity, R.layout.listview_empty_alien, null);//空布局
        TextView textView = emptyView.findViewById(R.id.tv_listview_empty_empty);
        textView.setText("这里空空如也\n愿你的守护，都不辜负岁月");
        textView.setTextColor(Color.parseColor("#0F0F0F"));
        footer = new MaxListFooter(this);
        main = findViewById(R.id.main);
        viewVideo = findViewById(R.id.viewVideo);
        videoLine = findViewById(R.id.videoLine);
        tvVideo = findViewById(R.id.tvVideo);
        include1 = findViewById(R.id.include1);
        activeLine = findViewById(R.id.activeLine);
        topicLine = findViewById(R.id.topicLine);
        dynamicLine = findViewById(R.id.dynamicLine);
        recyclerView = findViewById(R.id.recyclerView);
        refreshView = findViewById(R.id.pulltorefresh);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setAdvanceLoading(true);

        titleLeftImage = findViewById(R.id.ivTitleLeft);
        titleLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRightImage = findViewById(R.id.ivTitleRight);
        topPanel1 = findViewById(R.id.topPanel1);
        tvDynamic = findViewById(R.id.tvDynamic);
        tvTopic = findViewById(R.id.tvTopic);
        viewActive = findViewById(R.id.viewActive);
        tvActive = findViewById(R.id.tvActive);
        topPanel1.setVisibility(View.INVISIBLE);
        // All four tab containers route to onClick, which tells them apart by view id.
        findViewById(R.id.viewDynamic).setOnClickListener(this);
        findViewById(R.id.viewTopic).setOnClickListener(this);
        viewActive.setOnClickListener(this);
        viewVideo.setOnClickListener(this);
    }

    private HomePageHeadModel headModel;

    //请求头部信息接口
    private void getUserHead() {
        // The visitor is the signed-in user from Common.getUserId(); the owner is the user whose
        // page is shown.
        String url = C.HOME_PAGE_GET_USER_HEAD_INFO;
        String userId = Common.getUserId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("visitor_id", userId);
        params.put("owner_id", userID);
        params.put("version", DeviceInfo.CLIENTVERSIONCODE);
        HomePageHeadModel model = new HomePageHeadModel();
        MyRequestManager.getInstance().requestPost(url, params, model, new CallBack() {
            @Override
            public void handler(final MyTask mTask) {
                headModel = (HomePageHeadModel) mTask.getResultModel();
                // A null result returns before the refresh completes and before the list is
                // requested.
                if (headModel == null) {
                    return;
                }
                userName = headModel.nickname;
                head.setInfo(headModel, new CallBack() {
                    @Override
                    public void handler(MyTask mTask) {
                        // Sets the offset that visibleTab and both smoothScrollBy calls use.
                        tabPosition = mTask.RequestCode;
                    }
                });
                // The share button hides only when is_show_share is exactly "0".
                titleRight.setVisibility("0".equals(headModel.is_show_share) ? View.INVISIBLE : View.VISIBLE);
                cardId = headModel.card_id;
                // With no card id, the active tab cannot stay selected and the dynamic tab is used.
                if(cardId.equals("0") && status == ACTIVE){
                    status = DYNAMIC;
                }
               if(!cardId.equals("0") && isFirstHead){
                   // On the first header load, a non-"0" card id selects the active tab without the tab-click scroll.
                   // clickActive returns early if the active tab is already current or a load is
                   // running.
                   clickActive(false);
               }else {
                   // There is no ACTIVE case: when status is still ACTIVE on a later refresh, the
                   // tab styling is left as it was.
                   switch (status) {
                       case DYNAMIC:
                           head.clickDynamic();
                           clickDynamicTab();
                           break;
                       case TOPIC:
                           clickTopicTab();
                           break;
                       case VIDEO:
                           clickVideoTab();
                           break;
                   }
               }
                isFirstHead = false;
                viewActive.setVisibility("0".equals(cardId) ? View.GONE : View.VISIBLE);
                viewVideo.setVisibility("0".equals(headModel.video_number) ? View.GONE : View.VISIBLE);
                // Adds the header back only if the adapter has none, so the header is not added
                // twice.
                if (dynamicAdapter.getHeaderLayoutCount() == 0) {
                    dynamicAdapter.addHeaderView(head);
                }
                // getList is called after the header work, so each list request uses the cardId
                // and userName this response just set.
                refreshView.onHeaderRefreshComplete();
                getList();
            }

            @Override
            public void handlerError(MyTask mTask) {
                super.handlerError(mTask);
                refreshView.onHeaderRefreshComplete();
                // The activity closes only when the task is finished and carries an error model;
                // otherwise only the refresh spinner stops.
                if (mTask.getErrorBaseModel() == null || !mTask.isFinish())
                    return;
                finish();
            }
        });
    }

    //清理数据
    public void cleanList() {
        // Clearing the list should bring the offset back to zero, so the counter restarts with it.
        recyclerViewScrolld = 0;
        dynamicAdapter.setNewData(null);
        // Only the current tab's Page is replaced; the other tabs' cursors stay as they are until
        // those tabs are selected.
        switch (status) {
            case DYNAMIC:
                pageCurrent = pageDynamic = new Page();
                break;
            case TOPIC:
                pageCurrent = pageTopic = new Page();
                break;
            case ACTIVE:
                pageCurrent = pageActive = new Page();
                break;
            case VIDEO:
                pageCurrent = pageVideo = new Page();
                break;
        }
    }
    @Override
    public void updateAttentionState(int type) {

    }
    boolean isLoading = false;
    //接口请求
    public void getList() {
        // When the cursor reports its last page, the spinner stops and no request is made.
        if (pageCurrent.isLastPage()) {
            refreshView.refreshCompleteWithNoCareAnything();
            return;
        }
        // Each success and failure callback below clears this, and tab clicks and load-more check
        // it.
        isLoading = true;
        switch (status){
            case DYNAMIC:
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                // Page numbers go out as strings, e.g. pageNo 2 becomes "2".
                requestModel.getDynamicList(pageCurrent.pageNo + "", userID, new Function1<RecommendHeaderModel, Unit>() {
                    @Override
                    public Unit invoke(RecommendHeaderModel recommendHeaderModel) {
                        setAdapter(recommendHeaderModel);
                        refreshView.refreshCompleteWithNoCareAnything();
                        isLoading = false;
                        return null;
                    }
                }, new Function1<MyTask, Unit>() {
                    @Override
                    public Unit invoke(MyTask myTask) {
                        refreshView.refreshCompleteWithNoCareAnything();
                        isLoading = false;
                        return null;
                    }
                });
                break;
            case TOPIC:
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                requestModel.getTopicList(pageCurrent.pageNo + "", userID, new Function1<RecommendHeaderModel, Unit>() {
                    @Override
                    public Unit invoke(RecommendHeaderModel recommendHeaderModel) {
                        setAdapter(recommendHeaderModel);
                        refreshView.refreshCompleteWithNoCareAnything();
                        isLoading = false;
                        return null;
                    }
                }, new Function1<MyTask, Unit>() {
                    @Override
                    public Unit invoke(MyTask myTask) {
                        refreshView.refreshCompleteWithNoCareAnything();
                        isLoading = false;
                        return null;
                    }
                });
                break;
            case ACTIVE:
                // A new LinearLayoutManager is made on each active load, and no page number is
                // sent: the active tab loads in one request.
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                requestModel.getExperienceListAndHotDynamic(userID, cardId, new Function1<RecommendHeaderModel, Unit>() {
                    @Override
                    public Unit invoke(RecommendHeaderModel recommendHeaderModel) {
                        setExperienceListAndHotDynamicAdapter(recommendHeaderModel);
                        refreshView.refreshCompleteWithNoCareAnything();
                        isLoading = false;
                        return null;
                    }
                }, new Function1<MyTask, Unit>() {
                    @Override
                    public Unit invoke(MyTask myTask) {
                        refreshView.refreshCompleteWithNoCareAnything();
                        isLoading = false;
                        return null;
                    }
                });
                break;
            case VIDEO:
                recyclerView.setLayoutManager(staggeredGridLayoutManager);
                requestModel.getVideoList(pageCurrent.pageNo + "", userID, new Function1<RecommendHeaderModel, Unit>() {
                    @Override
                    public Unit invoke(RecommendHeaderModel recommendHeaderModel) {
                        setAdapter(recommendHeaderModel);
                        refreshView.refreshCompleteWithNoCareAnything();
                        isLoading = false;
                        return null;
                    }
                }, new Function1<MyTask, Unit>() {
                    @Override
                    public Unit invoke(MyTask myTask) {
                        refreshView.refreshCompleteWithNoCareAnything();
                        isLoading = false;
                        return null;
                    }
                });
                break;
        }
    }

    //设置数据
    private void setExperienceListAndHotDynamicAdapter(RecommendHeaderModel model) {
        // Builds up to four rows in order: live, highlight, experience and the first hot dynamic
        // item.
        List<RecommendModel> list = new ArrayList<>();
        //获取正在直播的主播
        if (model!= null && !Common.isEmpty(model.live)) {
            RecommendModel model2 = new RecommendModel();
            model2.type = "live";
            model2.live = model.live;
            list.add(model2);
        }
        if (model != null && model.highLightList != null && !Common.isEmpty(model.highLightList.list)) {
            RecommendModel model2 = new RecommendModel();
            // noExperienceList tells the highlight row whether an experience row follows it.
            model2.type = "hightLight";

            model2.highLightListNew = model.highLightList;
            if (model.experienceList == null || Common.isEmpty(model.experienceList.list)) {
                model2.noExperienceList = true;
            } else {
                model2.noExperienceList = false;
            }
            list.add(model2);
        }
        if (model != null && model.experienceList != null && !Common.isEmpty(model.experienceList.list)) {
            RecommendModel model3 = new RecommendModel();
            model3.type = "experience";
            model3.experienceListNew = model.experienceList;
            list.add(model3);
        }
        if (model != null && model.hotDynamic_list != null && !Common.isEmpty(model.hotDynamic_list)) {
            // Only the first hot dynamic item is shown; it is flagged as a user item of type
            // followDynamic before it is added.
            model.hotDynamic_list.get(0).isUserItem = true;
            model.hotDynamic_list.get(0).type = "followDynamic";
            model.hotDynamic_list.get(0).isCircle = true;
            list.add(model.hotDynamic_list.get(0));
        }
        // Each row gets its view type from setItemTye, and the user name and card id from this
        // page for its own rendering.
        for (RecommendModel item : list) {
            item.setItemTye();
            item.userName = userName;
            item.cardId = cardId;
        }
        // The live row is not counted: with highlight, experience and hot dynamic all empty, the
        // empty view shows and the list is left unchanged even when a live row was built.
        if (model == null || ((model.highLightList == null || Common.isEmpty(model.highLightList.list)) && (model.experienceList == null || Common.isEmpty(model.experienceList.list)) && Common.isEmpty(model.hotDynamic_list))) {
            //没有加载更多数据
            footer.setVisibility(View.GONE);
            footer.stopAnimation();
            //当前页更改pageSize
            pageCurrent.setPageSize(pageCurrent.pageNo);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // A non-empty result is treated as one page: size 1, then nextPage, then the isLastPage
        // check below chooses the footer.
        pageCurrent.setPageSize(1);
        footer.startAnimation();
        pageCurrent.nextPage();

        if(isclickTab){
            //标记为false
            isclickTab = false;
            // Example: tabPosition 600, offset 100 and 40dp = 120 px give a scroll of 380 px, so
            // the offset ends at 480, the point where the floating tab row appears.
            recyclerView.smoothScrollBy(0, tabPosition - recyclerViewScrolld - Common.dip2px(40));
        }

        dynamicAdapter.setNewData(list);
        if (pageCurrent.isLastPage()) {
            emptyView.setVisibility(View.GONE);
            footer.setVisibility(View.VISIBLE);
            footer.stopAnimation();
        }
    }

    //设置数据
    private void setAdapter(RecommendHeaderModel model){
        // An empty first page gives the empty state; setNewData(null) removes rows left from an
        // earlier tab.
        if (pageCurrent.isFirstPage() && (model == null || Common.isEmpty(model.list))) {
            footer.setVisibility(View.GONE);
            footer.stopAnimation();
            //当前页更改pageSize
            pageCurrent.setPageSize(pageCurrent.pageNo);
            emptyView.setVisibility(View.VISIBLE);
            dynamicAdapter.setNewData(null);
        }else {
            // On a later page a null model ends the method: the cursor does not advance and the
            // rows stay as they are.
            if(model == null){
                return;
            }
            // Each item gets its view type from setItemTye before the adapter sees it.
            for(RecommendModel model1:model.list){
                model1.setItemTye();
                model1.isCircle = true;
            }
            if(pageCurrent.isFirstPage()){
                // The total page count is taken only from the first page's response; later pages
                // are appended with the count left as it is.
                pageCurrent.setPageSize(model.getTotalPage());
                dynamicAdapter.setNewData(model.list);
                emptyView.setVisibility(View.GONE);
                footer.setVisibility(View.VISIBLE);
                footer.startAnimation();
                if(isclickTab){
                    //标记为false
                    isclickTab = false;
                    recyclerView.smoothScrollBy(0, tabPosition - recyclerViewScrolld - Common.dip2px(40));
                }
            }else {
                dynamicAdapter.addData(model.list);
            }
            // The cursor moves after the rows are added, so the isLastPage check sees the page
            // that would come next.
            pageCurrent.nextPage();
            if (pageCurrent.isLastPage()) {
                emptyView.setVisibility(View.GONE);
                footer.setVisibility(View.VISIBLE);
                footer.stopAnimation();
            }
        }
    }

    //加载更多
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer spinner is stopped at once; the list's own footer view shows progress
        // instead.
        refreshView.onFooterRefreshComplete();
        if (isLoading) {
            return;
        }
        // isLoading stops a second page request while one is running; getList also returns early
        // on the last page.
        getList();
    }

    //刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The list is cleared before the header request, and getList runs only from the header's
        // success callback.
        cleanList();
        getUserHead();
    }


    //点击活动
    public void clickActive(boolean isTabClick) {
        // Tapping the active tab again, or tapping during a load, does nothing; the header
        // callback relies on this too.
        if(status == ACTIVE || isLoading){
            return;
        }
        status = ACTIVE;
        // Sets status before cleanList so that the active cursor is the one reset and used by
        // getList.
        head.clickActive();
        isclickTab = isTabClick;
        cleanList();
        getList();
        // The styling runs after getList has only started the request, so the tab highlights
        // before data arrives.
        tvActive.setTextColor(getResources().getColor(R.color.black));
        activeLine.setVisibility(View.VISIBLE);
        tvActive.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTopic.setTextColor(getResources().getColor(R.color.gray2));
        topicLine.setVisibility(View.INVISIBLE);
        tvTopic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvDynamic.setTextColor(getResources().getColor(R.color.gray2));
        dynamicLine.setVisibility(View.INVISIBLE);
        tvDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvVideo.setTextColor(getResources().getColor(R.color.gray2));
        videoLine.setVisibility(View.INVISIBLE);
        tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
    public void clickVideo(boolean isTabClick) {
        if(status == VIDEO || isLoading){
            return;
        }
        status = VIDEO;
        isclickTab = isTabClick;
        head.clickVideo();
        cleanList();
        getList();
        clickVideoTab();
    }
    /**
     * Styling only, with no reload; getUserHead calls this alone to match the restored status
     * after a refresh.
     */
    public void clickVideoTab() {
        tvVideo.setTextColor(getResources().getColor(R.color.black));
        videoLine.setVisibility(View.VISIBLE);
        tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvActive.setTextColor(getResources().getColor(R.color.gray2));
        activeLine.setVisibility(View.INVISIBLE);
        tvActive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvTopic.setTextColor(getResources().getColor(R.color.gray2));
        topicLine.setVisibility(View.INVISIBLE);
        tvTopic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvDynamic.setTextColor(getResources().getColor(R.color.gray2));
        dynamicLine.setVisibility(View.INVISIBLE);
        tvDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
    //点击话题
    public void clickTopic(boolean isTabClick) {
        if(status == TOPIC || isLoading){
            return;
        }
        status = TOPIC;
        isclickTab = isTabClick;
        head.clickTopic();
        cleanList();
        getList();
        clickTopicTab();
    }
    /**
     * Same pattern as clickVideoTab, with the topic tab in bold black and the other three gray
     * with hidden underlines.
     */
    public void clickTopicTab() {
        tvTopic.setTextColor(getResources().getColor(R.color.black));
        topicLine.setVisibility(View.VISIBLE);
        tvTopic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvActive.setTextColor(getResources().getColor(R.color.gray2));
        activeLine.setVisibility(View.INVISIBLE);
        tvActive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvDynamic.setTextColor(getResources().getColor(R.color.gray2));
        dynamicLine.setVisibility(View.INVISIBLE);
        tvDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvVideo.setTextColor(getResources().getColor(R.color.gray2));
        videoLine.setVisibility(View.INVISIBLE);
        tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    //点击动态
    public void clickDynamic(boolean isTabClick) {
        if(status == DYNAMIC || isLoading){
            return;
        }
        status = DYNAMIC;
        isclickTab = isTabClick;
        head.clickDynamic();
        cleanList();
        getList();
        clickDynamicTab();
    }
    /**
     * Private, unlike the video and topic styling methods, but used the same way by getUserHead
     * together with head.clickDynamic.
     */
    private void clickDynamicTab() {
        tvDynamic.setTextColor(getResources().getColor(R.color.black));
        dynamicLine.setVisibility(View.VISIBLE);
        tvDynamic.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTopic.setTextColor(getResources().getColor(R.color.gray2));
        topicLine.setVisibility(View.INVISIBLE);
        tvTopic.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvActive.setTextColor(getResources().getColor(R.color.gray2));
        activeLine.setVisibility(View.INVISIBLE);
        tvActive.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvVideo.setTextColor(getResources().getColor(R.color.gray2));
        videoLine.setVisibility(View.INVISIBLE);
        tvVideo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Fixed answers to the ActionListener contract; this class does not react to DeleteVideo
     * events.
     */
    @Override
    public boolean isIntercept() {
        return false;
    }

    @Override
    public boolean isRunSelf() {
        return true;
    }

    @Override
    public boolean onActionChanged(DeleteVideo deleteVideo) {
        return false;
    }

    //点击事件调用
    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // Tab handling waits 300 ms on mHandler, and each case passes true so the new list scrolls
        // the tab row into place.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (v.getId()) {
                    case R.id.viewDynamic:
                        clickDynamic(true);
                        break;
                    case R.id.viewTopic:
                        clickTopic(true);
                        break;
                    case R.id.viewActive:
                        clickActive(true);
                        break;
                    case R.id.viewVideo:
                        clickVideo(true);
                        break;
                }
            }
        }, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8989 with RESULT_OK reloads the page, running the same refresh as a
        // pull-down.
        if (resultCode == RESULT_OK && requestCode == 8989) {
            onHeaderRefresh(refreshView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (head != null)
            head.destroy();

        // Removes this activity from ActionController for the DeleteVideo type, matching the
        // ActionListener it implements.
        ActionController.getInstance().removeListener(new DeleteVideoType(), this);
    }

}
