/*
 * Shows one goods detail screen as a vertical list. The list holds a banner and video header, an
 * info block with an embedded HeaderWebView, and a two-tab feed of related goods in a two-column
 * staggered grid. onCreate reads the EquipEntity and builds the views. The first onResume calls
 * getDatas, and public entry points such as setEquipBannerModel, getAnchor, setGoodsBanner and
 * callback receive the results. The running scroll offset totalHeight drives several things: title
 * bar fading, tab highlighting, and moving the video between the header player and a floating
 * small player, with mp and sendModel tracking whichever one holds it. The "LS" JavaScript bridge
 * lets the page open the SKU dialog, promotions and other screens, and the flags isPause,
 * isResumeNeedRefresh, isPreviewBack and goCartActivity decide what each onResume does.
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
import com.zenromex.mobile.kf.easemob.KFCommon;
import com.zenromex.mobile.kotlin.equip.EquipDetailRecommendGoodsLayout;
import com.zenromex.mobile.kotlin.equip.EquipSellOutDialog;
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
import com.zenromex.mobile.newhome.mall.cart.request.CheckCrossBorder;
import com.zenromex.mobile.newhome.mall.equip.util.DialogUtil;
import com.zenromex.mobile.newhome.mall.layout.DetailHeaderLayout;
import com.zenromex.mobile.newhome.mall.model.AddCartResultModel;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.newhome.mall.model.CheckNewUserBind;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.mall.model.EquipVideoTitleBarLayout;
import com.zenromex.mobile.newhome.mall.model.WebViewUrlModel;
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
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.RuntimePermissionsManager;
import com.zenromex.mobile.util.SKUDialogUtil;
import com.zenromex.mobile.util.ShareManager;
import com.zenromex.mobile.util.StatusUtil;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.webview.HeaderWebView;
import com.zenromex.mobile.webview.MyBaseJavaScriptInterface;
import com.zenromex.mobile.webview.WebViewModel;
import com.zenromex.mobile.webview.WebViewNotificationUtil;
import com.zenromex.mobile.wxapi.WXProgramOpenUtil;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements HeaderWebView.HeightListener so that callback(int) receives the web content height
 * and can move the third tab anchor below it.
 */
public class ClawerEquipDetailActivity extends LSBaseActivity implements HeaderWebView.HeightListener {

    /**
     * Created in initViews with new, not inflated, then added through headerInfoLayout; onDestroy
     * destroys it and sets it to null, and only stopWebViewVideo checks for that null.
     */
    HeaderWebView webView;

    ImageView leftback, shareView;
    HashMap<String, Object> map;

    private RecyclerView recyclerView;

    View layout_main;
    AttributeModel attributeModel;
    private TextView tv_close;

    private RelativeLayout main;


    private DetailHeaderLayout detailHeaderLayout;
    private EquipSmallVideoPlayer smallVideoPlayer;
    private EquipHaderInfoLayout headerInfoLayout;
    private EquipDetailRecommendGoodsLayout recommendGoodsLayout;

    private ActivityPageAnalyser activityPageAnalyser;
    /**
     * Timing parameters for the page analyser; onResume stamps the time and starts the timer, and
     * onStop commits it.
     */
    private ActivityPageAnalyser.TimeAnalyseParam param;
    /**
     * Title bar opacity from the last scrollEvent, computed as 2y divided by the header height
     * while the header is partly visible.
     */
    private float alpha;
    /**
     * Window Y of layoutInfo measured in getAnchor; setAnchor stores it as the anchor height of
     * tag 1, and callback uses it as the base for tag 2.
     */
    private int equipDetailTitleTvHeight;
    /**
     * Window Y of tvBtn1, taken in getAnchor and again in callback; setAnchor uses it as the
     * anchor height of tag 2.
     */
    private int tvBtn1Top;
    /**
     * Set by a tab click so that the next scrollEvent skips its own tab selection; scrollEvent
     * clears it at the end of every call, so only the first scroll callback after a click is
     * skipped.
     */
    private boolean isClick;
    /**
     * Index of the highlighted tab; setAnchor selects it again after rebuilding the tabs if it is
     * still in range.
     */
    private int currSelectTvPosition;
    private int imgHeight;
    /**
     * Status bar height in pixels; it is subtracted with the 44dp title bar whenever an anchor Y
     * is turned into a scroll target.
     */
    private int statusH;
    private View statusBar;
    private TextView tvBtn1;
    private LinearLayout titleLl;
    /**
     * Tab anchors from the server; each height is a string pixel Y that addView and scrollEvent
     * compare with totalHeight, and setAnchor overwrites the first three.
     */
    private List<EquipInfoModel.TopTagBean> topTagList;
    private ImageView scrollToTopIv;
    private PullToRefreshView pull_refresh_view;
    private TextView addGoodsTv;
    private TextView addGoodsDescTv;
    private EquipRecommendGoodsAdapter adapter;
    /**
     * Tab views that parallel topTagList, so entry i must always be the view for tag i; addView
     * and scrollEvent index both lists with the same number.
     */
    private List<EquipVideoTitleBarLayout> equipVideoTitleBarLayouts;
    /**
     * Goods id from the entity; every request here (info, banner, promotions, relations) and every
     * analytics record uses it.
     */
    String goodId;
    private String image_url;
    private String imgurlLong;
    private PopupWindow pop;
    /**
     * Replaced on each getRuntimePermissionsManager call, so permission results go to the manager
     * handed out most recently.
     */
    private RuntimePermissionsManager runtimePermissionsManager;
    private WebViewUrlModel webViewUrlModel;
    boolean finish = false;
    private String addCartUrl = C.ADD_TO_CART;
    /**
     * Set by onStop and by the maxService and goWebView bridge calls; onResume sees it, resumes
     * the header video instead of reloading, and clears it.
     */
    private boolean isPause = false;
    /**
     * Cleared by the coupon entry points; the next onResume then only cancels the page's coupon
     * view and resumes the header video, and sets this back to true.
     */
    private boolean isResumeNeedRefresh = true;
    /**
     * True while the header player owns the video and false while the floating player does;
     * setVideoLargeOrSmall flips it, and stopPlay, stopPlayAndClose and startPlay read it to
     * choose which player to control.
     */
    boolean isLarge = true;
    /**
     * Set when the add-goods dialog is confirmed; the next onResume opens the cart and finishes
     * this screen.
     */
    private boolean goCartActivity = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the entity under "equip", the same key as the launch intent extra, so onCreate can
        // read it from either bundle.
        super.onSaveInstanceState(outState);
        outState.putSerializable("equip",equipEntity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setStatusBarFontColor(this, false);
        setContentView(R.layout.activity_equip_detail_clawer);
        StatusUtil.setStatusBar(this);

        // A restored instance reads the entity from the saved bundle, while a fresh launch reads
        // it from the intent extras, which must be present.
        if(savedInstanceState!=null){
            equipEntity = (EquipEntity) savedInstanceState.getSerializable("equip");
        }else {
            equipEntity = (EquipEntity) getIntent().getExtras().getSerializable("equip");
        }
        // Without an entity there is no goods id to request, so the screen shows a toast and
        // closes before it touches any view.
        if(equipEntity==null){
            ToastUtil.blackCenterToast(this,"数据获取失败");
            finish();
            return;
        }
        equipVideoTitleBarLayouts = new ArrayList<>();
        goodId = equipEntity.goodsId;
        // Records the come-from source with this goods id and the "third" tag before anything else
        // uses ComeFrom.
        ComeFrom.getInstance().setFromEquip("good_id", goodId, "third");
        // initViews creates webView and both header layouts, so the WebSettings block and the
        // bridge registration below must stay after this call.
        initViews();

        // 曝光
        VisitBehaviorAnalyser analyser = (VisitBehaviorAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_VISIT);
        // Builds the exposure record from the entity; when page_source, page_id or keyword is
        // missing it sends an empty string, never null.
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

        // webView安卓平台适配

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the LS bridge and the javascript: URLs that sendInfoToJs,
        // sendCouponTitle and onResume load; zoom is allowed but the on-screen zoom buttons are
        // hidden.
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Registers the bridge under the name "LS"; each @JavascriptInterface method of
        // LSJavaScriptInterface becomes callable from the page as a method of that object.
        webView.addJavascriptInterface(new LSJavaScriptInterface(this, webView), "LS");
        webView.setActivity(this);

        map = new HashMap<String, Object>();
        map.put("device_id", DeviceInfo.IMEI);
        if (Common.notEmpty(Common.getUserId())) {
            map.put("user_id", Common.getUserId());
        } else {
            map.put("user_id", "0");
        }
        map.put("goods_id", goodId);

        // Starts with an empty attribute model; showSKU returns early until its attributeList is
        // filled.
        attributeModel = new AttributeModel();

        // Registers the H5 notification callback; onDestroy clears it through
        // WebViewNotificationUtil.clean.
        setTags();


        // 长按图片保存
        gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) // 长按
                    {
                        // The long-press listener only stores the press position; the WebView
                        // long-click handler uses downX and downY as the popup offset.
                        downX = (int) e.getX();
                        downY = (int) e.getY();
                    }
                });

        // Decides what a long press on page content does from the WebView hit test result.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                // Returning false for a null or unknown hit leaves the long press to default
                // WebView handling.
                if (null == result) {
                    return false;
                }
                int type = result.getType();
                if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                // 弹出保存图片的对话框
                final ItemLongClickedPopWindow itemLongClickedPopWindow = new ItemLongClickedPopWindow(
                        ActivityPattern.activity, 5, Common.dip2px(120),
                        Common.dip2px(45));
                // The popup is shown only for images. For other known hit types it is built but
                // not shown, and the long click is still consumed by the return true below.
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    // Stores the image URL in the imgurl field; the save button reads it when
                    // clicked.
                    imgurl = result.getExtra();
                    itemLongClickedPopWindow.showAtLocation(v, Gravity.CENTER,
                            downX, downY + 10);
                }
                // The save button dismisses the popup and downloads the URL stored in imgurl.
                itemLongClickedPopWindow.getView(R.id.item_longclicked_saveImage)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                itemLongClickedPopWindow.dismiss();

                                // A new SaveImage is made on each click, because an AsyncTask
                                // instance can run only once.
                                SaveImage si = new SaveImage();
                                si.execute(new String[]{imgurl});
                            }
                        });

                return true;
            }
        });

        // Prepares page-time tracking for this goods; the timer is started in onResume and
        // committed in onStop.
        activityPageAnalyser = (ActivityPageAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_ACTIVITY_PAGE);
        param = new ActivityPageAnalyser.TimeAnalyseParam();
        param.pageType = "goods";
        param.mainId = goodId;
    }

    /**
     * Loads or reloads everything for the goods: it hides the VIP strip, asks headerInfoLayout for
     * the info model and asks detailHeaderLayout for the banner. The pull-to-refresh, the refresh
     * button, the H5 refresh call, an "ok" onNewIntent and most activity results all call it
     * again.
     */
    public void getDatas() {
        setVisibleOpenVip(0);
        // The callback runs once the info request returns; it stores the model for the customer
        // service and preview flows, then loads the model's webview URL into webView.
        headerInfoLayout.getInfo(C.CLAWER_EQUIP_DETAIL_INFO, goodId, new Function1<EquipInfoModel, Unit>() {
            @Override
            public Unit invoke(EquipInfoModel equipInfoModel) {
                ClawerEquipDetailActivity.this.equipInfoModel = equipInfoModel;
                // The WebView is handed to headerInfoLayout only the first time, so reloads reuse
                // the same view.
                if(headerInfoLayout.getWebView()==null)
                    headerInfoLayout.setWebView(webView);
                webView.loadUrl(equipInfoModel.webview);
                return null;
            }
        });
        // The banner request goes out at the same time as the info request.
        detailHeaderLayout.getBanner(goodId);
    }

    /**
     * Adds one tab view to the title bar; a click scrolls the list so that the tag's anchor lands
     * just under the title bar and status bar.
     */
    public void addView(EquipVideoTitleBarLayout equipVideoTitleBarLayout, final int position){
        titleLl.addView(equipVideoTitleBarLayout);
        equipVideoTitleBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                // Posted so that the selection and scroll run after the click has been handled;
                // isClick is already true, so the first scrollEvent leaves the chosen tab alone.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A click on the tab that is already selected does nothing.
                        if (equipVideoTitleBarLayouts.get(position).getSelect()) {
                            return;
                        }
                        for (int i = 0; i < equipVideoTitleBarLayouts.size(); i++) {
                            equipVideoTitleBarLayouts.get(i).select(false);
                        }
                        currSelectTvPosition = position;
                        equipVideoTitleBarLayouts.get(position).select(true);
                        // The distance to scroll is the anchor Y minus the 44dp title bar, the
                        // status bar and the current offset. Example at density 3: anchor 1200
                        // minus 132 minus 72 minus a totalHeight of 300 gives 696 pixels downward.
                        int temp = Common.string2int(topTagList.get(position).height) - Common.dip2px(44) - statusH - totalHeight;
                        Common.log1("temp=" + temp);
                        Common.log("============**" + temp);
                        recyclerView.smoothScrollBy(0, temp);
                    }
                });
            }
        });
    }

    /**
     * True only when attributeModel and its groupInfo are both non-null and isGroup equals "1";
     * any other case is false.
     */
    protected boolean isSpellTeam() {
        if (attributeModel != null && attributeModel.groupInfo != null) {
            return "1".equals(attributeModel.isGroup);
        }
        return false;
    }

    /**
     * Finds and sizes the fixed views and wires their clicks, creates webView and both header
     * layouts, and builds the list. The tab buttons are looked up inside headerInfoLayout, so that
     * layout must exist before the lookups at the end.
     */
    @Override
    protected void initViews() {
        scrollToTopIv = findViewById(R.id.scrollToTopIv);
        recyclerView = findViewById(R.id.recyclerView);
        // RecyclerView gives only per-event deltas, so the offset is built up by hand and handed
        // to scrollEvent.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Upward scrolls subtract from totalHeight; a full relayout or a new adapter would
                // not reset it.
                totalHeight += dy;
                scrollEvent(totalHeight);
            }
        });
        // This click and the VIP views below all go to the activity's onClick switch.
        scrollToTopIv.setOnClickListener(this);

        layoutUpdataVip = findViewById(R.id.layoutUpdataVip);
        btnUpdataVip = (ImageView) findViewById(R.id.btnUpdataVip);
        imgUpdataVip = (ImageView) findViewById(R.id.imgUpdataVip);
        layoutUpdataVip.setOnClickListener(this);
        btnUpdataVip.setOnClickListener(this);

        layoutUpdataVipBottom = findViewById(R.id.layoutUpdataVipBottom);
        tvUpdataVip = (TextView) findViewById(R.id.tvUpdataVip);
        tvUpdataVipInfo = (TextView) findViewById(R.id.tvUpdataVipInfo);
        layoutUpdataVipBottom.setOnClickListener(this);

        titleLl = findViewById(R.id.title);
        statusBar = findViewById(R.id.status_bar);
        titlehead = findViewById(R.id.titlehead);
        viewAlpha = findViewById(R.id.viewAlpha);

        TextView kefu = findViewById(R.id.kefuView);

        addGoodsTv = findViewById(R.id.addGoodsTv);
        addGoodsDescTv = findViewById(R.id.addGoodsDescTv);
        // Customer service: the video is paused first, then the contact dialog opens.
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlay();
                DialogManager.getInstance().contactKF(true, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // Confirming the dialog dials the fixed number given to Common.telPhone.
                        Common.telPhone("4000000000");
                    }

                    // Cancelling opens the customer service chat only for a logged-in user. It
                    // sends the user id and the goods image, id and name taken from
                    // equipInfoModel, so the info request must already have returned.
                    @Override
                    public void handlerCancel(MyTask task) {
                        super.handlerCancel(task);
                        if(Common.isLogin(ClawerEquipDetailActivity.this)){
                            KFCommon.goKFActivityInGoods(ClawerEquipDetailActivity.this,
                                    KFCommon.getMessageExtFromPicture("用户ID-" + Common.getUserId(),
                                    equipInfoModel.goodsInfo.originalImg,equipInfoModel.goodsInfo.goodsId,
                                    equipInfoModel.goodsInfo.goodsName,""));
                        }
                    }
                });

            }
        });
        // The listener is set in a post, so it is attached only after the first layout pass. It
        // opens the sold-out dialog with whatever saleOutNoticeBean holds at click time.
        addGoodsTv.post(new Runnable() {
            @Override
            public void run() {
                addGoodsTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ClawerEquipDetailActivity.this, EquipSellOutDialog.class);
                        intent.putExtra("saleOutNotice", saleOutNoticeBean);
                        startActivity(intent);
                    }
                });
            }
        });
        // Same as the addGoodsTv handler: the sold-out dialog opens with the notice current when
        // the view is tapped.
        addGoodsDescTv.post(new Runnable() {
            @Override
            public void run() {
                addGoodsDescTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ClawerEquipDetailActivity.this, EquipSellOutDialog.class);
                        intent.putExtra("saleOutNotice", saleOutNoticeBean);
                        startActivity(intent);
                    }
                });
            }
        });
        // Sizes the title area: the title bar is 44dp, the fading background viewAlpha covers
        // title bar plus status bar, and statusBar matches the status bar. Example at density 3
        // with a 72px status bar: viewAlpha is 132 + 72 = 204px.
        statusH = Common.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = viewAlpha.getLayoutParams();

        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) titlehead.getLayoutParams();
        rp.height = Common.dip2px(44);
        titlehead.setLayoutParams(rp);

        ViewGroup.LayoutParams statusBarLayoutParams = statusBar.getLayoutParams();
        layoutParams.height = Common.dip2px(44) + statusH;
        viewAlpha.setLayoutParams(layoutParams);
        statusBarLayoutParams.height = statusH;
        statusBar.setLayoutParams(statusBarLayoutParams);
        pull_refresh_view = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        // Load-more is disabled; a pull-down ends the refresh animation at once and refetches with
        // getDatas.
        pull_refresh_view.setFooterRefresh(false);
        pull_refresh_view.setOnHeaderRefreshListener(v -> {
            pull_refresh_view.refreshCompleteWithNoCareAnything();
            getDatas();
        });
        main = (RelativeLayout) findViewById(R.id.main);

        smallVideoPlayer = (EquipSmallVideoPlayer) findViewById(R.id.smallWindowLayout);
        // The floating player starts hidden and uses viewAlpha as its top bar reference.
        smallVideoPlayer.setClawer(true);
        smallVideoPlayer.setVisibility(View.GONE);
        smallVideoPlayer.setBar(viewAlpha);
        // When the floating video ends, the header jumps back to its first video tag and the model
        // is marked finished, so setVideoLargeOrSmall will not show the floating player again for
        // it.
        smallVideoPlayer.setOnPlayEndListener(() -> {
            if (detailHeaderLayout != null) {
                detailHeaderLayout.selectFristVideoTags();
            }
            if (sendModel != null) {
                sendModel.setPlayOver(true);
            }
        });
        // Places the floating player at the top right, just under the title bar. The listener
        // removes itself only once the header model exists, so it runs again on each layout until
        // the banner data arrives.
        smallVideoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (detailHeaderLayout.getModel() != null && detailHeaderLayout.getModel().videoInfo != null) {
                    if (Common.notEmpty(detailHeaderLayout.getModel().videoInfo.videoType)) {
                        if (detailHeaderLayout.getModel().videoInfo.videoType.equals("0")) {
                            // Offset from the right edge depends on videoType: 135dp for "0" and
                            // 112dp otherwise. Example at density 3 on a 1080px wide main: 1080 -
                            // 405 = 675.
                            smallVideoPlayer.setX(main.getWidth() - Common.dp2px(135));
                        } else {
                            smallVideoPlayer.setX(main.getWidth() - Common.dp2px(112));
                        }
                    }
                }
                smallVideoPlayer.setY(viewAlpha.getHeight());
                if (detailHeaderLayout.getModel() != null) {  //此时才是所放的位置
                    ViewTreeObserver ob = smallVideoPlayer.getViewTreeObserver();
                    ob.removeGlobalOnLayoutListener(this);
                }
            }
        });
        // A tap logs the banner's pv_log with the video URL and opens the preview, so bannerModel
        // and its videoInfo must already be set.
        smallVideoPlayer.setOnClickListener(v -> {
            Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(bannerModel.pv_log,bannerModel.videoInfo.videoUrl);
            goPreViewBanner();

        });

        // Closing pauses the floating player and marks its model paused, so the dismiss handlers
        // that check isPause will not restart it. The player then goes back to the header, paused,
        // and the floating view is hidden.
        smallVideoPlayer.getClose().setOnClickListener(v -> {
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

        // The WebView and both header layouts are built in code; setRecommendListData adds the two
        // layouts as list headers, and getDatas gives the WebView to headerInfoLayout.
        webView = new HeaderWebView(this);
        detailHeaderLayout = new DetailHeaderLayout(ClawerEquipDetailActivity.this);
        detailHeaderLayout.setClawer(true);
        recommendGoodsLayout = (EquipDetailRecommendGoodsLayout) findViewById(R.id.recommend_goods);
        smallVideoPlayer.setParent(ClawerEquipDetailActivity.this);
        detailHeaderLayout.setParent(ClawerEquipDetailActivity.this);
        headerInfoLayout = new EquipHaderInfoLayout(ClawerEquipDetailActivity.this);
        headerInfoLayout.setClawer(true);
        leftback = (ImageView) findViewById(R.id.leftback);
        shareView = (ImageView) findViewById(R.id.actionbar_share);
        layout_main = findViewById(R.id.layout_main);
        tv_close = findViewById(R.id.tv_close);
        // The close text and the back button both just finish the screen.
        tv_close.setOnClickListener(v -> finish());
        // The refresh image reloads every request.
        findViewById(R.id.refresh_img).setOnClickListener(v -> {
            getDatas();
        });
        leftback.setOnClickListener(this);
        shareView.setOnClickListener(this);
        webView.setOnClickListener(this);
        // The bottom VIP bar stays hidden until setEquipBannerModel finds member-day info.
        setVisibleOpenVipBottom(false);

        // Must run after detailHeaderLayout and headerInfoLayout are created, because both become
        // adapter headers here and the first recommend request is sent here.
        setRecommendListData();
        tvBtn1 = headerInfoLayout.findViewById(R.id.tvBtn1);
        TextView tvBtn2 = headerInfoLayout.findViewById(R.id.tvBtn2);
        View line1 = headerInfoLayout.findViewById(R.id.line1);
        View line2 = headerInfoLayout.findViewById(R.id.line2);
        // layoutInfo's window Y becomes the anchor of tag 1 in getAnchor.
        layoutInfo = headerInfoLayout.findViewById(R.id.layoutInfo);

        // The second tab marks itself with the underline and dark text and loads the "everyone
        // buys" list into the same adapter.
        tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line2.setVisibility(View.VISIBLE);
                line1.setVisibility(View.INVISIBLE);
                tvBtn2.setTextColor(Color.parseColor("#000000"));
                tvBtn1.setTextColor(Color.parseColor("#939393"));
                getEveryOneBuyData();

            }
        });
        // The first tab restores the underline and dark text and loads the related goods again.
        tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                tvBtn1.setTextColor(Color.parseColor("#000000"));
                tvBtn2.setTextColor(Color.parseColor("#939393"));
                getRecommendData();

            }
        });
    }

    /**
     * Measures are taken in a post on tvBtn1, after layout, so the window positions are real. The
     * shared location array is filled twice in turn, so each value is copied out before the next
     * call.
     */
    public void getAnchor(List<EquipInfoModel.TopTagBean> topTag) {
        tvBtn1.post(new Runnable() {
            @Override
            public void run() {
                layoutInfo.getLocationInWindow(location);
                equipDetailTitleTvHeight = location[1];
                tvBtn1.getLocationInWindow(location);
                tvBtn1Top = location[1];
                Common.log1("equipDetailTitleTvHeight=" + equipDetailTitleTvHeight + ";tvBtn1Top=" + tvBtn1Top);
                setAnchor(topTag);
            }
        });
    }

    /**
     * Stores the server tags, gives the first three fixed anchor heights and rebuilds the tab row.
     * A null or empty list is stored but leaves the existing tab views as they are.
     */
    private void setAnchor(List<EquipInfoModel.TopTagBean> topTag) {
        topTagList = topTag;
        if (Common.isEmpty(topTag)) {
            return;
        }
        // Tag 0 anchors at the top, tag 1 at layoutInfo and tag 2 at tvBtn1; any further tag keeps
        // the height the server sent.
        topTagList.get(0).height = "0";
        if (topTagList.size() > 1) {
            topTagList.get(1).height = "" + equipDetailTitleTvHeight;
        }
        if (topTagList.size() > 2) {
            topTagList.get(2).height = "" + tvBtn1Top;
        }

        // The old views and the tab list are replaced only when the row already has children; on
        // the first call new tabs go into the list made in onCreate.
        if (titleLl != null && titleLl.getChildCount() > 0) {
            titleLl.removeAllViews();
            equipVideoTitleBarLayouts = new ArrayList<>();
        }

        // Each tag gets a deselected view, in the same order as topTagList, so indexes stay
        // aligned for addView and scrollEvent.
        for (int i = 0; i < topTag.size(); i++) {
            EquipVideoTitleBarLayout equipVideoTitleBarLayout = new EquipVideoTitleBarLayout(this);
            equipVideoTitleBarLayout.setTvName(topTag.get(i).tagName);
            equipVideoTitleBarLayout.select(false);
            equipVideoTitleBarLayouts.add(equipVideoTitleBarLayout);
            addView(equipVideoTitleBarLayout, i);
        }

        // Keeps the previous highlight after a reload when the index still fits the new tab count.
        if (equipVideoTitleBarLayouts != null && equipVideoTitleBarLayouts.size() > 0 && currSelectTvPosition < equipVideoTitleBarLayouts.size()) {
            equipVideoTitleBarLayouts.get(currSelectTvPosition).select(true);
        }
    }

    public void scrollToDetail() {
        double swipeTop = 0;
        if (topTagList != null && topTagList.size() > 0) {
            for (int i = 0; i < topTagList.size(); i++) {
                if (topTagList.get(i).index.equals("3")) {
                    swipeTop = Common.string2Double(topTagList.get(i).height);
                }
            }
        }

        smallVideoPlayer.setVisibility(View.GONE);
    }

    /**
     * Turns the scroll offset y into the title bar look, the choice of video player and the
     * highlighted tab.
     */
    public void scrollEvent(int y) {
        //banner高度
        if (headerLayoutHeight == 0) {
            headerLayoutHeight = detailHeaderLayout.getHeight();
        }

        // Negative offsets from over-scroll are treated as the top.
        if (y < 0) {
            y = 0;
        }
        // While the header is still partly under the title bar, opacity rises as 2y/H, where H is
        // the header height, and reaches 1 at half the header height. Example: H = 900 and y = 225
        // give 0.5.
        if (y >= 0 && y <= headerLayoutHeight - viewAlpha.getHeight()) {
            //当前banner高度(滑出去的)
            alpha = (2f * y) / (float) headerLayoutHeight;
            viewAlpha.setAlpha(alpha);
            statusBar.setAlpha(alpha);
            titleLl.setAlpha(alpha);
            // Once fully opaque the video moves to the floating player; below that it stays in the
            // header.
            if (alpha >= 1) {
                setVideoLargeOrSmall(false);
                scrollToTopIv.setVisibility(View.GONE);
            } else {
                setVideoLargeOrSmall(true);
                scrollToTopIv.setVisibility(View.GONE);
            }
        } else {
            setVideoLargeOrSmall(false);
            scrollToTopIv.setVisibility(View.GONE);
            viewAlpha.setAlpha(1);
            statusBar.setAlpha(1);
            titleLl.setAlpha(1);
        }
        // The back and share icons switch over at half of imgHeight, that is a quarter of the
        // header. Example with H = 900: imgHeight is 450, and the icons switch at y = 225.
        imgHeight = headerLayoutHeight / 2;
        // White icons fade out as 1 - 2y/imgHeight; with y = 112 this is 1 - 224/450, about 0.50.
        if (2 * y >= 0 && 2 * y <= imgHeight) {
            leftback.setImageResource(R.drawable.equip_video_detail_back);
            shareView.setImageResource(R.drawable.equip_video_detail_share);
            leftback.setAlpha(1 - (2f * y) / imgHeight);
            shareView.setAlpha(1 - (2f * y) / imgHeight);
        } else {
            leftback.setImageResource(R.drawable.equip_video_detail_back_black);
            shareView.setImageResource(R.drawable.equip_video_detail_share_black);
            leftback.setAlpha((2f * y) / imgHeight - 1);
            shareView.setAlpha((2f * y) / imgHeight - 1);
        }

        // Every tag whose anchor, less the title bar and status bar, is at or above y gets
        // selected in turn, so with rising heights the deepest reached tag stays highlighted.
        // Example: anchors 0, 600 and 1500 with 204px of bars and y = 500 leave tab 1 selected.
        if (!isClick) {
            if (topTagList != null && topTagList.size() > 0) {
                for (int i = 0; i < topTagList.size(); i++) {
                    double top = Common.string2Double(topTagList.get(i).height);
                    if (y >= top - Common.dip2px(44) - statusH) {
                        //改变头部
                        for (int j = 0; j < equipVideoTitleBarLayouts.size(); j++) {
                            equipVideoTitleBarLayouts.get(j).select(false);
                        }
                        equipVideoTitleBarLayouts.get(i).select(true);
                        currSelectTvPosition = i;
                    }
                }
            }
        }
        // Cleared after every call, so a tab click suppresses this selection only once.
        isClick = false;
    }


    /**
     * 在头部大视频与小窗视频之间切换
     *
     * @param large
     */
    public void setVideoLargeOrSmall(Boolean large) {
        // Nothing changes when the requested mode is already active, when there is no header, or
        // when the header has no video.
        if ((isLarge && large) || (!isLarge && !large)) {
            return;
        }
        if (detailHeaderLayout == null) {
            return;
        }
        if (detailHeaderLayout.haveVideo() == false) {
            return;
        }
        // isLarge changes before the checks below, so the mode flips even when the floating player
        // stays hidden.
        isLarge = large;
        // Going small: the header's player and model pass to the floating player. It is shown only
        // if the video is on the current banner page, has not ended and is not paused, and it is
        // sized from the header model's videoWidth and videoHeight.
        if (!large) {
            mp = detailHeaderLayout.getMyVideoPlayer();
            sendModel = detailHeaderLayout.getSendModel();
            smallVideoPlayer.setVideoModel(sendModel);
            if (detailHeaderLayout.isVideoInCurrentBanner()) {
                if (sendModel != null && mp != null) {
                    if (!sendModel.isPlayOver() && !mp.isPause()) {
                        smallVideoPlayer.setVideoWidth(Common.string2int(detailHeaderLayout.getModel().videoInfo.videoWidth));
                        smallVideoPlayer.setVideoHeight(Common.string2int(detailHeaderLayout.getModel().videoInfo.videoHeight));
                        smallVideoPlayer.setBar(viewAlpha);
                        smallVideoPlayer.setVideo(mp, sendModel);
                        smallVideoPlayer.setVisibility(View.VISIBLE);
                    } else {
                        smallVideoPlayer.setVisibility(View.GONE);
                    }
                }
            } else {
                smallVideoPlayer.setVisibility(View.GONE);
            }
        } else {
            mp = smallVideoPlayer.getVideoPlayer();
            sendModel = smallVideoPlayer.getVideoModel();
            if (mp != null && sendModel != null) {
                detailHeaderLayout.setMyVideoPlayer(mp, sendModel);
            }
            smallVideoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses whichever player currently owns the video, as chosen by isLarge.
     */
    public void stopPlay() {
        if (isLarge) {
            detailHeaderLayout.onPause();
        } else {
            smallVideoPlayer.onPause();
        }
    }

    /**
     * 外部调用停止播放视频方法
     */
    private void stopPlayAndClose() {
        // Used by the page's stopClientVideo call. It pauses the active player and marks its model
        // paused, so dialog dismiss handlers will not restart it; the floating player is also
        // hidden.
        if (isLarge) {
            if (detailHeaderLayout.getEquipVideoPlayer() != null && detailHeaderLayout.getEquipVideoPlayer().getMyVideoPlayer() != null &&
                    detailHeaderLayout.getEquipVideoPlayer().getMyVideoPlayer().isPlaying()) {
                detailHeaderLayout.onPause();
            }
            sendModel = detailHeaderLayout.getSendModel();
            if (sendModel != null) {
                sendModel.setPause(true);
            }
        } else {
            smallVideoPlayer.onPause();
            sendModel = smallVideoPlayer.getVideoModel();
            if (sendModel != null) {
                sendModel.setPause(true);
            }
            smallVideoPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * 外部调用播放视频方法
     */
    public void startPlay() {
        // When the activity has no player yet, it takes the header's player if the header has a
        // video.
        if (mp == null) {
            if (detailHeaderLayout != null && detailHeaderLayout.haveVideo())
                mp = detailHeaderLayout.getMyVideoPlayer();
        }

        if (mp == null) {
            return;
        }

        // Resumes the owning player only when mp reports it is playing; otherwise nothing happens.
        if(mp.isPlaying()) {
            if (isLarge) {
                detailHeaderLayout.onResume();
            } else {
                smallVideoPlayer.onResume();
            }
        }
    }

    /**
     * Follows a VIP skip code: "1" opens the native VIP page, "2" opens the jump_info jsx_center
     * URL, and "3" opens the mini program from wxapp_id and wxapp_path. Any other code does
     * nothing. bannerModel must be non-null.
     */
    private void jumpVipToast(String bottom_skip_type) {
        if (bannerModel.jump_info == null) {
            return;
        }
        switch (bottom_skip_type) {
            case "1":
                //跳V1开通页面
                ActivityUtil.goNativeOpenVipActivity(activity);
                break;
            case "2":
                //跳转匠心界面
                ActivityUtil.goURLActivity(activity, bannerModel.jump_info.jsx_center);
                break;
            case "3":
                WXProgramOpenUtil wxProgramOpenUtil = new WXProgramOpenUtil();
                wxProgramOpenUtil.openWXProgram(this, bannerModel.jump_info.wxapp_id, bannerModel.jump_info.wxapp_path);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Handles every view whose listener is the activity itself.
        switch (v.getId()) {
            case R.id.actionbar_share:
                // Sharing pauses the video first, and the cancel callback below may restart it.
                stopPlay();
                ShareRequest.getInstance().init(activity, new CallBack() {

                    @Override
                    public void handler(MyTask task) {
                        // The share target is read from ShareManager's static shareTypeName. It is
                        // compared with a literal label and two ShareManager constants, giving
                        // "friend", "friend_circle" or "placard" in the analytics record; any
                        // other target records nothing.
                        String resultModel = ShareManager.shareTypeName;
                        if ("微信好友".equals(resultModel)) {

                            UserBehaviorAnalyser userBehaviorAnalyserF = (UserBehaviorAnalyser) MaxAnalyserService
                                    .getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                            UserBehaviorAnalyser.ShareParams para3 = (UserBehaviorAnalyser.ShareParams) userBehaviorAnalyserF
                                    .getParam("share");
                            para3.shareType = "friend";
                            para3.dataType = "goods";
                            para3.bodyId = goodId;
                            userBehaviorAnalyserF.commit(para3);

                        } else if ((ShareManager.shareValues.ITEM_NAME_WECAHT_FRIEND_CIRCLE).equals(resultModel)) {

                            UserBehaviorAnalyser userBehaviorAnalyserP = (UserBehaviorAnalyser) MaxAnalyserService
                                    .getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                            UserBehaviorAnalyser.ShareParams para2 = (UserBehaviorAnalyser.ShareParams) userBehaviorAnalyserP
                                    .getParam("share");
                            para2.shareType = "friend_circle";
                            para2.dataType = "goods";
                            para2.bodyId = goodId;
                            userBehaviorAnalyserP.commit(para2);

                        } else if (ShareManager.shareValues.ITEM_NAME_SHARE_AS_POSTER.equals(resultModel)) {

                            UserBehaviorAnalyser userBehaviorAnalyserPlacard = (UserBehaviorAnalyser) MaxAnalyserService
                                    .getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                            UserBehaviorAnalyser.ShareParams para2 = (UserBehaviorAnalyser.ShareParams) userBehaviorAnalyserPlacard
                                    .getParam("share");
                            para2.shareType = "placard";
                            para2.dataType = "goods";
                            para2.bodyId = goodId;
                            userBehaviorAnalyserPlacard.commit(para2);

                        }
                    }

                    // When the share popup closes with result "CLOSEPOP", the video resumes unless
                    // its model is marked paused.
                    @Override
                    public void handlerCancel(MyTask task) {
                        super.handlerCancel(task);
                        if (task == null)
                            return;
                        if ("CLOSEPOP".equals(task.getresult())) {
                            if(!sendModel.isPause())
                            startPlay();
                        }
                    }

                }).getClawerGoodsInfo(goodId);
                break;
            case R.id.btnUpdataVip:
                // The top VIP button follows toast_skip_type, but only when the banner and its
                // member-day info exist.
                if (bannerModel != null && bannerModel.memberDayinfo != null) {
                    jumpVipToast(bannerModel.memberDayinfo.toast_skip_type);
                }
                break;
            case R.id.layoutUpdataVip:
                // Tapping the top VIP strip outside the button hides it.
                layoutUpdataVip.setVisibility(View.GONE);
                break;
            case R.id.layoutUpdataVipBottom:
                // No null check is needed here: the bottom bar is made visible only by
                // setEquipBannerModel, and only when memberDayinfo is non-null.
                jumpVipToast(bannerModel.memberDayinfo.bottom_skip_type);
                break;
            case R.id.leftback:
                finish();
                break;
            case R.id.scrollToTopIv:
                // Only the first tab is highlighted; the list itself is not scrolled.
                if (equipVideoTitleBarLayouts != null && equipVideoTitleBarLayouts.size() > 0) {
                    for (int i = 0; i < equipVideoTitleBarLayouts.size(); i++) {
                        equipVideoTitleBarLayouts.get(i).select(false);
                    }
                    equipVideoTitleBarLayouts.get(0).select(true);
                }
                break;
            default:
                break;


        }
    }




    //-----------------------------------------------------------------
    //						webview的js调用
    //-----------------------------------------------------------------
    final class LSJavaScriptInterface extends MyBaseJavaScriptInterface {
        /** The detail screen that this bridge serves (the promotion callbacks reach it here). */
        final ClawerEquipDetailActivity activity = ClawerEquipDetailActivity.this;

        /**
         * The bridge is built once in onCreate and its methods are called from the page under the
         * name "LS".
         */
        public LSJavaScriptInterface(Context c, WebView wv) {
            super(c, wv);
        }

        /**
         * Shows the tax notes for the current banner and does nothing before the banner model
         * arrives.
         */
        @JavascriptInterface
        public void showTaxNotes() {
            if (bannerModel == null) {
                return;
            }
            DialogUtil.INSTANCE.showTaxReadme(ActivityPattern.activity, bannerModel.haitaoGoodsTax);
        }

        /**
         * The page reports its own content height as a string; it is parsed with string2int and
         * given to the HeaderWebView after turning on measured-height mode.
         */
        @JavascriptInterface
        public void setWebviewHeight(String height) {
            webView.setMeasureHeight(true);
            webView.fetchHeight(Common.string2int(height));

        }

        /**
         * WebView delivers bridge calls off the main thread, so UI work like this is posted to
         * mHandler.
         */
        @JavascriptInterface
        public void stopClientVideo() {
            ClawerEquipDetailActivity.this.mHandler.post(() -> stopPlayAndClose());
        }

        /**
         * Copies the picture array into a list and opens the image gallery at the given index on
         * the main thread.
         */
        @JavascriptInterface
        public void previewPhotos(final String[] picList, final int index) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<String> datas = new ArrayList<>(picList.length);
                    for (String pic : picList) {
                        datas.add(pic);
                    }
                    ActivityUtil.goImageGralleryActivity(ClawerEquipDetailActivity.this, index, datas);
                }
            });
        }

        /**
         * Opens the SKU dialog on the main thread; showSKU returns early if no attributes are
         * loaded yet.
         */
        @JavascriptInterface
        public void showSku() {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                        showSKU();

                }
            });
        }

        /**
         * Common.isLogin is called only for its effect; the returned value is dropped.
         */
        @JavascriptInterface
        public void login() {
            Common.isLogin(ActivityPattern.activity);
        }

        /**
         * The message argument is ignored; a plain waiting dialog is shown.
         */
        @JavascriptInterface
        public void showLoading(final String message) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    DialogManager.getInstance().startWaiting(ClawerEquipDetailActivity.this);
                }
            });
        }

        /**
         * Closes the waiting dialog that showLoading opened; the message is ignored.
         */
        @JavascriptInterface
        public void closeLoading(final String message) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    DialogManager.getInstance().stopWaitting();
                }
            });
        }

        @JavascriptInterface
        public void helloAndroid(final String msg) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Common.toast("我是安卓: " + msg);
                }
            });
        }

        /**
         * Shows the page's text as a toast on the main thread.
         */
        @JavascriptInterface
        public void toast(final String message) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Common.toast(message);
                }
            });

        }

        /**
         * The url argument is ignored; the native VIP page always opens.
         */
        @JavascriptInterface
        public void openMax(String url) {
            ActivityUtil.goNativeOpenVipActivity(ClawerEquipDetailActivity.this);
        }

        /**
         * Setting isPause makes the next onResume resume the video instead of reloading
         * everything.
         */
        @JavascriptInterface
        public void maxService(final String info) {
            isPause = true;
            ActivityUtil.goURLActivity(ClawerEquipDetailActivity.this, new WebViewModel(info));
        }

        /**
         * Same as maxService, but uses the bridge's mContext to open the page.
         */
        @JavascriptInterface
        public void goWebView(final String info) {
            isPause = true;
            ActivityUtil.goURLActivity(mContext, new WebViewModel(info));
        }

        /**
         * Opens a topic by its numeric id; a string that does not parse goes through string2int
         * unchanged.
         */
        @Override
        @JavascriptInterface
        public void goRichTopic(String topic_id) {
            int infoId = Common.string2int(topic_id);
            Common.goTopicNew(new TopicBean(ActivityPattern.activity, 6,
                    infoId, ""));
        }

        @JavascriptInterface
        public void goSetPackage(String s, String t) {
            ActivityUtil.goSetPackageActivity(ClawerEquipDetailActivity.this, s, t);
        }

        /**
         * Opens the coupon page only for a logged-in user; unlike showCouponAlert it leaves
         * isResumeNeedRefresh alone, so returning reloads the screen.
         */
        @JavascriptInterface
        public void getCouponList(String goods_id) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (Common.isLogin(ClawerEquipDetailActivity.this)) {
                        CouponUtil.getInstance().goMallCoupon(ActivityPattern.activity, goods_id);
                    }
                }
            });
        }

        /**
         * Clearing isResumeNeedRefresh makes the next onResume call the page's couponViewCancel
         * and resume the header video, without a reload.
         */
        @JavascriptInterface
        public void showCouponAlert(final String goodsID) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (Common.isLogin(ClawerEquipDetailActivity.this)) {
                        isResumeNeedRefresh = false;
                        CouponUtil.getInstance().goMallCoupon(ActivityPattern.activity, goodsID);
                    }
                }
            });
        }

        /**
         * Lets the page ask for a full reload through getDatas.
         */
        @JavascriptInterface
        public void refreshByH5(final String message) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    getDatas();
                }
            });
        }

        /**
         * Returns "0" for a null or empty user id, the same fallback onCreate used for the user_id
         * entry of the request map.
         */
        @JavascriptInterface
        public String getUserIdOrZero() {
            String user_id = Common.getUserId();
            if (TextUtils.isEmpty(user_id)) {
                return "0";
            }
            return user_id;
        }

        @JavascriptInterface
        public String getEncryptId() {
            return Common.getUserIdEncrypt();
        }

        /**
         * Opens the brand info page for the given id, with this screen's goods id as the second
         * value.
         */
        @JavascriptInterface
        public void goPinPaiInfoPage(final String gid) {
            Common.toastInTest("String :" + gid);
            ActivityUtil.goPinPaiInfoActivity(ClawerEquipDetailActivity.this, gid,
                    goodId);
        }

        /**
         * Only logs its four arguments; nothing is shared.
         */
        @JavascriptInterface
        @Deprecated
        public void shareToWeChat(final String argv1, final String argv2,
                                  final String argv3, final String argv4) {
            String log = "title =" + argv1 + "\n content=" + argv2
                    + "\n image_url=" + argv3 + "\n url=" + argv4;
            Common.log(log);
        }

        @JavascriptInterface
        public void copyText(final String str) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Common.copyText(ActivityPattern.activity, str);
                }
            });
        }

        /**
         * Stores the URL in imgurl and starts a fresh download on the main thread.
         */
        @JavascriptInterface
        public void savePicture(String uurl) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    imgurl = uurl;
                    /** 异步保存图片 */
                    SaveImage si = new SaveImage();
                    si.execute(new String[]{uurl});
                }
            });
        }


        /**
         * Reports the client version code and platform constants from DeviceInfo to the page.
         */
        @JavascriptInterface
        public int getClientVersionCode() {
            return DeviceInfo.CLIENTVERSIONCODE;
        }

        @JavascriptInterface
        public String getClientPlatform() {
            return DeviceInfo.PLATFORM_NEW;
        }

        /**
         * Opens the native VIP page from the main thread.
         */
        @JavascriptInterface
        public void goOpenVipActivity() {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.goNativeOpenVipActivity(ClawerEquipDetailActivity.this);
                }
            });

        }

        /**
         * Copies the page's goods fields into a new entity on the calling thread; only the toast
         * and the navigation are posted.
         */
        @JavascriptInterface
        public void goEquipInfo(final String location, final String goodsId, final String goodsSn, final String goods_name, final String originalPrice, final String price, final String equip_image, final String discount, final String nowPriceLabel, final String webview) {
            final EquipEntity equipEntity = new EquipEntity();
            equipEntity.goodsId = goodsId;
            equipEntity.goodsSn = goodsSn;
            equipEntity.goods_name = goods_name;
            equipEntity.originalPrice = originalPrice;
            equipEntity.price = price;
            equipEntity.equip_image = equip_image;
            equipEntity.discount = discount;
            equipEntity.nowPriceLabel = nowPriceLabel;
            equipEntity.webview = webview;
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Common.toast("这里要有埋点，加上后删除");
                    ActivityUtil.goEquipInfo(ClawerEquipDetailActivity.this, equipEntity);
                }
            });
        }

        /**
         * The come-from source is set before the detail screen opens, so the new screen records
         * where it came from.
         */
        @JavascriptInterface
        public void jumpGoodsInfo(final String comeFrom, final String comeFromId, final String goodsId, final String goodsName, final String image, final String webViewUrl) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    EquipEntity equipEntity = new EquipEntity(goodsId, goodsName, image, webViewUrl);
                    ComeFrom.getInstance().setFromEquip(comeFrom, comeFromId);
                    ActivityUtil.goEquipInfo(ClawerEquipDetailActivity.this, equipEntity);
                }
            });
        }

        /**
         * Opens the share-order list at the page's URL on the main thread.
         */
        @JavascriptInterface
        public void goShareOrderListActivity(final String webUrl) {
            ClawerEquipDetailActivity.this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ActivityUtil.goShareOrderListActivity(ClawerEquipDetailActivity.this, webUrl);
                }
            });

        }


        /**
         * Same promotion flow as showCuXiao, started from the page; the video pauses before the
         * request.
         */
        @JavascriptInterface
        public void showGoodsPromotions() {
            ClawerEquipDetailActivity.this.mHandler.post(() -> {
                stopPlay();
                HashMap<String, Object> map = new HashMap<>();
                map.put("goods_id", goodId);
                // Fetches the goods' promotions; the handling depends on is_over and on how many
                // list entries come back.
                MyRequestManager.getInstance().requestPost(C.EQUIP_INFO_PROMOTION, map, new PromotionModel(), new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        PromotionModel model = (PromotionModel) task.getResultModel();
                        if (model == null)
                            return;
                        // is_over 0 means the promotions are live; an empty list shows nothing,
                        // and any other nonzero value shows the expired dialog.
                        if (model.is_over == 0) {
                            if (model.list == null || model.list.size() == 0)
                                return;
                            else if (model.list.size() == 1) {
                                // A single entry that is not the coin type and whose isShow is
                                // false is checked on the server and then opened by source through
                                // jumpType; every other case shows the promotions list dialog.
                                if (!model.list.get(0).typeName.equals("MAX币") && !model.list.get(0).isShow()) {
                                    HashMap<String, Object> map = new HashMap<>();
                                    map.put("fullreduce_id", model.list.get(0).fullreduceId);
                                    // If the check fails, the expired dialog is shown, and
                                    // confirming it reloads the data.
                                    MyRequestManager.getInstance().requestPost(C.EQUIP_INFO_CHECK, map, new BaseModel(), new CallBack() {
                                        @Override
                                        public void handler(MyTask task) {
                                            jumpType(model.list.get(0));
                                        }

                                        @Override
                                        public void handlerError(MyTask task) {
                                            DialogManager.getInstance().showPromotionsExpried(ClawerEquipDetailActivity.this, new CallBack() {
                                                @Override
                                                public void handler(MyTask task) {
                                                    getDatas();
                                                }
                                            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    // Each dialog dismiss resumes the video unless its
                                                    // model was marked paused.
                                                    if(!sendModel.isPause())
                                                    startPlay();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    DialogManager.getInstance().showPromotions(ClawerEquipDetailActivity.this, model.list).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            if(!sendModel.isPause())
                                            startPlay();
                                        }
                                    });
                                }
                            } else {
                                DialogManager.getInstance().showPromotions(ClawerEquipDetailActivity.this, model.list).setOnDismissListener(dialog -> {
                                    if(!sendModel.isPause())
                                    startPlay();
                                });

                            }

                        } else {
                            DialogManager.getInstance().showPromotionsExpried(ClawerEquipDetailActivity.this, new CallBack() {
                                @Override
                                public void handler(MyTask task) {
                                    getDatas();
                                }
                            }).setOnDismissListener(dialog -> {
                                if(!sendModel.isPause())
                                startPlay();
                            });

                        }
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        Common.toast("未知错误");
                    }
                });

            });
        }

        @JavascriptInterface
        public void getAnchor(String topTagString) {
        }
    }


    /**
     * Opens the attribute dialog. Its result starts either a direct purchase or an add-to-cart,
     * with the video paused while the dialog is up.
     */
    public void showSKU() {


        stopPlay();

        // With no attributes loaded there is nothing to choose, so no dialog appears.
        if (attributeModel == null
                || attributeModel.attributeList == null
                || attributeModel.attributeList.size() == 0) {
            return;
        }

        // The dialog is kept in the dialog field so that the result callback and the dismiss
        // listener below can use it.
        dialog = SKUDialogUtil.showChooseEquipAttributesDialog(ClawerEquipDetailActivity.this, null,
                attributeModel, new ResultListener() {
                    @Override
                    public void onResult(Object... objs) {
                        // The result array holds the action type at 0, the SKU at 1, a string at
                        // 2, the quantity at 3 and the attribute text at 4.
                        String type = (String) objs[0];
                        AttributeModel.SKUBean skuBean = (AttributeModel.SKUBean) objs[1];
                        // The entity's come-from values replace the current ones only when both
                        // are present.
                        if (Common.notEmpty(equipEntity.equipComeFrom) && Common.notEmpty(equipEntity.equipComeFromId)) {
                            ComeFrom.getInstance().setFromEquip(equipEntity.equipComeFrom, equipEntity.equipComeFromId);
                        }
                        if ("buy".equals(type)) {

                            // A single-line order made from the SKU's product id, the goods id,
                            // the string at index 2 and the quantity as text.
                            List<GoodsinfoBean2Json> jsonList = new ArrayList<>();
                            jsonList.add(new GoodsinfoBean2Json(
                                    "0", skuBean.productId,
                                    equipEntity.goodsId, (String) objs[2],
                                    objs[3] + ""));

                            // Cross-border goods first go through the cross-border check, and its
                            // callback places the order; other goods order straight away.
                            Boolean isHaiTao = false;
                            if (bannerModel != null && bannerModel.isHaitao()) {
                                isHaiTao = true;
                            }
                            if (isHaiTao) {
                                //判断是否跨境
                                checkCrossBroder(jsonList.get(0).goods_id, jsonList.get(0).goods_number, new CallBack() {
                                    @Override
                                    public void handler(MyTask task) {
                                        //跳转结算中心
                                        (new EquipDetailBuyModel()).setInfo(jsonList).setCallBack(new EasyCallBack() {
                                            @Override
                                            public void handle(Object o) {
                                                // The order response decides the next step: type "1"
                                                // opens the VIP activation dialog, "2" opens the
                                                // add-goods dialog, and anything else goes to
                                                // checkout with the returned cart info.
                                                AddCartResultModel addCartResultModel = (AddCartResultModel) o;
                                                if (addCartResultModel != null) {
                                                    if ("1".equals(addCartResultModel.type)) {
                                                        //跳转MAX店激活弹框
                                                        DialogManager.getInstance().showEquipDetailOpenVipDialog(ActivityPattern.activity);
                                                        return;
                                                    } else if ("2".equals(addCartResultModel.type)) {
                                                        DialogManager.getInstance().showEquipDetailAddGoodsDialog(ActivityPattern.activity, addCartResultModel.msg, new CallBack() {
                                                            @Override
                                                            public void handler(MyTask task1) {
                                                                // Confirming sets goCartActivity, so the next
                                                                // onResume opens the cart and finishes this screen.
                                                                goCartActivity = true;
                                                                (new RequestEquipInfoModel()).RequestBiJia(addCartResultModel.cartinfo);
                                                            }

                                                            @Override
                                                            public void handlerCancel(MyTask task1) {
                                                                // Declining the extra goods still goes to checkout
                                                                // with the same cart info.
                                                                super.handlerCancel(task1);
                                                                //结算中心
                                                                ActivityUtil.goEquipEnterActivity(ClawerEquipDetailActivity.this, addCartResultModel.cartinfo, 0);
                                                            }
                                                        });
                                                        return;
                                                    } else {
                                                        ActivityUtil.goEquipEnterActivity(ClawerEquipDetailActivity.this, addCartResultModel.cartinfo, 0);
                                                    }
                                                }
                                            }
                                        }).post();
                                    }
                                });
                            } else {
                                //跳转结算中心
                                (new EquipDetailBuyModel()).setInfo(jsonList).setCallBack(new EasyCallBack() {
                                    @Override
                                    public void handle(Object o) {
                                        AddCartResultModel addCartResultModel = (AddCartResultModel) o;
                                        if (addCartResultModel != null) {
                                            if ("1".equals(addCartResultModel.type)) {
                                                //跳转MAX店激活弹框
                                                DialogManager.getInstance().showEquipDetailOpenVipDialog(ActivityPattern.activity);
                                                return;
                                            } else if ("2".equals(addCartResultModel.type)) {
                                                DialogManager.getInstance().showEquipDetailAddGoodsDialog(ActivityPattern.activity, addCartResultModel.msg, new CallBack() {
                                                    @Override
                                                    public void handler(MyTask task) {
                                                        goCartActivity = true;
                                                        (new RequestEquipInfoModel()).RequestBiJia(addCartResultModel.cartinfo);
                                                    }

                                                    @Override
                                                    public void handlerCancel(MyTask task) {
                                                        super.handlerCancel(task);
                                                        //结算中心
                                                        ActivityUtil.goEquipEnterActivity(ClawerEquipDetailActivity.this, addCartResultModel.cartinfo, 0);
                                                    }
                                                });
                                                return;
                                            } else {
                                                ActivityUtil.goEquipEnterActivity(ClawerEquipDetailActivity.this, addCartResultModel.cartinfo, 0);
                                            }
                                        }
                                    }
                                }).post();
                            }
                            // Dismissed right after the request is posted, without waiting for the
                            // response; the dismiss listener may restart the video.
                            dialog.dismiss();
                        } else if ("addCart".equals(type)) {
                            // 添加购物车
                            sendInfoToJs(objs[4] + "," + (int) objs[3] + "件");
                            // The page was already told the attribute text and quantity. The
                            // add-to-cart request then only shows the VIP dialog for type "1" or
                            // toasts the server message.
                            List<GoodsinfoBean2Json> jsonList = new ArrayList<>();
                            jsonList.add(new GoodsinfoBean2Json(
                                    "0", skuBean.productId,
                                    equipEntity.goodsId, (String) objs[2],
                                    objs[3] + ""));
                            (new EquipDetailBuyModel()).add2Cart(jsonList).setCallBack(new EasyCallBack() {
                                @Override
                                public void handle(Object o) {
                                    AddCartResultModel addCartResultModel = (AddCartResultModel) o;
                                    if (addCartResultModel != null) {
                                        if ("1".equals(addCartResultModel.type)) {
                                            //跳转MAX店激活弹框
                                            DialogManager.getInstance().showEquipDetailOpenVipDialog(ActivityPattern.activity);
                                            return;
                                        } else
                                            Common.toast(addCartResultModel.msg);
                                    }
                                }
                            }).post();
                            dialog.dismiss();

                            // After the cart request is sent, it records an add-to-cart event with
                            // the goods name, SKU price, product number and attribute text.
                            AttributeModel.SKUBean sKUBeans = (AttributeModel.SKUBean) objs[1];
                            UserBehaviorAnalyser userBehaviorAnalyser = (UserBehaviorAnalyser) MaxAnalyserService
                                    .getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR);
                            UserBehaviorAnalyser.AddCartParams paras = (UserBehaviorAnalyser.AddCartParams) userBehaviorAnalyser
                                    .getParam("mall_cart");
                            paras.bodyId = goodId;
                            paras.goodsName = equipEntity.goods_name;
                            paras.goodsPrice = sKUBeans.shopPrice;
                            paras.goodsProduct = ((AttributeModel.SKUBean) objs[1]).productNumber;
                            paras.goodsAttr = (String) objs[4];
                            userBehaviorAnalyser.commit(paras);
                        }
                    }
                });

        // Closing the dialog resumes the video unless its model is marked paused.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(!sendModel.isPause())
                startPlay();
            }
        });
    }

    /**
     * Called with the measured web content height. Only a list of exactly three tags gets its
     * third anchor moved below the page.
     */
    @Override
    public void callback(int h1) {
        this.webH1 = h1;
        // Refreshes tvBtn1Top from the current window position; the new anchor below is based on
        // equipDetailTitleTvHeight instead.
        tvBtn1.getLocationInWindow(location);
        tvBtn1Top = location[1];
        if (!Common.isEmpty(topTagList)) {
            if (topTagList.size() != 3) {
                return;
            }
            // The anchor becomes layoutInfo's Y plus the web height plus 44dp. Example at density
            // 3: 600 + 2400 + 132 = 3132.
            int v = equipDetailTitleTvHeight + h1 + Common
                    .dip2px(44);
            topTagList.get(2).height = "" + v;

        }


    }

//----------------------------------------------------
//					activity life cycle
//----------------------------------------------------

    @Override
    public void onResume() {
        // onResume chooses between opening the cart, skipping a reload, a light resume and a full
        // reload, in that order of priority.
        super.onResume();
        // After a confirmed add-goods dialog the screen opens the cart and closes itself, and
        // returns before the page timer starts.
        if (goCartActivity) {
            goCartActivity = false;
            ActivityUtil.goCartActivity(activity);
            finish();
            return;
        }
        // Page timing restarts on every normal resume; onStop commits it.
        param.time = System.currentTimeMillis();
        activityPageAnalyser.startTime(param);
        // An activity result already set up the video and the header page, so this resume neither
        // reloads nor touches playback.
        if (isPreviewBack) {
            isPreviewBack = false;
        } else {
            // After the coupon page, the page's coupon view is cancelled and the header video
            // resumes without a reload.
            if (!isResumeNeedRefresh) {
                isResumeNeedRefresh = true;
                webView.loadUrl("javascript:couponViewCancel()");
                if (detailHeaderLayout != null) {
                    detailHeaderLayout.onResume();
                }
                return;
            }
            // isPause is false only until the first onStop, so the first resume loads the data and
            // later ones just resume the header video when its model is not paused.
            if (isPause) {
                isPause = false;
                if(sendModel!=null&&!sendModel.isPause()){
                    if (detailHeaderLayout != null) {
                        detailHeaderLayout.onResume();
                    }
                }

            } else {
                getDatas();
            }
        }
    }

    @Override
    protected void onPause() {
        // The header video pauses whenever the screen leaves the foreground.
        super.onPause();
        if (detailHeaderLayout != null) {
            detailHeaderLayout.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Commits page time and sets isPause, which keeps the next onResume from reloading.
        activityPageAnalyser.commitTime();
        isPause = true;
    }

    public void savePosterOK(String path) {
        ImageUtil.saveImageOK(activity, path);
    }

    /**
     * Pushes the chosen SKU text to the page's appinsertstatus on the UI thread. The value goes
     * between single quotes unescaped, so it must not contain a single quote or a backslash.
     */
    public void sendInfoToJs(final String skuStr) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView
                        .loadUrl("javascript:appinsertstatus('"
                                + skuStr + "')");
            }
        });

    }

    /**
     * Same pattern for the page's appgoodscoupon, called from the H5 notification callback.
     */
    public void sendCouponTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView
                        .loadUrl("javascript:appgoodscoupon('"
                                + title + "')");
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Releases the header, clears the notification callback set in setTags, destroys the
        // WebView and clears the shared player kept by ActivityUtilEquip.
        super.onDestroy();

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

    // 设置H5通知回调
    public void setTags() {
        // Each H5 notification carries a coupon title string, which is passed on to the page.
        WebViewNotificationUtil.getInstance().setCallBack(new WebViewNotificationUtil.CallBack() {
            @Override
            public void HandlerH5(Object o) {
                String title = (String) o;
                sendCouponTitle(title);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }

        // Reloads only when the new intent's RESULT extra is "ok".
        String result = intent.getStringExtra("RESULT");
        if ("ok".equals(result)) {
            getDatas();
        }
    }

    /**
     * Acts only on RESULT_OK: code 991 restores video and banner state, code 787 reloads when the
     * isLogin extra is true (true is also the default), and any other code reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 991) {
                // Marks the next onResume to skip its reload, since this branch already restores
                // state.
                isPreviewBack = true;
                int pos;
                // The result carries the banner position, defaulting to 0, and a scrollToDetail
                // flag.
                pos = data.getIntExtra("position", 0);
                if (data.getBooleanExtra("scrollToDetail", false)) {
                    scrollToDetail();
                }

                // The player shared through ActivityUtilEquip carries the model whose state
                // changed while away.
                if (ActivityUtilEquip.INSTANCE.getMyVideoPlayer() != null) {
                    sendModel = ActivityUtilEquip.INSTANCE.getMyVideoPlayer().getSendModel();
                }


                // In header mode the shared player goes back to the header, but only if the header
                // has a video.
                if (isLarge && detailHeaderLayout != null && detailHeaderLayout.haveVideo()) {
                    detailHeaderLayout.setMyVideoPlayer(ActivityUtilEquip.INSTANCE.getMyVideoPlayer(), sendModel);
                } else if (!isLarge) {
                    if (smallVideoPlayer != null) {
                        smallVideoPlayer.setVideoModel(sendModel);
                        if (ActivityUtilEquip.INSTANCE.getMyVideoPlayer().isPause()) {
                            smallVideoPlayer.setVisibility(View.GONE);
                        } else {
                            if (pos == 0) {
                                if (!ActivityUtilEquip.INSTANCE.getMyVideoPlayer().getSendModel().isPlayOver())
                                    smallVideoPlayer.setVideo(ActivityUtilEquip.INSTANCE.getMyVideoPlayer(), ActivityUtilEquip.INSTANCE.getMyVideoPlayer().getSendModel());
                                else
                                    smallVideoPlayer.setVisibility(View.GONE);
                            } else {
                                smallVideoPlayer.setVisibility(View.GONE);
                            }
                        }
                    }

                }
                // The header pager moves to the position that came back in the result.
                detailHeaderLayout.setCurrentViewpager(pos);
                return;
            } else if (requestCode == 787) {
                if (data.getBooleanExtra("isLogin", true)) {
                    getDatas();
                }
                return;
            }
            getDatas();
        }
    }

    /**
     * 异步下载图片到手机本地
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        Bitmap b = null;
        /**
         * Absolute path of the saved file, set only after a complete download and passed to
         * saveImageOK on success.
         */
        String path = null;

        /**
         * Downloads the URL into the picture folder. It returns an empty string on success and a
         * message to toast otherwise.
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                String imgurl = params[0];
                File file = null;
                InputStream bitmapIs = null;
                String dir = FileUtil.picturePath;
                String type = ".jpg";
                // The extension is taken from the last dot. A "!" suffix is cut off, and otherwise
                // only .jpg, .png and .jpeg are kept. Examples: "b.png!thumb" gives ".png",
                // "a.webp" gives ".jpg", and "a.gif" also gives ".jpg" because .gif survives only
                // when it comes before a "!".
                if (imgurl.contains(".")) {
                    int index = imgurl.lastIndexOf(".");
                    type = imgurl.substring(index);
                    if (type.contains("!")) {
                        type = type.split("!")[0];
                    } else {
                        if (type.equals(".jpg") || type.equals(".png")
                                || type.equals(".jpeg")) {

                        } else {
                            type = ".jpg";
                        }
                    }
                }

                // Last check on the extension: anything that is not jpg, png, jpeg or gif becomes
                // .jpg.
                if (!type.equals(".jpg") && !type.equals(".png")
                        && !type.equals(".jpeg") && !type.equals(".gif")) {
                    type = ".jpg";
                }
                // The file name is the current time in milliseconds plus the extension, so two
                // saves in the same millisecond would share a name.
                file = new File(dir + new Date().getTime() + type);

                URL picUrl = new URL(imgurl);
                HttpURLConnection uc = (HttpURLConnection) picUrl
                        .openConnection();
                FileOutputStream fos = null;
                try {
                    // GET with a 20 second connect timeout; no read timeout is set.
                    uc.setRequestMethod("GET");
                    uc.setConnectTimeout(20000);
                    // The stream is opened only for status 200. For any other status bitmapIs
                    // stays null, the read below throws, and the outer catch returns the failure
                    // message.
                    if (uc.getResponseCode() == 200) {
                        bitmapIs = uc.getInputStream(); // 获得图片的数据流
                    }
                    byte[] buffer = new byte[1024 * 4];
                    fos = new FileOutputStream(file);
                    int readLen = -1;
                    while ((readLen = bitmapIs.read(buffer)) != -1) {
                        fos.write(buffer, 0, readLen);
                    }
                } finally {
                    // The finally block closes the file and the stream and disconnects, whether
                    // the copy succeeds or throws.
                    if (fos != null) fos.close();
                    if (bitmapIs != null) bitmapIs.close();
                    uc.disconnect();
                }
                path = file.getAbsolutePath();

                // Storage state is checked after the write; an empty string means success, and any
                // state other than mounted returns the authorization message.
                String state = Environment.getExternalStorageState();
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    return "";
                } else {
                    return "您的本地储存未授权访问，快去进行授权设置";
                }
            } catch (Exception e) {
                return "保存失败！" + e.getLocalizedMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // A non-empty result is shown as a toast; an empty one reports the saved path through
            // ImageUtil.
            if (Common.notEmpty(result)) {
                Toast.makeText(ClawerEquipDetailActivity.this, result,
                        Toast.LENGTH_SHORT).show();
            } else {
                ImageUtil.saveImageOK(ActivityPattern.activity, path);
            }
        }
    }

    /**
     * A new manager is made on every call and stored, so onRequestPermissionsResult forwards to
     * the latest one.
     */
    public RuntimePermissionsManager getRuntimePermissionsManager() {
        runtimePermissionsManager = new RuntimePermissionsManager(this, false);
        return runtimePermissionsManager;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only when a manager has been handed out.
        if (runtimePermissionsManager != null) {
            runtimePermissionsManager.handle(requestCode, permissions, grantResults);
        }
    }

    /**
     * A dialog that cannot be cancelled, asking the user to enable storage access; "ok" opens this
     * app's system settings page.
     */
    public void showNoPermissionDialog() {
        final Dialog dialog = new Dialog(LSBaseActivity.activity,
                R.style.CustomDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before setContentView, and the views are looked up afterwards from
        // that content.
        dialog.show();
        dialog.setContentView(R.layout.open_permission_dialog);
        TextView laebl1 = (TextView) dialog.findViewById(R.id.tv_title);
        TextView label2 = (TextView) dialog.findViewById(R.id.tv_content);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        Button ok = (Button) dialog.findViewById(R.id.ok);
        label2.setText("下一步操作需要开启存储权限，不开启将无法正常工作！");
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
                Intent mIntent = new Intent();
                mIntent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(mIntent);
            }
        });
    }

    // 按促销来源跳转
    public void jumpType(PromotionModel.ListBean bean) {
        // Opens the promotion's target by source: "0" opens the collect-bill page, "1" the child
        // URL, "2" the brand page, "3" a category list and "4" a tag list. A missing source or any
        // other value does nothing.
        if (TextUtils.isEmpty(bean.source)) {
            return;
        }
        switch (bean.source) {
            case "0":
                ActivityUtil.goCollectBillActivity(this, bean.fullreduceId);
                break;
            case "1":
                ActivityUtil.goURLActivity(this, bean.childUrl);
                break;
            case "2":
                ActivityUtil.goPinPaiInfoActivity(this, bean.sourceId);
                break;
            case "3":
                ActivityUtil.goEquipListActivityWithCaregory(this, bean.sourceId, "category");
                break;
            case "4":
                ActivityUtil.goEquipListActivityWithCaregory(this, bean.sourceId, "tag");
                break;
            default:
                break;
        }
    }


    /**
     * Image URL for the long-press and bridge save paths; the click handler reads it at click
     * time.
     */
    private String imgurl;
    /**
     * The player currently in use, taken from the header or the floating view at each handover;
     * startPlay fetches it lazily when it is null.
     */
    MyVideoPlayer mp;
    /**
     * Starts as an empty model, so the dismiss handlers that call isPause on it can run before any
     * video is loaded.
     */
    VideoSendModel sendModel = new VideoSendModel();


    int webH = 0;

    /**
     * For new-customer goods ("1" in newPeopleGoods), the SKU dialog opens only after the bind
     * check passes; other goods open it directly.
     */
    private void checkNewUser() {
        if (Common.notEmpty(bannerModel.newPeopleGoods) && "1".equals(bannerModel.newPeopleGoods)) {
            MyRequestManager.getInstance().requestGet(C.CHECK_BIND, new CheckNewUserBind(), new CallBack() {
                @Override
                public void handler(MyTask task) {
                    CheckNewUserBind checkNewUserBind = (CheckNewUserBind) task.getResultModel();
                    if (checkNewUserBind == null) {
                        return;
                    }
                    // status true opens the SKU dialog; otherwise code "101" toasts the server
                    // message, "102" shows the bind dialog, and any other code does nothing.
                    if (checkNewUserBind.status) {
                        showSKU();
                    } else {
                        switch (checkNewUserBind.code) {
                            case "101":
                                ToastUtil.blackCenterToast(ActivityPattern.activity, checkNewUserBind.message);
                                break;
                            case "102":
                                showBind();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        } else {
            showSKU();
        }
    }

    /**
     * The callback runs with a null task as soon as the cross-border response is handled; the
     * returned model is not inspected.
     */
    private void checkCrossBroder(final String goodsId, final String goodsNumber, CallBack call) {
        (new CheckCrossBorder()).getInfoGoods(goodsId, goodsNumber, new EasyCallBack<BaseModel>() {
            @Override
            public void handle(BaseModel baseModel) {
                if (call != null) {
                    call.handler(null);
                }
            }
        });
    }

    /**
     * Confirming the bind dialog starts the bind login with request code 999.
     */
    public void showBind() {
        DialogManager.getInstance().showEquipBindDialog(this, new CallBack() {
            @Override
            public void handler(MyTask task) {
                ActivityUtil.bindLogin(ActivityPattern.activity, 999);
            }
        });
    }

    /**
     * Opens the banner preview at position 0, handing over the floating player's model and player
     * along with the attributes, info and entity.
     */
    public void goPreViewBanner() {
        ActivityUtilEquip.INSTANCE.goPreViewWithOutBuy(this, detailHeaderLayout.getModel(), smallVideoPlayer.getVideoModel(), 0, smallVideoPlayer.getVideoPlayer(),
                attributeModel, equipInfoModel, equipEntity);

    }

    /**
     * Same as goPreViewBanner, but starts the preview at the given banner position.
     */
    public void goPreViewBannerWithPosition(int position) {
        ActivityUtilEquip.INSTANCE.goPreViewWithOutBuy(this, detailHeaderLayout.getModel(), smallVideoPlayer.getVideoModel(), position, smallVideoPlayer.getVideoPlayer(),
                attributeModel, equipInfoModel, equipEntity);
    }

    /**
     * Opens the mall coupon page only for a logged-in user and marks the next resume as a light
     * one.
     */
    public void showCouponDialog() {
        if (Common.isLogin(this)) {
            isResumeNeedRefresh = false;
            CouponUtil.getInstance().goMallCoupon(activity, goodId);
        }
    }

    /**
     * 满减/优惠券 详情
     */
    public void showCuXiao() {
        // The video pauses first; the promotion request and its dialogs then follow the same rules
        // as the bridge's showGoodsPromotions.
        stopPlay();

        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id", goodId);
        MyRequestManager.getInstance().requestPost(C.EQUIP_INFO_PROMOTION, map, new PromotionModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                PromotionModel model = (PromotionModel) task.getResultModel();
                if (model == null)
                    return;
                // is_over 0 means live promotions: an empty list shows nothing, one checkable
                // entry opens its target after a server check, and anything else shows the list
                // dialog.
                if (model.is_over == 0) {
                    if (model.list == null || model.list.size() == 0)
                        return;
                    else if (model.list.size() == 1) {
                        if (!model.list.get(0).typeName.equals("MAX币") && !model.list.get(0).isShow()) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("fullreduce_id", model.list.get(0).fullreduceId);
                            MyRequestManager.getInstance().requestPost(C.EQUIP_INFO_CHECK, map, new BaseModel(), new CallBack() {
                                @Override
                                public void handler(MyTask task) {
                                    jumpType(model.list.get(0));
                                }

                                @Override
                                public void handlerError(MyTask task) {
                                    DialogManager.getInstance().showPromotionsExpried(ClawerEquipDetailActivity.this, new CallBack() {
                                        @Override
                                        public void handler(MyTask task) {
                                            getDatas();
                                        }
                                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            if(!sendModel.isPause())
                                            startPlay();
                                        }
                                    });
                                }
                            });
                        } else {
                            DialogManager.getInstance().showPromotions(ClawerEquipDetailActivity.this, model.list).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    if(!sendModel.isPause())
                                    startPlay();
                                }
                            });
                        }
                    } else {
                        DialogManager.getInstance().showPromotions(ClawerEquipDetailActivity.this, model.list).setOnDismissListener(dialog -> {
                            if(!sendModel.isPause())
                            startPlay();
                        });

                    }

                } else {
                    DialogManager.getInstance().showPromotionsExpried(ClawerEquipDetailActivity.this, new CallBack() {
                        @Override
                        public void handler(MyTask task) {
                            getDatas();
                        }
                    }).setOnDismissListener(dialog -> {
                        if(!sendModel.isPause())
                        startPlay();
                    });


                }
            }

            @Override
            public void handlerError(MyTask task) {
                Common.toast("未知错误");
            }
        });
    }

    /**
     * 税费说明
     */
    public void showShuiFei() {
        // Shows the tax notes once the banner model exists, and does nothing before that.
        if (bannerModel == null) {
            return;
        }
        DialogUtil.INSTANCE.showTaxReadme(activity, bannerModel.haitaoGoodsTax);
    }


    //--------------------------------------------------------
    private void setRecommendListData() {
        // The header and info layouts are the two adapter headers above the goods grid, in that
        // order.
        adapter = new EquipRecommendGoodsAdapter();
        adapter.addHeaderView(detailHeaderLayout);
        adapter.addHeaderView(headerInfoLayout);
        // Two columns in a vertical staggered grid.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new FirstAndLastItemDecoration.Builder()
                .setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                .setHasHeader(true)
                .setHeaderCount(1)
                .setSpace(12f)
                .build());
        // The first tab's related goods load as soon as the list is built.
        getRecommendData();

    }

    /**
     * Replaces the grid with the goods' related items, or with the empty footer when there are
     * none.
     */
    public void getRecommendData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("goods_id", goodId);
        MyRequestManager.getInstance().requestPost(C.WEBVIEW_GET_RELATION_INFO, map, new RelationInfoModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                RelationInfoModel relationInfoModel = (RelationInfoModel) task.getResultModel();

                // The old data and any footer are cleared first, so repeated tab switches never
                // stack empty views.
                adapter.setNewData(null);
                if (adapter.getFooterLayoutCount() > 0) {
                    adapter.removeAllFooterView();
                }

                if (!Common.isEmpty(relationInfoModel.relation)) {
                    adapter.setNewData(relationInfoModel.relation);
                } else {
                    adapter.addFooterView(View.inflate(ClawerEquipDetailActivity.this, R.layout.equip_listview_empty_alien, null));
                }
            }
        });
    }

    /**
     * Same as getRecommendData, but fills the grid from the everyoneBuy list.
     */
    public void getEveryOneBuyData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("goods_id", goodId);
        MyRequestManager.getInstance().requestPost(C.WEBVIEW_GET_EVERYONEBUYINFO, map, new RelationInfoModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                RelationInfoModel relationInfoModel = (RelationInfoModel) task.getResultModel();
                adapter.setNewData(null);
                if (adapter.getFooterLayoutCount() > 0) {
                    adapter.removeAllFooterView();
                }
                if (!Common.isEmpty(relationInfoModel.everyoneBuy)) {

                    adapter.setNewData(relationInfoModel.everyoneBuy);
                } else {
                    adapter.addFooterView(View.inflate(ClawerEquipDetailActivity.this, R.layout.equip_listview_empty_alien, null));
                }


            }
        });
    }

    private EquipInfoModel equipInfoModel;
    /**
     * Set in onCreate and saved in onSaveInstanceState; showSKU, the preview calls and the
     * exposure record read it.
     */
    EquipEntity equipEntity;
    /**
     * The most recent SKU dialog; showSKU assigns it and both purchase branches dismiss it.
     */
    Dialog dialog;
    /**
     * Becomes true on the first non-null banner model and is never reset here, so later banner
     * results do not replace bannerModel.
     */
    boolean isVipShow;
    HashMap<String, Object> hashMap;

    private String share_type;

    /**
     * Stored for the sold-out dialogs that addGoodsTv and addGoodsDescTv open.
     */
    public void setSaleOutNotice(EquipInfoModel.SaleOutNoticeBean saleOutNoticeBean) {
        this.saleOutNoticeBean = saleOutNoticeBean;
    }

    private EquipInfoModel.SaleOutNoticeBean saleOutNoticeBean;

    /**
     * Builds a banner model with the images and, if any are given, the first video entry only, and
     * gives it to the header.
     */
    public void setGoodsBanner(List<String> images, List<EquipBannerModel.VideoInfoEntity> videoInfoEntities) {
        this.goodsBanner = images;

        EquipBannerModel bannerModel = new EquipBannerModel();
        bannerModel.imgInfo = images;
        if (!Common.isEmpty(videoInfoEntities)) {
            bannerModel.videoInfo = videoInfoEntities.get(0);
        }
        detailHeaderLayout.setBanner(bannerModel);
    }

    private View viewAlpha, layoutInfo;
    private RelativeLayout titlehead;
    public List<String> goodsBanner = new ArrayList<>();
    /**
     * Position of the last long press, used as the save popup offset.
     */
    private int downX, downY;
    private GestureDetector gestureDetector;
    /**
     * Header height cached by scrollEvent once it is nonzero.
     */
    private int headerLayoutHeight;
    /**
     * Shared buffer for getLocationInWindow; getAnchor and callback copy out index 1 right after
     * each call.
     */
    private int[] location = new int[2];
    private int webH1;
    /**
     * Running scroll offset built from onScrolled deltas; scrollEvent and addView treat it as the
     * list's absolute position.
     */
    private int totalHeight;

    private boolean isVip() {

        return false;
    }

    /**
     * 0 hides the top VIP strip, 1 shows it with the "open" images and 2 with the VIP images; any
     * other value leaves it unchanged.
     */
    private void setVisibleOpenVip(int type) {
        if (type == 0) {//隐藏
            layoutUpdataVip.setVisibility(View.GONE);
        } else if (type == 1) {//开通
            layoutUpdataVip.setVisibility(View.VISIBLE);
            imgUpdataVip.setImageResource(R.drawable.equip_info_vip_date_updata_icon_text_vip_open);
            btnUpdataVip.setImageResource(R.drawable.equip_info_vip_date_updata_icon_btn_open);
        } else if (type == 2) {//VIP
            layoutUpdataVip.setVisibility(View.VISIBLE);
            imgUpdataVip.setImageResource(R.drawable.equip_info_vip_date_updata_icon_text);
            btnUpdataVip.setImageResource(R.drawable.equip_info_vip_date_updata_icon_btn);
        }
    }

    /**
     * Set by onActivityResult for code 991 and cleared by the next onResume, which then skips its
     * reload.
     */
    private boolean isPreviewBack = false;
    private View layoutUpdataVip, layoutUpdataVipBottom;
    private ImageView btnUpdataVip, imgUpdataVip;
    private TextView tvUpdataVip, tvUpdataVipInfo;

    private void setVisibleOpenVipBottom(boolean visible) {
        if (visible) {
            layoutUpdataVipBottom.setVisibility(View.VISIBLE);
        } else {
            layoutUpdataVipBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Banner data from setEquipBannerModel; the VIP clicks, tax notes, cross-border check and
     * floating player click read it.
     */
    private EquipBannerModel bannerModel;

    /**
     * Applies the banner data once per screen: it sets the top VIP strip from toast_skip_type,
     * fills the bottom bar, and shows or hides the recommended goods.
     */
    public void setEquipBannerModel(EquipBannerModel bannerModelTemp) {
        if (bannerModelTemp != null && !isVipShow) {
            isVipShow = true;
            bannerModel = bannerModelTemp;
            if (bannerModel.memberDayinfo != null) {
                if (Common.notEmpty(bannerModel.memberDayinfo.toast_skip_type)) {
                    // "0" hides the strip, "1" and "2" show the open style, "3" shows the VIP
                    // style, and any other value hides it.
                    switch (bannerModel.memberDayinfo.toast_skip_type) {
                        case "0":
                            setVisibleOpenVip(0);
                            break;
                        case "1":
                        case "2":
                            setVisibleOpenVip(1);
                            break;
                        case "3":
                            setVisibleOpenVip(2);
                            break;
                        default:
                            setVisibleOpenVip(0);
                            break;
                    }
                }
                // The bottom button text is hidden for skip type "4", and the whole bar is hidden
                // only for "0".
                tvUpdataVip.setVisibility("4".equals(bannerModel.memberDayinfo.bottom_skip_type) ? View.GONE : View.VISIBLE);
                tvUpdataVipInfo.setText(bannerModel.memberDayinfo.bottom_msg);
                tvUpdataVip.setText(bannerModel.memberDayinfo.bottom_button_msg);
                setVisibleOpenVipBottom(!"0".equals(bannerModel.memberDayinfo.bottom_skip_type));
            }

            // Recommended goods show only when state is "2" or "0"; state must be non-null.
            if (!bannerModel.state.equals("2") && !bannerModel.state.equals("0")) {
                recommendGoodsLayout.setVisibility(View.GONE);
            } else {
                recommendGoodsLayout.setData(bannerModel.recommendGoods);
                recommendGoodsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks the page to pause its own video through pauseVideoH5, and does nothing once the WebView
     * is destroyed.
     */
    public void stopWebViewVideo() {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:pauseVideoH5()");
    }
}
