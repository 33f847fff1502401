/*
 * Shows a discover feed: a paged list of posts filtered by tag, with a header of recommendations,
 * an ad banner and an empty-state prompt. Control runs onViewCreated → initViews → getHead, and
 * only a successful head response leads to initTags, initHeaderDatas and getList, because getList
 * reads tagList at currentlabelIndex. The tag bar exists twice, once pinned in the page and once
 * inside the list header. Scroll listeners keep the two bars in step and show the pinned copy once
 * the header copy scrolls up to its position. The shared page object is replaced on every tag
 * switch or refresh, and list callbacks compare against it to drop responses for an older page.
 */
package com.zenromex.mobile.newhome.discover;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.topicstrimg.LSTopicStringImageActivity;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.banner.RoundImagePageAdapter;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.activeline.LSScrollListener;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.RedDotUtil;
import com.zenromex.mobile.util.ScrollTopUtil;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.zenromex.mobile.webview.PublishDialogActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Pulling down the header reloads the head, or the first tag after publishing; pulling up the
 * footer loads the next page of the current tag. ToTop is implemented so the host can trigger
 * handler().
 */
public class DiscoverMainFragment extends LSFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener, View.OnClickListener, ScrollTopUtil.ToTop {

    private View navigationBar;
    View messageView;
    View searchView;
    View publishView;
    private PullToRefreshView pullRefreshView;
    private ListView listview;

    View footer;
    Page page;

    XXHorizontalScrollView horizontalScrollView1;// in page
    XXHorizontalScrollView horizontalScrollView2;// in listview
    LinearLayout labelsInPage_ll;
    LinearLayout labelsInListview_ll;
    CommunityTopAdapter communityTopAdapter;
    public boolean isCreated = false;

    /**
     * Built from the same tagList by initTags, so the two arrays have equal length and index i in
     * each refers to the same tag.
     */
    TextView[] labelViewsInPage;
    TextView[] labelViewsInListview;
    BannerView topADBannerView;
    RecyclerView topRecyclerView;

    View noListDataView;
    XXDrawableTextView noDataNotice_tv;
    private TextView noDataAction_tv;
    public static final int REQUEST_CODE_PUBLISH_DYNAMIC = 1212;

    private DiscoverHomeHeadModel discoverHomeHeadModel;
    private DiscoverHomeMainListModel discoverHomeMainListModel;
    /**
     * Index into tagList and into both label arrays; getList sends the tag at this index.
     */
    int currentlabelIndex;
    DiscoverMain489Adapter discoverMain489Adapter;

    private List<BannerBean> ADBannerList;
    public boolean fromPublished = false;// 标志位: 是从发表动态而来
    /**
     * Exactly one of these two flags is set by the last touch. Only the touched bar copies its
     * scroll X to the other, so the follower's own scrollTo callback does not echo back.
     */
    boolean listviewFollow = false;
    boolean pageFollow = false;
    /**
     * Tag selected when the labels are built. It starts at 1, so initTags needs tagList to hold at
     * least two entries. clickLabel updates it, so a head refresh keeps the chosen tag.
     */
    int settedIndex = 1;

    ImageView likeView4Animation;
    TextView tv_massage;
    View header;
    View mainView;

    String mainListUrl = C.DISCOVER_HOME_MAIN_LIST;
    String headUrl = C.DISCOVER_HOME_HEAD;

    /**
     * Set by getListOfNewTag. The next list response then replaces the adapter's data instead of
     * appending, scrolls to the top, and clears the flag.
     */
    boolean newTag = false;

    private RedDotUtil redDotUtil = RedDotUtil.getInstance();


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment becomes visible again, the ComeFrom origin marker is set for
            // this screen.
            ComeFrom.getInstance().setFromEquip("index_Community", "0");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the view is kept in mainView for initViews to search.
        mainView = View.inflate(getActivity(), R.layout.activity_post_photo, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        isCreated = true;
        initViews(mainView);
        // With no encrypted user id the message badge starts hidden; the red-dot callback below
        // can still show it.
        if (TextUtils.isEmpty(Common.getUserIdEncrypt())) {
            tv_massage.setVisibility(View.INVISIBLE);
        }
        // Shows the badge only for a positive count. The null check covers a callback that arrives
        // before initViews has run.
        redDotUtil.setRedSystemMessage(new RedDotUtil.OnRedSend() {
            @Override
            public void SenderSystem(int count) {

                if (tv_massage != null) {
                    tv_massage.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
        // Created before getHead, because the head callback goes straight on to getList, which
        // reads page.
        page = new Page();

        // Sets navigationBar's height to the status bar height, only when that height is positive.
        // The cast requires navigationBar to sit in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationBar.getLayoutParams();
        if (Common.getStatusBarHeight(getContext()) > 0) {
            params.height = Common.getStatusBarHeight(getContext());
            navigationBar.setLayoutParams(params);
        }

        getHead();
    }

    /**
     * 先获取 head, 成功后再获取当前标签的列表数据
     */
    private void getHead() {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("version", DeviceInfo.CLIENTVERSIONCODE);
        map.put("channel", DeviceInfo.CHANNELVERSION);
        map.put("platform", DeviceInfo.PLATFORM_NEW);

        // If the result model is null, nothing is built and nothing retries; tags, header and list
        // stay empty until a pull-down refresh.
        MyRequestManager.getInstance().requestPost(headUrl, map, new DiscoverHomeHeadModel(), new CallBack() {
            @Override
            public void handler(MyTask mTask) {

                discoverHomeHeadModel = (DiscoverHomeHeadModel) mTask.getResultModel();

                if (discoverHomeHeadModel != null) {

                    // Order matters: initTags sets currentlabelIndex, and getList uses it to pick
                    // the tab_id and type.
                    initTags();
                    initHeaderDatas();
                    getList();
                }
            }
        });
    }

    public void initViews(View view) {

        // Runs first so the floating publish button is wired before the rest of the layout is
        // looked up.
        initFloatViews(view);

        navigationBar = view.findViewById(R.id.navigationBar);

        messageView = view.findViewById(R.id.titleLeft);
        tv_massage = (TextView) view.findViewById(R.id.tv_massage);
        searchView = view.findViewById(R.id.view_search);
        publishView = view.findViewById(R.id.iv_right);
        jianBianView = view.findViewById(R.id.jianbian_view);

        // Opens system messages only when Common.isLogin returns true, and hides the badge at
        // once.
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Common.isLogin(getActivity())) {

                    startActivity(new Intent(getActivity(), SysMassageActivity.class));
                    tv_massage.setVisibility(View.GONE);
                }
            }
        });

        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityUtil.goSearchActivity(getActivity(), 2);
            }
        });

        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Common.isLogin(getActivity())) {
                    showPublishDialog();
                }
            }
        });

        pullRefreshView = (PullToRefreshView) view.findViewById(R.id.pull_refresh_view);
        listview = (ListView) view.findViewById(R.id.listview);

        // Inflated once and reused. getList adds or removes this same footer instance depending on
        // whether the last page was reached.
        footer = View.inflate(getActivity(), R.layout.listview_footer, null);
        // Header hosting the in-list tag bar, the recommendation row, the ad banner and the
        // empty-state view. Its views are looked up from it, not from the page.
        header = View.inflate(getActivity(), R.layout.post_photo_activity_header, null);

        horizontalScrollView1 = (XXHorizontalScrollView) view.findViewById(R.id.hs_in_page);
        horizontalScrollView2 = (XXHorizontalScrollView) header.findViewById(R.id.hs_in_listview);
        labelsInPage_ll = (LinearLayout) view.findViewById(R.id.labels_ll_in_page);
        labelsInListview_ll = (LinearLayout) header.findViewById(R.id.labels_ll_in_listview);
        likeView4Animation = (ImageView) view.findViewById(R.id.like_in_activity);

        topRecyclerView = (RecyclerView) header.findViewById(R.id.top_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        topRecyclerView.setLayoutManager(linearLayoutManager);
        topADBannerView = (BannerView) header.findViewById(R.id.banner_ad);
        noListDataView = header.findViewById(R.id.no_list_data_view_ll);
        noDataNotice_tv = (XXDrawableTextView) header.findViewById(R.id.nodata_notice_tv);
        noDataAction_tv = (TextView) header.findViewById(R.id.go_tv);

        // 两个横向标签栏互相跟随滚动
        horizontalScrollView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch to the scroll view itself; the listener only
                // records which bar leads.
                listviewFollow = true;
                pageFollow = false;
                return false;
            }
        });
        horizontalScrollView2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listviewFollow = false;
                pageFollow = true;
                return false;
            }
        });
        horizontalScrollView1.setXxScrollListener(new XXHorizontalScrollView.XXScrollListener() {
            @Override
            public void onScrollChanged(XXHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                if (listviewFollow) {
                    // The follower gets the leader's horizontal offset. Vertical is always 0
                    // because the bars only scroll sideways.
                    int xx = horizontalScrollView1.getScrollX();
                    horizontalScrollView2.scrollTo(xx, 0);
                }
            }
        });
        horizontalScrollView2.setXxScrollListener(new XXHorizontalScrollView.XXScrollListener() {
            @Override
            public void onScrollChanged(XXHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                if (pageFollow) {
                    int xx = horizontalScrollView2.getScrollX();
                    horizontalScrollView1.scrollTo(xx, 0);
                }
            }
        });
        // The header is attached before any adapter is set. setAdapter(null) keeps the list empty
        // until the first list response creates the adapter.
        listview.addHeaderView(header);
        listview.setAdapter(null);

        ViewTreeObserver viewTreeObserver = horizontalScrollView1.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Layout can report y = 0 before the bar is placed, so the listener waits for a
                // nonzero window y. Example: y 72 and bar height 40 give topMarign 112. The
                // listener then removes itself and hides the pinned bar until scrolling brings it
                // back.
                horizontalScrollView1.getLocationInWindow(locationInPage);
                if (locationInPage[1] != 0) {
                    topMarign = locationInPage[1] + horizontalScrollView1.getMeasuredHeight();// 获取state bar,label,两者之和
                    horizontalScrollView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    horizontalScrollView1.setVisibility(View.GONE);
                }
            }
        });

        pullRefreshView.setOnFooterRefreshListener(this);
        pullRefreshView.setOnHeaderRefreshListener(this);

        // While the header is the first visible item, the pinned bar shows once the header's bar
        // reaches or passes its y. Example: pinned y 72; header bar at 300 keeps it hidden, at 70
        // shows it. It stays INVISIBLE until the pinned position is measured, then GONE. With any
        // later first item it stays shown.
        listview.setOnScrollListener(new LSScrollListener(header, 200) {
            @Override
            public void handleScroll(View targetView, int distance, int refrerence) {

                if (firstItem == 0) {
                    horizontalScrollView2.getLocationInWindow(locationInListView);
                    if (locationInListView[1] <= locationInPage[1]) {
                        horizontalScrollView1.setVisibility(View.VISIBLE);
                        jianBianView.setVisibility(View.VISIBLE);
                    } else {
                        if (locationInPage[1] == 0) {
                            horizontalScrollView1.setVisibility(View.INVISIBLE);
                            jianBianView.setVisibility(View.INVISIBLE);
                        } else {
                            horizontalScrollView1.setVisibility(View.GONE);
                            jianBianView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    horizontalScrollView1.setVisibility(View.VISIBLE);
                    jianBianView.setVisibility(View.VISIBLE);
                }
            }
        });
        ViewTreeObserver pullViewTreeO = pullRefreshView.getViewTreeObserver();
        pullViewTreeO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {

                // Sizes the list to the pull-to-refresh view's measured size once, then removes
                // the listener. The cast requires the list's parent to be a LinearLayout.
                int w = pullRefreshView.getMeasuredWidth();
                int h = pullRefreshView.getMeasuredHeight();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listview.getLayoutParams();
                params.width = w;
                params.height = h;
                listview.setLayoutParams(params);

                pullRefreshView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 初始化标签并选中当前标签
     */
    public void initTags() {

        // initLabels appends to its container on each call; clearList empties both containers
        // before a head refresh so labels are not duplicated.
        labelViewsInPage = initLabels(0, discoverHomeHeadModel.tagList);
        labelViewsInListview = initLabels(1, discoverHomeHeadModel.tagList);
        currentlabelIndex = settedIndex;
        // Marks the selected tag in both bars; clickLabel later undoes this styling on the same
        // index.
        labelViewsInPage[currentlabelIndex].setTextColor(Color.WHITE);
        labelViewsInPage[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_select);
        labelViewsInListview[currentlabelIndex].setTextColor(Color.WHITE);
        labelViewsInListview[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_select);
    }

    /**
     * 主paper 的 listview
     */
    public void getList() {

        // Nothing is requested once page reports its last page, so repeated footer pulls stop at
        // the end.
        if (page.isLastPage()) {

            return;
        }

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", page.getPageNo() + "");
        map.put("version", DeviceInfo.CLIENTVERSION);
        map.put("user_id", Common.getUserIdEncrypt());
        map.put("tab_id", discoverHomeHeadModel.tagList.get(currentlabelIndex).id);
        map.put("type", discoverHomeHeadModel.tagList.get(currentlabelIndex).type);
        // Holds this request's Page instance; the callback compares its identity with the page
        // field.
        final Page requestPage = page;

        MyRequestManager.getInstance().requestPost(mainListUrl, map, new DiscoverHomeMainListModel(), new CallBack() {
            @Override
            public void handler(MyTask mTask) {

                // A response for a Page that has since been replaced belongs to an older tab or refresh.
                if (requestPage != page) {
                    return;
                }
                discoverHomeMainListModel = (DiscoverHomeMainListModel) mTask.getResultModel();

                if (discoverHomeMainListModel != null) {

                    // The server's totalpage is stored in page before advancing, so the isLastPage
                    // check below uses the new total.
                    page.setPageSize(Common.string2int(discoverHomeMainListModel.totalpage));
                    page.nextPage();

                    // The list must be non-null; an empty list lets whenNoMainList show the
                    // prompt, which it does only on the first tag.
                    if (discoverHomeMainListModel.list.size() == 0) {
                        whenNoMainList(true);
                    } else {
                        whenNoMainList(false);
                    }

                    // The first response creates and attaches the adapter. Later ones replace its
                    // data after a tag switch, or append for a further page.
                    if (discoverMain489Adapter == null) {

                        page.setPageSize(Common.string2int(discoverHomeMainListModel.totalpage));
                        discoverMain489Adapter = new DiscoverMain489Adapter(getActivity(), discoverHomeMainListModel.list);
                        discoverMain489Adapter.setActivity(DiscoverMainFragment.this);
                        listview.setAdapter(discoverMain489Adapter);
                    } else {
                        if (newTag) {
                            discoverMain489Adapter.setList(discoverHomeMainListModel.list);
                        } else {
                            discoverMain489Adapter.addList(discoverHomeMainListModel.list);
                        }
                    }

                    // 最后一页
                    if (page.isLastPage()) {
                        // The footer is added only if none is attached and the adapter holds rows,
                        // so an empty result gets no end marker. It is removed while more pages
                        // remain.
                        if (listview.getFooterViewsCount() == 0 && discoverMain489Adapter.getList().size() > 0) {
                            listview.addFooterView(footer);
                        }
                    } else {
                        if (listview.getFooterViewsCount() > 0) {
                            listview.removeFooterView(footer);
                        }
                    }

                    if (fromPublished) {
                        // 发表话题
                        listview.smoothScrollToPositionFromTop(1, horizontalScrollView1.getHeight());
                        fromPublished = false;
                    } else {
                        // 切换标签
                        if (newTag) {
                            listview.smoothScrollToPositionFromTop(0, 0);
                            newTag = false;
                        }
                    }
                }
            }
        });
    }

    /**
     * 清除页面数据
     */
    public void clearList() {

        // A new Page also invalidates any list request still in flight, since its callback's
        // requestPage no longer matches. The label arrays keep the old views until initTags
        // rebuilds them.
        discoverMain489Adapter = null;
        page = new Page();
        listview.removeFooterView(footer);
        listview.setAdapter(null);
        labelsInListview_ll.removeAllViews();
        labelsInPage_ll.removeAllViews();
    }

    /**
     * 热门推荐数据
     */
    public void initHeaderDatas() {

        // 热门推荐数据
        final List<DiscoverHomeHeadModel.TopRecommendBean> topRvList = discoverHomeHeadModel.topRecommend;

        // An empty or missing recommendation list hides the row entirely instead of showing an
        // empty strip.
        if (Common.isListEmpty(topRvList)) {
            topRecyclerView.setVisibility(View.GONE);
        } else {
            topRecyclerView.setVisibility(View.VISIBLE);
            communityTopAdapter = new CommunityTopAdapter(topRvList, getActivity());
            communityTopAdapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {
                @Override
                public void onItemClick(int position) {

                    // Opens the topic list for the tapped recommendation's tagId with a fixed
                    // placeholder title.
                    ActivityUtil.goNewTopicListActivity(getContext(), topRvList.get(position).tagId, "还没有标题");
                }

            });
            topRecyclerView.setAdapter(communityTopAdapter);
        }

        // 广告栏
        ADBannerList = discoverHomeHeadModel.adverise;

        if (Common.isListEmpty(ADBannerList)) {
            topADBannerView.setVisibility(View.GONE);
        } else {
            topADBannerView.setVisibility(View.VISIBLE);
            // The page adapter gets only the count. Images and clicks read ADBannerList by
            // position, and that list is replaced on every head load.
            topADBannerView.defaultInit(new RoundImagePageAdapter(getContext(), ADBannerList.size()), new BannerView.ItemActionListener() {
                @Override
                public String displayedUrl(int position) {
                    return ADBannerList.get(position).image;
                }

                @Override
                public void onItemClick(int position) {
                    ActivityUtil.bannerGoto(getContext(), ADBannerList.get(position));
                }
            });
        }
    }

    /**
     * 当主列表没有数据的时候
     *
     * @param noData 主列表是否为空
     */
    public void whenNoMainList(boolean noData) {

        // The pinned bar is hidden on every response; the list scroll listener shows it again when
        // the header bar scrolls up.
        horizontalScrollView1.setVisibility(View.INVISIBLE);
        jianBianView.setVisibility(View.INVISIBLE);
        // 只有第一个标签展示无数据提示
        if (currentlabelIndex != 0) {
            noListDataView.setVisibility(View.GONE);
            return;
        }
        if (noData) {
            noListDataView.setVisibility(View.VISIBLE);

            // Logged-out users get a login prompt, logged-in users a prompt to follow friends.
            // Each call replaces the action listener, so only one is active.
            if (TextUtils.isEmpty(Common.getUserIdEncrypt())) {
                noDataNotice_tv.setText(R.string.nodata_notice_1);
                noDataAction_tv.setText("去登录");
                noDataAction_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Common.isLogin(getActivity());
                    }
                });
            } else {
                noDataNotice_tv.setText(R.string.nodata_notice_2);
                noDataAction_tv.setText("去关注");
                noDataAction_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtil.goMyFriendsActivity(getContext(), 2);
                    }
                });
            }
        } else {
            noListDataView.setVisibility(View.GONE);
            // Common.toastInTest is given a text each time the empty view is hidden.
            Common.toastInTest("不展示无数据views");
        }
    }

    private int[] locationInPage = new int[2];// view 在整个windows 的位置
    /**
     * Window y plus height of the pinned bar, written once by the layout listener in initViews.
     */
    int topMarign = 0;
    private int[] locationInListView = new int[2];
    private View jianBianView;

    /**
     * 初始化主题标签
     *
     * @param type   0 在pageView 里面初始化, 1 在 list 里面初始化
     * @param labels 主题标签
     */
    public TextView[] initLabels(final int type, List<DiscoverHomeHeadModel.TagListBean> labels) {
        // Each tag becomes a TextView with a 10dp left margin and the unselected style. Its click
        // passes the loop index kept in finalI. type 0 adds it to the page bar, any other value to
        // the list-header bar.
        TextView[] labelViews = new TextView[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            labelViews[i] = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Common.dip2px(10);
            labelViews[i].setGravity(Gravity.CENTER);
            labelViews[i].setLayoutParams(params);
            labelViews[i].setText(labels.get(i).tabName);
            labelViews[i].setTextColor(Color.parseColor("#333333"));
            labelViews[i].setTextSize(12);

            labelViews[i].setBackgroundResource(R.drawable.hot_label_bg_no_select);
            final int finalI = i;
            labelViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickLabel(finalI);
                }
            });
            if (type == 0) {
                labelsInPage_ll.addView(labelViews[i]);
            } else {
                labelsInListview_ll.addView(labelViews[i]);
            }
        }
        return labelViews;
    }

    /**
     * @param labelIndex 标签在 tagList 中的下标
     */
    private void clickLabel(int labelIndex) {
        // Runs for a different tag, or for the same tag right after publishing so that tag
        // reloads. Example: current 1, tap 3, then label 1 returns to grey in both bars, label 3
        // turns white and the list reloads for tag 3.
        if (fromPublished || labelIndex != currentlabelIndex) {
            // 上一个 label恢复正常
            labelViewsInPage[currentlabelIndex].setTextColor(Color.parseColor("#333333"));
            labelViewsInPage[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_no_select);
            labelViewsInListview[currentlabelIndex].setTextColor(Color.parseColor("#333333"));
            labelViewsInListview[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_no_select);
            // 选中当前 label
            settedIndex  = currentlabelIndex = labelIndex;
            labelViewsInPage[currentlabelIndex].setTextColor(Color.WHITE);
            labelViewsInPage[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_select);
            labelViewsInListview[currentlabelIndex].setTextColor(Color.WHITE);
            labelViewsInListview[currentlabelIndex].setBackgroundResource(R.drawable.hot_label_bg_select);
            getListOfNewTag();
        }
    }

    /**
     * 点击tag之后
     */
    public void getListOfNewTag() {

        // A fresh Page restarts paging at its first page and makes older responses ignored; newTag
        // makes the response replace the list and scroll to the top.
        page = new Page();
        newTag = true;
        getList();
    }

    public void showLikeAnimation(View resource) {

        // Plays the like animation from the given view using the page's overlay image.
        Common.showLikeAnimation(getActivity(), resource, likeView4Animation, true, true);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // The indicator is completed at once, before the request; getList returns without a
        // request if the last page was already loaded.
        pullRefreshView.onFooterRefreshComplete();
        getList();
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        pullRefreshView.onHeaderRefreshComplete();
        // After publishing, tag 0 is selected and reloaded; clickLabel accepts it even if 0 is
        // already current because fromPublished is still set. Otherwise everything is cleared and
        // the head is fetched again, keeping settedIndex.
        if (fromPublished) {
            settedIndex = 0;
            clickLabel(settedIndex);

        } else {
            clearList();
            getHead();
        }

    }

    public void showPublishDialog() {

        // The dialog is anchored to navigationBar and given the publish button's measured height.
        DialogManager.getInstance().showPublishDialog(getActivity(), navigationBar, publishView.getMeasuredHeight());
        Common.isLogin(getActivity());
    }

    @Override
    public void onClick(View v) {

        // Maps clicked view ids to actions: titleLeft opens messages after a login check,
        // view_search opens search, and iv_right or btn_create_topic open
        // LSTopicStringImageActivity.
        switch (v.getId()) {
            case R.id.titleLeft:
                if (Common.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), SysMassageActivity.class));
                    tv_massage.setVisibility(View.GONE);
                }
                break;
            case R.id.view_search:
                ActivityUtil.goSearchActivity(getContext(), 2);
                break;
            case R.id.iv_right:
            case R.id.btn_create_topic:
                Intent intent = new Intent(getActivity(), LSTopicStringImageActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void handler() {

        // 获取当前有没有消息红点
        if (redDotUtil != null) {
            // Asks redDotUtil for the current message count, which reaches the OnRedSend callback
            // set in onViewCreated.
            redDotUtil.getRedDot();
        }
        // Registers a scroll-to-top action that jumps the list to row 0, only once an adapter is
        // attached.
        ScrollTopUtil.getInstance().setToTop(new ScrollTopUtil.ToTop() {
            @Override
            public void handler() {
                if (listview.getAdapter() != null) {
                    listview.setSelection(0);
                }
            }
        });
    }

    View floatView;

    /**
     * The floating button needs login. It passes its window x, y, width and height to
     * PublishDialogActivity and stores the host activity in that class's static
     * resultHandleActivity. overridePendingTransition(0, 0) opens it without a transition, and the
     * casts require the context to be an Activity.
     */
    public void initFloatViews(View view) {

        floatView = view.findViewById(R.id.yuandian_bg);

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Common.isLogin(getActivity())) {
                    int[] location = new int[2];
                    floatView.getLocationInWindow(location);
                    PublishDialogActivity.resultHandleActivity = (Activity) getContext();
                    Intent ii = new Intent(getContext(), PublishDialogActivity.class);
                    ii.putExtra("x", location[0]);
                    ii.putExtra("y", location[1]);
                    ii.putExtra("w", floatView.getMeasuredWidth());
                    ii.putExtra("h", floatView.getMeasuredHeight());
                    getContext().startActivity(ii);
                    ((Activity) getContext()).overridePendingTransition(0, 0);
                }
            }
        });
    }
}
