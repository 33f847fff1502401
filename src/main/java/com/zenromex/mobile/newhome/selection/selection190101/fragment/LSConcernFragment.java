/*
 * Shows a paged, pull-to-refresh feed of dynamics and topics from followed users, with empty-state
 * prompts, a recommended-users header and autoplay of the video in the topmost visible row.
 * Loading is gated by init, which runs only once both the view has been created and the fragment
 * has been made visible; it then calls showScreen, which reloads only if the signed-in account
 * changed or a reload was forced. getInfo posts the page request, and homeFragmentsCallback
 * numbers and types the returned items before setList builds or extends the adapter and the page
 * advances. Scroll state starts and stops row videos, and delete events from ActionController
 * remove matching items.
 */
package com.zenromex.mobile.newhome.selection.selection190101.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.selection.selection190101.RecommendInRecommendPageAdapter;
import com.zenromex.mobile.newhome.selection.selection190101.RefreshTip;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.AdapterVideoView;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.LSFollowAdapter;
import com.zenromex.mobile.newhome.selection.selection190101.model.LSConcernedModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.video.activity.UpdataTitleLayout;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.NetWorkChangReceiver;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.ScrollTopUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.pageactionlistener.ActionController;
import com.zenromex.mobile.util.pageactionlistener.ActionListener;
import com.zenromex.mobile.util.shortvideo.UpdataVideoManager;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType;
import com.zenromex.mobile.view.XXDrawableTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主页关注界面
 *
 */
public class LSConcernFragment extends LSFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View
        .OnClickListener, ScrollTopUtil.ToTop
        , ActionListener<DeleteVideo> {

    /**
     * Sent to the server as tab_id by getInfo; type is only read by getType and isFollow, not sent
     * with the request.
     */
    private String id;
    private String type;

    /**
     * needRefresh makes showScreen clear the list and reload; nothing makes showScreen do nothing.
     */
    public enum LoginStatus {
        nothing, needRefresh
    }

    private View headerView;
    private View footerView;
    private RelativeLayout rootView;
    private ListView listView;
    private PullToRefreshView pullRefreshView;
    private ImageView likeView4Animation;
    /**
     * Set by onHeaderRefresh so that the next setList shows the server notice tip once, then
     * cleared there.
     */
    private boolean isRefresh = false;
    private UpdataTitleLayout videoUpdataBar;
    private UpdataVideoManager updataVideoManager;
    private View loginView; // 未登录出现的view
    private XXDrawableTextView noDataNotice_tv;
    private TextView go_tv;       // 去登录的按钮
    /**
     * init needs both flags true and clears both, so the first load happens once per view
     * creation, whichever of onViewCreated and setUserVisibleHint comes last.
     */
    private boolean isViewCreated;
    private boolean isViewVisible;
    private Page page;

    private LoginStatus loginStatus = LoginStatus.needRefresh;
    /**
     * Static, so it is shared by every instance of this fragment; one instance recording a new
     * user id means another instance sees no change on its next check.
     */
    private static String oldUserId = "";
    private int searchHeight = 0;

    /**
     * Call before the fragment loads, since id is read on every request.
     */
    public void setParams(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new Page per view creation, so paging restarts with the view; the delete-video
        // listener registered below is removed in onDestroyView.
        page = new Page();
        isViewCreated = true;
        init();
        ActionController.getInstance().addListener(new DeleteVideoType(), this);
    }

    private boolean visibleToScroll;

    /**
     * On becoming visible it registers itself as the scroll-to-top target and tries init; on
     * hiding it stops the playing row video.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToScroll = isVisibleToUser;
        if (isVisibleToUser) {
            ScrollTopUtil.getInstance().setToTop(this);
            getVideoInfo();
            isViewVisible = true;
            init();
        } else {
            if (null != currentVideoView) currentVideoView.stopPlay(false);
            isViewVisible = false;
        }
    }

    /**
     * Because both flags are cleared here, later visibility changes do not trigger showScreen
     * again; further reloads come from pull-to-refresh, createTopicJump or handler.
     */
    private void init() {
        if (isViewCreated && isViewVisible) {
            isViewVisible = false;
            isViewCreated = false;
            getVideoInfo();
            showScreen();
        }
    }

    /**
     * Returns early until initViews has found the bar; the callback given to the shared manager
     * forces a full reload through createTopicJump.
     */
    public void getVideoInfo() {
        if (null == videoUpdataBar) return;
        //发现视频更新
        updataVideoManager = UpdataVideoManager.getInstance();
        updataVideoManager.setCallBackUpdataOk(new CallBack() {
            @Override
            public void handler(MyTask task) {
                createTopicJump();
            }
        });
        videoUpdataBar.setInfo();
    }

    @Override
    protected void initViews(ViewGroup contentView) {
        super.initViews(contentView);
        // body is the inherited content view; the spacer inflated below becomes the first list
        // footer, so footer counts elsewhere include it.
        body = View.inflate(getContext(), R.layout.nested_scroll_list, null);
        rootView = (RelativeLayout) body.findViewById(R.id.root_view);
        listView = (ListView) body.findViewById(R.id.listview);
        pullRefreshView = (PullToRefreshView) body.findViewById(R.id.pull_refresh_view);
        videoUpdataBar = (UpdataTitleLayout) body.findViewById(R.id.videoUpdataBar);
        videoUpdataBar.setVisibility(View.GONE);
        pullRefreshView.setOnHeaderRefreshListener(this);
        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.activeHeaderRefreshAnimation(true);
        pullRefreshView.activeFooterRefreshAnimation(true);
        likeView4Animation = (ImageView) body.findViewById(R.id.like_in_activity);
        loginView = body.findViewById(R.id.no_list_data_view_ll);
        noDataNotice_tv = (XXDrawableTextView) body.findViewById(R.id.nodata_notice_tv);
        go_tv = (TextView) body.findViewById(R.id.go_tv);
        go_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.isLogin(getActivity());
            }
        });
        View bottomHeightView = View.inflate(getContext(), R.layout.home_bottom_height_view, null);
        footerView = View.inflate(getContext(), R.layout.listview_footer, null);
        // Only the spacer is added here; footerView, the end-of-list footer, is added and removed
        // by showLastFooter and removeLastFooter.
        listView.addFooterView(bottomHeightView);

    }

    /**
     * Load-more uses whatever page number the last successful response advanced to.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        getInfo();
    }

    /**
     * Resets the running index and paging state before fetching, so a pull-down always starts
     * again from the first page.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        isRefresh = true;
        len = 0;
        cleanList();
        getInfo();
    }

    /**
     * Compares the encrypted user id with the remembered one and marks a reload on any change; for
     * example signing in, out or switching accounts turns the next showScreen into a full refresh.
     */
    public LoginStatus isCurrentAccout() {
        String userId = Common.getUserIdEncrypt();
        if (!oldUserId.equals(userId)) {
            oldUserId = userId;
            loginStatus = LoginStatus.needRefresh;
        }
        return loginStatus;
    }

    public boolean isFollow() {
        return "follow".equals(type);
    }

    /**
     * Forces a reload whatever the account, because showScreen will find needRefresh.
     */
    public void createTopicJump() {
        loginStatus = LoginStatus.needRefresh;
        showScreen();
    }

    public void videoUpdata() {
        getVideoInfo();
    }

    /**
     * After one refresh the status drops to nothing, so repeated calls are cheap until the account
     * changes or a reload is forced.
     */
    public void showScreen() {
        LoginStatus status = isCurrentAccout();
        Common.Log_i("oldUserid=" + oldUserId + "      status=" + loginStatus.toString());
        switch (status) {
            case needRefresh:
                showNoDataView("");
                // The empty view is hidden first so the list area is visible while the refresh
                // runs.
                onHeaderRefresh(pullRefreshView);//刷新
                loginStatus = LoginStatus.nothing;
                break;

            case nothing:
                break;
        }
    }

    /**
     * The footer choice uses paging state from the previous response, before this request's reply
     * arrives.
     */
    public void getInfo() {
        if (page.isLastPage())
            showLastFooter();
        else
            removeLastFooter();
        String url = C.HOME_OTHER_TABS;
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("page", page.getPageNo());
        param.put("tab_id", id);
        param.put("user_id", Common.getUserIdEncrypt());
        // The request type is always follow, independent of the type field.
        param.put("type", "follow");

        MyRequestManager.getInstance().requestPost(url, param, new LSConcernedModel(), homeFragmentsCallback);
    }

    private LSConcernedModel concernedModel;
    private LSFollowAdapter concernAdapter;

    /**
     * Runs for each page reply; success and error both end in setList, which stops the refresh
     * animation.
     */
    CallBack homeFragmentsCallback = new CallBack() {

        @Override
        public void handler(MyTask task) {
            concernedModel = (LSConcernedModel) task.getResultModel();
            if (concernedModel == null) return;
            // The server's totalpage string is converted with Common.string2int and stored in
            // page.
            page.setPageSize(Common.string2int(concernedModel.totalpage));
            List<RecommendModel> concernlist = concernedModel.concernlist;
            // A null or empty list is replaced by a fresh empty one, so the loops below and
            // setList receive a non-null list on every successful reply.
            if (concernedModel.concernlist == null || concernedModel.concernlist.size() == 0) {
                concernedModel.concernlist = new ArrayList<RecommendModel>();
                concernlist = concernedModel.concernlist;
            }

            // Indexes continue across pages: a first page of 10 items gets 0 to 9 and len becomes
            // 10, so a second page of 10 gets 10 to 19.
            for (int i = 0; i < concernedModel.concernlist.size(); i++) {
                RecommendModel tempMol = concernedModel.concernlist.get(i);
                tempMol.index = len + i;
            }
            len = len + concernedModel.concernlist.size();
            // Items of any type other than dynamic or topic keep their existing itemType.
            for (RecommendModel model : concernlist) {
                if (model != null)
                    if ("dynamic".equals(model.type))
                        model.itemType = RecommendModel.DYNAMIC;
                    else if ("topic".equals(model.type))
                        model.itemType = RecommendModel.TOPIC;
            }
            // The page advances only after a successful reply, so a failed load retries the same
            // page on the next footer refresh.
            setList(concernlist);
            page.nextPage();
        }

        // Passing null adds nothing to the running count, so the empty state appears only if
        // nothing has loaded since the last cleanList.
        @Override
        public void handlerError(MyTask task) {
            super.handlerError(task);
            setList(null);
        }
    };

    /**
     * Handles the refresh tip, recommended header, empty state and adapter for one page; list may
     * be null after an error.
     */
    public void setList(List list) {
        if (isRefresh) {
            RefreshTip refreshTip = new RefreshTip(rootView);
            if (null != concernedModel) refreshTip.showNewTip(concernedModel.notice);
        }
        isRefresh = false;
        if (pullRefreshView != null)
            pullRefreshView.refreshCompleteWithNoCareAnything();
        // The header is rebuilt on every reply that carries recommended users, using the latest
        // model.
        if (concernedModel != null && !Common.isEmpty(concernedModel.recommendUser)) {
            addHeader();
        }
        // The count accumulates across pages; only cleanList resets it. A total of zero shows the
        // empty state: the login prompt while signed out, else the follow prompt.
        if (list != null) totalListSize += list.size();
        if (totalListSize == 0) {
            showNoDataView(Common.getUserId().isEmpty() ? "no_login" : "no_follow");
        } else {
            // cleanList nulls the adapter, so the first non-empty page after a reset builds and
            // attaches a new adapter; later pages are appended to it.
            if (concernAdapter == null) {
                concernAdapter = new LSFollowAdapter(getActivity(), list);
                concernAdapter.setRootView(rootView);
                // A successful delete reloads the feed from the first page; a failed one just
                // redraws the current rows.
                concernAdapter.setDeleteCallback(new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        onHeaderRefresh(pullRefreshView);
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        super.handlerError(task);
                        concernAdapter.notifyDataSetChanged();
                    }
                });
                listView.setAdapter(concernAdapter);
                listView.setOnScrollListener(scrollListener);
            } else
                concernAdapter.addList(list);
        }
    }

    /**
     * Removing the previous header first keeps at most one recommended-users header in the list.
     */
    private void addHeader() {
        listView.removeHeaderView(headerView);
        headerView = View.inflate(getContext(), R.layout.tuijian_guanzhu_item_in_main_page, null);
        headerView.findViewById(R.id.more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.INSTANCE.setStatisticsEntityPosition("more_attention");
                ActivityUtil.goMoreUserListActivity(getActivity());
            }
        });
        RecyclerView rcv = (RecyclerView) headerView.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecommendInRecommendPageAdapter searchAdapter = new RecommendInRecommendPageAdapter(concernedModel.recommendUser, getActivity());
        rcv.setAdapter(searchAdapter);
        listView.addHeaderView(headerView);
    }

    private int totalListSize;

    /**
     * The old adapter stays attached to the list until the next non-empty page replaces it.
     */
    public void cleanList() {
        page = new Page();
        totalListSize = 0;
        concernAdapter = null;
    }

    public void showToast(String toast) {
        Common.toast(getActivity(), toast);
    }

    /**
     * The spacer footer is always present, so a count of one or less means the end footer is not
     * yet shown; this stops it being added twice.
     */
    public void showLastFooter() {
        if (listView.getFooterViewsCount() <= 1)
            listView.addFooterView(footerView);
    }

    public void removeLastFooter() {
        if (listView != null)
            listView.removeFooterView(footerView);
    }

    /**
     * Scroll-to-top action: jumps to the first row and runs the header animation; unlike
     * onHeaderRefresh it does not call cleanList, so getInfo requests the current page and the
     * reply is appended.
     */
    @Override
    public void handler() {
        if (listView != null) listView.setSelection(0);
        pullRefreshView.runHeaderRefreshAnimation();
        getInfo();
    }

    /**
     * The row video last started; set to null when a row video is stopped, and used by visibility
     * changes, onPause and the network callbacks.
     */
    AdapterVideoView currentVideoView;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        private int visibleItemCount;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Playing is chosen only when scrolling settles; during touch scrolling or flinging
            // the flag makes onScroll stop videos instead.
            switch (scrollState) {
                // 当不滚动时
                case SCROLL_STATE_IDLE:
                    notifyScroll = false;
                    setListPlay(view, visibleItemCount);
                    break;
                // 正在滚动时
                case SCROLL_STATE_TOUCH_SCROLL:
                case SCROLL_STATE_FLING:
                    notifyScroll = true;
                    break;
            }
        }

        private boolean notifyScroll;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            this.visibleItemCount = visibleItemCount;
            //关注播放、停止事件
            if (notifyScroll) {
                setListStop(view, visibleItemCount);
            }

            // The scroll-top button responds only while this page is visible; it shows once the
            // first visible position, which counts headers, is above 2.
            if (!visibleToScroll) return;

            if (firstVisibleItem > 2) {
                ScrollTopUtil.getInstance().showHomeScrollTop(true);
            } else {
                ScrollTopUtil.getInstance().showHomeScrollTop(false);
            }
        }
    };

    /**
     * Plays the video of whichever of the first two visible rows is mostly on screen. For example,
     * with a first row 600 pixels tall scrolled to top -250, 250 is under 300 so row one plays; at
     * -400 row two plays.
     */
    private void setListPlay(AbsListView view, int visibleItemCount) {
        View child = view.getChildAt(0);
        if (child != null) {
            // A partly scrolled-off top child has a negative top, so its absolute value is how
            // much of it is hidden.
            float top = Math.abs(child.getTop());
            int mHalfCount = child.getHeight() / 2;
            View videoView0View = child.findViewById(R.id.videoView);
            AdapterVideoView videoView0 = null;
            // The row's AdapterVideoView is stored as a tag on its videoView view; rows without a
            // video view give null and are skipped.
            if (null != videoView0View) videoView0 = (AdapterVideoView) videoView0View.getTag(R.id.videoView);
            if (top < mHalfCount) {
                if (null != videoView0) {
                    videoView0.startPlay();
                    currentVideoView = videoView0;
                }
            } else {
                if (visibleItemCount > 1) {
                    View child2 = view.getChildAt(1);
                    if (null == child2) return;
                    View videoView1View = child2.findViewById(R.id.videoView);
                    AdapterVideoView videoView1 = null;
                    if (null != videoView1View) videoView1 = (AdapterVideoView) videoView1View.getTag(R.id.videoView);
                    if (null != videoView1) {
                        videoView1.startPlay();
                        currentVideoView = videoView1;
                    }
                }
            }
        }
    }

    /**
     * Mirror of setListPlay: stops the row that is losing focus, the second row while the first is
     * mostly visible, otherwise the first row.
     */
    private void setListStop(AbsListView view, int visibleItemCount) {
        View child = view.getChildAt(0);
        if (child != null) {
            float top = Math.abs(child.getTop());
            int mHalfCount = child.getHeight() / 2;
            View videoView0View = child.findViewById(R.id.videoView);
            AdapterVideoView videoView0 = null;
            if (null != videoView0View) videoView0 = (AdapterVideoView) videoView0View.getTag(R.id.videoView);
            if (top < mHalfCount) {
                AdapterVideoView videoView1;
                if (visibleItemCount > 1) {
                    View child2 = view.getChildAt(1);
                    if (null == child2) return;
                    View videoView1View = child2.findViewById(R.id.videoView);
                    videoView1 = null;
                    if (null != videoView1View) videoView1 = (AdapterVideoView) videoView1View.getTag(R.id.videoView);
                    if (null != videoView1) {
                        videoView1.stopPlay(false);
                        currentVideoView = null;
                    }
                }
            } else {
                if (null != videoView0) {
                    videoView0.stopPlay(false);
                    currentVideoView = null;
                }
            }
        }
    }

    private int len = 0;

    /**
     * Removes an item only if its position in the latest page's list still holds the same dynamics
     * code; returns false when no page data is loaded.
     */
    @Override
    public boolean onActionChanged(DeleteVideo data) {
        if (null == concernedModel || concernedModel.concernlist == null || concernedModel.concernlist.size() == 0)
            return false;
        if (data.index >= 0 && data.index < concernedModel.concernlist.size()) {
            boolean isRight = concernedModel.concernlist.get(data.index).dynamicsCode.equals(data.code);
            if (isRight) {
                concernedModel.concernlist.remove(data.index);
                concernAdapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    /**
     * Reports the flag set through setRunMe.
     */
    @Override
    public boolean isRunSelf() {
        return runMe;
    }

    /**
     * An empty message shows the list; no_login shows the sign-in prompt; any other message shows
     * the follow prompt. The guard reads isViewCreated, which init clears after its first run.
     */
    public void showNoDataView(String message) {
        if (!isViewCreated) return;
        if (message.equals("")) {
            loginView.setVisibility(View.GONE);
            pullRefreshView.setVisibility(View.VISIBLE);
        } else {
            loginView.setVisibility(View.VISIBLE);
            pullRefreshView.setVisibility(View.GONE);
            if (message.equals("no_login")) {
                noDataNotice_tv.setText(R.string.nodata_notice_1);
                go_tv.setText("去登录");
                // The click listener is replaced each time, so the button always matches the
                // prompt currently shown.
                go_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.isLogin(getActivity());
                    }
                });
            } else {
                noDataNotice_tv.setText(R.string.nodata_notice_2);
                go_tv.setText("去关注");
                go_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goMyFriendsActivity(getContext(), 2);
                    }
                });
            }
        }
    }

    /**
     * Refreshes the video update bar whenever the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getVideoInfo();
    }

    /**
     * Stops the playing row video so it does not keep playing while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != currentVideoView) currentVideoView.stopPlay(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration made in onViewCreated.
        ActionController.getInstance().removeListener(new DeleteVideoType(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isIntercept() {
        return false;
    }

    /**
     * Exposes network-change callbacks; each forwards to the current row video and does nothing
     * when none is playing.
     */
    public NetWorkChangReceiver.NetWorkChange getReceiver() {
        return receiver;
    }

    private boolean runMe;

    public void setRunMe(boolean runMe) {
        this.runMe = runMe;
    }

    NetWorkChangReceiver.NetWorkChange receiver = new NetWorkChangReceiver.NetWorkChange() {

        @Override
        public void isWifi() {
            if (null == currentVideoView) return;
            currentVideoView.hasWifi();
        }

        @Override
        public void isNotWifi() {
            if (null == currentVideoView) return;
            currentVideoView.stopNoWifi();
        }

        @Override
        public void noNetWork() {
            if (null == currentVideoView) return;
            currentVideoView.noNetWork();
        }
    };
}
