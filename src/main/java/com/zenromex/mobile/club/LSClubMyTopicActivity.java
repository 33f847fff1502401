/*
 * Shows the current user's own posts in two tabs, dynamic posts and topic articles, loading them
 * page by page into a single ListView. clickTab resets paging and the adapter for the chosen tab,
 * then calls getDongtaiList or getArticleList. These post owner_id, page and type to the server,
 * and their callbacks build an adapter on the first page, append on later pages and toggle the
 * empty view. A header pull reloads the current tab from the start, and a footer pull fetches the
 * next page. On the dynamic tab, scrolling starts or stops the VideoPlay tagged on the first or
 * second visible row and tracks it in currentVideoView, which the network receiver, lifecycle
 * callbacks and delete-video actions also act on.
 */
package com.zenromex.mobile.club;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.topicstrimg.DraftsListActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.discover.MyDongTaiAdapter;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.util.VideoManager;
import com.zenromex.mobile.newhome.video.view.VideoPlay;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.NetWorkChangReceiver;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.pageactionlistener.ActionController;
import com.zenromex.mobile.util.pageactionlistener.ActionListener;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的话题
 */
public class LSClubMyTopicActivity extends LSBaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, ActionListener<DeleteVideo> {

    /**
     * Tab id stored in type; it is also the starting tab when the launching intent carries no
     * "type" extra.
     */
    public static final int TYPE_DONGTAI = 0;//动态

    /**
     * Target view handed to Common.showLikeAnimation in showLikeAnimation.
     */
    ImageView runAnimView;
    /**
     * clickTab only compares against TYPE_DONGTAI, so any other value passed to it shows the
     * article tab.
     */
    public static final int TYPE_ARTICLE = 1;//文章
    TextView dongtai_tv, article_tv, draft_tv;
    ListView listView;
    MyDongTaiModel myDongtaiModel;
    MyArticleModel myArticleModel;
    MyDongTaiAdapter dongtaiAdapter;
    ArticleAdapter articleAdapter;
    /**
     * Request parameter maps reused for every page; each request overwrites owner_id, page and
     * type before sending.
     */
    Map<String, Object> dongtaiMap, articleMap;
    private NetWorkChangReceiver netWorkChangReceiver;
    /**
     * Both tabs post to the same endpoint; only the "type" value ("dynamic" or "topic") put into
     * the map tells the two lists apart.
     */
    String dongtaiUrl = C.MY_DONGTAI_LIST;
    String articleUrl = C.MY_DONGTAI_LIST;
    /**
     * Paging state of the visible tab, replaced by a new object on every tab switch or refresh;
     * response callbacks compare against it by identity to drop stale results.
     */
    Page page;
    /**
     * -1 means no tab is chosen yet, so the first clickTab call never returns early;
     * onHeaderRefresh sets -1 again to force a reload.
     */
    int type = -1;
    private PullToRefreshView refreshView;
    View dongtaiLine_v, articleLine_v;

    /**
     * Passed to each new dynamic adapter so its rows share one send model.
     */
    private VideoSendModel sendModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsclub_my_topic);
        initViews();
        netWorkChangReceiver = new NetWorkChangReceiver();
        sendModel = new VideoSendModel();

        // The "type" extra picks the starting tab; a missing extra gives 0, the dynamic tab.
        int myfocusNum = getIntent().getIntExtra("type", 0);

        // The maps must exist before clickTab runs, because the request methods it calls write
        // straight into them.
        dongtaiMap = new HashMap<String, Object>();
        articleMap = new HashMap<String, Object>();
        page = new Page();

        clickTab(myfocusNum);
        // Subscribes to DeleteVideo actions, which arrive in onActionChanged; onDestroy removes
        // the subscription.
        ActionController.getInstance().addListener(new DeleteVideoType(),this);

    }

    @Override
    protected void initViews() {
        runAnimView = (ImageView) findViewById(R.id.like_in_activity);
        listView = (ListView)findViewById(R.id.gallery_lv);
        dongtai_tv = (TextView)findViewById(R.id.dongtai_in_title_tv);
        article_tv = (TextView)findViewById(R.id.article_in_title_tv);
        dongtaiLine_v = findViewById(R.id.dongtai_line_v);
        articleLine_v = findViewById(R.id.article_line_v);

        dongtai_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickTab(TYPE_DONGTAI);
            }
        });
        article_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickTab(TYPE_ARTICLE);
            }
        });
        // The drafts link is visible only on the article tab (clickTab toggles it) and opens
        // DraftsListActivity.
        draft_tv = (TextView) findViewById(R.id.caogaoxiang_tv);
        draft_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LSClubMyTopicActivity.this, DraftsListActivity.class);
                LSClubMyTopicActivity.this.startActivity(intent);
            }
        });


        findViewById(R.id.titleLeft_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        View headerView=View.inflate(this,R.layout.listview_header,null);
        // The header is added while the list has no adapter yet; older platform versions refuse
        // addHeaderView after setAdapter.
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(onscrollListener);

        // Once the first layout pass has measured the refresh container, the ListView is sized to
        // match it. The listener then removes itself so later layouts do not reapply the size;
        // removeOnGlobalLayoutListener needs API 16, hence the TargetApi mark.
        refreshView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                int width=refreshView.getMeasuredWidth();
                int height=refreshView.getMeasuredHeight();

                LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) listView.getLayoutParams();
                params.width=width;
                params.height=height;
                listView.setLayoutParams(params);

                refreshView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Video autoplay works only on the dynamic tab. While the user drags or the list flings,
     * notifyScroll stays true and every onScroll call stops videos; on idle, playback starts using
     * the visible count recorded by the last onScroll.
     */
    AbsListView.OnScrollListener onscrollListener =new AbsListView.OnScrollListener() {

        boolean notifyScroll;
        int visibleItemCount;
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            if(type!=TYPE_DONGTAI){
                return;
            }
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    notifyScroll=true;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    notifyScroll=false;
                    setListPlay(view,visibleItemCount);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if(type==TYPE_DONGTAI){
                this.visibleItemCount=visibleItemCount;
                if(notifyScroll){
                    setListStop(view,visibleItemCount);
                }
            }

        }
    };

    /**
     * 视频开始播放
     * @param view
     * @param visibleItemCount
     */
     private void setListPlay(AbsListView view,int visibleItemCount) {

        // Plays the first visible row's video if that row is scrolled off by less than half its
        // height, otherwise the second row's. For example, with a 400px row, top -150 gives 150 <
        // 200 and the first row plays, while top -250 makes the second row play. The played view
        // becomes currentVideoView.
        if(type!=TYPE_DONGTAI){
            return;
        }


        View itemView=view.getChildAt(0);

        if (itemView != null) {
            // getTop is zero or negative for a partly hidden first child, so its absolute value is
            // how far the row is scrolled off.
            float top=Math.abs(itemView.getTop());
            int height=itemView.getHeight()/2;
            VideoPlay videoPlay= (VideoPlay) itemView.getTag(R.id.videoPlay);

            if(top<height){
                if(videoPlay!=null){
                    videoPlay.startPlay();
                    currentVideoView=videoPlay;
                }
            }else {
                if(visibleItemCount>1){
                    itemView=view.getChildAt(1);

                    if(itemView!=null){
                        videoPlay= (VideoPlay) itemView.getTag(R.id.videoPlay);
                        if(videoPlay!=null){
                            videoPlay.startPlay();
                            currentVideoView=videoPlay;
                        }
                    }

                }
            }

        }


    }

    private void setListStop(AbsListView view, int visibleItemCount) {

        // Mirrors setListPlay and stops the row it would not choose: if the first row is mostly
        // visible, the second row's video stops, otherwise the first row's. Each stop clears
        // currentVideoView.
        if(type!=TYPE_DONGTAI)
            return;

        View itemView=view.getChildAt(0);
        if (itemView != null) {
            float top=Math.abs(itemView.getTop());
            int height=itemView.getHeight()/2;
            VideoPlay videoPlay= (VideoPlay) itemView.getTag(R.id.videoPlay);
            if(top<height){
                if(visibleItemCount>1){
                    itemView=view.getChildAt(1);

                    if(itemView!=null){
                        videoPlay= (VideoPlay) itemView.getTag(R.id.videoPlay);
                        if(videoPlay!=null){
                            videoPlay.stopPlay(false);
                            currentVideoView=null;
                        }
                    }
                }
            }else {
                if(videoPlay!=null){
                    videoPlay.stopPlay(false);
                    currentVideoView=null;
                }
            }

        }
    }


    private void clickTab(int newType) {
        // Tapping the active tab does nothing; header refresh gets past this check by first
        // setting type to -1.
        if (type == newType)
            return;
        type = newType;
        // A fresh Page restarts from the first page and makes in-flight callbacks for the old page
        // object discard their results.
        page = new Page();
        if (type == TYPE_DONGTAI) {
            draft_tv.setVisibility(View.GONE);
            dongtaiLine_v.setVisibility(View.VISIBLE);
            dongtai_tv.setTextColor(getResources().getColor(R.color.orange));
            articleLine_v.setVisibility(View.INVISIBLE);
            article_tv.setTextColor(getResources().getColor(R.color.text_color_black));
            // Dropping the adapter makes the next response build a new adapter and reset the page
            // size, instead of appending to the old list.
            dongtaiAdapter = null;
            getDongtaiList();
        } else {
            draft_tv.setVisibility(View.VISIBLE);
            articleLine_v.setVisibility(View.VISIBLE);
            article_tv.setTextColor(getResources().getColor(R.color.orange));;
            dongtaiLine_v.setVisibility(View.INVISIBLE);
            dongtai_tv.setTextColor(getResources().getColor(R.color.text_color_black));
            articleAdapter = null;
            getArticleList();
        }
    }

    private void getDongtaiList() {
        // Once Page reports the last page, no request is sent, so footer pulls past the end do
        // nothing.
        if (page.isLastPage())
            return;
        dongtaiMap.put("owner_id", Common.getUserId());
        dongtaiMap.put("page", page.pageNo);
        dongtaiMap.put("type", "dynamic");
        // Captured so the callback can tell whether a tab switch or refresh replaced page while
        // the request was in flight; if so, the response is ignored.
        final Page requestPage = page;
        MyRequestManager.getInstance().requestPostNoModel(dongtaiUrl, dongtaiMap, new MyDongTaiModel(),
                new CallBack() {

                    @Override
                    public void handler(MyTask task)
                    {
                        if (requestPage != page)
                            return;
                        myDongtaiModel = (MyDongTaiModel) task.getResultModel();
                        if (myDongtaiModel != null) {
                            if (dongtaiAdapter == null) {
                                // The page count is taken only from the first response after a
                                // reset, parsed from the totalpage string with Common.string2int.
                                page.setPageSize(Common.string2int(myDongtaiModel.totalpage));
                                // Only the first page's items get their position written into
                                // index here; later pages go to addList without it.
                                for(int i=0;i<myDongtaiModel.list.size();i++){
                                    myDongtaiModel.list.get(i).index=i;
                                }
                                dongtaiAdapter = new MyDongTaiAdapter(LSClubMyTopicActivity.this, myDongtaiModel.list);
                                dongtaiAdapter.setSendModel(sendModel);
                                listView.setAdapter(dongtaiAdapter);
                            } else {
                                dongtaiAdapter.addList(myDongtaiModel.list);
                            }
                            // Paging advances only when a model arrived, so a null result lets the
                            // next footer pull request the same page again.
                            page.nextPage();
                        }
                        // The empty placeholder shows whenever there is no adapter or its list is
                        // empty. handlerError repeats the check so that a failure on the first
                        // page still shows it.
                        if (dongtaiAdapter != null && dongtaiAdapter.getTotalList() != null
                                && dongtaiAdapter.getTotalList().size() != 0) {
                            Common.showEmptyView(LSClubMyTopicActivity.this, R.id.citiao_detail_bg_iv, false);
                        } else {
                            Common.showEmptyView(LSClubMyTopicActivity.this, R.id.citiao_detail_bg_iv, true);
                        }
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        if (dongtaiAdapter != null && dongtaiAdapter.getTotalList() != null
                                && dongtaiAdapter.getTotalList().size() != 0) {
                            Common.showEmptyView(LSClubMyTopicActivity.this, R.id.citiao_detail_bg_iv, false);
                        } else {
                            Common.showEmptyView(LSClubMyTopicActivity.this, R.id.citiao_detail_bg_iv, true);
                        }
                    }
                });
    }

    private void getArticleList() {
        if (page.isLastPage())
            return;
        articleMap.put("owner_id", Common.getUserId());
        articleMap.put("page", page.pageNo);
        articleMap.put("type", "topic");
        // Same stale-response guard as the dynamic list: a tab switch or refresh makes this
        // captured page differ from the field.
        final Page requestPage = page;
        MyRequestManager.getInstance().requestPostNoModel(articleUrl, articleMap, new MyArticleModel(),
                new CallBack() {

                    @Override
                    public void handler(MyTask task)
                    {
                        if (requestPage != page)
                            return;
                        myArticleModel = (MyArticleModel) task.getResultModel();
                        if (myArticleModel != null) {
                            if (articleAdapter == null) {
                                // As for the dynamic list, the page count comes only from the
                                // first response after a reset; article items get no index values.
                                page.setPageSize(Common.string2int(myArticleModel.totalpage));
                                articleAdapter = new ArticleAdapter(LSClubMyTopicActivity.this, myArticleModel.list);
                                listView.setAdapter(articleAdapter);
                            } else {
                                articleAdapter.addList(myArticleModel.list);
                            }
                            // Advances only on a non-null model, so a failed page is requested
                            // again on the next footer pull.
                            page.nextPage();
                        }
                        if (articleAdapter != null && articleAdapter.getList() != null
                                && articleAdapter.getList().size() != 0) {
                            Common.showEmptyView(LSClubMyTopicActivity.this, R.id.citiao_detail_bg_iv, false);
                        } else {
                            Common.showEmptyView(LSClubMyTopicActivity.this, R.id.citiao_detail_bg_iv, true);
                        }
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        if (articleAdapter != null && articleAdapter.getList() != null
                                && articleAdapter.getList().size() != 0) {
                            Common.showEmptyView(LSClubMyTopicActivity.this, R.id.citiao_detail_bg_iv, false);
                        } else {
                            Common.showEmptyView(LSClubMyTopicActivity.this, R.id.citiao_detail_bg_iv, true);
                        }
                    }
                });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer spinner is dismissed at once, before the request finishes, and the next page
        // is fetched for the visible tab.
        refreshView.onFooterRefreshComplete();
        if (type == TYPE_DONGTAI)
            getDongtaiList();
        else
            getArticleList();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Forcing type to -1 defeats clickTab's same-tab check, so the current tab reloads from
        // page one with a new adapter.
        refreshView.onHeaderRefreshComplete();
        int tempType = type;
        type = -1;
        clickTab(tempType);
    }




    /**
     * Runs the like animation from the given view towards runAnimView.
     */
    public void showLikeAnimation(View view){
        Common.showLikeAnimation(this, view, runAnimView, true, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume(){
        super.onResume();

        netWorkChangReceiver.setShowFristInInspect(true); //设置第一次进入页面不弹出提示
        // Registered in onResume and unregistered in onPause, so the receiver is live only while
        // the screen is in the foreground.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, intentFilter);

        // Network changes are forwarded only to the video currently playing; with no
        // currentVideoView they are ignored.
        netWorkChangReceiver.setNetWorkChange(new NetWorkChangReceiver.NetWorkChange() {
            @Override
            public void isWifi() {
                if(currentVideoView==null)
                    return;
                currentVideoView.hasWifi();
            }

            @Override
            public void isNotWifi() {
                if(currentVideoView==null)
                    return;
                currentVideoView.stopNoWifi();
            }

            @Override
            public void noNetWork() {
                if(currentVideoView==null)
                    return;
                currentVideoView.noNetWork();
            }
        });

        // On return to the screen, the current video resumes from the seek position kept by
        // VideoManager, unless that model reports playback as over.
        if (currentVideoView != null && VideoManager.getVideoSendModel() != null && !VideoManager.getVideoSendModel().isPlayOver()) {
            currentVideoView.setSeek(VideoManager.getVideoSendModel().getSeek());
            currentVideoView.startPlay();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver and clears its callback so it no longer holds this activity's
        // video reference.
        if (netWorkChangReceiver != null) {
            unregisterReceiver(netWorkChangReceiver);
            netWorkChangReceiver.setNetWorkChange(null);
        }

        // Stops playback when the screen leaves the foreground; currentVideoView is kept, so
        // onResume can restart it.
        if(currentVideoView != null)
            currentVideoView.stopPlay(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the DeleteVideo subscription made in onCreate before the current video view is
        // destroyed.
        ActionController.getInstance().removeListener(new DeleteVideoType(),this);

        if (currentVideoView != null) {
            currentVideoView.onDestroy();
        }
    }

    /**
     * Set by setListPlay and cleared by setListStop. It is the one video that lifecycle and
     * network callbacks control, and null means there is nothing to control.
     */
    private VideoPlay currentVideoView;

    /**
     * Fixed answers to the ActionController's listener queries.
     */
    @Override
    public boolean isRunSelf() {
        return true;
    }

    @Override
    public boolean isIntercept() {
        return false;
    }

    @Override
    public boolean onActionChanged(DeleteVideo actionArgs) {

        // Nothing is removed until at least one dynamic page has loaded.
        if(myDongtaiModel==null){
            return false;
        }

        if(dongtaiAdapter!=null){
            if(actionArgs.code!=null){
                // The row at the given index is removed only when its dynamicsCode equals the
                // action's code, so an index that no longer matches deletes nothing. The method
                // returns false in every case.
                if(actionArgs.code.equals(((MyDongTaiModel.MyDongTaiBean) dongtaiAdapter.getTotalList().get(actionArgs.index)).dynamicsCode)){
                    dongtaiAdapter.getTotalList().remove(actionArgs.index);
                    dongtaiAdapter.notifyDataSetChanged();
                }
            }
        }

        return false;
    }
}
