/*
 * Drives the personal-center screen: once the layout is inflated and its views are bound, it
 * builds a fixed list of service-grid entries. refreshUser then fires three network requests, or
 * five when a user id is present. Their callbacks fill counters, order badges, the banner, VIP
 * styling, and the visibility, URL and red dot of grid entries. gridModel is the shared master
 * list: callbacks change its entries in place and then call setGridAdapter, which passes only the
 * visible entries to the adapter. onActivityCreated must create gridModel and the adapter before
 * refreshUser, because every callback path ends in setGridAdapter.
 */
package com.zenromex.mobile.newhome;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.MyJoinClubActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.RedDotModel;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.club.widget.banner.RoundImagePageAdapter;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.LsSettingActivity;
import com.zenromex.mobile.entry.LsSettingInfoActivity;
import com.zenromex.mobile.entry.view.MyScrollView;
import com.zenromex.mobile.kf.easemob.KFCommon;
import com.zenromex.mobile.mine.LSMineApplyManageActivity;
import com.zenromex.mobile.mine.my.join.MyJoinActivity;
import com.zenromex.mobile.newhome.coupon.MyCouponActivity;
import com.zenromex.mobile.newhome.mall.cart.CartActivity;
import com.zenromex.mobile.newhome.mall.order.MyOrdersActivity;
import com.zenromex.mobile.newhome.mall.order.OrderRefundActivity;
import com.zenromex.mobile.newhome.model.EquipOrderRedTipModel;
import com.zenromex.mobile.newhome.model.MineBannerModel;
import com.zenromex.mobile.newhome.model.MineMyServiceModel;
import com.zenromex.mobile.newhome.model.MineVipInfoModel;
import com.zenromex.mobile.newhome.sysmassage.ReceivedLikeActivity;
import com.zenromex.mobile.newhome.sysmassage.ReplyMeActivity;
import com.zenromex.mobile.newhome.sysmassage.SysMassageActivity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.LSScoreManager;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.PushSwitchManager;
import com.zenromex.mobile.view.MyGridView;
import com.zenromex.mobile.view.XXDrawableTextView;
import com.zenromex.mobile.webview.WebViewModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick serves every clickable header, VIP, push-prompt and order view and dispatches on the
 * view id. The service grid uses its own item listener, set in onActivityCreated, which dispatches
 * on the entry's display name instead.
 */
public class LSMineFragmentNew extends LSFragment implements View.OnClickListener {
    private XXDrawableTextView goUserCenter_tv;
    private RoundCornerImageView userHeadInTitle_img;
    private TextView usernameInTitle_tv;

    private RoundedImageView roundedImageView1;
    private ImageView userLabel;
    private ImageView userLevel;
    private ImageView settingImg;
    private View layoutName;
    private TextView nameView;
    private RelativeLayout layoutSys;
    private LinearLayout layoutFriends;
    private View receivelike;
    private MyScrollView mainLl;
    private View topicPanel;
    private TextView topicNumTv;
    private TextView friendNumTv;
    private TextView likesDot;
    private TextView friendDot;
    private ImageView layoutUserInfo;
    private ImageView ivSysDot;
    private TextView tvFriend;

    private View layoutVip;
    private View layoutVipInfo;

    private TextView allZhuangbeiOrderTv;
    private LinearLayout zhuangbeiOrderUnderPay;// 待付款
    private LinearLayout zhuangbeiOrderUnderSend;// 待发货
    private LinearLayout zhuangbeiOrderUnderReceive;// 待收货
    private LinearLayout zhuangbeiOrderOk;
    private LinearLayout zhuangbeiOrderRefund;

    private TextView tvLike;
    private TextView tvLikes;
    private ImageView ivVipCode;
    private TextView tvVipMoney;
    private ImageView ivSalefOff;
    private ImageView ivExpress;
    private ImageView ivShare;

    private BannerView viewBanner;

    /**
     * Filled once, together with headSize, by the global-layout listener in onViewCreated from
     * measured sizes. Both stay 0 until the first layout pass has run.
     */
    private int titleHeight;// 标题栏高度
    private int headSize;// 头像尺寸
    private RelativeLayout layoutTitle;
    private View titlePadding;
    private View title_bg;
    private int endY;
    private int tempHeight;
    private TextView btnOpenVip;

    private ImageView eImg1;
    private ImageView ivSaleTag;
    private ImageView ivExpressTag;
    private ImageView ivShareTag;

    /**
     * Set from the "invite_vip_url" field of the user-info response in getUserInfo. It is the page
     * opened by the distribution-center grid entry, so it stays null until that request succeeds.
     */
    String inviteVipUrl;

    private MyGridView grid;
    private MyCenterAdapter adapter;

    /**
     * Thirty badge drawables indexed by rank minus one. Rank 1 maps to index 0 and rank 30 to
     * index 29, and getUserInfo falls back to index 0 for any rank outside 1..30.
     */
    private final int level_icon[] = {
            R.drawable.level_1, R.drawable.level_2, R.drawable.level_3,
            R.drawable.level_4, R.drawable.level_5, R.drawable.level_6,
            R.drawable.level_7, R.drawable.level_8, R.drawable.level_9,
            R.drawable.level_10, R.drawable.level_11, R.drawable.level_12,
            R.drawable.level_13, R.drawable.level_14, R.drawable.level_15,
            R.drawable.level_16, R.drawable.level_17, R.drawable.level_18,
            R.drawable.level_19, R.drawable.level_20, R.drawable.level_21,
            R.drawable.level_22, R.drawable.level_23, R.drawable.level_24,
            R.drawable.level_25, R.drawable.level_26, R.drawable.level_27,
            R.drawable.level_28, R.drawable.level_29, R.drawable.level_30,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Entry point for reloading the whole screen; onActivityCreated calls it after the grid and
     * adapter exist. It always asks for order badges, banner and VIP info. With a user id it shows
     * the cached nickname at once and requests the full profile. Without one it resets the header
     * and grid to the logged-out state synchronously.
     */
    public void refreshUser() {
        if (!isAdded()) {
        }

        // Runs even when logged out; showEquipOrdersRedTip then posts an empty user_id rather than
        // skipping the request.
        showEquipOrdersRedTip();

        getNoticeDot();
        getBanner();
        getVipInfo();
        ComeFrom.getInstance().setFromEquip("index_Mine", "0");
        if (!TextUtils.isEmpty(Common.getUserId())) {
            String headurl = DataManager.getInstance().getUser().getHeadicon();
            // The avatar gets a 2dp VIP-colored border as soon as a user id exists. If getUserInfo
            // later reports no active membership, notVipStyle sets the width back to 0.
            roundedImageView1.setBorderColor(getResources().getColor(
                    R.color.vipColor));
            roundedImageView1
                    .setBorderWidth(Common.dip2px(2.0F));

            // The nickname comes from the locally cached user, so it appears before any network
            // reply. The avatar image and rank badge arrive only through getUserInfo.
            nameView.setText(DataManager.getInstance().getUser().getNickname());
            usernameInTitle_tv.setText(DataManager.getInstance().getUser().getNickname());

            // getUserInfo loads avatar, rank, membership state and the distribution-center flag
            // asynchronously. It also restyles the header for VIP or non-VIP once the reply is
            // parsed.
            getUserInfo();
        } else {
            // Logged-out branch: placeholder avatars and a "tap to log in" label in both the
            // header and the compact title bar.
            roundedImageView1.setImageResource(R.drawable.ls_nologin_header_icon);
            userHeadInTitle_img.setImageResource(R.drawable.ls_nologin_header_icon);

            nameView.setText("点击登录");
            usernameInTitle_tv.setText("点击登录");

            userLevel.setVisibility(View.GONE);
            // notVipStyle and invisibleRedDot clear styling, counters and badges that a previous
            // logged-in session may have left on these reused views.
            notVipStyle();

            invisibleRedDot();

        }

    }

    @Override
    protected void initViews(ViewGroup container) {
        super.initViews(container);
        // body is inherited from LSFragment. Passing attachToRoot false inflates with the
        // container's layout params but leaves attaching the view to the fragment machinery.
        body = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_mine_new, container, false);
    }

    private ImageView dynamicDot;
    private TextView payDotTv;
    private TextView sendDotTv;
    private TextView receiveDotTv;

    private ImageView imageView3;

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        likesDot = (TextView) view.findViewById(R.id.likesDot);
        dynamicDot = (ImageView) view.findViewById(R.id.dynamicDot);
        // The dynamics dot starts hidden, and no other method in this class shows it again.
        dynamicDot.setVisibility(View.INVISIBLE);
        friendDot = (TextView) view.findViewById(R.id.friendDot);

        // view右边的等级标志
        userLabel = (ImageView) view.findViewById(R.id.user_label);
        userLabel.setVisibility(View.GONE);

        goUserCenter_tv = (XXDrawableTextView) view.findViewById(R.id.go_user_center_tv);
        goUserCenter_tv.setOnClickListener(this);
        userHeadInTitle_img = (RoundCornerImageView) view.findViewById(R.id.user_head_in_title_img);
        usernameInTitle_tv = (TextView) view.findViewById(R.id.user_name_in_title_tv);
        userHeadInTitle_img.setOnClickListener(this);
        usernameInTitle_tv.setOnClickListener(this);
        // The compact title-bar avatar and name start fully transparent; the scroll listener below
        // raises their alpha as the page scrolls up.
        userHeadInTitle_img.setAlpha(0f);
        usernameInTitle_tv.setAlpha(0f);

        // Push-prompt row and its two buttons. showOpenPushView decides whether the row is shown,
        // and onClick handles opening settings or dismissing it.
        push_rl = view.findViewById(R.id.push_rl);
        openPush_img = view.findViewById(R.id.open_push_img);
        closePushNotice_img = view.findViewById(R.id.close_push_notice_img);
        openPush_img.setOnClickListener(this);
        closePushNotice_img.setOnClickListener(this);

        btnOpenVip = (TextView) view.findViewById(R.id.btnOpenVip);
        btnOpenVip.setOnClickListener(this);

        btnMyCenter = (TextView) view.findViewById(R.id.btnMyCenter);
        btnMyCenter.setOnClickListener(this);

        layoutTitle = (RelativeLayout) view.findViewById(R.id.layoutTitle);
        layoutTitle.setOnClickListener(this);
        layoutMain = (LinearLayout) view.findViewById(R.id.layoutMain);

        roundedImageView1 = (RoundedImageView) view.findViewById(R.id.roundedImageView1);
        roundedImageView1.setOnClickListener(this);
        layoutName = view.findViewById(R.id.layoutName);
        nameView = (TextView) view.findViewById(R.id.nameView);

        userLevel = (ImageView) view.findViewById(R.id.user_level);

        settingImg = (ImageView) view.findViewById(R.id.setting_img);
        settingImg.setOnClickListener(this);
        layoutSys = (RelativeLayout) view.findViewById(R.id.layout_sys);
        layoutSys.setOnClickListener(this);
        layoutUserInfo = (ImageView) view.findViewById(R.id.layout_user_info);
        ivSysDot = (ImageView) view.findViewById(R.id.iv_sysDot);
        mainLl = (MyScrollView) view.findViewById(R.id.main_ll);
        topicPanel = view.findViewById(R.id.topicPanel);
        topicPanel.setOnClickListener(this);
        topicNumTv = (TextView) view.findViewById(R.id.topic_num_tv);
        tvTopic = (TextView) view.findViewById(R.id.tvTopic);
        layoutFriends = (LinearLayout) view.findViewById(R.id.layout_friends);
        layoutFriends.setOnClickListener(this);
        friendNumTv = (TextView) view.findViewById(R.id.friend_num_tv);
        tvFriend = (TextView) view.findViewById(R.id.tvFriend);
        receivelike = view.findViewById(R.id.receivelike);
        receivelike.setOnClickListener(this);

        layoutVip = view.findViewById(R.id.layoutVip);
        layoutVip.setOnClickListener(this);

        layoutVipInfo = view.findViewById(R.id.layoutVipInfo);
        layoutVipInfo.setOnClickListener(this);

        allZhuangbeiOrderTv = (TextView) view.findViewById(R.id.all_zhuangbei_order_tv);
        allZhuangbeiOrderTv.setOnClickListener(this);
        zhuangbeiOrderUnderPay = (LinearLayout) view.findViewById(R.id.zhuangbei_order_under_pay);
        zhuangbeiOrderUnderPay.setOnClickListener(this);
        zhuangbeiOrderUnderSend = (LinearLayout) view.findViewById(R.id.zhuangbei_order_under_send);
        zhuangbeiOrderUnderSend.setOnClickListener(this);
        zhuangbeiOrderUnderReceive = (LinearLayout) view.findViewById(R.id.zhuangbei_order_under_receive);
        zhuangbeiOrderUnderReceive.setOnClickListener(this);
        zhuangbeiOrderOk = (LinearLayout) view.findViewById(R.id.zhuangbei_order_ok);
        zhuangbeiOrderOk.setOnClickListener(this);

        zhuangbeiOrderRefund = (LinearLayout) view.findViewById(R.id.zhuangbei_order_refund);
        zhuangbeiOrderRefund.setOnClickListener(this);

        tvLike = (TextView) view.findViewById(R.id.tvLike);
        tvLikes = (TextView) view.findViewById(R.id.tv_likes);

        ivVipCode = (ImageView) view.findViewById(R.id.ivVipCode);
        tvVipMoney = (TextView) view.findViewById(R.id.tvVipMoney);
        tvVipInfo = (TextView) view.findViewById(R.id.tvVipInfo);
        ivSalefOff = (ImageView) view.findViewById(R.id.ivSalefOff);
        ivSaleTag = (ImageView) view.findViewById(R.id.ivSaleTag);
        ivExpress = (ImageView) view.findViewById(R.id.ivExpress);
        ivExpressTag = (ImageView) view.findViewById(R.id.ivExpressTag);
        ivShare = (ImageView) view.findViewById(R.id.ivShare);
        ivShareTag = (ImageView) view.findViewById(R.id.ivShareTag);
        ivMore = (ImageView) view.findViewById(R.id.ivMore);
        ivMoreTag = (ImageView) view.findViewById(R.id.ivMoreTag);

        viewBanner = (BannerView) view.findViewById(R.id.viewBanner);
        viewBanner.setVisibility(View.GONE);

        eImg1 = (ImageView) view.findViewById(R.id.e_img1);

        payDotTv = (TextView) view.findViewById(R.id.pay__dot_tv);
        sendDotTv = (TextView) view.findViewById(R.id.send_dot_tv);
        imageView3 = (ImageView) view.findViewById(R.id.imageView3);
        receiveDotTv = (TextView) view.findViewById(R.id.receive__dot_tv);

        grid = (MyGridView) view.findViewById(R.id.grid);

        titlePadding = view.findViewById(R.id.titlePadding);
        title_bg = view.findViewById(R.id.title_bg_v);

        // Measured sizes are only valid after layout. The listener therefore reads the title
        // height and avatar width on the first global layout and removes itself, so the values are
        // captured once. removeOnGlobalLayoutListener needs API 16, which the TargetApi annotation
        // declares.
        ViewTreeObserver viewTreeObserver = roundedImageView1
                .getViewTreeObserver();
        viewTreeObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {

                        titleHeight = layoutTitle.getMeasuredHeight();
                        headSize = roundedImageView1.getMeasuredWidth();
                        roundedImageView1.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });

        layoutTitle.getLayoutParams();
        roundedImageView1.getLayoutParams();
        mainLl.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onTop() {

            }

            @Override
            public void onScroll() {
            }

            @Override
            public void onAutoScroll(int l, int t, int oldl, int oldt) {

                // Uses the view's current scrollY rather than the t argument, so the fade always
                // follows the real scroll position.
                int y = mainLl.getScrollY();

                // Alpha grows linearly with scroll: at y = 0 the bar is invisible, at y = 70 it is
                // half opaque (70 / 140 = 0.5), and it reaches 1 at y = 140. The background,
                // compact avatar and compact name all fade together.
                title_bg.setAlpha(y / 140.0F);
                userHeadInTitle_img.setAlpha(y / 140.0F);
                usernameInTitle_tv.setAlpha(y / 140.0F);

                // Within the first 140 pixels the title background is still see-through, so the
                // light icons are shown, either the VIP or the plain variant depending on isVip.
                // Past that point the bar is fully faded in and the black icons are used over it.
                if (y >= 0
                        && y < 140.0F) {
                    if (!isVip) {
                        settingImg.setImageResource(R.drawable.mine_icon_setting);
                        layoutUserInfo.setImageResource(R.drawable.mine_sys_msg_icon);
                    } else {
                        settingImg.setImageResource(R.drawable.mine_icon_setting_open);
                        layoutUserInfo.setImageResource(R.drawable.mine_sys_msg_icon_open);
                    }
                } else {
                    settingImg.setImageResource(R.drawable.mine_icon_setting_black);
                    layoutUserInfo.setImageResource(R.drawable.mine_sys_msg_icon_black);
                }
            }

            @Override
            public void onBottom() {
            }
        });

    }

    private int startY = -1;


    /**
     * Order matters. Settings, the VIP links and the push-prompt buttons are handled before the
     * login check, so they work while logged out; the VIP links still need mineVipInfoModel to
     * have loaded. Every case in the switch below runs only when Common.isLogin returns true.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.setting_img) {
            startActivity(new Intent(getActivity(), LsSettingActivity.class));
            return;
        }

        if (v.getId() == R.id.layoutVipInfo) {
            // mineVipInfoModel is null until getVipInfo succeeds, or after a reply without a
            // model. In that case the tap does nothing.
            if (mineVipInfoModel != null) {
                ActivityUtil.goURLActivity(getActivity(),
                        new WebViewModel(mineVipInfoModel.memberRights));
            }
            return;
        }

        if (v.getId() == R.id.layoutVip || v.getId() == R.id.btnOpenVip) {
            if (mineVipInfoModel != null) {
                // Records a source tag through the ComeFrom singleton before opening the
                // member-center page.
                ComeFrom.getInstance().setFromEquip("GRZX_members", "");
                ActivityUtil.goURLActivity(getActivity(),
                        new WebViewModel(mineVipInfoModel.memberCenter));
            }
            return;
        }

        if (v.getId() == R.id.open_push_img) {
            // pushSwitchManager is created in onActivityCreated, which runs before the user can
            // reach these buttons.
            pushSwitchManager.goToSet();
            return;
        }
        if (v.getId() == R.id.close_push_notice_img) {
            // Dismissing hides the row and saves the close time. showOpenPushView consults
            // pushSwitchManager.isTimeToShow on later calls before it shows the row again.
            push_rl.setVisibility(View.GONE);
            pushSwitchManager.savePushClosedTime();
            return;
        }

        if (!Common.isLogin(getActivity())) {
            return;
        }

        String UserId = Common.getUserId();

        switch (v.getId()) {
            case R.id.roundedImageView1:
            case R.id.user_head_in_title_img:
            case R.id.user_name_in_title_tv:
            case R.id.layoutTitle:
            case R.id.go_user_center_tv:
                // Avatar, compact title avatar and name, the title bar and the user-center label
                // all open the same user home page for the current id.
                Common.goUserHomeActivit(getActivity(), UserId);
                break;

            case R.id.layoutVip:// 查看所有权益
            case R.id.btnOpenVip:
                if (mineVipInfoModel != null) {
                    ActivityUtil.goURLActivity(getActivity(),
                            new WebViewModel(mineVipInfoModel.memberCenter));
                }

                break;

            case R.id.topicPanel:
                // The dynamics panel opens the shared dynamics/article screen with index 0. The
                // "my articles" grid entry opens the same screen with 1.
                ActivityUtil.goMyDongtaiAndArticle(getContext(), 0);
                break;

            case R.id.layout_friends:// 朋友
                startActivity(new Intent(getActivity(), MyFriendsActivity.class));

                break;
            case R.id.all_zhuangbei_order_tv:// 全部
                // Order-tab codes passed as the "type" extra: 0 all, 1 awaiting payment, 2
                // awaiting shipment, 3 awaiting receipt, 4 completed. Refunds use a separate
                // activity instead of a type code.
                goEquipOrderActivity(getLSActivity(), 0);
                break;
            case R.id.zhuangbei_order_under_pay:// 待付款
                goEquipOrderActivity(getLSActivity(), 1);
                break;
            case R.id.zhuangbei_order_under_send:// 待发货
                goEquipOrderActivity(getLSActivity(), 2);
                break;
            case R.id.zhuangbei_order_under_receive:// 待收货
                goEquipOrderActivity(getLSActivity(), 3);
                break;
            case R.id.zhuangbei_order_ok:// 完成
                goEquipOrderActivity(getLSActivity(), 4);
                break;
            case R.id.zhuangbei_order_refund:// 退款
                startActivity(new Intent(getContext(), OrderRefundActivity.class));
                break;

            case R.id.receivelike:// 赞
                startActivity(new Intent(getActivity(), ReceivedLikeActivity.class));
                break;

            case R.id.layout_sys:// 消息
                startActivity(new Intent(getActivity(), SysMassageActivity.class));
                break;

            case R.id.btnMyCenter:// 个人资料
                startActivity(new Intent(getActivity(), LsSettingInfoActivity.class)
                );
                break;
            case R.id.layoutVipInfo:
                if (mineVipInfoModel != null) {
                    ActivityUtil.goURLActivity(getActivity(),
                            new WebViewModel(mineVipInfoModel.memberRights));
                }
                break;

        }
    }

    /**
     * Posts user id, channel, version code and platform to the banner endpoint. The reply drives
     * two things: the visibility and URL of the invite-friends and coupon-center grid entries, and
     * the advert carousel. Nothing happens when the result model is null.
     */
    private void getBanner() {
        String url = C.MINE_BANNER_URL;

        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("user_id", Common.getUserId());
        map.put("channel", DeviceInfo.CHANNELVERSION);
        map.put("version", DeviceInfo.CLIENTVERSIONCODE);
        map.put("platform", DeviceInfo.PLATFORM_NEW);

        MyRequestManager.getInstance().requestPost(url, map,
                new MineBannerModel(), new CallBack() {

                    @Override
                    public void handler(final MyTask mTask) {
                        final MineBannerModel info = (MineBannerModel) mTask
                                .getResultModel();
                        if (info != null) {
                            // Grid toggling sits inside the advertise null check. If the reply
                            // carries no advertise list, both entries keep whatever visibility and
                            // URL they already had.
                            if (info.advertise != null) {
                                if (gridModel != null) {
                                    // Entries are matched by display name, so these strings must
                                    // stay identical to the names set in initMyService and checked
                                    // in the grid click listener.
                                    for (MineMyServiceModel.Entity item : gridModel.lists) {
                                        if ("邀请好友".equals(item.name)) {
                                            // Only the exact value "off" hides an entry. Any other
                                            // value, null included, shows it and replaces its URL
                                            // with the one from the reply, which the click
                                            // listener later opens in a web view.
                                            if ("off".equals(info.inviteStatus)) {
                                                item.visible = false;
                                            } else {
                                                item.visible = true;
                                                item.url = info.invite_url;
                                            }
                                        } else if ("领券中心".equals(item.name)) {
                                            if ("off".equals(info.couponCenter)) {
                                                item.visible = false;
                                            } else {
                                                item.visible = true;
                                                item.url = info.counpon_url;
                                            }
                                        }
                                    }

                                    setGridAdapter();
                                }

                            }
                            // An empty or missing advert list hides the carousel. Otherwise the
                            // page count given to the adapter equals the list size, so positions
                            // passed back below always index into the same list.
                            if (info.advertise != null
                                    && info.advertise.size() > 0) {
                                viewBanner.setVisibility(View.VISIBLE);
                                viewBanner.defaultInit(
                                        new RoundImagePageAdapter(getActivity(), info.advertise.size()), new BannerView.ItemActionListener() {
                                            @Override
                                            public String displayedUrl(int pos) {
                                                return info.advertise.get(pos).image;
                                            }

                                            @Override
                                            public void onItemClick(int position) {
                                                ActivityUtil.bannerGoto(
                                                        getActivity(),
                                                        info.advertise
                                                                .get(position)
                                                );
                                            }
                                        }
                                );
                            } else {
                                viewBanner.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    /**
     * Rebuilt on every showEquipOrdersRedTip call, so no user id from an earlier session carries
     * over.
     */
    private Map<String, Object> equipRedMap;
    private String equipRedUrl = C.EQUIP_ORDER_RED_TIP;

    /**
     * Assigned straight from each getVipInfo reply, so a later reply without a model sets it back
     * to null. While null, the VIP taps in onClick do nothing.
     */
    private MineVipInfoModel mineVipInfoModel;

    private LinearLayout layoutMain;

    private ImageView ivMore;
    private ImageView ivMoreTag;

    private TextView btnMyCenter;

    /**
     * Fetches badge counts with no loading dialog and spreads them over the screen. The counts
     * cover the cart, coupon and route-order grid entries, the friends, dynamics and likes
     * counters, the title dots, and the three order-status badges.
     */
    private void showEquipOrdersRedTip() {

        equipRedMap = new HashMap<String, Object>();

        // TextUtils.isEmpty covers both null and "", so the request always carries a user_id key,
        // set to an empty string when no one is logged in.
        if (TextUtils.isEmpty(Common.getUserId())) {
            equipRedMap.put("user_id", "");
        } else {
            equipRedMap.put("user_id", Common.getUserId());
        }

        MyRequestManager.getInstance().requestPostNoDialog(equipRedUrl,
                equipRedMap, new EquipOrderRedTipModel(), new CallBack() {

                    @Override
                    public void handlerError(MyTask mTask) {
                        super.handlerError(mTask);

                    }

                    @Override
                    public void handler(MyTask mTask) {
                        EquipOrderRedTipModel equipOrderRedTipModel = (EquipOrderRedTipModel) mTask
                                .getResultModel();

                        // With no result model, only the three order badges are touched, each
                        // given an empty count; counters and grid dots keep their previous values.
                        if (equipOrderRedTipModel == null) {

                            Common.showEquipRedDot(payDotTv, "", "");

                            Common.showEquipRedDot(sendDotTv, "", "");

                            Common.showEquipRedDot(receiveDotTv, "", "");

                        } else {

                            if (gridModel != null && gridModel.lists != null) {

                                for (MineMyServiceModel.Entity info : gridModel.lists) {

                                    if ("购物车".equals(info.name)) {
                                        // Counts arrive as strings and go through
                                        // Common.string2int. For example, cartnum "3" turns the
                                        // cart dot on with text "3", while "0" turns it off;
                                        // coupons and route orders follow the same rule.
                                        if (Common.string2int(equipOrderRedTipModel.cartnum) > 0) {

                                            info.visibleRedDot = true;
                                            info.dotNum = equipOrderRedTipModel.cartnum;
                                        } else {
                                            info.visibleRedDot = false;
                                        }
                                    } else if ("优惠券".equals(info.name)) {
                                        if (Common.string2int(equipOrderRedTipModel.couponnum) > 0) {

                                            info.visibleRedDot = true;
                                            info.dotNum = equipOrderRedTipModel.couponnum;
                                        } else {
                                            info.visibleRedDot = false;
                                        }
                                    } else if ("线路订单".equals(info.name)) {
                                        if (Common.string2int(equipOrderRedTipModel.activityorder) > 0) {

                                            info.visibleRedDot = true;
                                            info.dotNum = equipOrderRedTipModel.activityorder;
                                        } else {
                                            info.visibleRedDot = false;
                                        }
                                    }

                                }
                            }

                            // Rebuilds the visible list so the new dot states reach the grid.
                            // setGridAdapter needs the adapter created in onActivityCreated.
                            setGridAdapter();

                            friendNumTv
                                    .setText(equipOrderRedTipModel.friendnum);
                            topicNumTv
                                    .setText(equipOrderRedTipModel.dynamicnum);
                            tvLike.setText(equipOrderRedTipModel.likenum);

                            // The first argument is passed as empty. Friends get the new-follow
                            // count and likes get the new-like count, not the totals shown in the
                            // counters above.
                            setTitleRedDot("", equipOrderRedTipModel.newfollownum, equipOrderRedTipModel.newlikenum);

                            // Each order-status badge receives its own count with "0" as the third
                            // argument, the same value the grid adapter passes for the cart entry.
                            Common.showEquipRedDot(payDotTv, equipOrderRedTipModel.waitPaynum, "0");

                            Common.showEquipRedDot(sendDotTv,
                                    equipOrderRedTipModel.waitSendnum, "0");

                            Common.showEquipRedDot(receiveDotTv,
                                    equipOrderRedTipModel.waitReceivenum, "0");


                        }
                    } // end handler

                });
    }

    /**
     * Requests the full profile by appending the cached user's id to the user-info URL, then
     * parses the raw text with the inherited Jackson mapper. Any exception, including a null from
     * JsonNode.get on a missing field, is caught and printed. Changes made before the failing
     * field stay applied and the rest are skipped.
     */
    private void getUserInfo() {
        String userId = Common.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            String url = C.USER_INFO_URL
                    + DataManager.getInstance().getUser().getUser_id();
            BaseModel model = new BaseModel();

            MyRequestManager.getInstance().requestGetNoDialog(url, model,
                    new CallBack() {

                        @Override
                        public void handler(MyTask mTask) {
                            String result = mTask.getresult();
                            if (!TextUtils.isEmpty(result)) {
                                try {

                                    Common.log("result=" + result);

                                    JsonNode node = mapper.readTree(result);
                                    String Icode = node.get("status").asText(
                                            "");
                                    // A status other than "OK" shows the data field's text as a
                                    // toast and leaves the header untouched.
                                    if (!"OK".equals(Icode)) {
                                        String message = node.get("data")
                                                .asText();
                                        Common.toast(message);
                                    } else {
                                        JsonNode data = node.get("data");
                                        // 头像
                                        String logo = data.get("headicon")
                                                .asText();
                                        // An empty headicon skips image loading, leaving whatever
                                        // avatar is already displayed. Otherwise the same URL is
                                        // loaded into the main header avatar and the compact title
                                        // avatar with the same display options.
                                        if (!TextUtils.isEmpty(logo)) {

                                            ImageLoader.getInstance()
                                                    .displayImage(
                                                            logo,
                                                            roundedImageView1,
                                                            ImageUtil
                                                                    .getclub_topic_headImageOptions());

                                            ImageLoader.getInstance()
                                                    .displayImage(
                                                            logo,
                                                            userHeadInTitle_img,
                                                            ImageUtil
                                                                    .getclub_topic_headImageOptions());

                                        }

                                        // 等级
                                        int level = data.get("rank").asInt();
                                        // Only ranks 1..30 map to their own badge. For example,
                                        // rank 5 gives index 4 and the level_5 drawable, while
                                        // rank 0 (asInt's result for a non-numeric value) or rank
                                        // 31 gives level_1. The badge is made visible in both
                                        // branches.
                                        if (level - 1 >= 0 && level - 1 <= 29) {
                                            userLevel.setVisibility(View.VISIBLE);
                                            userLevel
                                                    .setImageResource(level_icon[level - 1]);
                                        } else {
                                            userLevel.setVisibility(View.VISIBLE);
                                            userLevel
                                                    .setImageResource(level_icon[0]);
                                        }

                                        // 是否是VIP
                                        int isVip = data.get("max_member_status").asInt();
                                        inviteVipUrl = data.get("invite_vip_url").asText();
                                        int showVipMoney = data.get("is_showmember").asInt();
                                        // is_showmember equal to 1 shows the distribution-center
                                        // entry. The change reaches the grid only through the
                                        // setGridAdapter call at the end of this branch.
                                        if (1 == showVipMoney) {
                                            vipMoney.visible = true;
                                        } else {
                                            vipMoney.visible = false;
                                        }

                                        if (1 == isVip) {

                                            isVipStyle();

                                            // Re-registers this fragment as listener on the two
                                            // VIP views. Their clicks are already routed to the
                                            // VIP branches at the top of onClick.
                                            btnOpenVip.setOnClickListener(LSMineFragmentNew.this);
                                            layoutVip.setOnClickListener(LSMineFragmentNew.this);

                                        } else if (2 == isVip) {

                                            notVipStyle();
                                            btnOpenVip.setText("会员冻结");
                                            btnOpenVip.setOnClickListener(LSMineFragmentNew.this);
                                            layoutVip.setOnClickListener(LSMineFragmentNew.this);

                                        } else {

                                            notVipStyle();

                                            btnOpenVip.setOnClickListener(LSMineFragmentNew.this);

                                            layoutVip.setOnClickListener(LSMineFragmentNew.this);

                                        }

                                        setGridAdapter();

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    });
        }

    }

    /**
     * Posts the user id, even an empty one, to the VIP-info endpoint and stores the result in
     * mineVipInfoModel for the VIP taps. It also fills the price and the validity or savings line.
     */
    private void getVipInfo() {
        String url = C.MINE_VIP_INFO;

        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("user_id", Common.getUserId());

        MyRequestManager.getInstance().requestPost(url, map,
                new MineVipInfoModel(), new CallBack() {
                    @Override
                    public void handler(MyTask mTask) {
                        mineVipInfoModel = (MineVipInfoModel) mTask
                                .getResultModel();
                        if (mineVipInfoModel != null) {
                            // For example, a memberPrice of "199" is shown as "(199/年)", meaning
                            // per year.
                            tvVipMoney.setText("("
                                    + mineVipInfoModel.memberPrice + "/年)");

                            // If either date is empty the user is treated as having no membership
                            // period, and the estimated saving (money_save) is shown. With both
                            // dates set, the line reads "有效期：" (valid period) followed by start
                            // and end joined by "-".
                            if (TextUtils.isEmpty(mineVipInfoModel.startTime)
                                    || TextUtils
                                    .isEmpty(mineVipInfoModel.endTime)) {
                                tvVipInfo.setText("开通会员，预计可省￥" +
                                        mineVipInfoModel.money_save);
                            } else {
                                tvVipInfo.setText("有效期："
                                        + mineVipInfoModel.startTime + "-"
                                        + mineVipInfoModel.endTime);
                            }
                        }
                    }
                });

    }

    /**
     * Only for a logged-in user, and with no loading dialog, fetches notice flags. It toggles the
     * system-message dot, shows the published-routes entry to creators or admins, and sets the
     * replies-to-me dot.
     */
    public void getNoticeDot() {
        String userId = Common.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            String url = C.USER_NOTICE_TIPS_URL + Common.getUserId();
            RedDotModel model = new RedDotModel();

            MyRequestManager.getInstance().requestGetNoDialog(url, model,
                    new CallBack() {
                        @Override
                        public void handler(MyTask mTask) {
                            String result = mTask.getresult();
                            if (!TextUtils.isEmpty(result)) {
                                try {
                                    JsonNode node = mapper.readTree(result);
                                    // A non-"OK" status posts message 3 with the server text
                                    // through the inherited postMessage and leaves all dots and
                                    // entries unchanged.
                                    String Icode = node.get("status").asText(
                                            "");
                                    if (!"OK".equals(Icode)) {
                                        String message = node.get("data")
                                                .asText();
                                        postMessage(3, message);
                                    } else {
                                        JsonNode data = node.get("data");

                                        // All flags are read before any view changes. A missing
                                        // field makes get return null and throws into the catch,
                                        // so a partial reply changes nothing.
                                        boolean isSysMassage = data.get(
                                                "notice").asBoolean();
                                        boolean isLikeNum = data.get("is_follow").asBoolean();
                                        boolean likeStatus = data.get("likeStatus").asBoolean();
                                        boolean isBaoming = data.get("is_baoming").asBoolean();
                                        boolean manageBaoming = data.get("manage_baoming").asBoolean();
                                        boolean replyMe = data.get("is_reply").asBoolean();
                                        boolean releasedLine = data.get("is_creater").asBoolean();
                                        boolean managedLine = data.get("is_admin").asBoolean();
                                        boolean activityDot = data.get("activityDot").asBoolean();

                                        ivSysDot.setVisibility(isSysMassage ?
                                                View.VISIBLE : View.GONE);

                                        if (gridModel != null && gridModel.lists != null) {
                                            for (int i = 0; i < gridModel.lists.size(); i++) {
                                                MineMyServiceModel.Entity info = gridModel.lists.get(i);
                                                if ("发布的线路".equals(info.name)) {
                                                    // The published-routes entry is visible when the
                                                    // user either created routes (is_creator) or
                                                    // administers them (is_admin), and hidden otherwise.
                                                    if (releasedLine || managedLine) {
                                                        info.visible = true;
                                                    } else {
                                                        info.visible = false;
                                                    }
                                                } else if ("回复我的".equals(info.name)) {
                                                    // dotNum is set to empty on purpose: the adapter
                                                    // then draws a plain 10dp dot with no number for
                                                    // replies.
                                                    info.visibleRedDot = replyMe;
                                                    info.dotNum = "";
                                                }

                                            }


                                        }
                                        setGridAdapter();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();

                                } finally {
                                    // Runs in finally, so message 2 is posted after every
                                    // non-empty reply, whether it parsed, failed on status or
                                    // threw. An empty result string posts nothing.
                                    postMessage(2);

                                }

                            }
                        }
                    });
        }
    }

    /**
     * A count that parses to 0 is passed as both second and third argument; any other count gets
     * an empty third argument. For example, friends "0" yields ("0", "0") and friends "4" yields
     * ("4", ""). The dynamics parameter is not used here.
     */
    private void setTitleRedDot(String dynamics, String friends, String likes) {
        if (Common.string2int(friends) == 0) {
            Common.showEquipRedDot(friendDot, friends, friends);
        } else {
            Common.showEquipRedDot(friendDot, friends, "");
        }

        if (Common.string2int(likes) == 0) {
            Common.showEquipRedDot(likesDot, likes, likes);
        } else {
            Common.showEquipRedDot(likesDot, likes, "");
        }
    }

    /**
     * Logged-out reset. Counters go to "0", the system, friend and like dots and the three order
     * badges are hidden. Every grid entry except distribution center is made visible with its dot
     * cleared, including entries the notice or banner replies had hidden.
     */
    private void invisibleRedDot() {
        topicNumTv.setText("0");
        friendNumTv.setText("0");
        tvLike.setText("0");

        ivSysDot.setVisibility(View.GONE);
        friendDot.setVisibility(View.INVISIBLE);
        likesDot.setVisibility(View.INVISIBLE);

        payDotTv.setVisibility(View.GONE);
        sendDotTv.setVisibility(View.GONE);
        receiveDotTv.setVisibility(View.GONE);
        if (gridModel != null && gridModel.lists != null) {
            for (MineMyServiceModel.Entity info : gridModel.lists) {
                if ("分销中心".equals(info.name)) {
                    info.visible = false;
                } else {
                    info.visible = true;
                    info.visibleRedDot = false;
                }
            }
        }
        setGridAdapter();

    }

    /**
     * Read by the scroll listener to choose VIP or plain icons while the title bar is still
     * see-through; set only by isVipStyle and notVipStyle.
     */
    private boolean isVip;

    /**
     * Switches the header to the VIP palette: VIP icon variants, VIP-colored names and counters, a
     * 2dp avatar border and the "view benefits" label. It hides the four tag overlays and stops
     * their animations. Each tag image must hold an AnimationDrawable, or the cast throws
     * ClassCastException.
     */
    private void isVipStyle() {
        isVip = true;
        goUserCenter_tv.setDrawableInSide(R.drawable.topic_right_arrow, 2);
        settingImg.setImageResource(R.drawable.mine_icon_setting_open);

        layoutUserInfo.setImageResource(R.drawable.mine_sys_msg_icon_open);

        ivSalefOff.setImageResource(R.drawable.mine_card_sele_off_icon_isvip);
        ivExpress.setImageResource(R.drawable.mine_card_express_icon_isvip);
        ivShare.setImageResource(R.drawable.mine_card_share_icon_isvip);
        ivMore.setImageResource(R.drawable.mine_card_info_more_icon_isvip);

        nameView.setTextColor(getResources().getColor(R.color.vipColor));

        topicNumTv.setTextColor(getResources().getColor(R.color.vipColor));
        tvTopic.setTextColor(getResources().getColor(R.color.vipColor));

        friendNumTv.setTextColor(getResources().getColor(R.color.vipColor));
        tvFriend.setTextColor(getResources().getColor(R.color.vipColor));

        tvLike.setTextColor(getResources().getColor(R.color.vipColor));
        tvLikes.setTextColor(getResources().getColor(R.color.vipColor));

        goUserCenter_tv.setTextColor(getResources().getColor(R.color.vipColor));

        ivSaleTag.setVisibility(View.GONE);
        ivExpressTag.setVisibility(View.GONE);
        ivShareTag.setVisibility(View.GONE);
        ivMoreTag.setVisibility(View.GONE);

        AnimationDrawable animationDrawable1 = (AnimationDrawable) ivSaleTag.getDrawable();
        animationDrawable1.stop();
        AnimationDrawable animationDrawable2 = (AnimationDrawable) ivExpressTag.getDrawable();
        animationDrawable2.stop();
        AnimationDrawable animationDrawable3 = (AnimationDrawable) ivShareTag.getDrawable();
        animationDrawable3.stop();
        AnimationDrawable animationDrawable4 = (AnimationDrawable) ivMoreTag.getDrawable();
        animationDrawable4.stop();
        roundedImageView1
                .setBorderWidth(Common.dip2px(2.0F));

        btnOpenVip.setText("查看权益");
    }

    /**
     * Mirror of isVipStyle for non-members. White text, plain icons, no avatar border and the
     * "open now" label. The four tag overlays are shown with their frame animations started, under
     * the same AnimationDrawable requirement.
     */
    private void notVipStyle() {
        isVip = false;

        goUserCenter_tv.setDrawableInSide(R.drawable.topic_right_arrow_white, 2);
        settingImg.setImageResource(R.drawable.mine_icon_setting);
        layoutUserInfo.setImageResource(R.drawable.mine_sys_msg_icon);

        ivSalefOff.setImageResource(R.drawable.mine_card_sele_off_icon);
        ivExpress.setImageResource(R.drawable.mine_card_express_icon);
        ivShare.setImageResource(R.drawable.mine_card_share_icon);
        ivMore.setImageResource(R.drawable.mine_card_info_more_icon);

        nameView.setTextColor(getResources().getColor(R.color.white));

        topicNumTv.setTextColor(getResources().getColor(R.color.white));
        tvTopic.setTextColor(getResources().getColor(R.color.white));

        friendNumTv.setTextColor(getResources().getColor(R.color.white));
        tvFriend.setTextColor(getResources().getColor(R.color.white));

        tvLike.setTextColor(getResources().getColor(R.color.white));
        tvLikes.setTextColor(getResources().getColor(R.color.white));

        goUserCenter_tv.setTextColor(getResources().getColor(R.color.white));

        ivSaleTag.setVisibility(View.VISIBLE);
        ivExpressTag.setVisibility(View.VISIBLE);
        ivShareTag.setVisibility(View.VISIBLE);
        ivMoreTag.setVisibility(View.VISIBLE);

        AnimationDrawable animationDrawable1 = (AnimationDrawable) ivSaleTag.getDrawable();
        animationDrawable1.start();
        AnimationDrawable animationDrawable2 = (AnimationDrawable) ivExpressTag.getDrawable();
        animationDrawable2.start();
        AnimationDrawable animationDrawable3 = (AnimationDrawable) ivShareTag.getDrawable();
        animationDrawable3.start();
        AnimationDrawable animationDrawable4 = (AnimationDrawable) ivMoreTag.getDrawable();
        animationDrawable4.start();

        roundedImageView1.setBorderWidth(0);
        btnOpenVip.setText("马上开通");
    }

    private View openPush_img;
    private View closePushNotice_img;
    private View push_rl;
    /**
     * Created in onActivityCreated and used for the notification check, the show-timing check,
     * opening the settings screen and saving the dismiss time.
     */
    private PushSwitchManager pushSwitchManager;

    /**
     * Order matters. initMyService must fill gridModel before the adapter receives its list, and
     * both must exist before refreshUser, whose callbacks call setGridAdapter. Until the first
     * setGridAdapter the adapter holds the full list, including entries marked invisible.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMyService();

        adapter = new MyCenterAdapter(getActivity());
        // The adapter starts with the full master list; setGridAdapter later replaces it with a
        // filtered copy.
        adapter.setList(gridModel.lists);

        grid.setAdapter(adapter);

        pushSwitchManager = new PushSwitchManager(getContext());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                if (adapter != null) {
                    MineMyServiceModel.Entity item = (MineMyServiceModel.Entity) adapter
                            .getItem(position);

                    // The cart opens without a login check. Every entry below needs Common.isLogin
                    // to return true.
                    if ("购物车".equals(item.name)) {

                        startActivity(new Intent(getActivity(),
                                CartActivity.class));
                        return;
                    }

                    if (!Common.isLogin(getActivity())) {
                        return;
                    }

                    if ("签到".equals(item.name)) {

                        // The callback is set on the shared LSScoreManager instance and cleared
                        // inside the handler after the first reply, so it handles only this
                        // sign-in. The success toast appears only when the reply carries a result
                        // model.
                        LSScoreManager instance = LSScoreManager.getInstance();
                        instance.setCallBack(new CallBack() {
                            @Override
                            public void handler(MyTask mTask) {
                                if (mTask.getResultModel() != null) {
                                    Common.toast("今日签到成功");
                                }
                                instance.setCallBack(null);
                            }
                        });
                        instance.sendScore("sign", "0");

                    } else if ("线路订单".equals(item.name)) {
                        startActivity(new Intent(getActivity(),
                                MyJoinActivity.class));
                    } else if ("优惠券".equals(item.name)) {

                        startActivity(new Intent(getActivity(),
                                MyCouponActivity.class));

                    } else if ("发布的线路".equals(item.name)) {

                        startActivity(new Intent(getActivity(),
                                LSMineApplyManageActivity.class)
                        );
                    } else if ("邀请好友".equals(item.name)) {

                        // The invite-friends and coupon-center URLs come from the banner reply.
                        // Before that reply they hold whatever initMyService left, which is
                        // nothing set there.
                        WebViewModel model = new WebViewModel(item.url);

                        ActivityUtil.goURLActivity(getActivity(), model);

                    } else if ("领券中心".equals(item.name)) {
                        WebViewModel model = new WebViewModel(item.url);

                        ActivityUtil.goURLActivity(getActivity(), model);
                    } else if ("客服".equals(item.name)) {
                        KFCommon.goKFActivityInGoods(getActivity(), KFCommon.getMessageExtFromPicture
                                ("用户ID-" + Common.getUserId(), false));
                    } else if ("俱乐部".equals(item.name)) {
                        startActivity(new Intent(getActivity(), MyJoinClubActivity.class));
                    } else if ("积分商城".equals(item.name)) {
                        String Userid = DataManager.getInstance().getUser().getUser_id();
                        // An empty user id keeps userIdNum at 0, which is appended to the
                        // points-mall URL; otherwise the id is parsed as a decimal integer.
                        int userIdNum = 0;
                        if (!TextUtils.isEmpty(Userid)) {
                            userIdNum = Integer.parseInt(Userid);
                        }
                        WebViewModel model = new WebViewModel("http://m.shop.example/club/integralshop/goodList/" + userIdNum, null);
                        model.title = "积分商城";
                        ActivityUtil.goURLActivity(getActivity(), model);
                    } else if ("回复我的".equals(item.name)) {
                        startActivity(new Intent(getActivity(), ReplyMeActivity.class));
                    } else if ("分销中心".equals(item.name)) {
                        // inviteVipUrl is filled by getUserInfo, so this page has no URL until the
                        // profile request has succeeded.
                        WebViewModel model = new WebViewModel(inviteVipUrl, null);
                        model.title = "分销中心";
                        ActivityUtil.goURLActivity(getActivity(), model);
                    } else if ("我的文章".equals(item.name)) {
                        ActivityUtil.goMyDongtaiAndArticle(getContext(), 1);
                    } else {
                        Common.log(item.name);
                    }
                }
            }

        });

        // The prompt is offered only when system notifications are off for this app;
        // showOpenPushView then also checks whether enough time has passed since the last
        // dismissal.
        if (!pushSwitchManager.isNotificationEnabled(getContext())) {
            showOpenPushView(true);
        } else {
            showOpenPushView(false);
        }
        refreshUser();
    }

    /**
     * Master list of every service entry in display order. Network callbacks change its entries'
     * visibility, dot, count and URL in place, and setGridAdapter derives the list the adapter
     * actually shows.
     */
    private MineMyServiceModel gridModel;

    private TextView tvTopic;

    private TextView tvVipInfo;
    /**
     * Adapter for the service grid, built on MyBaseAdapter and holding the list passed by setList.
     * Each cell's views are cached in a ViewHolder stored as the view's tag.
     */
    private class MyCenterAdapter extends MyBaseAdapter {

        public MyCenterAdapter(Activity c) {
            super(c);
        }

        @Override
        public View setView(int pos, View v, ViewGroup p) {
            // A new cell is inflated and tagged once. Recycled cells reuse their holder, so every
            // field must be set again in initializeViews.
            if (v == null) {
                v = View.inflate(mContext, R.layout.mine_my_service_grid, null);
                ViewHolder holder = new ViewHolder(v);
                v.setTag(holder);
            }

            initializeViews(getItem(pos),
                    (ViewHolder) v.getTag(), pos);
            return v;
        }

        private void initializeViews(Object object, ViewHolder holder, int pos) {

            MineMyServiceModel.Entity item = (MineMyServiceModel.Entity) object;

            holder.head.setImageResource(item.imgId);
            holder.name.setText(item.name);

            // A cell without info text keeps its space as INVISIBLE, so names stay aligned across
            // the row. Color.parseColor throws IllegalArgumentException for a malformed string;
            // the two colors set in initMyService are both in #RRGGBB form.
            if (!TextUtils.isEmpty(item.info)) {
                holder.info.setVisibility(View.VISIBLE);
                holder.info.setText(item.info);

                if (!TextUtils.isEmpty(item.infoColor)) {
                    holder.info.setTextColor(Color.parseColor(item.infoColor));
                }
            } else {
                holder.info.setVisibility(View.INVISIBLE);
            }

            if (item.visibleRedDot) {
                holder.tv_cart.setVisibility(View.VISIBLE);
                // With a count, the cart passes "0" as the third argument and every other entry
                // passes "". Without a count, as for replies-to-me, the badge is resized to a 10dp
                // square and shows as a plain dot.
                if (!TextUtils.isEmpty(item.dotNum)) {
                    if ("购物车".equals(item.name)) {
                        Common.showEquipRedDot(holder.tv_cart, item.dotNum,
                                "0");
                    } else {
                        Common.showEquipRedDot(holder.tv_cart, item.dotNum, "");
                    }
                } else {
                    ViewGroup.LayoutParams params = holder.tv_cart.getLayoutParams();
                    params.width = Common.dip2px(10.0F);
                    params.height = Common.dip2px(10.0F);
                    holder.tv_cart.setLayoutParams(params);
                }

            } else {
                holder.tv_cart.setVisibility(View.GONE);
            }

        }

        /**
         * Caches the icon, badge, name and subtitle views of one grid cell.
         */
        protected class ViewHolder {
            private ImageView head;
            private TextView tv_cart;// 红点
            private TextView name;
            private TextView info;

            public ViewHolder(View view) {
                head = (ImageView) view.findViewById(R.id.roundedImageView1);
                tv_cart = (TextView) view.findViewById(R.id.tv_cart);
                name = (TextView) view.findViewById(R.id.name);
                info = (TextView) view.findViewById(R.id.info);
            }
        }

    }

    /**
     * 初始化"我的服务"宫格的各个入口
     */
    private void initMyService() {
        // Builds thirteen entries in a fixed order that is also the display order. Each name
        // doubles as the key that the click listener and the network callbacks match on. Only
        // distribution center is set invisible here; it is kept in vipMoney so getUserInfo can
        // toggle it directly.
        gridModel = new MineMyServiceModel();
        gridModel.lists = new ArrayList<MineMyServiceModel.Entity>();

        // 0购物车
        MineMyServiceModel.Entity item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_cart_icon;
        item.name = "购物车";
        gridModel.lists.add(item);

        // 1签到
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_register_icon;
        item.name = "签到";
        // Sign-in and invite-friends are the only entries with a subtitle and subtitle color.
        item.info = "赢积分";
        item.infoColor = "#999999";
        gridModel.lists.add(item);

        // 2线路订单
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_my_join_active_icon;
        item.name = "线路订单";
        gridModel.lists.add(item);

        // 3优惠券
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_my_coupont_icon;
        item.name = "优惠券";
        gridModel.lists.add(item);

        // 4.我的文章
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_my_article_icon;
        item.name = "我的文章";
        gridModel.lists.add(item);

        // 5回复我的
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_reply_icon;
        item.name = "回复我的";
        gridModel.lists.add(item);

        // 6积分商城
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_market_icon;
        item.name = "积分商城";
        gridModel.lists.add(item);

        // 7客服
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_kf_icon;
        item.name = "客服";
        gridModel.lists.add(item);

        // 8俱乐部
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_my_club_icon;
        item.name = "俱乐部";
        gridModel.lists.add(item);

        // 9发布的线路
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_publish_icon;
        item.name = "发布的线路";
        gridModel.lists.add(item);

        // 10.邀请好友
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_invite_frind_icon;
        item.name = "邀请好友";
        item.info = "获200元红包";
        item.infoColor = "#e84c00";
        gridModel.lists.add(item);

        // 11 优惠券领券中心
        item = new MineMyServiceModel.Entity();
        item.imgId = R.drawable.mine_coupon_center_icon;
        item.name = "领券中心";
        gridModel.lists.add(item);

        // 12 分销中心
        vipMoney = new MineMyServiceModel.Entity();
        vipMoney.imgId = R.drawable.mine_fenxiao_icon;
        vipMoney.name = "分销中心";
        vipMoney.visible = false;
        gridModel.lists.add(vipMoney);
    }

    /**
     * Same object as the last entry in gridModel.lists, so flipping visible here affects the grid
     * at the next setGridAdapter.
     */
    private MineMyServiceModel.Entity vipMoney;

    /**
     * Opens the orders screen on the tab given by equipOrderType through the "type" extra; the
     * activity argument is not read.
     */
    private void goEquipOrderActivity(Activity lsActivity, int equipOrderType) {
        Intent in = new Intent(getContext(), MyOrdersActivity.class);
        in.putExtra("type", equipOrderType);
        startActivity(in);
    }

    /**
     * Copies the visible entries into a new list and gives it to the adapter. The copies share the
     * entry objects, so dot and URL changes made earlier still apply. It needs the adapter created
     * in onActivityCreated, and it does nothing while gridModel is null.
     */
    private synchronized void setGridAdapter() {
        if (gridModel != null) {
            List<MineMyServiceModel.Entity> lists = new ArrayList<>();
            for (MineMyServiceModel.Entity item : gridModel.lists) {
                if (item.visible) {
                    lists.add(item);
                }
            }
            adapter.setList(lists);
        }
    }

    /**
     * show = true displays the row only when pushSwitchManager.isTimeToShow agrees, and hides it
     * otherwise; show = false always hides it.
     */
    public void showOpenPushView(boolean show) {

        if (show) {
            if (pushSwitchManager.isTimeToShow()) {
                push_rl.setVisibility(View.VISIBLE);
            } else {
                push_rl.setVisibility(View.GONE);
            }
        } else {
            push_rl.setVisibility(View.GONE);
        }
    }
}
