/*
 * Shows a paged feed of recommended items for one tag, chosen by the id and type intent extras,
 * with a header title, a count line and, for dynamic types, a publish button. Pull-down runs
 * cleanList then getList to reload from a fresh Page, and pull-up runs getList for the next page.
 * getList asks LSRequestManager for a TogetherModel, maps each item's type string to an adapter
 * item type, and then replaces or appends the adapter data. Scrolling drives video playback:
 * dragging stops videos near the top of the list, and coming to rest starts one, with
 * currentVideoView tracking the video that was started. A network broadcast receiver, registered
 * in onCreate and unregistered in onDestroy, forwards Wi-Fi and connectivity changes to that
 * video.
 */
package com.zenromex.mobile.newhome.together;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.NoNetWorkFrameLayout;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.AdapterVideoView;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.LSRecommendAdapter;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.NetWorkChangReceiver;
import com.zenromex.mobile.util.Page;

import java.util.ArrayList;
import java.util.List;

public class DynamicTogetherActivity  extends LSBaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private PullToRefreshView pullRefreshView;
    private TextView title;
    private TextView info;
    private ImageView titleImg;
    private FrameLayout layoutMain;
    private NoNetWorkFrameLayout layoutNoNetWork;
    private LSRecommendAdapter mAdapter;
    private RecyclerView recyclerView;
    private View footerView;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Paging cursor that stays null until cleanList creates one, so getList must not run before
     * cleanList.
     */
    private Page page;
    private String id;
    private String type;
    /**
     * Video last started by setPlayerItem and cleared by setStoperItem; onPause, onDestroy and the
     * network callbacks use it and skip it when it is null.
     */
    private AdapterVideoView currentVideoView;
    private ImageView ivSendDynamic;
    /**
     * Latest successful page response, replaced on each load that returns items.
     */
    private TogetherModel togetherModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_together_main);

        // The views must exist before setIsDynamic sets the title image below.
        initViews();

        // id and type are read before the first request because getList passes both to
        // getTogetherPage.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        setIsDynamic(isDynamic());

        // The first load goes through onHeaderRefresh so that cleanList creates page before
        // getList reads it.
        onHeaderRefresh(pullRefreshView);

        registerReceiver();
    }

    @Override
    protected void initViews() {
        super.initViews();

        footerView = View.inflate(activity, R.layout.listview_footer, null);

        title = findViewById(R.id.title);
        info = findViewById(R.id.info);
        titleImg = findViewById(R.id.titleImg);
        layoutMain = findViewById(R.id.layout_main);
        layoutNoNetWork = findViewById(R.id.layout_no_network);
        pullRefreshView = findViewById(R.id.pull_refresh_list);
        recyclerView = findViewById(R.id.recyclerView);
        ivSendDynamic = findViewById(R.id.ivSendDynamic);

        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);

        // A single vertical span, so the first and last visible-position arrays used for playback
        // each hold one entry.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // The adapter starts with no data; getList fills it.
        mAdapter = new LSRecommendAdapter(null);
        mAdapter.setRootView(layoutMain);
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True only while the list is dragging or settling, so onScrolled calls that arrive
            // while the list is idle, such as from layout passes, do not stop videos.
            boolean notifyScroll;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        notifyScroll = false;
                        // Once scrolling comes to rest, a video is picked to play from the top of
                        // the list.
                        setPlayerItem();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        notifyScroll = true;
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(notifyScroll){
                    setStoperItem();
                }
            }
        });

        ivSendDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Common.isLogin returns false the click ends here and the publish dialog is
                // not opened.
                if(!Common.isLogin(ActivityPattern.activity)){
                    return;
                }
                ActivityUtil.goPulishDialogActivity(ActivityPattern.activity);
            }
        });
    }

    /**
     * Passing true shows the publish button and false hides it; setIsDynamic passes isDynamic(),
     * so only dynamic types show it.
     */
    public void visibleIvSendDynamic(boolean isGone){
        if(!isGone){
            ivSendDynamic.setVisibility(View.GONE);
        }else{
            ivSendDynamic.setVisibility(View.VISIBLE);
        }
    }

    public boolean isDynamic(){
        // Only the type extras "37" and "38" count as dynamic; a missing type gives false.
        return "37".equals(type) || "38".equals(type);
    }

    public void setIsDynamic(boolean isDynamic){
        visibleIvSendDynamic(isDynamic);
        if(isDynamic){
            titleImg.setImageResource(R.drawable.together_title_icon);
        }else{
            titleImg.setImageResource(R.drawable.together_topic_title_icon);
        }
    }

    /**
     * Resets paging to a new Page, removes the end footer, empties the adapter and turns pull-up
     * back on, so a header refresh starts over.
     */
    private void cleanList() {
        page = new Page();

        visibleFooter(false);

        if (mAdapter != null) {
            mAdapter.setNewData(null);
        }

        if (pullRefreshView != null)
            pullRefreshView.setFooterRefresh(true);
    }

    private void getList() {
        // When page reports the last page, no request is sent: the end footer shows, the refresh
        // spinner ends and pull-up is turned off.
        if(page.isLastPage()){
            visibleFooter(true);

            if(pullRefreshView != null){
                pullRefreshView.refreshCompleteWithNoCareAnything();
                pullRefreshView.setFooterRefresh(false);
            }

            return;
        }

        LSRequestManager.getInstance().getTogetherPage(id, type, page, new CallBack() {
            @Override
            public void handlerError(MyTask adapter) {
                super.handlerError(adapter);
                if(pullRefreshView != null)
                    pullRefreshView.refreshCompleteWithNoCareAnything();

                // Only a failed first page replaces the list with a single empty-view item; a
                // failed later page keeps the loaded items and does not advance page, so the next
                // pull-up asks for the same page.
                if(page.getPageNo() == 0){
                    RecommendModel recommendModel = new RecommendModel();
                    recommendModel.itemType = RecommendModel.EMPTY_VIEW;

                    if(mAdapter != null) {
                       mAdapter.setNewData(null);
                       mAdapter.addData(recommendModel);
                    }
                }
            }

            @Override
            public void handler(MyTask adapter) {
                if(pullRefreshView != null)
                    pullRefreshView.refreshCompleteWithNoCareAnything();

                togetherModel = (TogetherModel) adapter.getResultModel();
                // A null model or an empty list is handled like an error: the first page shows the
                // empty view, and page is not advanced.
                if(togetherModel == null || Common.isEmpty(togetherModel.recommend)){

                    if(page.getPageNo() == 0){
                        RecommendModel recommendModel = new RecommendModel();
                        recommendModel.itemType = RecommendModel.EMPTY_VIEW;

                        if(mAdapter != null) {
                            mAdapter.setNewData(null);
                            mAdapter.addData(recommendModel);
                        }
                    }

                    return;
                }

                // The header is refreshed from every successful page, with tagName wrapped in
                // corner brackets; dynamic types show lookNumber, and other types show
                // articleNumber and readerNumber.
                title.setText("「"+togetherModel.tagName+"」");
                if(isDynamic()){
                    info.setText(togetherModel.lookNumber + "人围观");
                }else{
                    info.setText(togetherModel.articleNumber + "篇文章· " +togetherModel.readerNumber +"人阅读");
                }
                // 3 = 广告位  5 = 话题  4 = 动态；未知类型移除
                List<RecommendModel> deleteModels = new ArrayList<RecommendModel>();
                // Each item's type string, plus dynamic_type for dynamic items, picks the adapter
                // itemType. For example, type "dynamic" with dynamic_type "0" becomes DYNAMIC, and
                // any other dynamic_type, null included, becomes DYNAMIC_VIDEO. Items with
                // unmatched types are collected for removal.
                for (RecommendModel rModel : togetherModel.recommend) {
                    switch (rModel.type) {
                        case "topic":
                            rModel.itemType = RecommendModel.TOPIC;
                            break;
                        case "dynamic":
                            if ("0".equals(rModel.dynamic_type)) {
                                rModel.itemType = RecommendModel.DYNAMIC;

                            } else {
                                rModel.itemType = RecommendModel.DYNAMIC_VIDEO;
                            }
                            break;
                        case "advertise":
                            rModel.itemType = RecommendModel.AD;
                            break;
                        case "community":
                            rModel.itemType = RecommendModel.REWARD;
                            break;
                        case "tab_activities":
                            rModel.itemType = RecommendModel.ON_THE_ROAD;
                            break;
                        case "goods_coloum":
                            rModel.itemType = RecommendModel.GOODS_COL0UM;
                            break;
                        case "activity_coloum":
                            rModel.itemType = RecommendModel.ACTIVITY_COLOUM;
                            break;
                        case "theme":
                            rModel.itemType = RecommendModel.THEME;
                            break;
                        case "goods":
                            rModel.itemType = RecommendModel.GOODS;
                            break;
                        case "newGoodsColoums":
                            rModel.itemType = RecommendModel.NEW_GOODS_COLOUM;
                            break;
                        default:
                            deleteModels.add(rModel);
                            break;
                    }
                }
                // Removal happens after the loop because removing from the list while iterating it
                // with for-each would throw ConcurrentModificationException.
                for (RecommendModel recommendModel : deleteModels) {
                    togetherModel.recommend.remove(recommendModel);
                }

                // On the first page, the totalpage string parsed by Common.string2int is stored
                // through setPageSize, and the items replace the adapter contents; later pages are
                // appended.
                if (page.getPageNo() == 0) {
                    page.setPageSize(Common.string2int(togetherModel.totalpage));
                    if(mAdapter != null)
                        mAdapter.setNewData(togetherModel.recommend);
                } else {
                    if(mAdapter != null)
                        mAdapter.addData(togetherModel.recommend);
                }

                // Advanced only after a non-empty result, so the pageNo checks above see 0 for the
                // first successful response.
                page.nextPage();
            }
        });
    }

    /**
     * True adds footerView only when no footer is attached, so repeated end-of-list calls do not
     * stack copies; false removes every footer.
     */
    private void visibleFooter(boolean isClean) {
        if (mAdapter == null) {
            return;
        }

        if (isClean) {
            if (mAdapter.getFooterLayoutCount() == 0) {
                mAdapter.addFooterView(footerView);
            }
        } else {
            mAdapter.removeAllFooterView();
        }
    }

    /*
 * 播放视频
 * */
    private void setPlayerItem() {
        // With one span, index 0 is the only entry in each array; a null or empty array leaves
        // first and last at 0.
        int[] firstItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
        int[] lastItems = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
        int first = 0, last = 0;
        if (firstItems != null && firstItems.length >= 1) {
            first = firstItems[0];
        }

        if (lastItems != null && lastItems.length >= 1) {
            last = lastItems[0];
        }

        // If the first visible position has no laid-out view, for example when the list is empty,
        // nothing is played.
        View view = staggeredGridLayoutManager.findViewByPosition(first);
        if(view == null){
            Common.log("view is null" + first);
            return;
        }

        // An item partly above the top edge has a negative top, so the absolute value is how far
        // the first item is scrolled off.
        int top = Math.abs(view.getTop());

        int height = view.getHeight() / 2;

        View adVideoView = view.findViewById(R.id.videoView);
        AdapterVideoView adapterVideoView = null;

        if (adVideoView != null)
            adapterVideoView = (AdapterVideoView) adVideoView.getTag(R.id.videoView);

        // If less than half the first item is scrolled off, its video plays. For example, height
        // 400 gives 200, so top -150 plays the first item, while top -250 falls through to the
        // next item. Items with no videoView or no AdapterVideoView tag are skipped.
        if (top < height) {
            if (adapterVideoView != null) {
                adapterVideoView.startPlay();
                currentVideoView = adapterVideoView;
            }
        } else {
            // The next item is tried only when more than one item is visible.
            if (last > first) {
                View nextView = staggeredGridLayoutManager.findViewByPosition(first + 1);
                if (nextView != null) {
                    AdapterVideoView adapterVideoView_ = null;
                    View view_ = nextView.findViewById(R.id.videoView);
                    if (view_ != null) {
                        adapterVideoView_ = (AdapterVideoView) view_.getTag(R.id.videoView);
                    }
                    if (adapterVideoView_ != null) {
                        adapterVideoView_.startPlay();
                        currentVideoView = adapterVideoView_;
                    }
                }
            }
        }
    }

    /*
         * 暂停视频
         * */
    private void setStoperItem() {
        int[] firstItems = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
        int[] lastItems = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
        int first = 0, last = 0;
        if (firstItems != null && firstItems.length >= 1) {
            first = firstItems[0];
        }

        if (lastItems != null && lastItems.length >= 1) {
            last = lastItems[0];
        }

        View view = staggeredGridLayoutManager.findViewByPosition(first);
        if(view == null){
            Common.log("view is null" + first);
            return;
        }

        int top = Math.abs(view.getTop());

        int height = view.getHeight() / 2;

        View adVideoView = view.findViewById(R.id.videoView);
        AdapterVideoView adapterVideoView = null;

        if (adVideoView != null)
            adapterVideoView = (AdapterVideoView) adVideoView.getTag(R.id.videoView);

        // This mirrors setPlayerItem. While the first item is less than half scrolled off, the
        // next item's video is stopped; once more than half is off, the first item's own video is
        // stopped.
        if (top < height) {
            AdapterVideoView adapterVideoView_ = null;
            if (last > first) {
                View nextView = staggeredGridLayoutManager.findViewByPosition(first + 1);
                if (nextView != null) {
                    View adVideoView_ = nextView.findViewById(R.id.videoView);
                    if (adVideoView_ != null)
                        adapterVideoView_ = (AdapterVideoView) adVideoView_.getTag(R.id.videoView);
                    if (adapterVideoView_ != null) {
                        adapterVideoView_.stopPlay(false);
                    }
                }
            }
        } else {
            if (adapterVideoView != null) {
                adapterVideoView.stopPlay(false);
            }
        }

        // Cleared on every call, even when nothing was stopped, so onPause and the network
        // callbacks ignore the last video until setPlayerItem sets it again.
        currentVideoView = null;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pull-up loads the next page without resetting the list.
        getList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        cleanList();
        getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the tracked video is released, and it is null if scrolling stopped it.
        if(currentVideoView != null)
            currentVideoView.onDestroy();
        unregisterReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the tracked video while the activity is paused.
        if(currentVideoView != null)
            currentVideoView.stopPlay(false);
    }

    //动态注册广播
    private NetWorkChangReceiver netWorkChangReceiver;

    /**
     * Reuses one receiver instance across calls and listens for Wi-Fi state, network state and
     * connectivity broadcasts. The callback is attached after registration, and each callback does
     * nothing while no video is tracked.
     */
    private synchronized void registerReceiver() {
        if (netWorkChangReceiver == null) {
            netWorkChangReceiver = new NetWorkChangReceiver();
        }
        netWorkChangReceiver.setShowFristInInspect(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, filter);

        netWorkChangReceiver.setNetWorkChange(new NetWorkChangReceiver.NetWorkChange() {
            public void isWifi() {
                if(currentVideoView == null)
                    return;
                currentVideoView.hasWifi();
            }

            public void isNotWifi() {
                if(currentVideoView == null)
                    return;
                currentVideoView.stopNoWifi();
            }

            public void noNetWork() {
                if(currentVideoView == null)
                    return;
                currentVideoView.noNetWork();
            }
        });
    }

    /**
     * Called from onDestroy. It detaches the callback after unregistering, and any exception, such
     * as for a receiver that is not registered, is ignored so that destruction continues.
     */
    private void unregisterReceiver() {
        try {
            if (netWorkChangReceiver != null) {
                unregisterReceiver(netWorkChangReceiver);
                netWorkChangReceiver.setNetWorkChange(null);
            }
        } catch (Exception e) {
        }
    }
}
