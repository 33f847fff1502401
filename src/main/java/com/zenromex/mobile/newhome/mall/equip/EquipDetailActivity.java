/*
 * Shows the detail screen for one goods item. A RecyclerView carries a banner/video header and an
 * info block holding an H5 detail WebView, then a two-column recommendation list; around it sit a
 * fading title bar, anchor tabs, VIP bars and a bottom purchase bar. onResume normally calls
 * getDatas, which loads the banner and header info, then in the info callback fetches SKU
 * attributes and loads the detail URL. The summed scroll offset in totalHeight drives the title
 * fade, the tab highlight and the hand-off of one video player and its VideoSendModel between the
 * header and a floating small player. SKU choices end in buy or add-to-cart requests, and an inner
 * JavaScript bridge lets the page call back into the screen.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.entry.view.PullToRefreshView;
import com.zenromex.mobile.kotlin.equip.EquipDetailBottomLayout;
import com.zenromex.mobile.kotlin.equip.EquipDetailRecommendGoodsLayout;
import com.zenromex.mobile.kotlin.equip.EquipSmallVideoPlayer;
import com.zenromex.mobile.kotlin.equip.adapter.EquipRecommendGoodsAdapter;
import com.zenromex.mobile.kotlin.equip.model.EquipBannerModel;
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel;
import com.zenromex.mobile.kotlin.equip.model.RelationInfoModel;
import com.zenromex.mobile.kotlin.equip.model.RequestEquipInfoModel;
import com.zenromex.mobile.kotlin.equip.util.ActivityUtilEquip;
import com.zenromex.mobile.kotlin.equip.view.EquipHaderInfoLayout;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.analyse.ActivityPageAnalyser;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser;
import com.zenromex.mobile.newhome.analyse.VisitBehaviorAnalyser;
import com.zenromex.mobile.newhome.coupon.CouponUtil;
import com.zenromex.mobile.newhome.mall.cart.CartActivity;
import com.zenromex.mobile.newhome.mall.cart.request.CheckCrossBorder;
import com.zenromex.mobile.newhome.mall.equip.util.DialogUtil;
import com.zenromex.mobile.newhome.mall.layout.DetailHeaderLayout;
import com.zenromex.mobile.newhome.mall.model.AddCartResultModel;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.newhome.mall.model.CheckNewUserBind;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.mall.model.EquipVideoTitleBarLayout;
import com.zenromex.mobile.newhome.mall.model.WebViewUrlModel;
import com.zenromex.mobile.newhome.selection.ShareViewObserver;
import com.zenromex.mobile.newhome.video.model.VideoSendModel;
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.FileUtil;
import com.zenromex.mobile.util.FirstAndLastItemDecoration;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.ItemLongClickedPopWindow;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.util.SKUDialogUtil;
import com.zenromex.mobile.util.ShareManager;
import com.zenromex.mobile.util.StatusUtil;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.util.share.shareimage.ShareImageDialog;
import com.zenromex.mobile.webview.HeaderWebView;
import com.zenromex.mobile.webview.MyBaseJavaScriptInterface;
import com.zenromex.mobile.webview.WebViewModel;
import com.zenromex.mobile.webview.WebViewNotificationUtil;
import com.zenromex.mobile.wxapi.WXProgramOpenUtil;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单品详情
 *
 */
public class EquipDetailActivity extends LSBaseActivity implements HeaderWebView.HeightListener {
    /**
     * Created in code by initViews, given to headerInfoLayout in the first getDatas callback and
     * set to null in onDestroy. Its height reports arrive through callback.
     */
    HeaderWebView webView;
    private View layoutUpdataVip;
    private ImageView imgUpdataVip, btnUpdataVip;
    private View layoutUpdataVipBottom, layoutVipBottom;
    private TextView tvUpdataVip, tvUpdataVip1, tvUpdataVipInfo, tvUpdataVipInfo1;
    String webUrl;
    /**
     * map holds device_id, user_id and goods_id for the SKU request in getSku. It is filled once
     * in onCreate.
     */
    HashMap<String, Object> hashMap, map;

    /**
     * Replaced by the SKU response in getSku; the empty instance made in onCreate serves as the
     * result template. The buttons and showSKU read its state, attributeList and groupInfo.
     */
    AttributeModel attributeModel;
    EquipEntity equipEntity;
    ImageView shareView;
    ImageView leftback;
    /**
     * Title-bar opacity last computed by scrollEvent as 2 * scrollY / headerLayoutHeight.
     */
    private float alpha;
    /**
     * headerLayoutHeight is read from detailHeaderLayout on the first scrollEvent where it is
     * still 0. imgHeight is half of it and drives the back/share icon swap.
     */
    private int headerLayoutHeight, imgHeight;
    private View viewAlpha;
    private LinearLayout titleLl;
    TextView tvBtn1;
    private View statusBar;
    private EquipSmallVideoPlayer smallVideoPlayer;
    private PullToRefreshView pull_refresh_view;
    View layoutInfo;
    private RelativeLayout titlehead, main;
    private EquipDetailBottomLayout layoutBottom;
    /**
     * Status bar height in px. It is subtracted together with 44dp for the title bar whenever an
     * anchor Y position is turned into a scroll distance.
     */
    private int statusH;
    private String recId;
    private TextView tv_close;
    /**
     * Running sum of every dy passed to onScrolled, which is the list's offset from the top.
     * scrollTop scrolls back by it, and getDatas zeroes it.
     */
    private int totalHeight;
    /**
     * Window Y of layoutInfo, measured in getAnchor. It becomes the anchor of the second tab and
     * the base of the third tab's anchor in callback.
     */
    private int equipDetailTitleTvHeight;
    /**
     * Window Y of tvBtn1, read in getAnchor and again in callback. setAnchor uses it as the third
     * tab's anchor.
     */
    private int tvBtn1Top;
    private RecyclerView recyclerView;
    private EquipRecommendGoodsAdapter adapter;
    private List<EquipVideoTitleBarLayout> equipVideoTitleBarLayouts;
    private List<EquipInfoModel.TopTagBean> topTagList;
    /**
     * Index of the highlighted anchor tab. setAnchor reapplies it after rebuilding the tabs, but
     * only while it is still in range.
     */
    private int currSelectTvPosition;
    View layout_main;
    /**
     * Once true, setEquipBannerModel ignores every later model, so the first non-null banner fixes
     * the VIP bars for the life of the screen.
     */
    boolean isVipShow; // 显示VIP的时候，需要刷新几次接口，vip的值只显示一次
    private EquipBannerModel bannerModel;
    private GestureDetector gestureDetector;
    /**
     * Point of the last long press reported by gestureDetector. It is used to place the save-image
     * popup.
     */
    private int downX, downY;
    private PopupWindow pop;
    private String image_url;
    private String imgurlLong;
    private EquipHaderInfoLayout headerInfoLayout;
    private EquipDetailRecommendGoodsLayout recommendGoodsLayout;
    private String share_type;
    private ShareViewObserver shareViewObserver;
    private RuntimePermissionsManager runtimePermissionsManager;
    private DetailHeaderLayout detailHeaderLayout;
    private EquipInfoModel equipInfoModel;
    private WebViewUrlModel webViewUrlModel;
    /**
     * Set by a tab click so that the next scrollEvent does not re-highlight a tab by position.
     * Every scrollEvent clears it.
     */
    private boolean isClick;
    boolean finish = false;
    int webH = 0;
    private String url = C.EQUIP_INFO;
    private String addCartUrl = C.ADD_TO_CART;
    String goodId;
    private boolean isPause = false;
    /**
     * Set in onActivityResult for the preview result, so that the following onResume neither
     * reloads nor resumes the header.
     */
    private boolean isPreviewBack = false;
    private boolean isResumeNeedRefresh = true;//非优惠券弹框返回刷新，由于弹框今晚后返回setOnDismissListener的回调会在页面的onResume之后
    /**
     * Player lent between the header and the floating window. startPlay and getCurrentMediaPlayer
     * fall back to the header's player while this is null.
     */
    MyVideoPlayer mp;
    /**
     * Playback state shared by the header and floating players. Dismiss listeners across the
     * screen restart video only when isPause() is false, so stopPlayAndClose marks it paused to
     * keep video stopped.
     */
    VideoSendModel sendModel = new VideoSendModel();
    boolean isLarge = true; // true:大视频  false:小视频

    private ImageView scrollToTopIv;

    /**
     * Set when the user confirms the add-goods dialog. The next onResume sees it and opens the
     * cart instead of reloading.
     */
    private boolean goCartActivity = false;

    /**
     * onResume stamps param.time and calls startTime; onStop calls commitTime for the same goods
     * id.
     */
    private ActivityPageAnalyser activityPageAnalyser;
    private ActivityPageAnalyser.TimeAnalyseParam param;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setStatusBarFontColor(this, false);
        setContentView(R.layout.activity_equip_detail);
        StatusUtil.setStatusBar(this);
        shareViewObserver = new ShareViewObserver();

        // Saved state wins over the launching intent, and onSaveInstanceState writes the same
        // "equip" key. Without saved state the intent must carry extras. A missing entity shows a
        // toast and closes the screen before any view is built.
        if (savedInstanceState != null) {
            equipEntity = (EquipEntity) savedInstanceState.getSerializable("equip");
        } else {
            equipEntity = (EquipEntity) getIntent().getExtras().getSerializable("equip");
        }
        if (equipEntity == null) {
            ToastUtil.blackCenterToast(this, "数据获取失败");
            finish();
            return;
        }
        // goodId must be set before initViews, because initViews builds the recommendation list
        // and requests it at once with goodId.
        recId = equipEntity.recId;
        equipVideoTitleBarLayouts = new ArrayList<>();
        goodId = equipEntity.goodsId;
        webUrl = equipEntity.weburl;
        ComeFrom.getInstance().setFromEquip("good_id", goodId, "third");
        initViews();
        //访问量数据埋点
        VisitBehaviorAnalyser analyser = (VisitBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_VISIT);
        // Empty or null page_source, page_id and keyword are sent as empty strings, so the visit
        // record never carries null.
        VisitBehaviorAnalyser.BehaviorParams aParams = analyser.getAParams();
        aParams.visitType = "goods";
        if (TextUtils.isEmpty(equipEntity.page_source)) {
            aParams.pageSource = "";
        } else {
            aParams.pageSource = equipEntity.page_source;
        }
        aParams.mainId = goodId;
        if (TextUtils.isEmpty(equipEntity.page_id)) {
            aParams.page_id = "";
        } else {
            aParams.page_id = equipEntity.page_id;
        }
        if (TextUtils.isEmpty(equipEntity.keyword)) {
            aParams.keyword = "";
        } else {
            aParams.keyword = equipEntity.keyword;
        }
        analyser.commitVisit(aParams);

        // initViews has created webView by now. These settings enable JavaScript for the detail
        // page and the LS bridge, allow pinch zoom and hide the on-screen zoom buttons.
        WebSettings settings = webView.getSettings();
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.addJavascriptInterface(new LSJavaScriptInterface(this, webView), "LS");

        webView.setActivity(this);
        String deviceID = DeviceInfo.IMEI;
        // Built once for getSku. A user without an id is sent as user_id "0".
        map = new HashMap<>();
        map.put("device_id", deviceID);
        if (Common.notEmpty(Common.getUserId())) {
            map.put("user_id", Common.getUserId());
        } else {
            map.put("user_id", "0");
        }
        map.put("goods_id", goodId);
        attributeModel = new AttributeModel();

        // 标签信息
        setTags();

        // 长按监听
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                downX = (int) e.getX();
                downY = (int) e.getY();
            }
        });

        // Only an image hit shows the save popup, at the recorded point moved 10px lower, and
        // imgurl takes the image URL from the hit-test extra. Any other known type still consumes
        // the long click by returning true without showing anything. A null result or UNKNOWN_TYPE
        // returns false and leaves the press to the WebView.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                if (null == result)
                    return false;
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                    return false;

                /**
                 * 这里可以拦截很多类型，我们只处理图片类型就可以了
                 */
                final ItemLongClickedPopWindow itemLongClickedPopWindow = new ItemLongClickedPopWindow(ActivityPattern.activity, 5, Common.dip2px(120.0F), Common.dip2px(45.0F));

                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    // 获取长按事件触发的图片url

                    imgurl = result.getExtra();
                    itemLongClickedPopWindow.showAtLocation(v, Gravity.CENTER, downX, downY + 10);
                }

                // Saving dismisses the popup and runs SaveImage off the main thread with the URL
                // that imgurl holds at that moment.
                itemLongClickedPopWindow.getView(R.id.item_longclicked_saveImage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemLongClickedPopWindow.dismiss();
                        new SaveImage().execute(imgurl);
                    }
                });
                return true;
            }

        });
        // Page-stay timing for this goods id. Only the parameters are prepared here; timing starts
        // in onResume.
        activityPageAnalyser = (ActivityPageAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_ACTIVITY_PAGE);
        param = new ActivityPageAnalyser.TimeAnalyseParam();
        param.pageType = "goods";
        param.mainId = goodId;
    }

    /**
     * Reloads everything for goodId. It scrolls to the top, hides the VIP layer, requests the
     * banner, then requests the header info. Only after that info arrives are the SKU attributes
     * fetched and the detail URL loaded, so the bottom bar receives equipInfoModel before setStyle
     * runs. It is called from onResume, pull-to-refresh, the refresh button, onNewIntent, activity
     * results, dialogs and the H5 bridge.
     */
    public void getDatas() {
        scrollTop();
        // scrollTop has just moved the list by -totalHeight. Zeroing the sum here keeps later
        // onScrolled deltas counted from the top.
        totalHeight = 0;
        setVisibleOpenVip(0);
        detailHeaderLayout.getBanner(goodId);

        layoutBottom.setGoodId(goodId);
        headerInfoLayout.setParent(layout_main);

        headerInfoLayout.getInfo(C.EQUIP_DETAIL_INFO, goodId, equipInfoModel -> {
            EquipDetailActivity.this.equipInfoModel = equipInfoModel;
            layoutBottom.setEquipInfoModel(equipInfoModel);
            // Price-protection tag: mode "0" is set first. When isInsuredPrice is present and not
            // "0", isJyMember "0" gives mode "1" and any other value mode "2", both with the
            // readme URL. A missing isJyMember leaves mode "0".
            detailHeaderLayout.showSavePriceTag("0", "");
            if (equipInfoModel.goodsInfo != null && equipInfoModel.goodsInfo.isInsuredPrice != null) {
                if ("0".equals(equipInfoModel.goodsInfo.isInsuredPrice)) {
                    detailHeaderLayout.showSavePriceTag("0", "");
                } else {
                    if (equipInfoModel.goodsInfo.isJyMember != null) {
                        if ("0".equals(equipInfoModel.goodsInfo.isJyMember)) {//不是VIP
                            detailHeaderLayout.showSavePriceTag("1", equipInfoModel.goodsInfo.insuredReadmeUrl);
                        } else {//是VIP
                            detailHeaderLayout.showSavePriceTag("2", equipInfoModel.goodsInfo.insuredReadmeUrl);
                        }
                    }
                }
            }
            getSku();
            // The WebView is attached to headerInfoLayout only the first time. Later refreshes
            // reload the same URL into it.
            if (headerInfoLayout.getWebView() == null) headerInfoLayout.setWebView(webView);
            webView.loadUrl(webUrl);
            return null;
        });
    }

    /**
     * Posts map to url and ignores a null result. With, say, 3 SKU entries the header shows
     * "3款可选". The result is tagged with goodId, its share URL decides whether the share button
     * shows, and it styles the bottom bar. A failed request hides sharing and switches the bottom
     * bar to the off-shelf style.
     */
    private void getSku() {
        MyRequestManager.getInstance().requestPost(url, map, attributeModel, new CallBack() {

            @Override
            public void handler(MyTask t) {
                attributeModel = (AttributeModel) t.getResultModel();
                if (attributeModel == null) return;
                if (attributeModel.skuinfo != null && attributeModel.skuinfo.size() > 0) {
                    int size = attributeModel.skuinfo.size();
                    if (size > 0) {
                        headerInfoLayout.setSKUCount(size + "款可选");
                    }
                }

                attributeModel.equipId = goodId;

                // 设置分享
                // 这个shareViewObserver是对象是分享用的
                shareViewObserver.showView(attributeModel.getShareUrl());

                layoutBottom.setStyle(attributeModel);

            }

            @Override
            public void handlerError(MyTask t) {
                super.handlerError(t);
                shareViewObserver.showView(false);
                //设为下架
                layoutBottom.setOffShelvStyle();
            }
        });
    }

    /**
     * Appends one anchor tab. Its click is posted to the RecyclerView so it runs after pending
     * layout, and clicking the current tab does nothing. Otherwise the tab is highlighted and the
     * list scrolls by the tab's anchor minus title bar, status bar and current offset. For
     * example, anchor 2000, 44dp = 132px, statusH 72 and totalHeight 300 give 2000 − 132 − 72 −
     * 300 = 1496px down.
     */
    public void addView(EquipVideoTitleBarLayout layout, int position) {
        titleLl.addView(layout);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (equipVideoTitleBarLayouts.get(position).getSelect()) {
                            return;
                        } else {
                            for (int i = 0; i < equipVideoTitleBarLayouts.size(); i++) {
                                equipVideoTitleBarLayouts.get(i).select(false);
                            }
                            currSelectTvPosition = position;
                            equipVideoTitleBarLayouts.get(position).select(true);
                            int x = Common.string2int(topTagList.get(position).height) - Common.dip2px(44.0F) - statusH - totalHeight;
                            recyclerView.smoothScrollBy(0, x);
                        }
                    }
                });


            }
        });
    }

    /**
     * True only when groupInfo exists and isGroup is "1". The group-buy button then opens the mini
     * program named in groupInfo instead of the SKU dialog.
     */
    protected boolean isSpellTeam() {
        if (attributeModel == null || attributeModel.groupInfo == null) return false;
        return "1".equals(attributeModel.isGroup);
    }

    @Override
    protected void initViews() {
        scrollToTopIv = findViewById(R.id.scrollToTopIv);
        scrollToTopIv.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.equip_detail_recyclerview);
        // Each scroll delta updates totalHeight and reruns scrollEvent, which fades the title,
        // switches the video size and highlights tabs.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalHeight += dy;
                scrollEvent(totalHeight);
            }
        });
        scrollToTopIv.setOnClickListener(this);
		/*
		vip专属样式

		 */

        /*
            VIP续费浮层---------------登录、VIP过期时，显示在右上角
         */
        layoutUpdataVip = findViewById(R.id.layoutUpdataVip);
        btnUpdataVip = (ImageView) findViewById(R.id.btnUpdataVip);
        imgUpdataVip = (ImageView) findViewById(R.id.imgUpdataVip);
        layoutUpdataVip.setOnClickListener(this);
        btnUpdataVip.setOnClickListener(this);

        /*
            悬浮条－－－－－－－－登录、VIP过期、非VIP，显示在底部
         */
        layoutUpdataVipBottom = findViewById(R.id.layoutUpdataVipBottom);
        tvUpdataVip = (TextView) findViewById(R.id.tvUpdataVip);
        tvUpdataVipInfo = (TextView) findViewById(R.id.tvUpdataVipInfo);
        layoutUpdataVipBottom.setOnClickListener(this);

        // VIP底部
        layoutVipBottom = findViewById(R.id.layoutVipBottom);
        tvUpdataVip1 = (TextView) findViewById(R.id.tvUpdataVip1);
        tvUpdataVipInfo1 = (TextView) findViewById(R.id.tvUpdataVipInfo1);
        layoutVipBottom.setOnClickListener(this);
        layoutVipBottom.setVisibility(View.GONE);

        layoutBottom = (EquipDetailBottomLayout) findViewById(R.id.layoutBottom);

        titleLl = (LinearLayout) findViewById(R.id.titleLl);
        statusBar = findViewById(R.id.statusBar);
        titlehead = (RelativeLayout) findViewById(R.id.titlehead);
        viewAlpha = findViewById(R.id.viewAlpha);
        // The title bar is fixed at 44dp, viewAlpha covers the status bar plus the title bar, and
        // statusBar matches the status bar. For example, statusH 72 and 44dp = 132px give
        // viewAlpha 204px. scrollEvent and the floating player's Y position both rely on
        // viewAlpha's height.
        statusH = Common.getStatusBarHeight(EquipDetailActivity.this);

        ViewGroup.LayoutParams p = viewAlpha.getLayoutParams();
        ViewGroup.LayoutParams p1 = statusBar.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlehead.getLayoutParams();
        layoutParams.height = Common.dip2px(44.0F);
        titlehead.setLayoutParams(layoutParams);
        p.height = statusH + Common.dip2px(44.0F);
        viewAlpha.setLayoutParams(p);
        p1.height = statusH;
        statusBar.setLayoutParams(p1);

        pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        pull_refresh_view.setFooterRefresh(false);
        // The pull indicator is finished at once and getDatas reloads; footer loading is switched
        // off.
        pull_refresh_view.setOnHeaderRefreshListener((view) -> {
            pull_refresh_view.refreshCompleteWithNoCareAnything();
            getDatas();
        });

        main = (RelativeLayout) findViewById(R.id.main);
        smallVideoPlayer = findViewById(R.id.smallWindowLayout);
        smallVideoPlayer.setVisibility(View.GONE);
        smallVideoPlayer.setBar(viewAlpha);
        // When the floating video ends, the header's first video tag is selected and the shared
        // model is marked finished. setVideoLargeOrSmall and onActivityResult both check that flag
        // before showing the floating player again.
        smallVideoPlayer.setOnPlayEndListener(() -> {
            if (detailHeaderLayout != null) {
                detailHeaderLayout.selectFristVideoTags();
            }
            if (sendModel != null) {
                sendModel.setPlayOver(true);
            }
        });
        // Pins the floating player below the title area at the right edge. For video type "0", x =
        // main width − 135dp, e.g. 1080 − 405 = 675 at 3x density; otherwise the offset is 112dp.
        // The listener removes itself only once the header model exists, so it keeps repositioning
        // until banner data has loaded.
        smallVideoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 视频放右侧
                if (detailHeaderLayout.getModel() != null && detailHeaderLayout.getModel().videoInfo != null) {
                    if (detailHeaderLayout.getModel().videoInfo.videoType.equals("0")) {
                        //  视频时小图放右侧
                        smallVideoPlayer.setX(main.getWidth() - Common.dp2px(135.0F));
                    } else {
                        // 图片时小图放右侧
                        smallVideoPlayer.setX(main.getWidth() - Common.dp2px(112.0F));
                    }

                }
                smallVideoPlayer.setY(viewAlpha.getHeight());
                if (detailHeaderLayout.getModel() != null) {
                    smallVideoPlayer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Logs the banner's video URL with its pv_log, then opens the preview at page 0.
        // bannerModel and its videoInfo must already be loaded.
        smallVideoPlayer.setOnClickListener(view -> {
            Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(bannerModel.pv_log, bannerModel.videoInfo.videoUrl);
            goPreViewBanner();
        });
        // Closing pauses the floating video and marks the shared model paused, so dismiss
        // listeners will not restart it. It then gives player and model back to the header and
        // hides the window.
        smallVideoPlayer.getClose().setOnClickListener(view -> {
            smallVideoPlayer.onPause();
            smallVideoPlayer.getVideoModel().setPause(true);
            mp = smallVideoPlayer.getVideoPlayer();
            sendModel = smallVideoPlayer.getVideoModel();

            if (mp != null && sendModel != null) {
                detailHeaderLayout.setMyVideoPlayer(mp, sendModel);
                detailHeaderLayout.onPause();
            }
            smallVideoPlayer.setVisibility(View.GONE);
        });

        // webView, detailHeaderLayout and headerInfoLayout are created in code rather than found
        // in the layout. They must exist before setRecommendListData adds the two layouts as list
        // headers.
        webView = new HeaderWebView(this);
        detailHeaderLayout = new DetailHeaderLayout(this);
        recommendGoodsLayout = findViewById(R.id.recommend_goods);
        smallVideoPlayer.setParent(this);
        detailHeaderLayout.setParent(this);
        headerInfoLayout = new EquipHaderInfoLayout(this);
        leftback = (ImageView) findViewById(R.id.leftback);
        shareView = (ImageView) findViewById(R.id.shareView);
        layout_main = findViewById(R.id.layout_main);

        // Video stops while the support dialog is open and resumes on dismiss unless the model is
        // marked paused.
        layoutBottom.getCustomerService().setOnClickListener(view -> {

            stopPlay();
            DialogManager.getInstance().contactKF(true, null).setOnDismissListener(dialogInterface -> {
                if (!sendModel.isPause()) {
                    startPlay();
                }
            });
        });


        // Opens the cart for a result; a RESULT_OK return lands in the generic branch of
        // onActivityResult, which reloads. The buy-now and add-to-cart buttons below both go
        // through checkNewUser before the SKU dialog.
        layoutBottom.getShoppingCart().setOnClickListener(view -> {
            startActivityForResult(new Intent(EquipDetailActivity.this, CartActivity.class), 121);
        });
        //立即购买
        layoutBottom.getBuyNow().setOnClickListener(view -> checkNewUser());
        //加入购物车
        layoutBottom.getAddToShoppingCart().setOnClickListener(view -> checkNewUser());
        //单独购买
        layoutBottom.getBuyAlone().setOnClickListener(view -> {
            // Buying alone skips the new-user check and goes straight to the SKU dialog.
            showSKU();
        });
        //拼团购买
        layoutBottom.getBuyGroup().setOnClickListener(view -> {
            // A group item opens the mini program. Otherwise the SKU dialog opens only when
            // Common.isLogin returns true.
            if (isSpellTeam()) {
                new WXProgramOpenUtil().openWXProgram(activity, attributeModel.groupInfo.wxappId, attributeModel.groupInfo.redirectPath);
            } else if (Common.isLogin(this)) {
                showSKU();
            }
        });
        //推送商品上架
        layoutBottom.getNoStock().setOnClickListener(view -> {
            // Acts only for state 2 with a logged-in user: the user's phone is fetched. If none is
            // on file, video is stopped and closed and the add-phone page opens for this goodId. A
            // user who has a phone gets no further action here.
            if (attributeModel.state == 2) {
                //判断用户是否登录
                if (Common.isLogin(EquipDetailActivity.this)) {
                    //获取用户手机号
                    MyRequestManager.getInstance().requestPost(C.EQUIP_DETAILS_GET_USER_PHONE, new HashMap<>(), new PhoneModel(), new CallBack() {
                        @Override
                        public void handler(MyTask t) {
                            PhoneModel phoneModel = (PhoneModel) t.getResultModel();
                            if (phoneModel == null) return;
                            // 无手机号 跳转手机号设置页
                            if (TextUtils.isEmpty(phoneModel.mobile)) {
                                stopPlayAndClose();
                                ActivityUtil.goAddPhoneActivity(goodId);
                            }

                        }
                    });
                }

            }
        });


        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_close.setOnClickListener(view -> {
            finish();
        });
        View refresh_img = findViewById(R.id.refresh_img);
        // Manual reload button, same path as pull-to-refresh without the indicator.
        refresh_img.setOnClickListener(view -> getDatas());
        //返回按钮监听
        leftback.setOnClickListener(this);
        shareView.setOnClickListener(this);
        webView.setOnClickListener(this);

        shareViewObserver.addView(shareView);
        setVisibleOpenVipBottom(false);

        // Must run after detailHeaderLayout and headerInfoLayout exist. tvBtn1, tvBtn2 and
        // layoutInfo are then looked up inside headerInfoLayout, and getAnchor and callback
        // measure their positions.
        setRecommendListData();
        tvBtn1 = headerInfoLayout.findViewById(R.id.tvBtn1);
        TextView tvBtn2 = headerInfoLayout.findViewById(R.id.tvBtn2);
        View line1 = headerInfoLayout.findViewById(R.id.line1);
        View line2 = headerInfoLayout.findViewById(R.id.line2);
        layoutInfo = headerInfoLayout.findViewById(R.id.layoutInfo);
        // The two buttons switch the list under the headers. tvBtn2 loads everyone-buy data and
        // tvBtn1 the related items; each moves the underline and darkens its own label.
        tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                line2.setVisibility(View.VISIBLE);
                line1.setVisibility(View.INVISIBLE);
                tvBtn2.setTextColor(Color.parseColor("#000000"));
                tvBtn1.setTextColor(Color.parseColor("#939393"));
                getEveryOneBuyData();
            }
        });
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                tvBtn1.setTextColor(Color.parseColor("#000000"));
                tvBtn2.setTextColor(Color.parseColor("#939393"));
                getRecommendData();
            }
        });
    }

    /**
     * Stores the tags and assigns their scroll anchors as strings: tag 0 at 0, tag 1 at
     * equipDetailTitleTvHeight, tag 2 at tvBtn1Top. Further tags keep the height they arrived
     * with. One tab view is then added per tag in order, so index i in equipVideoTitleBarLayouts
     * matches topTagList. An empty or null list changes nothing.
     */
    public void setAnchor(List<EquipInfoModel.TopTagBean> topTagList) {
        this.topTagList = topTagList;
        if (!Common.isEmpty(topTagList)) {
            this.topTagList.get(0).height = "0";
            if (topTagList.size() > 1) this.topTagList.get(1).height = "" + equipDetailTitleTvHeight;
            if (topTagList.size() > 2) this.topTagList.get(2).height = "" + tvBtn1Top;
            // Old tab views and the list tracking them are cleared together, so the view list and
            // equipVideoTitleBarLayouts stay index-aligned with the new tags.
            if (titleLl != null && titleLl.getChildCount() > 0) {
                titleLl.removeAllViews();
                equipVideoTitleBarLayouts = new ArrayList<>();
            }
            for (int i = 0; i < topTagList.size(); i++) {
                EquipVideoTitleBarLayout equipVideoTitleBarLayout = new EquipVideoTitleBarLayout(EquipDetailActivity.this);
                equipVideoTitleBarLayout.setTvName(topTagList.get(i).tagName);
                equipVideoTitleBarLayout.select(false);
                equipVideoTitleBarLayouts.add(equipVideoTitleBarLayout);
                addView(equipVideoTitleBarLayout, i);
            }
            if (equipVideoTitleBarLayouts != null && equipVideoTitleBarLayouts.size() > 0 && currSelectTvPosition < equipVideoTitleBarLayouts.size()) {
                equipVideoTitleBarLayouts.get(currSelectTvPosition).select(true);
            }
        }
    }

    /**
     * Finds the tag whose index is "3", with the last match winning, and scrolls by its anchor
     * minus the title and status bars. Without such a tag y stays 0, and the list moves up by that
     * bar height. The floating player is hidden either way.
     */
    public void scrollToDetail() {
        double y = 0;
        if (topTagList != null && topTagList.size() > 0) {
            for (int i = 0; i < topTagList.size(); i++) {
                if (topTagList.get(i).index.equals("3")) {
                    y = Common.string2Double(topTagList.get(i).height);
                }
            }
        }

        recyclerView.smoothScrollBy(0, (int) y - Common.dip2px(44.0F) - statusH);
        smallVideoPlayer.setVisibility(View.GONE);
    }

    /**
     * Maps the scroll offset to title-bar state. While scrollY ≤ header height − viewAlpha height,
     * opacity is 2 * scrollY / headerLayoutHeight: with a 1000px header, scrollY 250 gives 0.5 and
     * scrollY 500 reaches 1. At 1 the video switches to the floating player and the scroll-to-top
     * button appears. Past that range everything is opaque and the video stays small.
     */
    public void scrollEvent(int scrollY) {

        if (headerLayoutHeight == 0) headerLayoutHeight = detailHeaderLayout.getHeight();

        if (scrollY < 0) {
            scrollY = 0;
        }
        if (scrollY >= 0 && scrollY <= headerLayoutHeight - viewAlpha.getHeight()) {
            alpha = (float) 2 * scrollY / headerLayoutHeight;
            viewAlpha.setAlpha(alpha);
            statusBar.setAlpha(alpha);
            titleLl.setAlpha(alpha);
            if (alpha >= 1) {
                setVideoLargeOrSmall(false);
                scrollToTopIv.setVisibility(View.VISIBLE);
            } else {
                setVideoLargeOrSmall(true);
                scrollToTopIv.setVisibility(View.GONE);
            }
        } else {
            setVideoLargeOrSmall(false);
            scrollToTopIv.setVisibility(View.VISIBLE);
            viewAlpha.setAlpha(1);
            statusBar.setAlpha(1);
            titleLl.setAlpha(1);
        }
        // imgHeight is half the header. Up to scrollY = imgHeight / 2 the light icons fade out;
        // with a 1000px header, scrollY 100 gives 1 − 200/500 = 0.6. Beyond that the dark icons
        // fade in as 2 * scrollY / imgHeight − 1, so scrollY 375 gives 0.5.
        imgHeight = headerLayoutHeight / 2;

        if (scrollY * 2 >= 0 && scrollY * 2 <= imgHeight) {
            leftback.setImageResource(R.drawable.equip_video_detail_back);
            shareView.setImageResource(R.drawable.equip_video_detail_share);
            leftback.setAlpha(1 - (float) 2 * scrollY / imgHeight);
            shareView.setAlpha(1 - (float) 2 * scrollY / imgHeight);
        } else {
            leftback.setImageResource(R.drawable.equip_video_detail_back_black);
            shareView.setImageResource(R.drawable.equip_video_detail_share_black);
            float alpha = (float) 2 * scrollY / imgHeight;
            leftback.setAlpha(alpha - 1);
            shareView.setAlpha(alpha - 1);
        }

        // Without a tab click, each tag whose anchor minus the bars is at or below the offset is
        // highlighted in turn, so the last one passed wins. Anchors 0, 1200 and 4332 with bars of
        // 204 give thresholds −204, 996 and 4128, and scrollY 1100 selects tab 1.
        if (!isClick) {
            if (topTagList != null && topTagList.size() > 0) {
                for (int i = 0; i < topTagList.size(); i++) {
                    double y = Common.string2Double(topTagList.get(i).height);
                    if (scrollY >= y - Common.dip2px(44.0F) - statusH) {
                        for (int j = 0; j < equipVideoTitleBarLayouts.size(); j++) {
                            equipVideoTitleBarLayouts.get(j).select(false);
                        }
                        equipVideoTitleBarLayouts.get(i).select(true);
                        currSelectTvPosition = i;
                    }
                }
            }
        }
        isClick = false;
    }


    /**
     * Acts only when the requested size differs from isLarge and the header has a video; otherwise
     * isLarge is left unchanged. Going small borrows the header's player and model. The floating
     * window shows, sized from the video's dimensions, only if the video is on the current banner
     * page and neither finished nor paused. Going large returns the floating window's player and
     * model to the header and hides the window.
     */
    public void setVideoLargeOrSmall(Boolean isLarge) {
        if ((this.isLarge && isLarge) || !this.isLarge && !isLarge) {
            return;
        }
        if (detailHeaderLayout != null && detailHeaderLayout.haveVideo()) {
            this.isLarge = isLarge;
            if (!isLarge) {

                mp = detailHeaderLayout.getMyVideoPlayer();
                sendModel = detailHeaderLayout.getSendModel();
                smallVideoPlayer.setVideoModel(sendModel);
                if (detailHeaderLayout.isVideoInCurrentBanner()) {
                    if (sendModel != null && mp != null) {
                        if (sendModel.isPlayOver() || mp.isPause()) {
                            smallVideoPlayer.setVisibility(View.GONE);
                        } else {
                            smallVideoPlayer.setVideoWidth(Common.string2int(detailHeaderLayout.getModel().videoInfo.videoWidth));
                            smallVideoPlayer.setVideoHeight(Common.string2int(detailHeaderLayout.getModel().videoInfo.videoHeight));
                            smallVideoPlayer.setBar(viewAlpha);
                            smallVideoPlayer.setVideo(mp, sendModel);
                            smallVideoPlayer.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    smallVideoPlayer.setVisibility(View.GONE);
                }
            } else {
                mp = smallVideoPlayer.getVideoPlayer();
                sendModel = smallVideoPlayer.getVideoModel();
                if (mp != null && sendModel != null)
                    detailHeaderLayout.setMyVideoPlayer(mp, sendModel);
                smallVideoPlayer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pauses whichever player is active without touching the model's pause flag, so a later
     * dismiss listener can resume it through startPlay.
     */
    public void stopPlay() {
        if (isLarge) {
            detailHeaderLayout.onPause();
        } else {
            smallVideoPlayer.onPause();
        }
    }

    /**
     * Pauses the active player and marks its model paused, so no dismiss listener resumes it. The
     * header player is paused only if it is actually playing; the floating window is also hidden.
     */
    private void stopPlayAndClose() {
        if (isLarge) {
            if (detailHeaderLayout.getEquipVideoPlayer() != null && detailHeaderLayout.getEquipVideoPlayer().getMyVideoPlayer() != null && detailHeaderLayout.getEquipVideoPlayer().getMyVideoPlayer().isPlaying()) {
                detailHeaderLayout.onPause();
            }
            sendModel = detailHeaderLayout.getSendModel();
            if (sendModel != null) sendModel.setPause(true);
        } else {
            smallVideoPlayer.onPause();
            sendModel = smallVideoPlayer.getVideoModel();
            if (sendModel != null) sendModel.setPause(true);
            smallVideoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Falls back to the header's player when none is held. It resumes the large or floating view
     * only when that player reports isPlaying(); otherwise it does nothing.
     */
    public void startPlay() {
        if (mp == null && detailHeaderLayout != null && detailHeaderLayout.haveVideo()) {
            mp = detailHeaderLayout.getMyVideoPlayer();
        }
        if (mp == null) return;
        if (mp.isPlaying()) {
            if (isLarge) {
                detailHeaderLayout.onResume();
            } else {
                smallVideoPlayer.onResume();
            }
        }
    }

    /**
     * Maps a skip type to an action: "1" opens the VIP purchase page, "2" the rules URL
     * jsx_center, "3" the mini program from jump_info, and "5" the VIP share dialog. Any other
     * value, or a missing jump_info, does nothing.
     */
    private void jumpVipToast(String jump_type) {
        if (bannerModel.jump_info == null) return;
        int type = -1;
        switch (jump_type) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
            case "5":
                type = 3;
                break;
        }
        switch (type) {
            case 0://开通会员
                ActivityUtil.goNativeOpenVipActivity(activity);
                break;
            case 1://规则说明
                ActivityUtil.goURLActivity(activity, bannerModel.jump_info.jsx_center);
                break;
            case 2://跳小程序
                new WXProgramOpenUtil().openWXProgram(this, bannerModel.jump_info.wxapp_id, bannerModel.jump_info.wxapp_path);
                break;
            case 3://分享权益充值
                new ShareImageDialog().showVipTQShare(activity, layout_main, null);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftback:
                finish();
                break;
            case R.id.shareView: // 分享
                stopPlay();
                // Video stops first. After a share, the chosen channel name picks the analytics
                // share type (friend, friend_circle or placard) for this goods id; other channels
                // record nothing. Closing the share popup ("CLOSEPOP") resumes playback unless the
                // model is paused.
                ShareRequest.getInstance().init(activity, new CallBack() {
                    @Override
                    public void handler(MyTask t) {
                        String shareTypeName = ShareManager.shareTypeName;
                        if ("微信好友".equals(shareTypeName)) {
                            //用户行为数据埋点 分享
                            UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                            UserBehaviorAnalyser.ShareParams param = (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
                            param.shareType = "friend";
                            param.dataType = "goods";
                            param.bodyId = goodId;
                            analyser.commit(param);
                        } else if (ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE.equals(shareTypeName)) {
                            //用户行为数据埋点 分享
                            UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                            UserBehaviorAnalyser.ShareParams param = (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
                            param.shareType = "friend_circle";
                            param.dataType = "goods";
                            param.bodyId = goodId;
                            analyser.commit(param);
                        } else if (ShareManager.shareValues.ITEM_NAME_SHARE_AS_POSTER.equals(shareTypeName)) {
                            //用户行为数据埋点 分享
                            UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                            UserBehaviorAnalyser.ShareParams param = (UserBehaviorAnalyser.ShareParams) analyser.getParam("share");
                            param.shareType = "placard";
                            param.dataType = "goods";
                            param.bodyId = goodId;
                            analyser.commit(param);
                        }

                    }

                    @Override
                    public void handlerCancel(MyTask t) {
                        super.handlerCancel(t);
                        if (t == null) return;
                        if ("CLOSEPOP".equals(t.getresult())) {
                            if (!sendModel.isPause()) startPlay();
                        }
                    }
                }).getGoodsInfo(goodId);

                break;
            case R.id.scrollToTopIv:
                // Highlights the first tab and scrolls back by totalHeight.
                if (equipVideoTitleBarLayouts != null && equipVideoTitleBarLayouts.size() > 0) {
                    for (int i = 0; i < equipVideoTitleBarLayouts.size(); i++) {
                        equipVideoTitleBarLayouts.get(i).select(false);
                    }
                    equipVideoTitleBarLayouts.get(0).select(true);
                }
                scrollTop();
                break;
            // Both bottom bars jump by bottom_skip_type. The top-right button jumps by
            // toast_skip_type and checks bannerModel first.
            case R.id.layoutUpdataVipBottom:
            case R.id.layoutVipBottom:
                jumpVipToast(bannerModel.memberDayinfo.bottom_skip_type);
                break;
            case R.id.btnUpdataVip:

                if (bannerModel != null && bannerModel.memberDayinfo != null)
                    jumpVipToast(bannerModel.memberDayinfo.toast_skip_type);
                break;
            case R.id.layoutUpdataVip:

                // Tapping the floating VIP layer itself only hides it; the button inside it does
                // the jump.
                layoutUpdataVip.setVisibility(View.GONE);


                break;
            default:
                break;
        }
    }

    /**
     * The SKU dialog from the latest showSKU call. The result listener dismisses it right after
     * starting a buy or add-to-cart request.
     */
    Dialog dialog;

    /**
     * Stops video and opens the SKU dialog when attributes exist; an empty or missing
     * attributeList returns with video stopped. The listener receives result[0] as the action
     * ("dismiss", "buy" or "addCart") and result[1] as the chosen SKUBean. result[2] is a string
     * and result[3] the quantity, both passed into GoodsinfoBean2Json, and result[4] is the spec
     * text.
     */
    public void showSKU() {
        stopPlay();
        if (attributeModel == null || attributeModel.attributeList == null) return;
        if (attributeModel.attributeList.size() == 0) return;
        ResultListener r = new ResultListener() {

            @Override
            public void onResult(Object... result) {

                if (result[0] == null) return;
                String type = (String) result[0];
                if ("dismiss".equals(type)) {
                    return;
                }
                AttributeModel.SKUBean bean = (AttributeModel.SKUBean) result[1];
                // 这个参数用来去重的记录当前商品的来源，传给购物车，在跳转到单品页的时候就不记录了这个推荐的recid了
                if (Common.notEmpty(equipEntity.equipComeFrom) && Common.notEmpty(equipEntity.equipComeFromId)) {
                    // The origin is recorded only when both equipComeFrom and equipComeFromId are
                    // non-empty.
                    ComeFrom.getInstance().setFromEquip(equipEntity.equipComeFrom, equipEntity.equipComeFromId);
                }

                // 立即购买
                if ("buy".equals(type)) {

                    // 刷新头部的商品信息
                    headerInfoLayout.setSKU(Common.notEmpty(bean.getImgUrl()) ? bean.getImgUrl() : attributeModel.getImageUrl(), result[4].toString());
                    // The header now shows the SKU's own image, or the goods image when the SKU
                    // has none, plus the spec text. The single order line carries "0", the product
                    // id, the goods id, result[2] and the quantity as a string.
                    List<GoodsinfoBean2Json> list = new ArrayList<>();
                    list.add(new GoodsinfoBean2Json("0", bean.productId, equipEntity.goodsId, (String) result[2], "" + result[3]));


                    // 海淘商品（非优品）先提交跨境信息再下单
                    if (bannerModel != null && bannerModel.isHaitao() && equipInfoModel != null && 11 != equipInfoModel.goodsType) {
                        checkCrossBroder(list.get(0).goods_id, list.get(0).goods_number, new CallBack() {
                            @Override
                            public void handler(MyTask t) {
                                new EquipDetailBuyModel()
                                        .setInfo(list)
                                        .addRecId(recId)
                                        .setCallBack(new EasyCallBack() {
                                            @Override
                                            public void handle(Object result) {
                                                AddCartResultModel model = (AddCartResultModel) result;
                                                if (model != null) {
                                                    if ("1".equals(model.type)) {//开通会员
                                                        DialogManager.getInstance().showEquipDetailOpenVipDialog(ActivityPattern.activity);
                                                        return;
                                                    } else if ("2".equals(model.type)) {//加入购物车
                                                        DialogManager.getInstance().showEquipDetailAddGoodsDialog(ActivityPattern.activity, model.msg, new CallBack() {
                                                            @Override
                                                            public void handler(MyTask t) {
                                                                // onResume reads this flag on the way back and opens
                                                                // the cart instead of reloading.
                                                                goCartActivity = true;
                                                                new RequestEquipInfoModel().RequestBiJia(model.cartinfo);
                                                            }


                                                            @Override
                                                            public void handlerCancel(MyTask t) {
                                                                super.handlerCancel(t);
                                                                ActivityUtil.goEquipEnterActivity(EquipDetailActivity.this, model.cartinfo, 0);
                                                            }
                                                        });
                                                    } else {

                                                        ActivityUtil.goEquipEnterActivity(EquipDetailActivity.this, model.cartinfo, 0);

                                                    }
                                                }
                                            }
                                        }).post();
                            }
                        });
                    } else {
                        new EquipDetailBuyModel()
                                .setInfo(list)
                                .addRecId(recId)
                                .setCallBack(new EasyCallBack() {
                                    @Override
                                    public void handle(Object result) {
                                        AddCartResultModel model = (AddCartResultModel) result;
                                        if (model != null) {
                                            if ("1".equals(model.type)) {//开通会员
                                                DialogManager.getInstance().showEquipDetailOpenVipDialog(ActivityPattern.activity);
                                                return;
                                            } else if ("2".equals(model.type)) {//加入购物车
                                                DialogManager.getInstance().showEquipDetailAddGoodsDialog(ActivityPattern.activity, model.msg, new CallBack() {
                                                    @Override
                                                    public void handler(MyTask t) {
                                                        goCartActivity = true;
                                                        new RequestEquipInfoModel().RequestBiJia(model.cartinfo);
                                                    }


                                                    @Override
                                                    public void handlerCancel(MyTask t) {
                                                        super.handlerCancel(t);
                                                        ActivityUtil.goEquipEnterActivity(EquipDetailActivity.this, model.cartinfo, 0);
                                                    }
                                                });
                                            } else {

                                                ActivityUtil.goEquipEnterActivity(EquipDetailActivity.this, model.cartinfo, 0);

                                            }
                                        }
                                    }
                                }).post();
                    }

                    // Dismissed right after the request is posted, before its reply arrives. The
                    // dismiss listener may restart video meanwhile.
                    dialog.dismiss();
                } else if ("addCart".equals(type)) {

                    //刷新头部的商品信息
                    headerInfoLayout.setSKU(Common.notEmpty(bean.getImgUrl()) ? bean.getImgUrl() : attributeModel.getImageUrl(), result[4].toString());

                    //发送通知给js
                    sendInfoToJs((String) result[4] + "," + (int) result[3] + "件");

                    // The page has just been told the chosen spec: spec "Red L" with quantity 2
                    // becomes "Red L,2件". The item line is built the same way as for buying.
                    List<GoodsinfoBean2Json> list = new ArrayList<>();
                    list.add(new GoodsinfoBean2Json("0", bean.productId, equipEntity.goodsId, (String) result[2], "" + result[3]));

                    // Type "1" offers VIP and stops there. Any other reply toasts its msg and then
                    // refreshes the cart badge count; a null reply skips the toast but still
                    // refreshes the badge.
                    new EquipDetailBuyModel()
                            .add2Cart(list)
                            .addRecId(recId)
                            .setCallBack(new EasyCallBack() {
                                @Override
                                public void handle(Object result) {
                                    AddCartResultModel model = (AddCartResultModel) result;
                                    if (model != null) {
                                        if ("1".equals(model.type)) {//开通会员
                                            DialogManager.getInstance().showEquipDetailOpenVipDialog(ActivityPattern.activity);
                                            return;
                                        } else {
                                            Common.toast(model.msg);

                                        }
                                    }
                                    LSRequestManager.getInstance().newRefreshCartNumber(EquipDetailActivity.this, layoutBottom.getNumberOfShoppingCart());
                                }
                            }).post();

                    dialog.dismiss();

                    //用户行为数据埋点 加入购物车
                    AttributeModel.SKUBean skuBean = (AttributeModel.SKUBean) result[1];
                    // Records the add-to-cart event with goods id, name, the SKU's shop price and
                    // product number, and the spec text.
                    UserBehaviorAnalyser analyser = (UserBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                    UserBehaviorAnalyser.AddCartParams param = (UserBehaviorAnalyser.AddCartParams) analyser.getParam("mall_cart");
                    param.bodyId = goodId;
                    param.goodsName = equipEntity.goods_name;
                    param.goodsPrice = skuBean.shopPrice;
                    param.goodsProduct = ((AttributeModel.SKUBean) result[1]).productNumber;
                    param.goodsAttr = (String) result[4];
                    analyser.commit(param);
                }
            }
        };
        // goodsType 11 uses the full-reduction dialog on a copy from cloneThis, with the goods
        // limit. All other goods use the normal dialog, after goods_limit is copied into
        // attributeModel when goods info is present.
        if (equipInfoModel != null && 11 == equipInfoModel.goodsType) {
            //满减优品弹出款式弹框，其余商品走普通规格弹框
            AttributeModel clone = attributeModel.cloneThis();
            dialog = SKUDialogUtil.manjianShowChooseEquipAttributesDialog(this, equipInfoModel.goodsInfo.goods_limit, null, clone, r);
        } else {
            //有商品详情时带上限购数量
            if (equipInfoModel != null && equipInfoModel.goodsInfo != null) {
                attributeModel.goods_limit = equipInfoModel.goodsInfo.goods_limit;
            }
            dialog = SKUDialogUtil.showChooseEquipAttributesDialog(this, null, attributeModel, r);
        }
        // Playback restarts on close unless the model is marked paused.
        dialog.setOnDismissListener(dialogInterface -> {
            if (!sendModel.isPause()) {
                startPlay();
            }
        });
    }


    /**
     * Downloads one image URL into FileUtil.picturePath, named by the current time in milliseconds
     * plus an extension. It returns "" on success, or a message that onPostExecute toasts.
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        Bitmap bitmap = null;
        String path = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                String imgurl = params[0];
                File f;
                String filepath = FileUtil.picturePath;
                Date date = new Date();
                String fileEndWith = ".jpg";
                // The extension comes from the last dot. "…/a.png!w300" gives ".png!w300", which
                // is cut at "!" to ".png", while "…/a.webp" becomes ".jpg". A suffix without "!"
                // keeps only .jpg, .png or .jpeg, so a plain ".gif" also ends as ".jpg"; a ".gif"
                // before "!" passes the second check. A URL without a dot stays ".jpg".
                if (imgurl.contains(".")) {
                    String[] split;
                    int lastIndexOf = imgurl.lastIndexOf(".");
                    fileEndWith = imgurl.substring(lastIndexOf);
                    if (fileEndWith.contains("!")) {
                        split = fileEndWith.split("!");
                        fileEndWith = split[0];
                    } else if (!fileEndWith.equals(".jpg") && !fileEndWith.equals(".png") && !fileEndWith.equals(".jpeg")) {
                        fileEndWith = ".jpg";
                    }
                }

                if (!fileEndWith.equals(".jpg") && !fileEndWith.equals(".png") && !fileEndWith.equals(".jpeg") && !fileEndWith.equals(".gif")) {
                    fileEndWith = ".jpg";
                }

                f = new File(filepath + date.getTime() + fileEndWith);

                HttpURLConnection conn;
                conn = (HttpURLConnection) new URL(imgurl)
                        .openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                int response_code;

                // Any status other than HTTP 200 disconnects and returns a failure message with
                // the status code.
                response_code = conn.getResponseCode();
                InputStream is = null;
                if (response_code == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();

                }
                if (is == null) {
                    conn.disconnect();
                    return "保存失败！" + response_code;
                }
                // 4 KB copy buffer. The finally block closes both streams and disconnects even
                // when writing throws, and the outer catch turns the exception into a failure
                // message.
                byte[] bs = new byte[1024 * 4];
                int readcount = -1;

                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(f);
                    while ((readcount = is.read(bs)) != -1)
                        os.write(bs, 0, readcount);
                } finally {
                    if (os != null) os.close();
                    is.close();
                    conn.disconnect();
                }
                path = f.getAbsolutePath();
                // The file is written before the storage state is checked. Mounted storage returns
                // "" so onPostExecute announces the saved image; any other state returns a
                // permission hint.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    return "";
                }
                return "您的本地储存未授权访问，快去进行授权设置";
            } catch (Exception ecp) {
                return "保存失败！" + ecp.getLocalizedMessage();
            }
        }

        /**
         * Non-empty text is a failure or hint and is toasted. Empty text means success, and the
         * saved path is passed to ImageUtil.saveImageOK.
         */
        @Override
        protected void onPostExecute(String data) {

            if (Common.notEmpty(data)) {
                Toast.makeText(EquipDetailActivity.this, data, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            ImageUtil.saveImageOK(ActivityPattern.activity, path);
        }
    }

    /**
     * Last image URL picked for saving, set by the long-press handler and by the savePicture
     * bridge method.
     */
    private String imgurl;

    /**
     * HeightListener hook that receives the WebView's height in like. It re-reads tvBtn1's window
     * Y and, when exactly three tags exist, moves the third tag's anchor below the WebView. The
     * new anchor is equipDetailTitleTvHeight + height + 44dp, e.g. 1200 + 3000 + 132 = 4332.
     */
    @Override
    public void callback(int like) {
        webH = like;
        tvBtn1.getLocationInWindow(location);
        tvBtn1Top = location[1];
        if (!Common.isEmpty(topTagList) && topTagList.size() == 3) {
            int height = equipDetailTitleTvHeight + like + Common.dip2px(44.0F);
            topTagList.get(2).height = "" + height;
        }
    }

    /**
     * Runs after onActivityResult. A pending goCartActivity opens the cart and skips both timing
     * and reload. Otherwise page timing restarts; a preview return then does nothing more, and a
     * coupon return only resumes the header. Every other resume, the first one after onCreate
     * included, reloads through getDatas.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (goCartActivity) {//跳转购物车后的回调，放在这里执行
            goCartActivity = false;
            ActivityUtil.goCartActivity(activity);
            return;
        }
        param.time = System.currentTimeMillis();
        activityPageAnalyser.startTime(param);
        if (isPreviewBack) {
            isPreviewBack = false;
            // 预览页返回执行这个回调 有了onActivityResult不执行回调
        } else if (!isResumeNeedRefresh) {
            isResumeNeedRefresh = true;
            if (detailHeaderLayout != null) {
                detailHeaderLayout.onResume();
            }
        } else {
            getDatas();
        }
    }

    @Override
    protected void onPause() {
        // Only the header player is paused here.
        super.onPause();
        if (detailHeaderLayout != null) {
            detailHeaderLayout.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Commits the page-stay time started in onResume.
        activityPageAnalyser.commitTime();
    }

    public void savePosterOK(String path) {
        ImageUtil.saveImageOK(activity, path);
    }

    /**
     * Calls the page's appinsertstatus with the text as a JSON-quoted string literal, so quotes or
     * line breaks in it stay inside the argument. runOnUiThread lets it be called from any thread.
     */
    public void sendInfoToJs(final String skuStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appinsertstatus(" + JSONObject.quote(skuStr) + ")");
            }
        });
    }

    /**
     * Same pattern for appgoodscoupon. setTags routes notification values here.
     */
    public void sendCouponTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:appgoodscoupon(" + JSONObject.quote(title) + ")");
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the entity so onCreate can rebuild the screen from saved state.
        outState.putSerializable("equip", equipEntity);
    }

    /**
     * Releases the header and info layouts and clears the notification callback set in setTags. It
     * then destroys the WebView and drops the player shared with the preview screen through
     * ActivityUtilEquip.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (headerInfoLayout != null) {
            headerInfoLayout.clearInfo();
        }
        if (detailHeaderLayout != null) {
            detailHeaderLayout.onDestroy();
        }
        WebViewNotificationUtil.getInstance().clean();

        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        ActivityUtilEquip.INSTANCE.setMyVideoPlayer(null);
    }

    public void setTags() {

        // Registers this screen on the WebViewNotificationUtil singleton. Each value it delivers
        // must be a String and is forwarded to the page as a coupon title.
        WebViewNotificationUtil.getInstance().setCallBack(new WebViewNotificationUtil.CallBack() {
            @Override
            public void HandlerH5(Object values) {
                String s = (String) values;
                sendCouponTitle(s);
            }

        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads when relaunched with extra RESULT = "ok"; other intents are ignored.
        if (intent == null) return;
        String resultType = intent.getStringExtra("RESULT");
        if ("ok".equals(resultType)) {
            getDatas();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results act. The preview and 787 branches read extras, so data must be
        // non-null for them.
        if (resultCode == RESULT_OK) {
            if (requestCode == 991) {
                // The preview screen's result may ask to scroll to the detail and hands back its
                // player through ActivityUtilEquip. isPreviewBack stops the next onResume from
                // reloading, which would discard this state.
                isPreviewBack = true;
                int position = data.getIntExtra("position", 0);
                boolean scrollToDetail = data.getBooleanExtra("scrollToDetail", false);
                if (scrollToDetail) {
                    scrollToDetail();
                }

                if (ActivityUtilEquip.INSTANCE.getMyVideoPlayer() != null) {
                    sendModel = ActivityUtilEquip.INSTANCE.getMyVideoPlayer().getSendModel();
                }
                // The returned player goes to whichever view is active: the header while large,
                // otherwise the floating window. The floating window shows only when the preview
                // ended on page 0 with the video neither paused nor finished.
                if (isLarge && detailHeaderLayout != null && detailHeaderLayout.haveVideo()) {
                    detailHeaderLayout.setMyVideoPlayer(ActivityUtilEquip.INSTANCE.getMyVideoPlayer(), sendModel);
                }
                // 设置小视频播放器
                else if (!isLarge && smallVideoPlayer != null) {
                    smallVideoPlayer.setVideoModel(sendModel);
                    if (ActivityUtilEquip.INSTANCE.getMyVideoPlayer().isPause()) {
                        smallVideoPlayer.setVisibility(View.GONE);
                    } else {
                        if (position == 0) {
                            if (!ActivityUtilEquip.INSTANCE.getMyVideoPlayer().getSendModel().isPlayOver()) {
                                smallVideoPlayer.setVideo(ActivityUtilEquip.INSTANCE.getMyVideoPlayer(), ActivityUtilEquip.INSTANCE.getMyVideoPlayer().getSendModel());
                            } else {
                                smallVideoPlayer.setVisibility(View.GONE);
                            }
                        } else {
                            smallVideoPlayer.setVisibility(View.GONE);
                        }
                    }
                }
                // 切换viewpager
                detailHeaderLayout.setCurrentViewpager(position);

            } else if (requestCode == 787) {
                // isLogin defaults to true, so a result without the extra still reloads.
                boolean isLogin = data.getBooleanExtra("isLogin", true);
                if (isLogin) {
                    getDatas();
                }
            } else {
                // Any other OK request code reloads the screen.
                getDatas();
            }
        }

    }

    /**
     * Creates a fresh manager each time and keeps it, so onRequestPermissionsResult forwards
     * results to the most recent one.
     */
    public RuntimePermissionsManager getRuntimePermissionsManager() {
        this.runtimePermissionsManager = new RuntimePermissionsManager(this, false);
        return this.runtimePermissionsManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.runtimePermissionsManager != null) {
            this.runtimePermissionsManager.handle(requestCode, permissions, grantResults);
        }
    }

    /**
     * Non-cancelable dialog asking for storage permission. The open button dismisses it and
     * launches this app's system details page through a package: URI.
     */
    public void showNoPermissionDialog() {
        final Dialog dialog = new Dialog(LSBaseActivity.activity, R.style.CustomDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setContentView(R.layout.open_permission_dialog);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        tv_content.setText("下一步操作需要开启存储权限，不开启将无法正常工作！");
        cancel.setText("取消");
        ok.setText("开启");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);

            }
        });
    }

    public void jumpType(PromotionModel.ListBean bean) {
        // Maps a promotion's source: "0" opens the collect-bill page for fullreduceId, "1" opens
        // childUrl, and "2" the brand page. "3" and "4" open the goods list for sourceId filtered
        // by category or tag. Empty or unknown sources do nothing.
        if (!TextUtils.isEmpty(bean.source)) {
            int type = -1;
            switch (bean.source) {
                case "0":
                    type = 0;
                    break;
                case "1":
                    type = 1;
                    break;
                case "2":
                    type = 2;
                    break;
                case "3":
                    type = 3;
                    break;
                case "4":
                    type = 4;
                    break;
            }
            switch (type) {
                case 0://凑单
                    ActivityUtil.goCollectBillActivity(this, bean.fullreduceId);
                    break;
                case 1://指定url
                    ActivityUtil.goURLActivity(this, bean.childUrl);
                    break;
                case 2://品牌
                    ActivityUtil.goPinPaiInfoActivity(this, bean.sourceId);
                    break;
                case 3://分类
                    ActivityUtil.goEquipListActivityWithCaregory(this, bean.sourceId, "category");
                    break;
                case 4://标签
                    ActivityUtil.goEquipListActivityWithCaregory(this, bean.sourceId, "tag");
                    break;
            }
        }
    }

    /**
     * 设置浮层VIP续费是否可见
     *
     * @param type 0 不可见 1，展示-立即开通  2，展示-一键续费
     */
    private void setVisibleOpenVip(int type) {
        if (type == 0) {
            layoutUpdataVip.setVisibility(View.GONE);
        } else if (type == 1) {
            layoutUpdataVip.setVisibility(View.VISIBLE);
            imgUpdataVip.setImageResource(R.drawable.equip_info_vip_date_updata_icon_text_vip_open);
            btnUpdataVip.setImageResource(R.drawable.equip_info_vip_date_updata_icon_btn_open);
        } else if (type == 2) {
            layoutUpdataVip.setVisibility(View.VISIBLE);
            imgUpdataVip.setImageResource(R.drawable.equip_info_vip_date_updata_icon_text);
            btnUpdataVip.setImageResource(R.drawable.equip_info_vip_date_updata_icon_btn);
        }
    }

    private void setVisibleOpenVipBottom(boolean isVisible) {
        if (isVisible) {
            layoutUpdataVipBottom.setVisibility(View.VISIBLE);
        } else {
            layoutUpdataVipBottom.setVisibility(View.GONE);
        }
    }

    public void setEquipBannerModel(EquipBannerModel model) {
        // Only the first non-null model is stored, so later banner loads change neither
        // bannerModel nor the VIP bars. toast_skip_type "1" or "2" shows the top-right layer in
        // open style and "3" in renew style; "0" or any other value hides it. A missing type
        // leaves the layer hidden as getDatas set it. Recommended goods show only when state is
        // "2" or "0".
        if (model == null) return;
        if (isVipShow) return;
        isVipShow = true;
        bannerModel = model;

        headerInfoLayout.setBannerModel(bannerModel);

        // 根据toast_skip_type决定右上角VIP浮层的样式
        if (bannerModel.memberDayinfo != null) {
            if (Common.notEmpty(model.memberDayinfo.toast_skip_type)) {
                String type = model.memberDayinfo.toast_skip_type;
                int newType = 0;
                switch (type) {
                    case "0":
                        newType = 0;
                        break;
                    case "1":
                        newType = 1;
                        break;
                    case "2":
                        newType = 1;
                        break;
                    case "3":
                        newType = 2;
                        break;
                }
                setVisibleOpenVip(newType);
            }
            setOpenVipBottomNew(model.memberDayinfo);
        }


        if (model.state.equals("2") || model.state.equals("0")) {
            recommendGoodsLayout.setData(model.recommendGoods);
            recommendGoodsLayout.setVisibility(View.VISIBLE);
        } else {
            recommendGoodsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 通知H5暂停视频
     */

    public void stopWebViewVideo() {
        // Asks the page to pause its own video through pauseVideoH5. It does nothing once
        // onDestroy has nulled the WebView.
        if (webView == null) return;
        webView.loadUrl("javascript:pauseVideoH5()");
    }

    /**
     * 是否是新人专享
     */
    private void checkNewUser() {
        // For new-user goods the bind check decides. Status true opens the SKU dialog, code "101"
        // toasts the server message, "102" offers binding, and other codes do nothing. Ordinary
        // goods open the SKU dialog directly.
        if (bannerModel != null && Common.notEmpty(bannerModel.newPeopleGoods) && "1".equals(bannerModel.newPeopleGoods)) {
            String url = C.CHECK_BIND;
            MyRequestManager.getInstance().requestGet(url, new CheckNewUserBind(), new CallBack() {
                @Override
                public void handler(MyTask t) {
                    CheckNewUserBind model = (CheckNewUserBind) t.getResultModel();
                    if (model == null) return;
                    //status=true:直接弹出规格选择
                    if (!model.status) {
                        switch (model.code) {
                            case "101"://新用户，但不能参加活动
                                ToastUtil.blackCenterToast(ActivityPattern.activity, model.message);
                                break;
                            case "102"://新用户，是否提醒去绑定
                                showBind();
                                break;
                        }
                    } else {
                        showSKU();
                    }
                }
            });
        } else {
            showSKU();
        }
    }

    /**
     * 跨境购买传物理列表给后台
     */
    private void checkCrossBroder(String goodId, String goodNum, CallBack callBack) {
        // Once the submission reports back, callBack.handler is called with a null task, so the
        // handler must not read its argument.
        CheckCrossBorder checkCrossBorder = new CheckCrossBorder();
        checkCrossBorder.getInfoGoods(goodId, goodNum, new EasyCallBack<BaseModel>() {
            @Override
            public void handle(BaseModel model) {
                if (callBack != null) callBack.handler(null);
            }
        });
    }

    /**
     * 去绑定
     */
    public void showBind() {
        // Confirming starts the bind-login flow with request code 999, whose OK result reloads
        // through the generic branch of onActivityResult.
        DialogManager.getInstance().showEquipBindDialog(this, new CallBack() {
            @Override
            public void handler(MyTask t) {
                ActivityUtil.bindLogin(ActivityPattern.activity, 999);
            }
        });
    }

    public void goPreViewBanner() {
        // Needs both SKU attributes and goods info loaded. It opens the preview at page 0 with the
        // header model, the floating player's model and the current player, so playback carries
        // over.
        if (attributeModel == null || equipInfoModel == null) {
            return;
        }
        ActivityUtilEquip.INSTANCE.goPreView(this, detailHeaderLayout.getModel(), smallVideoPlayer.getVideoModel(), 0, getCurrentMediaPlayer(), attributeModel, equipInfoModel, equipEntity);
    }

    public void goPreViewBannerWithPosition(int position) {
        // Same as goPreViewBanner, but starts the preview at the given page.
        if (attributeModel == null || equipInfoModel == null) {
            return;
        }
        ActivityUtilEquip.INSTANCE.goPreView(this, detailHeaderLayout.getModel(), smallVideoPlayer.getVideoModel(), position, getCurrentMediaPlayer(), attributeModel, equipInfoModel, equipEntity);
    }

    //显示优惠券弹框
    public void showCouponDialog() {
        if (Common.isLogin(this)) {
            // Clearing isResumeNeedRefresh makes the onResume after the coupon screen resume the
            // header instead of reloading.
            isResumeNeedRefresh = false;//跳转优惠券技术页执行完onResume继续执行了代码
            CouponUtil.getInstance().goMallCoupon(activity, goodId);
        }
    }

    //满减**************************************************************************************************************

    /**
     * 显示优惠活动
     */
    public void showCuXiao() {
        // Stops video and fetches promotions. With is_over 0, an empty list shows nothing and
        // several entries show the promotions dialog. A single entry shows that dialog if its type
        // is "MAX币" or isShow() is true; otherwise the server checks its fullreduce_id, success
        // jumps via jumpType and failure shows the expired dialog. A non-zero is_over shows the
        // expired dialog; confirming it reloads, and closing any dialog resumes unpaused video.
        stopPlay();
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id", goodId);
        MyRequestManager.getInstance().requestPost(C.EQUIP_INFO_PROMOTION, map, new PromotionModel(), new CallBack() {
            @Override
            public void handler(MyTask t) {
                PromotionModel model = (PromotionModel) t.getResultModel();
                if (model == null) return;
                if (model.is_over == 0) {
                    //没有满减商品
                    if (model.list == null || model.list.size() == 0) return;
                    //只有一个的时候判断优惠券是否过期，优惠券过期并且不是MAX币的时候不显示弹框
                    if (model.list.size() == 1)
                    {
                        if (model.list.get(0).typeName.equals("MAX币") || model.list.get(0).isShow()) {
                            DialogManager.getInstance().showPromotions(EquipDetailActivity.this, model.list).setOnDismissListener(dialogInterface -> {
                                if (!sendModel.isPause()) {
                                    startPlay();
                                }
                            });
                        } else {
                            //跳转优惠券的时候判断是否过期
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("fullreduce_id", model.list.get(0).fullreduceId);
                            MyRequestManager.getInstance().requestPost(C.EQUIP_INFO_CHECK, params, new BaseModel(), new CallBack() {
                                @Override
                                public void handler(MyTask t) {
                                    jumpType(model.list.get(0));
                                }

                                @Override
                                public void handlerError(MyTask t) {
                                    //活动已过期弹框
                                    DialogManager.getInstance().showPromotionsExpried(EquipDetailActivity.this, new CallBack() {
                                        @Override
                                        public void handler(MyTask t) {
                                            getDatas();
                                        }
                                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            if (!sendModel.isPause()) {
                                                startPlay();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        DialogManager.getInstance().showPromotions(EquipDetailActivity.this, model.list).setOnDismissListener(dialog -> {
                            if (!sendModel.isPause()) {
                                startPlay();
                            }
                        });
                    }
                } else {
                    //整单满减过期
                    DialogManager.getInstance().showPromotionsExpried(EquipDetailActivity.this, new CallBack() {
                        @Override
                        public void handler(MyTask t) {
                            getDatas();
                        }
                    }).setOnDismissListener(dialog -> {
                        if (!sendModel.isPause()) {
                            startPlay();
                        }
                    });
                }
            }

            @Override
            public void handlerError(MyTask t) {
                // A failed request only toasts, and video stays stopped.
                Common.toast("未知错误");
            }
        });
    }

    /**
     * 海淘的跨境税费弹框
     */
    public void showShuiFei() {
        // Shows the tax readme from bannerModel; nothing happens before banner data arrives.
        if (bannerModel == null) return;
        DialogUtil.INSTANCE.showTaxReadme(activity, bannerModel.haitaoGoodsTax);
    }

    //详情推荐列表
    private void setRecommendListData() {
        // Two-column staggered list with detailHeaderLayout and then headerInfoLayout as headers.
        // The item decoration is given a header count of 1 and a spacing of 12. The related items
        // load at once.
        adapter = new EquipRecommendGoodsAdapter();
        adapter.addHeaderView(detailHeaderLayout);
        adapter.addHeaderView(headerInfoLayout);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new FirstAndLastItemDecoration.Builder()
                .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                .setHasHeader(true)
                .setHeaderCount(1)
                .setSpace(12f).build());
        getRecommendData();

    }

    //初始加载为延伸阅读
    public void getRecommendData() {
        // Clears the list, then shows the related items. When there are none, any existing footer
        // is replaced with the empty view.
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goodId);
        MyRequestManager.getInstance().requestPost(C.WEBVIEW_GET_RELATION_INFO, params, new RelationInfoModel(), new CallBack() {
            @Override
            public void handler(MyTask t) {
                RelationInfoModel model = (RelationInfoModel) t.getResultModel();
                adapter.setNewData(null);
                if (!Common.isEmpty(model.relation)) {
                    adapter.setNewData(model.relation);
                } else {
                    if (adapter.getFooterLayoutCount() > 0) {
                        adapter.removeAllFooterView();
                    }
                    adapter.addFooterView(View.inflate(EquipDetailActivity.this, R.layout.equip_listview_empty_alien, null));
                }
            }
        });
    }

    //点击大家都买
    public void getEveryOneBuyData() {
        // Same as getRecommendData, but reads everyoneBuy and removes any existing footer before
        // deciding.
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goodId);
        MyRequestManager.getInstance().requestPost(C.WEBVIEW_GET_EVERYONEBUYINFO, params, new RelationInfoModel(), new CallBack() {
            @Override
            public void handler(MyTask t) {
                RelationInfoModel resultModel = (RelationInfoModel) t.getResultModel();
                adapter.setNewData(null);
                if (adapter.getFooterLayoutCount() > 0) {
                    adapter.removeAllFooterView();
                }

                if (!Common.isEmpty(resultModel.everyoneBuy)) {
                    adapter.setNewData(resultModel.everyoneBuy);
                } else {
                    adapter.addFooterView(View.inflate(EquipDetailActivity.this, R.layout.equip_listview_empty_alien, null));
                }
            }
        });
    }

    public void getAnchor(List<EquipInfoModel.TopTagBean> topTagList) {

        // Measurement is posted to tvBtn1 so the window positions are read after layout. Both Y
        // values go through the shared location array, then setAnchor rebuilds the tabs with them.
        tvBtn1.post(new Runnable() {
            @Override
            public void run() {
                layoutInfo.getLocationInWindow(location);
                equipDetailTitleTvHeight = location[1];
                tvBtn1.getLocationInWindow(location);
                tvBtn1Top = location[1];
                Common.log1("equipDetailTitleTvHeight=" + equipDetailTitleTvHeight + ";tvBtn1Top=" + tvBtn1Top);
                setAnchor(topTagList);
            }
        });
    }

    /**
     * Scratch array for getLocationInWindow in getAnchor and callback; index 1 holds the Y value
     * that is read out.
     */
    private int[] location = new int[2];

    private void scrollTop() {
        // Instant scroll back by the summed offset. onScrolled receives −totalHeight, which brings
        // the sum back toward 0.
        recyclerView.scrollBy(0, -totalHeight);
    }

    private MyVideoPlayer getCurrentMediaPlayer() {
        // Returns the held player, taking the header's player the first time one is needed.
        if (mp == null) {
            mp = detailHeaderLayout.getMyVideoPlayer();
        }
        return mp;
    }

    private void setOpenVipBottomNew(EquipBannerModel.MemberDayinfo model) {
        // bottom_skip_type "1" shows the dedicated VIP bar with its message and button text. Any
        // other value uses the upgrade bar: "4" hides its button and centres the message, "0"
        // hides the bar, and other values show it.
        if ("1".equals(model.bottom_skip_type)) {
            layoutVipBottom.setVisibility(View.VISIBLE);
            tvUpdataVip1.setVisibility("4".equals(model.bottom_skip_type) ? View.GONE : View.VISIBLE);
            tvUpdataVipInfo1.setText(model.bottom_msg);
            tvUpdataVip1.setText(model.bottom_button_msg);
        } else {
            layoutVipBottom.setVisibility(View.GONE);
            tvUpdataVip.setVisibility("4".equals(model.bottom_skip_type) ? View.GONE : View.VISIBLE);
            if ("4".equals(model.bottom_skip_type)) {
                tvUpdataVipInfo.setGravity(Gravity.CENTER);
            }
            tvUpdataVipInfo.setText(model.bottom_msg);
            tvUpdataVip.setText(model.bottom_button_msg);
            setVisibleOpenVipBottom(!"0".equals(model.bottom_skip_type));
        }
    }

    private boolean isVip() {
        return false;
    }

    /**
     * Bridge registered as "LS" in onCreate. Its methods are invoked on the WebView's JavaScript
     * bridge thread, so several of them hand their work to mHandler; getters return their value
     * directly.
     */
    final class LSJavaScriptInterface extends MyBaseJavaScriptInterface {
        /** The detail screen that this bridge serves (the promotion callbacks reach it here). */
        final EquipDetailActivity activity = EquipDetailActivity.this;


        public LSJavaScriptInterface(Context c, WebView webView) {
            super(c, webView);
        }

        /**
         * 海淘的跨境税费弹框
         */
        @JavascriptInterface
        public void showTaxNotes() {
            // Page-triggered version of showShuiFei; nothing happens before banner data arrives.
            if (bannerModel == null) return;
            DialogUtil.INSTANCE.showTaxReadme(ActivityPattern.activity, bannerModel.haitaoGoodsTax);
        }

        // H5锚点回调，客户端不处理
        @JavascriptInterface
        public void getAnchor(String anchor) {
        }

        @JavascriptInterface
        public void setWebviewHeight(String height) {
            // The page reports its content height as text. It is parsed to an int, and the WebView
            // is switched to measuring with it.
            EquipDetailActivity.this.webView.setMeasureHeight(true);
            EquipDetailActivity.this.webView.fetchHeight(Common.string2int(height));
        }

        @JavascriptInterface
        public void stopClientVideo() {
            // Stops native video and marks it paused, so no later dialog dismissal restarts it.
            mHandler.post(() -> stopPlayAndClose());
        }

        //预览图片
        @JavascriptInterface
        public void previewPhotos(String[] images, final int index) {
            // Copies the page's image URLs into a list and opens the gallery at index.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> imgs = new ArrayList<>(images.length);
                    for (String image : images) {
                        imgs.add(image);
                    }
                    ActivityUtil.goImageGralleryActivity(EquipDetailActivity.this, index, imgs);
                }
            });
        }

        //如果网络图片显示异常 用户可以手动弹出sku弹框去设置
        @JavascriptInterface
        public void showSku() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSKU();
                }
            });

        }

        @JavascriptInterface
        public void login() {
            Common.isLogin(ActivityPattern.activity);
        }

        @JavascriptInterface
        public void showLoading(String data) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().startWaiting(EquipDetailActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void closeLoading(String data) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogManager.getInstance().stopWaitting();
                }
            });
        }


        @JavascriptInterface
        public void helloAndroid(final String msg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Common.toast("我是安卓: " + msg);
                }
            });
        }

        @JavascriptInterface
        public void toast(final String msg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Common.toast(msg);
                }
            });
        }

        @JavascriptInterface
        public void openMax(String source) {
            ActivityUtil.goNativeOpenVipActivity(EquipDetailActivity.this);
        }

        @JavascriptInterface
        public void maxService(String url) {
            ActivityUtil.goURLActivity(EquipDetailActivity.this, new WebViewModel(url));
        }

        @JavascriptInterface
        public void goWebView(String url) {
            ActivityUtil.goURLActivity(mContext, new WebViewModel(url));
        }

        @Override
        @JavascriptInterface
        public void goRichTopic(final String topicId) {
            int id = Common.string2int(topicId);
            Common.goTopicNew(new TopicBean(ActivityPattern.activity, 6, id, ""));
        }

        @JavascriptInterface
        public void goSetPackage(String equip_image, String equip_name) {
            ActivityUtil.goSetPackageActivity(EquipDetailActivity.this, equip_image, equip_name);
        }

        @JavascriptInterface
        public void getCouponList(final String goodId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Opens the coupon screen for the id the page passes, for logged-in users
                    // only. Unlike showCouponAlert it leaves isResumeNeedRefresh set, so coming
                    // back reloads the screen.
                    if (Common.isLogin(EquipDetailActivity.this)) {
                        CouponUtil.getInstance().goMallCoupon(ActivityPattern.activity, goodId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void showCouponAlert(final String goodId) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (Common.isLogin(EquipDetailActivity.this)) {
                        // Clearing the flag makes the return from the coupon screen resume the
                        // header instead of reloading.
                        isResumeNeedRefresh = false;//跳转优惠券技术页执行完onResume继续执行了代码
                        CouponUtil.getInstance().goMallCoupon(ActivityPattern.activity, goodId);
                    }
                }
            });
        }

        @JavascriptInterface
        public void refreshByH5(final String goodId) {
            // Reloads the whole screen for this screen's own goods.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getDatas();
                }
            });
        }

        @JavascriptInterface
        public String getUserIdOrZero() {
            // User id for the page, or "0" when not logged in, matching the user_id that getSku
            // sends.
            String userId = Common.getUserId();
            if (TextUtils.isEmpty(userId)) {
                return "0";
            }
            return userId;
        }

        @JavascriptInterface
        public String getEncryptId() {
            return Common.getUserIdEncrypt();
        }


        @JavascriptInterface
        public void goPinPaiInfoPage(String id) {

            Common.toastInTest("String :" + id);
            // Opens the brand page for id, passing this screen's goodId along.
            ActivityUtil.goPinPaiInfoActivity(EquipDetailActivity.this, id, goodId);
        }

        @JavascriptInterface
        @Deprecated
        public void shareToWeChat(String title, String content, String image_url, String url) {

            Common.log("title =" + title + "\n content=" + content + "\n image_url=" + image_url + "\n url=" + url);
        }

        @JavascriptInterface
        public void copyText(String str) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Common.copyText(ActivityPattern.activity, str);
                }
            });

        }

        @JavascriptInterface
        public void savePicture(String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Records the URL as imgurl and downloads it with SaveImage from the handler.
                    imgurl = url;

                    new SaveImage().execute(url);

                }
            });

        }

        /*------------------新接口---------------------*/

        @JavascriptInterface
        public int getClientVersionCode() {
            // Version code and platform constant from DeviceInfo, returned straight to the page.
            return DeviceInfo.CLIENTVERSIONCODE;
        }

        @JavascriptInterface
        public String getClientPlatform() {
            return DeviceInfo.PLATFORM_NEW;
        }

        @JavascriptInterface
        public void goOpenVipActivity() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.goNativeOpenVipActivity(EquipDetailActivity.this);
                }
            });
        }

        @JavascriptInterface
        public void goEquipInfo(final String location, String goods_id, String goods_sn, String goods_name, String goods_original_price, String goods_now_price, String goods_image, String goods_now_discount, String goods_now_price_label, String webview) {

            // Builds a new EquipEntity from the page's fields and opens another detail screen for
            // it.
            final EquipEntity info = new EquipEntity();
            info.goodsId = goods_id;
            info.goodsSn = goods_sn;
            info.goods_name = goods_name;
            info.originalPrice = goods_original_price;
            info.price = goods_now_price;
            info.equip_image = goods_image;
            info.discount = goods_now_discount;
            info.nowPriceLabel = goods_now_price_label;
            info.webview = webview;
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    "below_band".equals(location);
                    Common.toast("这里要有埋点，加上后删除");
                    ActivityUtil.goEquipInfo(EquipDetailActivity.this, info);
                }
            });
        }

        @JavascriptInterface
        public void jumpGoodsInfo(final String comeFrom, final String comeFromId, final String goodId, final String goodsName, final String equipiImage, final String weburl) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Records the page-supplied source in ComeFrom before opening the goods item.
                    EquipEntity equipEntity = new EquipEntity(goodId, goodsName, equipiImage, weburl);
                    ComeFrom.getInstance().setFromEquip(comeFrom, comeFromId);//H5辅助js这里递交源
                    ActivityUtil.goEquipInfo(EquipDetailActivity.this, equipEntity);
                }
            });
        }

        //带了评论入口
        @JavascriptInterface
        public void goShareOrderListActivity(final String webUrl) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Opens the review list with the URL the page passes.
                    ActivityUtil.goShareOrderListActivity(EquipDetailActivity.this, webUrl);
                }
            });
        }

        @JavascriptInterface
        public void showGoodsPromotions() {
            // Same flow as showCuXiao, run through mHandler because the page triggers it from the
            // bridge thread.
            mHandler.post(() -> {
                stopPlay();
                HashMap<String, Object> map = new HashMap<>();
                map.put("goods_id", goodId);
                MyRequestManager.getInstance().requestPost(C.EQUIP_INFO_PROMOTION, map, new PromotionModel(), new CallBack() {
                    @Override
                    public void handler(MyTask t) {
                        PromotionModel model = (PromotionModel) t.getResultModel();
                        if (model == null) return;
                        if (model.is_over == 0) {
                            //没有满减商品
                            if (model.list == null || model.list.size() == 0) return;
                            //只有一个的时候判断优惠券是否过期，优惠券过期并且不是MAX币的时候不显示弹框
                            if (model.list.size() == 1)
                            {
                                if (model.list.get(0).typeName.equals("MAX币") || model.list.get(0).isShow()) {
                                    DialogManager.getInstance().showPromotions(EquipDetailActivity.this, model.list).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            if (!sendModel.isPause()) {
                                                startPlay();
                                            }
                                        }
                                    });
                                } else {
                                    //跳转优惠券的时候判断是否过期
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("fullreduce_id", model.list.get(0).fullreduceId);
                                    MyRequestManager.getInstance().requestPost(C.EQUIP_INFO_CHECK, params, new BaseModel(), new CallBack() {
                                        @Override
                                        public void handler(MyTask t) {
                                            jumpType(model.list.get(0));
                                        }

                                        @Override
                                        public void handlerError(MyTask t) {
                                            //活动已过期弹框
                                            DialogManager.getInstance().showPromotionsExpried(EquipDetailActivity.this, new CallBack() {
                                                @Override
                                                public void handler(MyTask t) {
                                                    getDatas();
                                                }
                                            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    if (!sendModel.isPause()) {
                                                        startPlay();
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            } else {
                                DialogManager.getInstance().showPromotions(EquipDetailActivity.this, model.list).setOnDismissListener(dialog -> {
                                    if (!sendModel.isPause()) {
                                        startPlay();
                                    }
                                });
                            }
                        } else {
                            //整单满减过期
                            DialogManager.getInstance().showPromotionsExpried(EquipDetailActivity.this, new CallBack() {
                                @Override
                                public void handler(MyTask t) {
                                    getDatas();
                                }
                            }).setOnDismissListener(dialog -> {
                                if (!sendModel.isPause()) {
                                    startPlay();
                                }
                            });
                        }
                    }

                    @Override
                    public void handlerError(MyTask t) {
                        Common.toast("未知错误");
                    }
                });
            });
        }
    }
}
