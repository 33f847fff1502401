/*
 * Builds the curated ("精选") home screen and fills it through one chain of network calls:
 * getAllList starts getHeader1, whose result feeds showHeaderViews1, which calls getHeader2, whose
 * result feeds showHeaderViews2, which calls getMainList to page product entries into the main
 * ListView. initViews must run first, because it inflates the layout and sets every view field and
 * the page, map and model state that the chain reads. Pull-down refresh resets the adapter, footer
 * and page, then restarts the chain, while pull-up only asks getMainList for the next page. The
 * static ivCoupon image is shared with coupon code and is cleared in onDestroy only while it still
 * belongs to this fragment's layout.
 */
package com.zenromex.mobile.newhome.selection;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.ImagePageAdapter;
import com.zenromex.mobile.club.widget.banner.RoundImagePageAdapter;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.LSFragment;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.coupon.CouponDialogActivity;
import com.zenromex.mobile.newhome.coupon.CouponIconModel;
import com.zenromex.mobile.newhome.coupon.CouponUtil;
import com.zenromex.mobile.newhome.discover.model.DiscoverAdModel;
import com.zenromex.mobile.newhome.mall.equip.EquipListAdapter;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.special.SpecialModel;
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.PushSwitchManager;
import com.zenromex.mobile.util.RedDotUtil;
import com.zenromex.mobile.util.cart.CartUtil;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.zenromex.mobile.webview.WebViewModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 选品主页精选
 *
 */
public class LSJingXuanFragment extends LSFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Header view inflated in initViews and added to mainListview, so every header section scrolls
     * with the product list.
     */
    private View head;

    /**
     * Review ("评测") block, shown or hidden together with pingce_ll according to the evaluation
     * list from header 2.
     */
    private LinearLayoutPingCe layoutJingXuan;

    View searchView;

    View cartView;

    TextView cartNum_tv;                // 购物车数量

    // 占位的状态栏背景图片
    View statusbar_bg;
    // 消息小红点
    private TextView tv_massage;

    /**
     * Assigned again in initViews before the system-message listener is registered on it.
     */
    RedDotUtil redDotUtil = RedDotUtil.getInstance();

    /**
     * Pull-to-refresh container; this fragment is both its header and footer listener.
     */
    private PullToRefreshView pullToRefreshView;

    // 广告位
    public static ImageView ivCoupon;
    /**
     * Observer held so the one-shot layout listener can remove itself; onGlobalLayout takes a
     * fresh one if this copy is no longer alive.
     */
    private ViewTreeObserver ivCouponViewTreeObserver;
    // 轮播位
    BannerView topBanner;
    // 广告
    BannerView adBannerView;

    // Header2 三项
    XXDrawableTextView applyTiyanshiView;
    /**
     * Second of the three header-2 entries; its click target is headerModel1.member.
     */
    XXDrawableTextView openMaxView;
    /**
     * Third header-2 entry; its click target is headerModel1.guarantee.
     */
    XXDrawableTextView maxServiceView;
    /**
     * First line is the title and the rest is the subtitle; the span offsets in initViews are tied
     * to this exact text.
     */
    String applyStr = "申请体验师\n获20万元顶级装备";
    /**
     * Character 7 is the newline, and initViews greys characters 7 to 18, which is the end of this
     * string.
     */
    String openStr = "开通MAX会员\n全场折上折，分享返现";
    /**
     * Character 5 is the newline, and initViews greys characters 6 to 14, which is the end of this
     * string.
     */
    String serviceStr = "MAX保障\n100%正品承诺";

    // Header3
    private LinearLayout jiangxuanDanghongbaopinLl;

    // 免费试用
    View freeUse_ll;
    TextView freeUseTitle_tv;
    TextView freeUseSecondTitle_tv;
    RecyclerView freeUseRecyclerView;       // 免费试用列表

    // 评测指南
    View pingce_ll;
    TextView pingceTitle_tv;
    TextView pingceSecondTitle_tv;

    // 种草清单
    View zhongcaoQingdan_ll;
    TextView zhongcaoTitle_tv;
    TextView zhongcaoSecondTitle_tv;
    ListView zhongcaoListView;

    // 明星活动
    View mingXingHuoDong_ll;
    TextView mingxingHuoDongTitle_tv;
    TextView mingxingHuoDongSecondTitle_tv;
    ListView mingxingHuoDongListview;

    // 当红宝贝
    TextView baoPinTitle_tv;
    TextView baoPinSecondTitle_tv;
    private ListView mainListview;

    // 全部免费试用
    View seeAllFreeUseView;
    // 查看全部种草清单
    View seeAllZhongcaoView;

    // header1 数据
    SelectionHomeHeaderModel1 headerModel1;
    // header2 数据
    SelectionHomeHeaderModel2 headerModel2;

    /**
     * 消息入口
     */
    @Override
    protected void leftAction() {
        // The message screen opens only for a logged-in user, and the red dot is hidden at the
        // same moment because the user is now viewing the messages.
        super.leftAction();
        if (Common.isLogin(getActivity())) {
            startActivity(new Intent(getActivity(), SysMassageActivity.class));
            tv_massage.setVisibility(View.GONE);
        }

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The rest of this method uses ivCoupon, so it relies on initViews having already found
        // that view.
        super.onViewCreated(view, savedInstanceState);
        // 每次创建都设置统计页面埋点
        this.onHiddenChanged(false);

        // ivCoupon viewtreeobserver
        ivCouponViewTreeObserver = ivCoupon.getViewTreeObserver();
        // ivCoupon has no position or size until layout, so the coupon request waits for the first
        // global layout pass.
        ivCouponViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing a listener through an observer that is no longer alive throws
                // IllegalStateException, so a current observer is fetched first.
                if (!ivCouponViewTreeObserver.isAlive()) {
                    ivCouponViewTreeObserver = ivCoupon.getViewTreeObserver();
                }
                // Removed at once so the coupon advert and icon are requested only once per
                // onViewCreated, not on every later layout pass.
                ivCouponViewTreeObserver.removeOnGlobalLayoutListener(this);

                // Anchor point is the horizontal centre of the bottom edge, in the parent's
                // coordinates: x 100 and width 60 give 130; y 200 and height 40 give 240.
                int ivCouponX = (int) (ivCoupon.getX() + ivCoupon.getWidth() / 2);
                int ivCouponY = (int) (ivCoupon.getY() + ivCoupon.getHeight());

                // 获取广告
                CouponUtil.getInstance().getCouponAD(getActivity(), ivCoupon, ivCouponX, ivCouponY);

                // 获取图标
                CouponUtil.getInstance().getCouponIcon(new CallBack() {

                    @Override
                    public void handler(MyTask mTask) {
                        // The icon model is read without a null check, and the image is loaded
                        // only while ivCoupon has not been cleared by onDestroy.
                        CouponIconModel model = (CouponIconModel) mTask.getResultModel();
                        if (ivCoupon != null) {
                            ImageLoader.getInstance().displayImage(model.hbimg, ivCoupon);
                        }
                    }
                });
            }
        });

        // 检查推送开关状态
        pushSwitchManager = new PushSwitchManager(getContext());
        // The manager is created again on each onViewCreated, so the push-status check and its
        // toast UI run once per view creation.
        pushSwitchManager.checkStatusAndToastUI();

        // Starts the header-1, header-2 and main-list chain.
        getAllList();
    }

    @Override
    protected void initViews(ViewGroup container) {

        // A body left from an earlier pass is detached from its old parent before a new one is
        // inflated, so an earlier body does not stay attached to its old parent.
        if (body != null) {
            ViewGroup mParent = (ViewGroup) body.getParent();
            if (mParent != null) {
                mParent.removeView(body);
                Common.Log_i("initview 时移除布局");
            }
        }
        body = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_jingxuan, container, false);

        // Assigned to the static field, so the last layout inflated by any instance owns ivCoupon
        // until onDestroy clears it.
        ivCoupon = (ImageView) body.findViewById(R.id.ivCoupon);
        ivCoupon.setOnClickListener(this);

        tv_massage = (TextView) body.findViewById(R.id.tv_massage);
        // Kept INVISIBLE, not GONE, so the space stays reserved; the red-dot callback below shows
        // it only when the unread count is above zero.
        tv_massage.setVisibility(View.INVISIBLE);

        statusbar_bg = (View) body.findViewById(R.id.statusbar_bg);

        redDotUtil = RedDotUtil.getInstance();
        redDotUtil.setRedSystemMessage(new RedDotUtil.OnRedSend() {

            @Override
            public void SenderSystem(int num) {
                if (tv_massage != null) {
                    tv_massage.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
                }

            }
        });

        searchView = body.findViewById(R.id.view_search);

        // 购物车
        cartView = body.findViewById(R.id.cart_view);
        cartNum_tv = (TextView) body.findViewById(R.id.tv_cart_jx);
        searchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityUtil.goSearchActivity(getContext(), 0);
            }
        });
        cartView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityUtil.goCartActivity(getContext());
            }
        });

        // Not attached to a parent, so it can be passed to addHeaderView below.
        head = View.inflate(getActivity(), R.layout.home_jingxuan_header, null);

        // Footer is created here but added to the list only when getMainList reaches the last
        // page.
        footerView = View.inflate(getContext(), R.layout.listview_footer_in_home, null);

        mainListview = (ListView) body.findViewById(R.id.listView);
        // The header is added before any adapter is set on the list.
        mainListview.addHeaderView(head);

        pullToRefreshView = (PullToRefreshView) body.findViewById(R.id.pull_refresh_view);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);

        // 评测
        layoutJingXuan = (LinearLayoutPingCe) head.findViewById(R.id.layoutJingXuan);

        // header1

        // header1 - 轮播
        topBanner = (BannerView) head.findViewById(R.id.jingxuan_top_banner);
        // header1 - 广告
        adBannerView = (BannerView) head.findViewById(R.id.jingxuan_ad_banner);

        topBanner.setDot(R.drawable.banner_dot_orange_on, R.drawable.banner_dot_white);
        adBannerView.setDot(R.drawable.banner_dot_orange_on, R.drawable.banner_dot_white);

        // header2 - 三项
        applyTiyanshiView = (XXDrawableTextView) head.findViewById(R.id.jingxuan_apply_tiyanshi);
        openMaxView = (XXDrawableTextView) head.findViewById(R.id.jingxuan_buy_max);
        maxServiceView = (XXDrawableTextView) head.findViewById(R.id.jingxuan_max_service);

        // 当红宝贝布局
        jiangxuanDanghongbaopinLl = (LinearLayout) head.findViewById(R.id.jingxuan_danghongbaokuan_ll);

        applyTiyanshiView.setOnClickListener(this);
        openMaxView.setOnClickListener(this);
        maxServiceView.setOnClickListener(this);

        // 免费试用添加头部
        freeUse_ll = head.findViewById(R.id.jingxuan_free_equip_use_ll);
        freeUseTitle_tv = (TextView) head.findViewById(R.id.free_use_title_tv);
        freeUseSecondTitle_tv = (TextView) head.findViewById(R.id.free_use_second_title_tv);
        head.findViewById(R.id.see_all_free_use_tv).setOnClickListener(this);

        // 精选首页免费试用 adapter dataList
        freeUseRecyclerView = (RecyclerView) head.findViewById(R.id.free_use_rv);
        // Horizontal linear layout, so free-trial cards scroll sideways inside the vertically
        // scrolling header.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        freeUseRecyclerView.setLayoutManager(layoutManager);

        // 评测指南
        pingce_ll = head.findViewById(R.id.pingcezhinan_ll);
        pingceTitle_tv = (TextView) head.findViewById(R.id.pingcezhinan_title_tv);
        pingceSecondTitle_tv = (TextView) head.findViewById(R.id.pingcezhinan_second_title_tv);

        // 种草清单
        zhongcaoQingdan_ll = head.findViewById(R.id.jingxuan_zhong_cao_ll);
        zhongcaoTitle_tv = (TextView) head.findViewById(R.id.zhongcao_title_tv);
        zhongcaoSecondTitle_tv = (TextView) head.findViewById(R.id.zhongcao_second_title_tv);
        head.findViewById(R.id.see_all_zhongcao_tv).setOnClickListener(this);
        zhongcaoListView = (ListView) head.findViewById(R.id.zhongcao_lv);

        // 明星活动
        mingXingHuoDong_ll = head.findViewById(R.id.jingxuan_mingxinghuodng_ll);
        mingxingHuoDongTitle_tv = (TextView) head.findViewById(R.id.mingxinghuodong_title_tv);
        mingxingHuoDongSecondTitle_tv = (TextView) head.findViewById(R.id.mingxinghuodong_second_title_tv);
        mingxingHuoDongListview = (ListView) head.findViewById(R.id.jingxuan_mingxinghuodong_lv);

        // 当红宝贝
        baoPinTitle_tv = (TextView) head.findViewById(R.id.danghongbaokuan_title_tv);
        baoPinSecondTitle_tv = (TextView) head.findViewById(R.id.danghongbaokuan_second_title_tv);

        // Stretches the placeholder to the real status-bar height; if the reported height is 0 or
        // less, the layout's own height is kept.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusbar_bg.getLayoutParams();

        if (Common.getStatusBarHeight(getContext()) > 0) {
            params.height = Common.getStatusBarHeight(getContext());
            statusbar_bg.setLayoutParams(params);
        }

        // Fresh paging state and a null adapter make the first getMainList response take the
        // first-page branch.
        page = new Page();
        equipListAdapter = null;

        mainMap = new HashMap<String, Object>();

        jingXuanHomeModel = new JingXuanHomeModel();

        // Offsets 5 to 15 run from the newline to the end of applyStr (15 characters), so the
        // second line is drawn at 10dp in grey (#999999); if the text changes the offsets must
        // change too, or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(applyStr);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(10, true);
        builder.setSpan(span1, 5, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan spanColor1 = new ForegroundColorSpan(Color.parseColor("#999999"));
        builder.setSpan(spanColor1, 5, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        applyTiyanshiView.setText(builder);

        // Same styling for openStr: offsets 7 to 18 cover the newline through the last of its 18
        // characters.
        SpannableStringBuilder builder2 = new SpannableStringBuilder(openStr);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(10, true);
        builder2.setSpan(span2, 7, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan spanColor2 = new ForegroundColorSpan(Color.parseColor("#999999"));
        builder2.setSpan(spanColor2, 7, 18, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        openMaxView.setText(builder2);

        // For serviceStr the span starts at 6, just after the newline at 5, and ends at its length
        // of 14.
        SpannableStringBuilder builder3 = new SpannableStringBuilder(serviceStr);
        AbsoluteSizeSpan span3 = new AbsoluteSizeSpan(10, true);
        builder3.setSpan(span3, 6, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan spanColor3 = new ForegroundColorSpan(Color.parseColor("#999999"));
        builder3.setSpan(spanColor3, 6, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        maxServiceView.setText(builder3);

    }

    // 当红宝贝列表地址
    String url = C.SELECTION_HOME_MAIN_LIST;

    /**
     * Product-list adapter: null means no page has loaded since initViews or the last pull-down
     * refresh, and getMainList uses that to choose between creating the adapter and appending to
     * it.
     */
    private EquipListAdapter equipListAdapter;

    /**
     * Paging state; getMainList advances it after each non-null response, and onHeaderRefresh
     * replaces it.
     */
    private Page page;

    /**
     * Request parameters for the main list; each call overwrites the "page" and "version" keys.
     */
    HashMap<String, Object> mainMap = new HashMap<String, Object>();

    /**
     * Passed to the request as the model to parse into, then replaced by the parsed result.
     */
    private JingXuanHomeModel jingXuanHomeModel;

    /**
     * Endpoint for the first header block (banners, adverts, free trials, section titles).
     */
    String headerUrl1 = C.SELECTION_HOME_TOP1;
    /**
     * Reused on every call; put replaces the four keys, so repeat requests send the same key set.
     */
    HashMap headerMap1 = new HashMap();

    /**
     * Sends user, channel, version and platform, and always ends in showHeaderViews1, with an
     * empty model if the response is null or fails, so header 2 and the main list still load.
     */
    public void getHeader1() {
        headerMap1.put("user_id", Common.getUserId());
        headerMap1.put("channel", DeviceInfo.CHANNELVERSION);
        headerMap1.put("version", DeviceInfo.CLIENTVERSIONCODE);
        headerMap1.put("platform", DeviceInfo.PLATFORM_NEW);

        MyRequestManager.getInstance().requestPost(headerUrl1, headerMap1, new SelectionHomeHeaderModel1(), new CallBack() {

            @Override
            public void handler(MyTask mTask) {
                headerModel1 = (SelectionHomeHeaderModel1) mTask.getResultModel();
                if (headerModel1 == null) {
                    headerModel1 = new SelectionHomeHeaderModel1();
                }

                showHeaderViews1();
            }

            @Override
            public void handlerError(MyTask mTask) {
                super.handlerError(mTask);

                headerModel1 = new SelectionHomeHeaderModel1();
                showHeaderViews1();
            }
        });
    }

    String headerUrl2 = C.SELECTION_HOME_TOP2;
    /**
     * Header-2 request parameters; only "version" is sent.
     */
    HashMap headerMap2 = new HashMap();

    /**
     * On success, on a null result and on error alike, the handler goes on to showHeaderViews2, so
     * the main list is always requested.
     */
    public void getHeader2() {
        headerMap2.put("version", DeviceInfo.CLIENTVERSIONCODE);
        MyRequestManager.getInstance().requestPost(headerUrl2, headerMap2, new SelectionHomeHeaderModel2(), new CallBack() {

            @Override
            public void handler(MyTask mTask) {
                headerModel2 = (SelectionHomeHeaderModel2) mTask.getResultModel();
                if (headerModel2 == null) {
                    headerModel2 = new SelectionHomeHeaderModel2();
                }
                showHeaderViews2();
            }

            @Override
            public void handlerError(MyTask mTask) {
                super.handlerError(mTask);
                headerModel2 = new SelectionHomeHeaderModel2();
                showHeaderViews2();
            }
        });
    }

    /**
     * Each section is hidden when Common.isEmpty reports its list empty; otherwise it is shown and
     * bound. The list is then cleared and header 2 is requested.
     */
    private void showHeaderViews1() {

        // header1 - 轮播数据
        final List<BannerBean> topBannerList = headerModel1.banner;
        // header1 - 轮播设置view
        if (Common.isEmpty(topBannerList)) {
            topBanner.setVisibility(View.GONE);
        } else {
            topBanner.setVisibility(View.VISIBLE);
            // Banner images and click targets are read from the final local list, so a later
            // header reload binds new lists without touching this one.
            topBanner.defaultInit(new ImagePageAdapter(getContext(), topBannerList.size()), new BannerView.ItemActionListener() {

                @Override
                public String displayedUrl(int position) {
                    return topBannerList.get(position).image;
                }

                @Override
                public void onItemClick(int position) {
                    // 点击统计
                    ComeFrom.getInstance().setFromEquip("JXTJ_banner_id", topBannerList.get(position).ad_id);
                    ActivityUtil.bannerGoto(getActivity(), topBannerList.get(position));
                }
            });
        }

        // header1 - 广告数据
        final List<BannerBean> adBannerList = headerModel1.advertise;
        // header1 - 广告轮播设置view
        if (Common.isEmpty(adBannerList)) {
            adBannerView.setVisibility(View.GONE);
        } else {
            adBannerView.setVisibility(View.VISIBLE);
            // The advert carousel uses RoundImagePageAdapter where the top banner uses
            // ImagePageAdapter.
            adBannerView.defaultInit(new RoundImagePageAdapter(getContext(), adBannerList.size()), new BannerView.ItemActionListener() {

                @Override
                public String displayedUrl(int position) {
                    return adBannerList.get(position).image;
                }

                @Override
                public void onItemClick(int position) {
                    // 广告位统计
                    ComeFrom.getInstance().setFromEquip("JXTJ_advertising_id", adBannerList.get(position).ad_id);
                    ActivityUtil.bannerGoto(getActivity(), adBannerList.get(position));
                }
            });
        }

        // header 免费试用 model
        final List<DiscoverAdModel.WelfareEntity> freeUseList = headerModel1.trial;
        // header 免费试用 view
        if (Common.isEmpty(freeUseList)) {
            freeUse_ll.setVisibility(View.GONE);
        } else {
            freeUse_ll.setVisibility(View.VISIBLE);
            // 免费试用
            freeUseTitle_tv.setText(headerModel1.title == null ? "" : headerModel1.title.shiyong);
            freeUseSecondTitle_tv.setText(headerModel1.title == null ? "" : headerModel1.title.shiyongSub);
            final FreeUseInJingXuanAdapter freeUseAdapter = new FreeUseInJingXuanAdapter(freeUseList, getContext());
            freeUseAdapter.setOnItemClickLitener(new MyBaseRecycler.OnItemClickLitener() {

                @Override
                public void onItemClick(int position) {
                    DiscoverAdModel.WelfareEntity item = (DiscoverAdModel.WelfareEntity) freeUseAdapter.getItem(position);
                    if (item != null) {
                        ComeFrom.getInstance().setFromEquip("welfare_activity", item.id);
                        // Category "7" opens the item's webview address directly; any other
                        // category is converted with string2int, together with topicId, and opened
                        // as a topic.
                        if ("7".equals(item.category)) {
                            ActivityUtil.goURLActivity(getActivity(), new WebViewModel(item.webview));
                        } else {
                            Common.goTopicNew(new TopicBean(getActivity(), Common.string2int(item.category), Common.string2int(item.topicId), item.webview));
                        }
                    }

                }
            });
            freeUseRecyclerView.setAdapter(freeUseAdapter);
        }

        // 标题处理逻辑
        if (headerModel1.title != null) {
            // 评测指南
            pingceTitle_tv.setText(headerModel1.title.pingce);
            pingceSecondTitle_tv.setText(headerModel1.title.pingceSub);

            // 种草清单
            zhongcaoTitle_tv.setText(headerModel1.title.qingdan);
            zhongcaoSecondTitle_tv.setText(headerModel1.title.qingdanSub);

            // 明星活动
            mingxingHuoDongTitle_tv.setText(headerModel1.title.huodong);
            mingxingHuoDongSecondTitle_tv.setText(headerModel1.title.huodongSub);

            // 当红宝贝
            baoPinTitle_tv.setText(headerModel1.title.zhuangbei);
            baoPinSecondTitle_tv.setText(headerModel1.title.zhuangbeiSub);
        }

        // Clears the product list while the next header stage loads.
        mainListview.setAdapter(null);

        getHeader2();
    }

    /**
     * Evaluation, column ("种草清单") and star-activity sections each show only when their list is
     * non-empty; then the first or next product page is requested.
     */
    public void showHeaderViews2() {

        final List<SelectionHomeHeaderModel2.EvaluationBean> pingceList = headerModel2.evaluation;
        if (Common.isEmpty(pingceList)) {
            pingce_ll.setVisibility(View.GONE);
            layoutJingXuan.setVisibility(View.GONE);
        } else {
            pingce_ll.setVisibility(View.VISIBLE);
            layoutJingXuan.setVisibility(View.VISIBLE);
            // 评测数据
            layoutJingXuan.setInfo(pingceList);

        }

        final List<SelectionHomeHeaderModel2.ColoumsBean> zhongcaoList = headerModel2.coloums;
        if (Common.isEmpty(zhongcaoList)) {
            zhongcaoQingdan_ll.setVisibility(View.GONE);
        } else {
            zhongcaoQingdan_ll.setVisibility(View.VISIBLE);
            // 种草清单
            ZhongCaoInJingXuanHomeAdapter zhongcaoAdapter = new ZhongCaoInJingXuanHomeAdapter(getActivity(), zhongcaoList, "JXTJ_list_id");
            zhongcaoListView.setAdapter(zhongcaoAdapter);
            // A ListView nested in the header does not size itself to its rows, so its height is
            // set from its children after the adapter is attached.
            Common.setListViewHeightBasedOnChildren(zhongcaoListView);
        }

        final List<SpecialModel.ListEntity> mingxinghuodongList = headerModel2.starActivity;
        if (Common.isEmpty(mingxinghuodongList)) {
            mingXingHuoDong_ll.setVisibility(View.GONE);
        } else {
            mingXingHuoDong_ll.setVisibility(View.VISIBLE);
            // 明星活动数据
            MingXingActiveInJingXuanAdapter mingxingactiveAdapter = new MingXingActiveInJingXuanAdapter(getActivity(), mingxinghuodongList, "JXTJ_line");
            mingxingHuoDongListview.setAdapter(mingxingactiveAdapter);
            Common.setListViewHeightBasedOnChildren(mingxingHuoDongListview);
        }

        // The adapter is cleared again before getMainList; with a null equipListAdapter, the
        // response later sets a new one.
        mainListview.setAdapter(null);

        getMainList();
    }

    /**
     * 界面单次点击（设置延时时间，防止在快速点击的情况下，界面出现两次或以上）
     */
    private boolean isClick = false;

    /**
     * Header links depend on headerModel1, so until header 1 has loaded those taps do nothing; the
     * see-all column link and the coupon need no data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.see_all_free_use_tv:
            if (headerModel1 != null) {
                Common.toastInTest("查看全部免费试用");
                ActivityUtil.goURLActivity(getActivity(), new WebViewModel(headerModel1.allTrial));
            }
            break;
        case R.id.jingxuan_apply_tiyanshi:

            if (headerModel1 != null) {
                Common.toastInTest("申请体验师");
                ComeFrom.getInstance().setFromEquip("FX_experience_article_id", "");
                WebViewModel webViewModel = new WebViewModel(headerModel1.experience);
                webViewModel.imageUrl = headerModel1.experience_img;
                ActivityUtil.goURLActivity(getActivity(), webViewModel);
            }
            break;
        case R.id.jingxuan_buy_max:
            if (headerModel1 != null) {
                Common.toastInTest("开通max");
                ComeFrom.getInstance().setFromEquip("JXTJ_members", "0");
                ActivityUtil.goURLActivity(getActivity(), new WebViewModel(headerModel1.member));
            }
            break;
        case R.id.jingxuan_max_service:
            if (headerModel1 != null) {
                Common.toastInTest("max保障");
                ActivityUtil.goURLActivity(getActivity(), new WebViewModel(headerModel1.guarantee));
            }
            break;
        case R.id.see_all_zhongcao_tv:
            Common.toastInTest("查看全部种草清单");
            ActivityUtil.goEquipQingDanListActivity(getContext());
            break;
        case R.id.ivCoupon:
            // The isClick flag blocks repeat coupon taps; a background thread clears it after one
            // second, so two taps 300ms apart open the dialog only once.
            if (!isClick) {
                isClick = true;
                Intent intent = new Intent(getActivity(), CouponDialogActivity.class);
                startActivity(intent);
                // Zero animation ids replace the transition, so the coupon dialog activity appears
                // without an animation.
                getActivity().overridePendingTransition(0, 0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        isClick = false;
                    }
                }).start();
            }
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    // 精选当红宝贝，主listview数据
    public void getMainList() {
        // Does nothing once page reports the last page, or when no URL is set; this is what makes
        // pull-up at the end a no-op.
        if (page.isLastPage() || url == null) {
            return;
        }

        mainMap.put("page", page.pageNo);
        mainMap.put("version", DeviceInfo.CLIENTVERSIONCODE);

        MyRequestManager.getInstance().requestPost(url, mainMap, jingXuanHomeModel, new CallBack() {

            @Override
            public void handlerError(MyTask mTask) {
                super.handlerError(mTask);
                jiangxuanDanghongbaopinLl.setVisibility(View.GONE);
            }

            @Override
            public void handler(MyTask mTask) {
                System.out.println("url ============= " + url);
                // The parsed model replaces jingXuanHomeModel; a null here means the section is
                // hidden only if no page has been shown yet.
                jingXuanHomeModel = (JingXuanHomeModel) mTask.getResultModel();

                if (jingXuanHomeModel == null) {
                    if (equipListAdapter == null) {
                        jiangxuanDanghongbaopinLl.setVisibility(View.GONE);
                    }

                } else {
                    // The page advances on every non-null response, even one with an empty list.
                    page.nextPage();
                    if (equipListAdapter == null) {
                        // The first response sets the page size from getTotalPage, which later
                        // isLastPage checks use.
                        page.setPageSize(jingXuanHomeModel.getTotalPage());

                        List<EquipEntity> datas = jingXuanHomeModel.getEquipList();
                        if (datas != null && datas.size() > 0) {
                            jiangxuanDanghongbaopinLl.setVisibility(View.VISIBLE);
                            equipListAdapter = new EquipListAdapter(getContext(), datas, "JXTJ_goods", false);
                            mainListview.setAdapter(equipListAdapter);
                        } else {
                            jiangxuanDanghongbaopinLl.setVisibility(View.GONE);
                        }

                    } else {
                        if (jingXuanHomeModel.getEquipList() != null && jingXuanHomeModel.getEquipList().size() > 0) {
                            jiangxuanDanghongbaopinLl.setVisibility(View.VISIBLE);
                        } else {
                            jiangxuanDanghongbaopinLl.setVisibility(View.GONE);
                        }
                        // Later pages are appended to the existing adapter; the section's
                        // visibility follows only the newest page's list.
                        equipListAdapter.addList(jingXuanHomeModel.getEquipList());

                    }
                    // The footer is added once, on reaching the last page; the footer count check
                    // stops a second copy.
                    if (page.isLastPage() && mainListview.getFooterViewsCount() == 0) {
                        mainListview.addFooterView(footerView);
                        if (jingXuanHomeModel.getEquipList() != null && jingXuanHomeModel.getEquipList().size() > 0) {
                            jiangxuanDanghongbaopinLl.setVisibility(View.VISIBLE);
                        } else {
                            jiangxuanDanghongbaopinLl.setVisibility(View.GONE);
                        }
                    }
                    // A footer under an empty list is removed, so there is no footer without
                    // products above it.
                    if ((equipListAdapter == null || equipListAdapter.getList() == null || equipListAdapter.getList().size() == 0) && mainListview.getFooterViewsCount() > 0) {
                        mainListview.removeFooterView(footerView);
                    }
                    if (equipListAdapter != null) {
                        equipListAdapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * Created in onViewCreated.
     */
    private PushSwitchManager pushSwitchManager;

    /**
     * Refreshes the cart count badge; unlike onHiddenChanged, it records no source tag.
     */
    public void Resume() {
        CartUtil.getInstance().getCartNum(cartNum_tv);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, records "index_JX" as the source and refreshes the cart count; onViewCreated
        // calls this with false so a new view gets the same treatment.
        if (!hidden) {
            ComeFrom.getInstance().setFromEquip("index_JX", "0");
            CartUtil.getInstance().getCartNum(cartNum_tv);
        }
    }

    /**
     * Added in getMainList at the last page and removed on refresh or when the list is empty.
     */
    private View footerView;

    /**
     * Entry point of the load chain; header 1 leads to header 2 and then to the main list.
     */
    public void getAllList() {
        getHeader1();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static ivCoupon is cleared only if it is still this layout's view, so a view set by
        // another instance is kept.
        if (body != null && ivCoupon == body.findViewById(R.id.ivCoupon)) {
            ivCoupon = null;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The refresh indicator is closed at once; loading goes on in the background.
        pullToRefreshView.onHeaderRefreshComplete();
        if (equipListAdapter != null) {
            // The old adapter is cleaned and dropped so the next getMainList response builds a new
            // one from page one.
            equipListAdapter.clean();
            equipListAdapter = null;
        }
        if (mainListview.getFooterViewsCount() > 0) {
            mainListview.removeFooterView(footerView);
        }
        mainListview.setAdapter(null);

        // A new Page resets paging, so the last-page check in getMainList no longer blocks.
        page = new Page();
        getAllList();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pullToRefreshView.onFooterRefreshComplete();
        // Asks for the next page; once the last page is reached, getMainList returns without a
        // request.
        getMainList();
    }

}
