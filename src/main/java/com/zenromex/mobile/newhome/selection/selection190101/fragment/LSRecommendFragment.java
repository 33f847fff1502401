/*
 * Builds a feed screen made of a header and a paged list of recommendation items. The header holds
 * a horizontal fixation strip, a three-column grid and an ad banner. Each refresh or load-more
 * first posts the header request, and both its success and its error callback then post the list
 * request, so the list always follows the header. The list callback maps each item's type string
 * to a view type, drops unknown types, numbers items through the running counter len, then
 * replaces or appends adapter data. Scroll events track distance for the scroll-to-top control and
 * start or stop one video cell near the top, kept in currentVideoView for the pause, visibility
 * and network callbacks.
 */
package com.zenromex.mobile.newhome.selection.selection190101.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.ImagePageAdapter;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.newhome.selection.selection190101.RefreshTip;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.AdapterVideoView;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.FixationRecyclerAdapter;
import com.zenromex.mobile.newhome.selection.selection190101.adapter.LSRecommendAdapter;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendHeaderModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendPageModel;
import com.zenromex.mobile.newhome.selection.selection190101.view.JiugonggeAdapter;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.FirstAndLastItemDecoration;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.NetWorkChangReceiver;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.ScrollTopUtil;
import com.zenromex.mobile.util.pageactionlistener.ActionController;
import com.zenromex.mobile.util.pageactionlistener.ActionListener;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideo;
import com.zenromex.mobile.util.shortvideo.bean.DeleteVideoType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现
 **/
public class LSRecommendFragment extends LSFragment implements ScrollTopUtil.ToTop, ActionListener<DeleteVideo> {

    /**
     * Passed to the adapter and used as the anchor view for the RefreshTip notice.
     */
    private RelativeLayout root_view;
    private PullToRefreshView mPtr;
    private RecyclerView mRv;
    /**
     * Has a span count of 1, so the first and last visible position arrays are read only at index
     * 0.
     */
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    /**
     * Inflated once and reused by every refresh; it is added to the adapter only while the adapter
     * has no header.
     */
    private View header;
    private LSRecommendAdapter mAdapter;
    /**
     * Created fresh by getInfo on each refresh and advanced with nextPage on each load-more.
     */
    private Page mPage;
    /**
     * Holds the summed vertical scroll distance in pixels, not a page count; it is reset to 0 on
     * refresh and by handler().
     */
    private int totalPage = 0;
    /**
     * The cell last started by setPlayerItem; setStoperItem sets it back to null, and onPause,
     * setUserVisibleHint and the network receiver act only on it.
     */
    private AdapterVideoView currentVideoView;
    private RecyclerView fixationRecyclerView;
    /**
     * Notice text from the header response, shown by RefreshTip when the list comes back with page
     * number 0; if the header request fails, the previous value stays.
     */
    private String notice;
    private LinearLayout jiugongge_title;
    private RecyclerView jiugonggeRv;
    private JiugonggeAdapter jiugonggeAdapter;
    private BannerView jingxuanAdBanner;
    private View topBannerLine;
    /**
     * Returned by isRunSelf and written only through setRunMe.
     */
    private boolean runMe;

    /**
     * The order matters: body must be inflated before initViews() reads views from it, and
     * setListener() needs mPtr and mRv from there; the first refresh load starts last.
     */
    @Override
    protected void initViews(ViewGroup viewGroup) {
        super.initViews(viewGroup);
        body = LayoutInflater.from(getContext()).inflate(R.layout.fragment_selection_recommend, viewGroup, false);
        initViews();
        setListener();
        getHeader(true, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subscribes to DeleteVideoType actions, which are then delivered to onActionChanged.
        ActionController.getInstance().addListener(new DeleteVideoType(), this);
    }

    /**
     * Index to give the next list item, equal to the count of items numbered since the last
     * refresh.
     */
    private int len = 0;

    /**
     * Passes both flags through unchanged to getInfo: refresh paths use (true, false) and the
     * footer load-more uses (false, true).
     */
    private void getHeader(final boolean isRefresh, final boolean isLoadMore) {

        MyRequestManager.getInstance().requestPost(C.HOME_19_RECOMMEND_HEADER, new HashMap<>(), new RecommendPageModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                RecommendPageModel model = (RecommendPageModel) task.getResultModel();
                // With no fixation data the header is skipped, but the list is still requested.
                if (model == null || model.fixation == null || model.fixation.size() == 0) {
                    getInfo(isRefresh, isLoadMore);
                    return;
                }
                notice = model.notice;
                // A new adapter replaces the strip's previous one on every successful header
                // response.
                FixationRecyclerAdapter fixationRecyclerAdapter = new FixationRecyclerAdapter(model.fixation, getActivity());
                fixationRecyclerView.setAdapter(fixationRecyclerAdapter);

                // The grid title, the grid and the divider line are shown or hidden together,
                // based on the banner list alone.
                if (model.banner != null && model.banner.size() != 0) {
                    jiugongge_title.setVisibility(View.VISIBLE);
                    jiugonggeRv.setVisibility(View.VISIBLE);
                    topBannerLine.setVisibility(View.VISIBLE);
                    jiugonggeAdapter.setNewData(model.banner);
                } else {
                    jiugongge_title.setVisibility(View.GONE);
                    jiugonggeRv.setVisibility(View.GONE);
                    topBannerLine.setVisibility(View.GONE);
                }

                // The count check stops repeated refreshes from inserting a second copy of the
                // same header view.
                if (mAdapter != null && mAdapter.getHeaderLayoutCount() == 0)
                    mAdapter.addHeaderView(header);

                setBanner(model);

                // Runs after notice has been updated, so the list callback shows the text from
                // this response.
                getInfo(isRefresh, isLoadMore);

                // Only refreshes jump to the top, and they do so before the list data arrives;
                // load-more keeps the current position.
                if (!isLoadMore) {
                    mRv.scrollToPosition(0);
                }
            }

            @Override
            public void handlerError(MyTask task) {
                // The same flags are reused, so a failed header on load-more still advances to the
                // next list page.
                super.handlerError(task);
                getInfo(isRefresh, isLoadMore); // 顶部出错之后也要显示下面的列表
            }
        });

    }

    /**
     * Views of the fixation strip, grid and ad banner are looked up in the header view, not in
     * body.
     */
    private void initViews() {
        root_view = findViewById(R.id.root_view);
        mPtr = (PullToRefreshView) body.findViewById(R.id.main_pull_refresh_view);
        mRv = (RecyclerView) body.findViewById(R.id.recycler_view);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(staggeredGridLayoutManager);
        // The adapter starts with no data; getInfo fills it later.
        mRv.setAdapter(mAdapter = new LSRecommendAdapter(null));

        // Inflated without a parent, because the adapter attaches it as a header view later.
        header = View.inflate(getActivity(), R.layout.fragment_selection_header, null);
        fixationRecyclerView = header.findViewById(R.id.fixationRecyclerView);
        fixationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));


        jiugongge_title = header.findViewById(R.id.jiugongge_title);
        jiugonggeRv = header.findViewById(R.id.jiugonggeRv);
        // Three columns for the grid fed from the header response's banner list.
        jiugonggeRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // First, last and all other items get the same spacing values, 2 on the left and right and
        // 1.75 on the top and bottom.
        jiugonggeRv.addItemDecoration(
                new FirstAndLastItemDecoration.Builder()
                        .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                        .setFirstLeftSpace(2)
                        .setFirstRightSpace(2)
                        .setFirstTopSpace(1.75f)
                        .setFirstBottomSpace(1.75f)
                        .setLastLeftSpace(2)
                        .setLastRightSpace(2)
                        .setLastTopSpace(1.75f)
                        .setLastBottomSpace(1.75f)
                        .setLeftSpace(2)
                        .setRightSpace(2)
                        .setTopSpace(1.75f)
                        .setBottomSpace(1.75f)
                        .build());
        jiugonggeRv.setAdapter(jiugonggeAdapter = new JiugonggeAdapter());


        mAdapter.setRootView(root_view);
        // Unlike a pull-down, this path does not clear len right away; getInfo resets it once the
        // refresh response succeeds.
        mAdapter.setOnNoIntentListener(new LSRecommendAdapter.OnNoIntentListener() {
            @Override
            public void onNoIntentClick() {
                // 点击无网络页面之后刷新主页
                getHeader(true, false);
            }
        });

        jingxuanAdBanner = header.findViewById(R.id.jingxuan_ad_banner);
        topBannerLine = header.findViewById(R.id.topBannerLine);

    }

    private void setListener() {

        // Enables the animations for both pull-down refresh and pull-up load-more.
        mPtr.activeHeaderRefreshAnimation(true);
        mPtr.activeFooterRefreshAnimation(true);
        mPtr.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Every refresh resets the running item index; a pull-down also clears it here.
                len = 0;
                getHeader(true, false);
            }
        });
        mPtr.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // isRefresh false makes getInfo advance the page and append to the existing items.
                getHeader(false, true);
            }
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // True from the start of a drag or fling until the list goes idle; scrolls that never
            // leave the idle state, such as scrollToPosition, do not stop playback.
            boolean notifyScroll;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        notifyScroll = false;
                        // A video is chosen only once scrolling has fully stopped.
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
                // dy is positive when scrolling down. Example: 1200 px down then 400 px up leaves
                // 800; if dip2px(500) returns 1000 on that screen, the control stays hidden.
                totalPage = totalPage + dy;
                if (totalPage > Common.dip2px(500)) {
                    ScrollTopUtil.getInstance().showHomeScrollTop(true);
                } else {
                    ScrollTopUtil.getInstance().showHomeScrollTop(false);
                }

                if (notifyScroll) {
                    // Called on every scroll frame while a drag or fling is in progress.
                    setStoperItem();
                }


            }
        });
    }

    /**
     * Picks one video cell to play from the item geometry. If at least half of the first visible
     * item has scrolled off the top, the next item is tried; otherwise the first item is used.
     * Example: an item 600 px high with top at -350 gives 350 >= 300, so the next item is used;
     * top at -200 gives 200 < 300, so the first item plays. The player comes from the tag on the
     * item's videoView child, so an item without that child or tag starts nothing.
     */
    private void setPlayerItem() {
        //RecyclerView滚动时，判断当前可见的Item
        int[] firstVisibles = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
        int[] lastVisibles = staggeredGridLayoutManager.findLastVisibleItemPositions(null);

        // Falls back to position 0 when the arrays are null or empty.
        int firstVisible = (firstVisibles != null && firstVisibles.length >= 1) ? firstVisibles[0] : 0;
        int lastVisible = (lastVisibles != null && lastVisibles.length >= 1) ? lastVisibles[0] : 0;

        AdapterVideoView videoView = null;

        View view = staggeredGridLayoutManager.findViewByPosition(firstVisible);
        // The position may not be laid out, for example when the list is empty; the method then
        // logs and plays nothing.
        if (view == null) {
            Common.log("view is null" + firstVisible);
            return;
        }
        // getTop() is zero or negative for a first item that has partly scrolled off, so its
        // absolute value is the hidden height.
        int viewHight = Math.abs(view.getTop());
        int itemHight = view.getHeight();
        int prent = itemHight / 2;

        View top_view_container = view.findViewById(R.id.videoView);
        if (top_view_container != null)
            videoView = (AdapterVideoView) top_view_container.getTag(R.id.videoView);

        if (viewHight >= prent) {
            // The next item is checked only when more than one item is visible.
            if (lastVisible > firstVisible) {
                View view2 = staggeredGridLayoutManager.findViewByPosition(firstVisible + 1);
                if (view2 != null) {
                    View bot_view_container = view2.findViewById(R.id.videoView);
                    AdapterVideoView videoView1 = null;
                    if (bot_view_container != null)
                        videoView1 = (AdapterVideoView) bot_view_container.getTag(R.id.videoView);
                    if (videoView1 != null) {
                        videoView1.startPlay();
                        currentVideoView = videoView1;
                    }
                }
            }
        } else {
            if (videoView != null) {
                videoView.startPlay();
                currentVideoView = videoView;
            }
        }
    }

    /**
     * Shows the ad banner only when Common.isListEmpty reports the advertise list as non-empty.
     * Both banner callbacks read from the captured list by position.
     */
    private void setBanner(RecommendPageModel model) {
        final List<BannerBean> adBannerList = model.advertise;
        if (Common.isListEmpty(adBannerList)) {
            jingxuanAdBanner.setVisibility(View.GONE);
        } else {
            jingxuanAdBanner.setVisibility(View.VISIBLE);
            jingxuanAdBanner.defaultInit(new ImagePageAdapter(getContext(), adBannerList.size()), new BannerView.ItemActionListener() {
                @Override
                public String displayedUrl(int position) {
                    return adBannerList.get(position).image;
                }

                @Override
                public void onItemClick(int position) {
                    // Records the ad id under the JXTJ_advertising_id key before opening the
                    // banner's target.
                    ComeFrom.getInstance().setFromEquip("JXTJ_advertising_id", adBannerList.get(position).ad_id);
                    ActivityUtil.bannerGoto(getActivity(), adBannerList.get(position));
                }
            });
        }
    }

    /**
     * Uses the same geometry as setPlayerItem to find the candidate cell and stops it with
     * stopPlay(false). It stops that candidate, which may differ from currentVideoView.
     */
    private void setStoperItem() {
        //RecyclerView滚动时，判断当前可见的Item
        int[] firstVisibles = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
        int[] lastVisibles = staggeredGridLayoutManager.findLastVisibleItemPositions(null);

        int firstVisible = (firstVisibles != null && firstVisibles.length >= 1) ? firstVisibles[0] : 0;
        int lastVisible = (lastVisibles != null && lastVisibles.length >= 1) ? lastVisibles[0] : 0;

        View view = staggeredGridLayoutManager.findViewByPosition(firstVisible);
        if (view == null) {
            Common.log("view is null" + firstVisible);
            return;
        }
        int viewHight = Math.abs(view.getTop());
        int itemHight = view.getHeight();
        int prent = itemHight / 2;

        AdapterVideoView videoView = null;

        View top_view_container = view.findViewById(R.id.videoView);
        if (top_view_container != null)
            videoView = (AdapterVideoView) top_view_container.getTag(R.id.videoView);

        if (viewHight >= prent) {
            if (lastVisible > firstVisible) {
                View v2 = staggeredGridLayoutManager.findViewByPosition(firstVisible + 1);
                if (v2 != null) {
                    View bot_view_container = v2.findViewById(R.id.videoView);
                    AdapterVideoView videoView1 = null;
                    if (bot_view_container != null)
                        videoView1 = (AdapterVideoView) bot_view_container.getTag(R.id.videoView);
                    if (videoView1 != null) {
                        videoView1.stopPlay(false);
                    }
                }
            }
        } else {
            if (videoView != null) {
                videoView.stopPlay(false);
            }
        }
        // Not reached when the first visible view is missing. Once cleared, pause, visibility and
        // network events do nothing until the list goes idle and a new cell is picked.
        currentVideoView = null;
    }


    private void getInfo(final boolean isRefresh, final boolean isLoadMore) {

        // A refresh starts a new Page and resets the scroll distance, matching the scroll to the
        // top done in getHeader.
        if (isRefresh) {
            mPage = new Page();
            totalPage = 0;
        } else {
            mPage.nextPage();
        }

        HashMap<String, Object> map = new HashMap<>();
        // The page number sent is the one just created or advanced above.
        map.put("page", mPage.getPageNo());

        MyRequestManager.getInstance().requestPost(C.HOME_19_RECOMMEND_LIST, map, new RecommendHeaderModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                // The spinner is stopped before the result is checked, so empty responses also end
                // the animation.
                mPtr.refreshCompleteWithNoCareAnything();
                if (isRefresh)
                    len = 0;
                RecommendHeaderModel model = (RecommendHeaderModel) task.getResultModel();
                // An empty or missing result on a refresh replaces the whole list with a single
                // type 18 item; on load-more the loaded items are kept.
                if (model == null || model.recommend == null || model.recommend.size() == 0) {
                    if (!isRefresh)
                        return;
                    mAdapter.setNewData(null);
                    RecommendModel model1 = new RecommendModel();
                    model1.itemType = RecommendModel.NO_INTENT;
                    mAdapter.addData(model1);
                    return;
                }

                // The notice tip appears only for a page numbered 0.
                if (mPage != null && mPage.getPageNo() == 0) {
                    new RefreshTip(root_view).showNewTip(notice);
                }
                //数据处理
                List<RecommendModel> removelist = new ArrayList<>();
                for (RecommendModel mm : model.recommend) {
                    switch (mm.type) {
                        case "tab_activities":
                            mm.itemType = RecommendModel.ON_THE_ROAD;
                            break;
                        case "topic":
                            mm.itemType = RecommendModel.TOPIC;
                            break;
                        case "dynamic":
                            // Only the string "0" gives a plain dynamic item; any other value,
                            // null included, gives the video type.
                            if ("0".equals(mm.dynamic_type))
                                mm.itemType = RecommendModel.DYNAMIC;
                            else
                                mm.itemType = RecommendModel.DYNAMIC_VIDEO;
                            break;
                        case "goods_coloum":
                            mm.itemType = RecommendModel.GOODS_COL0UM;
                            break;
                        case "activity_coloum":
                            mm.itemType = RecommendModel.ACTIVITY_COLOUM;
                            break;//活动专栏
                        case "advertise":
                            mm.itemType = RecommendModel.AD;
                            break;
                        case "community":
                            mm.itemType = RecommendModel.REWARD;
                            break;
                        case "goods":
                            mm.itemType = RecommendModel.GOODS;
                            break;
                        case "theme":
                            mm.itemType = RecommendModel.THEME;
                            break;
                        case "newGoodsColoums":
                            mm.itemType = RecommendModel.NEW_GOODS_COLOUM;
                            break;
                        default:
                            // Types not listed above are dropped from the response.
                            removelist.add(mm);
                            break;
                    }
                }
                for (RecommendModel m : removelist) {
                    model.recommend.remove(m);
                }
                for (int i = 0; i < model.recommend.size(); i++) {
                    // Numbers are handed out after unknown types are dropped, so a dropped
                    // item uses none up. Example: a first page of 10 items gets 0 to 9 and
                    // len becomes 10; the next page starts at 10.
                    model.recommend.get(i).index = len + i;
                }
                len = len + model.recommend.size();

                // A refresh replaces the adapter data and a load-more appends this page after the
                // existing items.
                if (isRefresh) {
                    mAdapter.setNewData(model.recommend);
                } else {
                    mAdapter.addData(model.recommend);
                }
            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                // Both the header and footer animations are ended, since either kind of request
                // can fail here.
                mPtr.onHeaderRefreshComplete();
                mPtr.onFooterRefreshComplete();
                // On load-more failure the loaded items stay on screen; only a failed refresh
                // replaces them with the single no-network item.
                if (!isRefresh)
                    return;
                mAdapter.setNewData(null);
                RecommendModel model1 = new RecommendModel();
                model1.itemType = RecommendModel.NO_INTENT;
                mAdapter.addData(model1);
            }
        });
    }

    @Override
    public void handler() {
        if (mRv != null) {
            mRv.scrollToPosition(0);
            totalPage = 0;
        }
        mPtr.runHeaderRefreshAnimation();
        getHeader(true, false);
    }

    @Override
    public boolean isIntercept() {
        return false;
    }

    public void Resume() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ScrollTopUtil.getInstance().setToTop(this);
            if (totalPage > Common.dip2px(500)) {
                ScrollTopUtil.getInstance().showHomeScrollTop(true);
            } else {
                ScrollTopUtil.getInstance().showHomeScrollTop(false);
            }

        } else {

            if (currentVideoView != null) {
                currentVideoView.stopPlay(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentVideoView != null) {
            currentVideoView.stopPlay(false);
        }
    }


    /**
     * Forwards network changes to the current video cell; each callback does nothing when no cell
     * is playing.
     */
    NetWorkChangReceiver.NetWorkChange receiver = new NetWorkChangReceiver.NetWorkChange() {

        @Override
        public void isWifi() {
            if (currentVideoView == null) {
                return;
            }
            currentVideoView.hasWifi();
        }

        @Override
        public void isNotWifi() {
            if (currentVideoView == null) {
                return;
            }
            currentVideoView.stopNoWifi();
        }

        @Override
        public void noNetWork() {
            if (currentVideoView == null) {
                return;
            }
            currentVideoView.noNetWork();
        }
    };

    /**
     * Returns the same receiver instance on every call, so a caller can register it.
     */
    public NetWorkChangReceiver.NetWorkChange getReceiver() {
        return receiver;
    }


    @Override
    public boolean onActionChanged(DeleteVideo actionData) {
        if (mAdapter != null && actionData.index >= 0) {
            if (actionData.index >= mAdapter.getData().size())
                return false;
            RecommendModel recommendModel = mAdapter.getData().get(actionData.index);
            if (recommendModel.dynamicsCode != null && recommendModel.dynamicsCode.equals(actionData.code)) {
                mAdapter.getData().remove(actionData.index);
                mAdapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isRunSelf() {
        return runMe;
    }

    public void setRunMe(boolean b) {
        runMe = b;
    }
}
