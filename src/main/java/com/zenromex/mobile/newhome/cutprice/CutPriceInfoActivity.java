/*
 * Shows one bargain (price-cut) campaign for the signed-in user and sets its buttons from status
 * codes the server returns. onCreate reads the bargain_user_id extra and calls getInfo. getInfo
 * fills the goods header, progress bar and countdown, picks a style method from
 * goodsStatus.bargainStatus, then loads the first five helpers through getHelpList. Buying goes
 * through the buy-check endpoint, first in buyNow and again in canBuy once a SKU is picked in the
 * dialog that showAttribute opens. Only a status of 1 there opens the order screen under request
 * code GOPAY. cutInfoModel and cutInfoBuyModel are shared fields that each response overwrites,
 * and the click handlers read whichever arrived last.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.application.data.DataManager;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.newhome.cutprice.adapter.CutPriceInfoGridAdapter;
import com.zenromex.mobile.newhome.cutprice.model.BargainShareModel;
import com.zenromex.mobile.newhome.cutprice.model.CutHelpListModel;
import com.zenromex.mobile.newhome.cutprice.model.CutInfoBuyModel;
import com.zenromex.mobile.newhome.cutprice.model.CutInfoModel;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.SKUDialogUtil;
import com.zenromex.mobile.util.share.ShareRequest;
import com.zenromex.mobile.weibo.LsWeiboWeixin;

import java.util.HashMap;

/**
 * 砍价
 * 砍价详情
 */
public class CutPriceInfoActivity extends LSBaseActivity {

    /**
     * Request code for the order-entry screen; onActivityResult closes this page when that screen
     * returns RESULT_OK under this code.
     */
    private final int GOPAY = 998;
    private MyCutPriceProgress myCutPriceProgress;
    private ImageView ivEquip,ivCutBtnIcon;
    private TextView tvTime,tvEquipTitle,tvMaxPrice,tvSpec,tvCutBtnText,tvBuy,tvCutHelpNum;
    private LinearLayout layoutCut;
    private RelativeLayout layoutSpec;//规格
    private GridView gridView;
    private CutPriceInfoGridAdapter cutPriceInfoGridAdapter;
    private CutDialogUtil cutDialogUtil;
    private RoundCornerImageView userHead;
    private CutInfoCountDownView cutInfoCountDownView;
    //主页返回数据
    private CutInfoModel cutInfoModel;
    //购买前请求返回的结果
    private CutInfoBuyModel cutInfoBuyModel;
    //分享返回数据
    private BargainShareModel bargainShareModel;
    /**
     * Taken from the launching intent and sent with every request here, and passed to the help
     * list and share calls; getStringExtra yields null when the extra is absent.
     */
    private String bargain_user_id;
    //右上角按钮
    private View titleRightImage1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initViews, because findViewById only resolves views once
        // the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cut_price_info);
        // Views are bound before getInfo runs, since its response handler writes straight into
        // them.
        this.initViews();

        this.setTitle("砍价");

        bargain_user_id = getIntent().getStringExtra("bargain_user_id");

        // Created before getInfo because status 7 in the info response, and every buy path, show
        // dialogs through it.
        cutDialogUtil = new CutDialogUtil();

        getInfo();
    }

    @Override protected void initViews()
    {
        super.initViews();
        userHead = (RoundCornerImageView) findViewById(R.id.user_head);
        tvTime = findViewById(R.id.tvTime);
        cutInfoCountDownView = findViewById(R.id.cutInfoCountDownView);
        ivEquip = findViewById(R.id.ivEquip);
        tvEquipTitle = findViewById(R.id.tvEquipTitle);
        tvMaxPrice = findViewById(R.id.tvMaxPrice);
        layoutSpec = findViewById(R.id.layoutSpec);
        tvSpec = findViewById(R.id.tvSpec);
        layoutCut = findViewById(R.id.layoutCut);
        tvBuy = findViewById(R.id.tvBuy);
        tvCutHelpNum = findViewById(R.id.tvCutHelpNum);
        gridView = findViewById(R.id.gridView);
        myCutPriceProgress = findViewById(R.id.myCutPriceProgress);
        ivCutBtnIcon = findViewById(R.id.ivCutBtnIcon);
        tvCutBtnText = findViewById(R.id.tvCutBtnText);
        titleRightImage1 = findViewById(R.id.titleRightImage1);
        // Sharing is reached through rightAction; the separate listener set below on
        // titleRightImage1 reloads the page data instead.
        setRightView(R.drawable.share_icon);

        // These four views are routed to onClick below. layoutCut and tvBuy get no listener here;
        // the style methods assign theirs according to the current status.
        this.findViewById(R.id.btnReadMe).setOnClickListener(this);
        this.layoutSpec.setOnClickListener(this);
        this.tvCutHelpNum.setOnClickListener(this);
        this.userHead.setOnClickListener(this);

        // Tapping this view re-runs getInfo, which replaces cutInfoModel and reloads the helper
        // grid.
        titleRightImage1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                cleanInfo();
                getInfo();
            }
        });

        // When the countdown ends the page switches to the invalid look; per-tick callbacks do
        // nothing.
        cutInfoCountDownView.setCountDownListener(new CutInfoCountDownView.CountDownListener() {
            @Override public void onCountDown() {
            }

            @Override
            public void onEnd() {
                styleInvalid();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnReadMe://说明
                CutPriceActivityUtil.goCutReadMe(activity);
                break;

            case R.id.layoutSpec:
                seeAttribute();
                break;

            case R.id.tvCutHelpNum://帮砍列表
                // The helper list screen opens only when a non-empty bargain_user_id is known.
                if(Common.notEmpty(bargain_user_id)){
                    CutPriceActivityUtil.goCutPriceHelpList(activity,bargain_user_id);
                }
                break;

            case R.id.user_head:
                // Opens the home page of the signed-in user, passing pv_log from the latest
                // buy-check response, or null before any such response has arrived.
                Common.goUserHomeActivit(activity,Common.getUserId(),cutInfoBuyModel == null ? null : cutInfoBuyModel.pv_log);
                break;
        }
    }

    @Override
    protected void rightAction() {
        super.rightAction();
        goShare();
    }

    /**
     * Look for an order that is already placed: the countdown and cut button are hidden, and tvBuy
     * opens that order through haveOrderListener.
     */
    private void styleBuyed(){
        tvTime.setText("本次砍价已结束");
        cutInfoCountDownView.setVisibility(View.GONE);
        layoutCut.setVisibility(View.GONE);
        tvBuy.setText("查看砍价订单");
        tvBuy.setOnClickListener(haveOrderListener);
    }

    /**
     * Terminal look, used when the countdown ends, for info status 5 and for buy-check statuses 0
     * and 3. It hides the countdown and buy button, greys the cut button and removes its listener,
     * and marks the progress bar as past.
     */
    private void styleInvalid(){
        tvTime.setText("本次砍价已失效");
        cutInfoCountDownView.setVisibility(View.GONE);
        tvBuy.setVisibility(View.GONE);
        ivCutBtnIcon.setVisibility(View.GONE);
        tvCutBtnText.setText("砍价失败");
        tvCutBtnText.setTextColor(getResources().getColor(R.color.white));
        layoutCut.setBackgroundColor(Color.parseColor("#ffd0d3db"));
        layoutCut.setOnClickListener(null);
        // The layout params are edited in place; this zeroes the 15dp right margin that
        // styleHaveOrder may have set.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutCut.getLayoutParams();
        linearLayoutParams.setMargins(0,0,0,0);
        myCutPriceProgress.setCutPast(true);
    }

    /**
     * Look when an order exists (info status 3, buy-check status 4). It makes all three views
     * visible again in case styleInvalid hid them. tvBuy opens the order, and the cut button goes
     * to cutListener, which for status 3 offers the order dialog.
     */
    private void styleHaveOrder(){
        layoutCut.setVisibility(View.VISIBLE);
        tvBuy.setVisibility(View.VISIBLE);
        ivCutBtnIcon.setVisibility(View.VISIBLE);
        tvCutBtnText.setText("找人帮砍");
        tvBuy.setText("查看砍价订单");
        tvBuy.setOnClickListener(haveOrderListener);
        layoutCut.setOnClickListener(cutListener);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutCut.getLayoutParams();
        // The 15dp right margin keeps the cut button apart from tvBuy, which is visible again in
        // this look.
        linearLayoutParams.setMargins(0,0, Common.dip2px(15),0);
        layoutCut.invalidate();
    }

    /**
     * Differs from styleNormal1 only in the buy label. getInfo picks between them by comparing
     * prices: lowPrice "50" with bargainPrice "80" gives 80 >= 50, so styleNormal1 is used;
     * bargainPrice "40" gives styleNormal.
     */
    private void styleNormal(){
        ivCutBtnIcon.setVisibility(View.VISIBLE);
        tvCutBtnText.setText("找人帮砍");
        tvBuy.setVisibility(View.VISIBLE);
        tvBuy.setText("我要购买");

        layoutCut.setOnClickListener(cutListener);
        tvBuy.setOnClickListener(buyListener);
    }

    private void styleNormal1(){
        ivCutBtnIcon.setVisibility(View.VISIBLE);
        tvCutBtnText.setText("找人帮砍");
        tvBuy.setVisibility(View.VISIBLE);
        tvBuy.setText("当前价格购买");

        layoutCut.setOnClickListener(cutListener);
        tvBuy.setOnClickListener(buyListener);
    }

    /**
     * Used for info status 2: tvBuy and the icon are hidden, and the cut button itself carries the
     * buy label and runs buyListener.
     */
    private void stylePricePerfect(){
        tvBuy.setVisibility(View.GONE);
        ivCutBtnIcon.setVisibility(View.GONE);
        tvCutBtnText.setText("我要购买");
        layoutCut.setOnClickListener(buyListener);

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutCut.getLayoutParams();
        linearLayoutParams.setMargins(0,0,0,0);
    }

    private void cleanInfo(){

    }

    /**
     * Returns -1 when no info response has loaded or it lacks goodsStatus. -1 matches no case in
     * getInfo's switch, and cutListener treats it like any status other than 3.
     */
    private int getCutStatus(){
        if(cutInfoModel != null && cutInfoModel.goodsStatus!=null){
            return Common.string2int(cutInfoModel.goodsStatus.bargainStatus);
        }
        return -1;
    }


    //获取砍价信息
    private void getInfo(){
        String url = C.CUT_PRICE_INFO;
        HashMap<String,Object> params = new HashMap<>();
        params.put("bargain_user_id",bargain_user_id);
        params.put("user_id", Common.getUserIdEncrypt());

        // The result handler parses the response into a new CutInfoModel and runs every rendering
        // step below from that one response.
        MyRequestManager.getInstance().requestPost(url, params, new CutInfoModel(), new CallBack(){

            @Override
            public void handler(MyTask t) {
                // The field is overwritten even by a null result, so after a failed reload the buy
                // and order listeners see no model. The early return also leaves the views and the
                // helper grid as they were.
                cutInfoModel = (CutInfoModel) t.getResultModel();
                if(cutInfoModel == null) return;

                // The avatar comes from the locally stored user, not from this response.
                GlideUtil.getInstance().getHeadImageView(activity, DataManager.getInstance().getUser().getHeadicon(),userHead);

                if(cutInfoModel.goodsInfo!=null){
                    GlideUtil.getInstance().getListImageHighQulityBG(activity,cutInfoModel.goodsInfo.imageUrl,ivEquip);
                    tvEquipTitle.setText(cutInfoModel.goodsInfo.goodsName);
                    tvMaxPrice.setText("¥ "+cutInfoModel.goodsInfo.marketPrice);
                }

                CutInfoModel.GoodsStatusEntity entity = cutInfoModel.goodsStatus;
                if(entity!= null){
                    int cutStatus = getCutStatus();
                    // The progress bar runs from "0" through the low and high prices to the
                    // current bargain price, all passed as strings.
                    myCutPriceProgress.setPrice("0",entity.lowPrice,entity.heightPrice,entity.bargainPrice);
                    int cuttime = Common.string2int(entity.diffTime);
                    // The countdown starts only for a positive parsed diffTime, so a missing or
                    // zero value leaves it as it was.
                    if(cuttime > 0) {
                        cutInfoCountDownView.setModel(cuttime);
                    }

                    float lowPrice = Common.string2Float(entity.lowPrice);
                    float nowPrice = Common.string2Float(entity.bargainPrice);

                    // Statuses 1 and 7 keep both buttons active, 2 offers only buying, 3 means an
                    // order exists, 4 that it was bought, and 5 that the bargain is invalid. Any
                    // other value leaves the current look unchanged.
                    switch (cutStatus){
                        case 1:
                            if (nowPrice >= lowPrice) {
                                styleNormal1();
                            }else {
                                styleNormal();
                            }
                            break;
                        case 2:
                            stylePricePerfect();
                            break;
                        case 3:
                            styleHaveOrder();
                            break;
                        case 4:
                            styleBuyed();
                            break;
                        case 5:
                            styleInvalid();
                            break;

                        case 7://本商品首次进入砍价页面
                            // First visit: a dialog shows barginPriceFirstIn, and confirming it
                            // opens the share flow. The buttons are then styled exactly as for
                            // status 1.
                            cutDialogUtil.showCutFirstIn(activity,entity.barginPriceFirstIn, new CallBack() {
                                @Override public void handler(MyTask task) {
                                    goShare();
                                }
                            });

                            if (nowPrice >= lowPrice) {
                                styleNormal1();
                            }else {
                                styleNormal();
                            }
                            break;
                        default:
                            break;
                    }
                }
                // The helper grid reloads after every non-null info response, even one without
                // goodsStatus.
                getHelpList();
            }
        });
    }

    /**
     * Handles a tap on the spec row. It asks the buy-check endpoint for the current status, then
     * always opens the SKU dialog (forceShow is true), allowing a purchase only for status 1.
     * Statuses 0, 3, 4 and 5 also restyle the page, and a status outside 0 to 5 opens nothing.
     */
    private void seeAttribute(){
        String url = C.CUT_PRICE_BUY_NEW;
        HashMap<String,Object> params = new HashMap<>();
        params.put("bargain_user_id",bargain_user_id);
        params.put("user_id",Common.getUserIdEncrypt());

        MyRequestManager.getInstance().requestPost(url, params, new CutInfoBuyModel(), new CallBack(){

            @Override
            public void handler(MyTask t) {
                cutInfoBuyModel = (CutInfoBuyModel) t.getResultModel();
                // A null result leaves the field null, so checkCanBuy and the pv_log lookup in
                // onClick then see no buy-check data.
                if(cutInfoBuyModel == null) return;

                int status = Common.string2int(cutInfoBuyModel.status);
                switch (status){
                    case 0:
                        showAttribute(false, true);
                        styleInvalid();
                        break;
                    case 1:
                        showAttribute(true, true);
                        break;
                    case 2:
                        showAttribute(false, true);
                        break;
                    case 3:
                        styleInvalid();
                        showAttribute(false, true);
                        break;
                    case 4:
                        styleHaveOrder();
                        showAttribute(false, true);
                        break;
                    case 5:
                        styleBuyed();
                        showAttribute(false, true);
                        break;
                }
            }
        });
    }

    /**
     * Acts on the last stored buy-check response without a new request. Nothing happens when none
     * exists, or for status 1 or any value not listed.
     */
    public void checkCanBuy(){
        if(cutInfoBuyModel == null) return;

        int status = Common.string2int(cutInfoBuyModel.status);
        switch (status){
            case 0:
                cutDialogUtil.showCutPriceInvalid(activity,null);
                break;
            case 2:
                showCannotBuyNowDialog();
                break;
            case 3:
                // Confirming shows a success toast and the invalid look. Cancelling opens the
                // bargain list screen with 0 as its second argument.
                cutDialogUtil.showCutGoodsNull(activity,new CallBack(){
                    @Override
                    public void handler(MyTask t) {
                        Common.toast(ActivityPattern.activity,"领取成功");
                        styleInvalid();
                    }

                    @Override
                    public void handlerCancel(MyTask t) {
                        super.handlerCancel(t);
                        CutPriceActivityUtil.goCutPriceListMain(ActivityPattern.activity,0);
                    }
                });
                break;
            case 4:
                cutDialogUtil.showCutPriceHaveOrderDialog(activity,new CallBack(){
                    @Override
                    public void handler(MyTask t) {
                        CutPriceActivityUtil.goCutPriceOrderInfo(activity,cutInfoBuyModel.order_id);
                    }
                });
                break;
            case 5:
                cutDialogUtil.showCutPriceHaveOrderDialogSeeGuiGe(activity,new CallBack(){
                    @Override
                    public void handler(MyTask t) {
                        CutPriceActivityUtil.goCutPriceOrderInfo(activity,cutInfoBuyModel.order_id);
                    }
                });
                break;
        }
    }

    /**
     * Reached from buyListener with the first SKU in skuinfo. It re-checks the status on the
     * server before any order step. For status 1 the SKU dialog opens only when there is more than
     * one SKU, because forceShow is false. Otherwise the order screen opens with the given SKU,
     * after a price confirmation dialog unless the info status is 2.
     */
    private void buyNow(final AttributeModel.SKUBean skuBean) {

        if (skuBean == null) return;

        //接口
        String url = C.CUT_PRICE_BUY_NEW;
        //参数
        HashMap<String,Object> params = new HashMap<>();
        params.put("bargain_user_id",bargain_user_id);
        params.put("user_id",Common.getUserIdEncrypt());
        //请求与回调
        MyRequestManager.getInstance().requestPost(url, params, new CutInfoBuyModel(), new CallBack(){

            @Override
            public void handler(MyTask t) {
                cutInfoBuyModel = (CutInfoBuyModel) t.getResultModel();
                if(cutInfoBuyModel == null) return;

                int status = Common.string2int(cutInfoBuyModel.status);
                switch (status){
                    case 0:
                        cutDialogUtil.showCutPriceInvalid(activity,null);
                        styleInvalid();
                        break;
                    case 1:

                        // With info status 2 the order step follows at once; every other status
                        // first confirms the returned price in a dialog.
                        if(getCutStatus() == 2){
                            if (!showAttribute(true, false)) {
                                // When showAttribute returned false the dialog did not open, so
                                // the order screen is opened directly here and canBuy is skipped.
                                if(cutInfoModel.skuinfo.values().toArray().length == 0) return;

                                if (skuBean == null) return;

                                // GOPAY lets onActivityResult close this page once the order flow
                                // returns RESULT_OK.
                                CutPriceActivityUtil.goCutPriceOrderEnter(activity, GOPAY, bargain_user_id, skuBean.productId , skuBean.productId);

                            }

                        } else {
                            cutDialogUtil.showCutPriceBuyDialog(activity,cutInfoBuyModel.price, new CallBack() {
                                @Override
                                public void handler(MyTask t) {
                                    if (!showAttribute(true, false)) {
                                        if(cutInfoModel.skuinfo.values().toArray().length == 0) return;

                                        if (skuBean == null) return;
                                        CutPriceActivityUtil.goCutPriceOrderEnter(activity, GOPAY, bargain_user_id, skuBean.productId, skuBean.productId);
                                    }
                                }
                            });
                        }

                        break;
                    case 2:
                        showCannotBuyNowDialog();
                        break;
                    case 3:
                        cutDialogUtil.showCutGoodsNull(activity,new CallBack(){
                            @Override
                            public void handler(MyTask t) {
                                Common.toast(ActivityPattern.activity,"领取成功");
                                styleInvalid();
                            }

                            @Override
                            public void handlerCancel(MyTask t) {
                                super.handlerCancel(t);
                                CutPriceActivityUtil.goCutPriceListMain(ActivityPattern.activity,0);
                            }
                        });
                        break;
                    case 4:
                        cutDialogUtil.showCutPriceHaveOrderDialog(activity,new CallBack(){
                            @Override
                            public void handler(MyTask t) {
                                CutPriceActivityUtil.goCutPriceOrderInfo(activity,cutInfoBuyModel.order_id);
                            }
                        });
                        break;
                    case 5:
                        cutDialogUtil.showCutPriceHaveOrderDialogSeeGuiGe(activity,new CallBack(){
                            @Override
                            public void handler(MyTask t) {
                                CutPriceActivityUtil.goCutPriceOrderInfo(activity,cutInfoBuyModel.order_id);
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Reads cutInfoBuyModel.price, so it may only run after a buy-check response has set that
     * field. Confirming the dialog opens the share flow.
     */
    public void showCannotBuyNowDialog(){

        cutDialogUtil.showCutOverPrice(activity,cutInfoBuyModel.price, new CallBack() {
            @Override
            public void handler(MyTask t) {
                goShare();
            }
        });
    }

    private void getHelpList(){
        // The old adapter is dropped first, so a failed reload leaves the grid empty rather than
        // showing stale helpers.
        gridView.setAdapter(null);
        cutPriceInfoGridAdapter = null;
        int pageSize = 5;
        // Always asks for a fresh first page of five entries.
        LSRequestManager.getInstance().getCutPriceHelpList(activity, bargain_user_id, new Page(), pageSize, new CallBack(){

            @Override
            public void handler(MyTask t) {

                CutHelpListModel cutHelpListModel = (CutHelpListModel) t.getResultModel();
                if(cutHelpListModel == null) return;

                // total is the count the server reports, so it can exceed the five faces shown in
                // the grid.
                tvCutHelpNum.setText(cutHelpListModel.total+"人帮砍");
                cutPriceInfoGridAdapter = new CutPriceInfoGridAdapter(activity,cutHelpListModel.list);
                gridView.setAdapter(cutPriceInfoGridAdapter);
            }
        });
    }

    private void goShare(){
        // Starts the share request for this bargain, passing null as the second init argument.
        ShareRequest.getInstance().init(activity, null).getFindPeopleCutPrice(bargain_user_id);
    }

    private void shareToProgram(){
        // Does nothing unless bargainShareModel and its shareInfo are set; otherwise it passes the
        // six shareInfo fields to the mini-program share.
        if(bargainShareModel!=null&&bargainShareModel.shareInfo!=null){
            LsWeiboWeixin.getInstance(activity).directlyShareMiniProgram(bargainShareModel.shareInfo.weburl,bargainShareModel.shareInfo.programid,bargainShareModel.shareInfo.path,
                    bargainShareModel.shareInfo.title,bargainShareModel.shareInfo.description,bargainShareModel.shareInfo.imageUrl);
        }
    }

    /**
     * 点击购买前显示属性选择窗口
     * @return 没有属性 则false
     */
    private boolean showAttribute(boolean canBuyNow, boolean forceShow){
        // The dialog opens only for more than one SKU, unless forceShow is set. With forceShow it
        // reads skuinfo, attrdata and goodsInfo, so it returns false until the info request has loaded.
        if(cutInfoModel == null) return false;
        if((cutInfoModel!= null && cutInfoModel.skuinfo!=null && cutInfoModel.skuinfo.size()>1) || forceShow) {
            AttributeModel attributeModel = new AttributeModel();
            attributeModel.skuinfo = cutInfoModel.skuinfo;
            attributeModel.attributeList = cutInfoModel.attrdata;
            attributeModel.skuBannerImgUrl = cutInfoModel.goodsInfo != null ? cutInfoModel.goodsInfo.imageUrl : null;

            // The dialog's first result is the chosen SKU, and a null pick is ignored. canBuy then
            // queries the server again before any order screen opens.
            SKUDialogUtil.showCutPriceSKUDialog(CutPriceInfoActivity.this, canBuyNow, attributeModel, new ResultListener() {
                @Override
                public void onResult(Object... results) {
                    AttributeModel.SKUBean skuBean = (AttributeModel.SKUBean)results[0];

                    if (skuBean == null) return;

                    canBuy(skuBean);
                }
            });

            // True means only that the dialog was shown, not that a SKU was chosen.
            return true;
        } else {
            return false;
        }

    }

    /**
     * Used by the "order exists" and "bought" looks. It takes the order id from the info response,
     * not from the buy-check response, and does nothing before info has loaded.
     */
    private View.OnClickListener haveOrderListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(cutInfoModel != null && cutInfoModel.goodsStatus != null){
                CutPriceActivityUtil.goCutPriceOrderInfo(ActivityPattern.activity,cutInfoModel.goodsStatus.orderId);
            }
        }
    };

    /**
     * Only when the info status is 3 does the button lead to the existing order, through a
     * confirmation dialog. Every other status, including -1 before loading, opens the share flow.
     */
    private View.OnClickListener cutListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(3 == getCutStatus()){
                cutDialogUtil.showCutPriceHaveOrderDialog(activity,new CallBack(){
                    @Override
                    public void handler(MyTask t) {
                        if(cutInfoModel != null && cutInfoModel.goodsStatus != null){
                            CutPriceActivityUtil.goCutPriceOrderInfo(ActivityPattern.activity,cutInfoModel.goodsStatus.orderId);
                        }
                    }
                });
            }else{
                goShare();
            }
        }
    };

    /**
     * Buying starts from the first value the skuinfo map yields. With no SKUs at all, it falls
     * back to the price check in the else branch.
     */
    private View.OnClickListener buyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (cutInfoModel != null && cutInfoModel.skuinfo != null && cutInfoModel.skuinfo.values() != null && cutInfoModel.skuinfo.values().toArray()!=null && cutInfoModel.skuinfo.values().toArray().length != 0) {

                AttributeModel.SKUBean skuBean = (AttributeModel.SKUBean) cutInfoModel.skuinfo.values().toArray()[0];
                buyNow(skuBean);
            } else {

                // 显示 领取成功
                CutInfoModel.GoodsStatusEntity entity = cutInfoModel == null ? null : cutInfoModel.goodsStatus;
                if(entity== null) return;

                // Example: lowPrice "50" and bargainPrice "50" give 50 >= 50, so the dialog opens.
                // bargainPrice "30" gives no dialog and no action.
                float lowPrice = Common.string2Float(entity.lowPrice);
                float nowPrice = Common.string2Float(entity.bargainPrice);

                if (nowPrice >= lowPrice) {
                    cutDialogUtil.showCutGoodsNull(activity,new CallBack(){
                        @Override
                        public void handler(MyTask t) {
                            Common.toast(ActivityPattern.activity,"领取成功");
                            styleInvalid();
                        }

                        @Override
                        public void handlerCancel(MyTask t) {
                            super.handlerCancel(t);
                            CutPriceActivityUtil.goCutPriceListMain(ActivityPattern.activity,0);
                        }
                    });

                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOPAY && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Final step after a SKU is chosen in the dialog. It repeats the buy-check request, because
     * the status may have changed while the dialog was open. For status 1 it opens the order
     * screen directly with the chosen SKU and shows no price dialog. Other statuses are handled as
     * in buyNow.
     */
    private void canBuy(final AttributeModel.SKUBean skuBean) {

        if (skuBean == null) return;

        //接口
        String url = C.CUT_PRICE_BUY_NEW;
        //参数
        HashMap<String,Object> params = new HashMap<>();
        params.put("bargain_user_id",bargain_user_id);
        params.put("user_id",Common.getUserIdEncrypt());
        //请求与回调
        MyRequestManager.getInstance().requestPost(url, params, new CutInfoBuyModel(), new CallBack(){

            @Override
            public void handler(MyTask t) {
                cutInfoBuyModel = (CutInfoBuyModel) t.getResultModel();
                if(cutInfoBuyModel == null) return;

                int status = Common.string2int(cutInfoBuyModel.status);
                switch (status){
                    case 0:
                        cutDialogUtil.showCutPriceInvalid(activity,null);
                        styleInvalid();
                        break;
                    case 1:

                        // An empty skuinfo stops the purchase here even after a SKU was picked in
                        // the dialog.
                        if(cutInfoModel.skuinfo.values().toArray().length == 0) return;

                        if (skuBean == null) return;

                        CutPriceActivityUtil.goCutPriceOrderEnter(activity, GOPAY, bargain_user_id, skuBean.productId , skuBean.productId);

                        break;
                    case 2:
                        showCannotBuyNowDialog();
                        break;
                    case 3:
                        cutDialogUtil.showCutGoodsNull(activity,new CallBack(){
                            @Override
                            public void handler(MyTask t) {
                                Common.toast(ActivityPattern.activity,"领取成功");
                                styleInvalid();
                            }

                            @Override
                            public void handlerCancel(MyTask t) {
                                super.handlerCancel(t);
                                CutPriceActivityUtil.goCutPriceListMain(ActivityPattern.activity,0);
                            }
                        });
                        break;
                    case 4:
                        cutDialogUtil.showCutPriceHaveOrderDialog(activity,new CallBack(){
                            @Override
                            public void handler(MyTask t) {
                                CutPriceActivityUtil.goCutPriceOrderInfo(activity,cutInfoBuyModel.order_id);
                            }
                        });
                        break;
                    case 5:
                        cutDialogUtil.showCutPriceHaveOrderDialogSeeGuiGe(activity,new CallBack(){
                            @Override
                            public void handler(MyTask t) {
                                CutPriceActivityUtil.goCutPriceOrderInfo(activity,cutInfoBuyModel.order_id);
                            }
                        });
                        break;
                }
            }
        });
    }
}
