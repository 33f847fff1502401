/*
 * Shows the detail page of one mall order. It reads the order id from the launching intent, posts
 * it with the user id to the order-detail endpoint, and fills the price rows, status icons,
 * consignee, goods list and action buttons from the returned MyEquipOrderInfoModel. Each user
 * action goes through DialogManager or a request manager, and several of their completions run
 * cleanInfo() then getInfo() to redraw the page from fresh data. The isChanged flag records that
 * the order was altered, so that leftAction() opens MyOrdersActivity instead of only closing this
 * screen.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.EasyCallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.kf.easemob.KFCommon;
import com.zenromex.mobile.kotlin.order.LogisticsActivity;
import com.zenromex.mobile.kotlin.order.MyOrdersAdapter;
import com.zenromex.mobile.kotlin.order.model.DeliveryReminderModel;
import com.zenromex.mobile.kotlin.util.TaxInfoDialogKt;
import com.zenromex.mobile.newhome.mall.model.MyEquipOrderInfoModel;
import com.zenromex.mobile.newhome.mall.model.RefundReasonModel;
import com.zenromex.mobile.newhome.mall.order.adapter.OrderInfoAdapter;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.DoubleUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.Page;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.view.MyListView;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;
import com.zenromex.mobile.wxapi.WXProgramOpenUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * Relies on LSBaseActivity for the activity and page fields, setTitle, leftAction() and for being
 * the click listener that every button here is registered with, so all clicks arrive in onClick.
 */
public class EquipOrderInfoActivity extends LSBaseActivity {

    /**
     * Hidden until a detail response with at least one goods row arrives, so a blank page is shown
     * rather than stale or empty values.
     */
    private ScrollView scroll;
    private MyListView listGoods;
    /**
     * Empty-state view shown when the order has no goods; tapping it retries the load.
     */
    private View viewNull;
    /**
     * Taken from the "ORDERID" extra; every request in this class is keyed on it.
     */
    private String orderId;
    /**
     * Replaced by a blank instance at the start of each getInfo() call and by the parsed result
     * when the response arrives, so click handlers reading it see whichever of the two is current.
     */
    private MyEquipOrderInfoModel model;

    private View layoutMain;
    private TextView tvName, tvAddress;
    private TextView tvGoodsPayPrice, tvGoodsPriceAll, tvGoodsPriceFreight;
    private TextView tvGoodsPriceCoupon, tvGoodsPriceVip;
    private TextView tvPayType, tvFreightType, tvOrderCode, tvOrderTime, tvOrderStatus, tvOrderSms;
    private ImageView order_status_tv_iv;
    private ImageView order_status_iv;
    private OrderInfoAdapter adapter;
    /**
     * All of these start hidden; getInfo() shows only the ones that match the order's cate value.
     */
    private Button btnPay, btnRemoveOrder, btnCSM, btnOK, btnLogistics, btnRefund, btnCancelRefund, btnCancel, btnUrge;
    private ImageView payTypeIv;
    private LinearLayout layoutMaxMoney;
    private TextView tvMaxMoney, taxInfoTv, taxPrice;

    private View tvOrderSmsView;
    private LinearLayout layoutKF;
    private TextView orderCodeCopyTv;

    private View layoutSpellTeam, btnSpellTeamRemoveOrder, tvBtnSpellTeamInfo;

    private View layoutPackageSave;
    private TextView tvPackageSave;

    private RelativeLayout layoutTaxPrice;

    private View layoutCoupon, layoutVip;

    private View bottomLine;

    private LinearLayout layoutCutPrice;
    private TextView goodsCutPrice;

    private TextView needMoneyTv;

    /**
     * Set once any action has altered the order; it makes onKeyDown route keys to onBackPressed
     * and makes leftAction() reopen the order list.
     */
    private boolean isChanged = false;
    /**
     * When true, leftAction() never reopens the order list, even after a change.
     */
    boolean fromCutPrice = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews() must follow setContentView, because it binds views from this layout.
        setContentView(R.layout.equip_order_info_new);

        initViews();

        setTitle("订单详情");

        Intent intent = getIntent();
        // orderId has to be read before getInfo(), which posts it; a missing extra leaves it null.
        orderId = intent.getStringExtra("ORDERID");
        fromCutPrice = intent.getBooleanExtra("from_cut_price", false);

        // cleanInfo() runs after initViews() because it sets visibility on the views that
        // initViews() binds.
        cleanInfo();
        getInfo();
    }

    @Override
    protected void initViews() {
        super.initViews();

        layoutTaxPrice = (RelativeLayout) findViewById(R.id.layoutTaxPrice);
        // Opens the tax breakdown dialog; the row itself stays hidden until the order is flagged
        // as cross-border.
        layoutTaxPrice.setOnClickListener(this);
        taxPrice = (TextView) findViewById(R.id.taxPrice);
        taxInfoTv = (TextView) findViewById(R.id.taxInfoTv);
        bottomLine = (View) findViewById(R.id.bottomLine);

        needMoneyTv = (TextView) findViewById(R.id.needMoneyTv);
        tvOrderSmsView = findViewById(R.id.tvOrderSmsView);
        tvMaxMoney = (TextView) findViewById(R.id.tvMaxMoney);
        layoutMaxMoney = (LinearLayout) findViewById(R.id.layoutMaxMoney);

        order_status_tv_iv = (ImageView) findViewById(R.id.order_status_tv_iv);
        order_status_iv = (ImageView) findViewById(R.id.order_status_iv);
        orderCodeCopyTv = (TextView) findViewById(R.id.orderCodeCopyTv);
        orderCodeCopyTv.setOnClickListener(this);

        layoutMain = (View) findViewById(R.id.layout_main);
        layoutSpellTeam = findViewById(R.id.layout_spell_team);
        btnSpellTeamRemoveOrder = findViewById(R.id.btnSpellTeamRemoveOrder);
        tvBtnSpellTeamInfo = findViewById(R.id.tvBtnSpellTeamInfo);
        // Both the normal panel and the group-order panel start hidden; getInfo() shows exactly
        // one of them.
        layoutMain.setVisibility(View.GONE);
        layoutSpellTeam.setVisibility(View.GONE);
        btnSpellTeamRemoveOrder.setOnClickListener(this);
        tvBtnSpellTeamInfo.setOnClickListener(this);

        layoutPackageSave = findViewById(R.id.layoutPackageSave);
        tvPackageSave = (TextView) findViewById(R.id.tvPackageSave);

        layoutCoupon = findViewById(R.id.layoutCoupon);
        layoutVip = findViewById(R.id.layoutVip);

        tvGoodsPriceCoupon = (TextView) findViewById(R.id.tvGoodsPriceCoupon);
        tvGoodsPriceVip = (TextView) findViewById(R.id.tvGoodsPriceVip);

        tvOrderStatus = (TextView) findViewById(R.id.tvOrderStatus);
        tvOrderCode = (TextView) findViewById(R.id.tvOrderCode);
        tvOrderTime = (TextView) findViewById(R.id.tvOrderTime);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        listGoods = (MyListView) findViewById(R.id.listGoods);

        tvGoodsPriceAll = (TextView) findViewById(R.id.tvGoodsPriceAll);
        tvGoodsPriceFreight = (TextView) findViewById(R.id.tvGoodsPriceFreight);
        tvGoodsPayPrice = (TextView) findViewById(R.id.tvGoodsPayPrice);

        tvPayType = (TextView) findViewById(R.id.tvPayType);
        payTypeIv = (ImageView) findViewById(R.id.payTypeIv);
        tvFreightType = (TextView) findViewById(R.id.tvFreightType);
        tvOrderSms = (TextView) findViewById(R.id.tvOrderSms);

        layoutKF = (LinearLayout) findViewById(R.id.layoutKF);
        layoutKF.setOnClickListener(this);

        btnCancel = (Button) findViewById(R.id.goods_order_cancle);
        btnCancel.setOnClickListener(this);
        btnRefund = (Button) findViewById(R.id.goods_order_refund);
        btnRefund.setOnClickListener(this);
        btnCancelRefund = (Button) findViewById(R.id.goods_order_cancle_refund);
        btnCancelRefund.setOnClickListener(this);
        btnLogistics = (Button) findViewById(R.id.btnLogistics);

        btnUrge = (Button) findViewById(R.id.btnUrge);
        btnUrge.setOnClickListener(this);

        btnLogistics.setOnClickListener(this);
        btnRemoveOrder = (Button) findViewById(R.id.goods_order_delete);
        btnRemoveOrder.setOnClickListener(this);
        btnCSM = (Button) findViewById(R.id.btnCSM);
        btnCSM.setOnClickListener(this);
        btnPay = (Button) findViewById(R.id.goods_order_now_pay);
        btnPay.setOnClickListener(this);
        btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(this);

        // Every action button starts hidden so that nothing can be tapped before the order state
        // is known.
        btnCSM.setVisibility(View.GONE);
        btnRemoveOrder.setVisibility(View.GONE);
        btnLogistics.setVisibility(View.GONE);
        btnUrge.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);
        btnCancelRefund.setVisibility(View.GONE);
        btnRefund.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnOK.setVisibility(View.GONE);

        layoutCutPrice = (LinearLayout) findViewById(R.id.layoutCutPrice);
        goodsCutPrice = (TextView) findViewById(R.id.goodsCutPrice);
        // Shown later only when the order carries a non-empty diff_money.
        layoutCutPrice.setVisibility(View.GONE);

        viewNull = (View) findViewById(R.id.viewNull);
        viewNull.setOnClickListener(this);

        scroll = (ScrollView) findViewById(R.id.scroll);
        // Stays hidden until getInfo() has a response with goods to show.
        scroll.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Each case either opens a dialog or sends a request; completions that change the order
        // set isChanged and reload, or leave the screen.
        switch (view.getId()) {
            case R.id.btnCSM:
                // The dialog gets a null callback, so nothing on this page reacts to it.
                DialogManager.getInstance().showEquipRefund(EquipOrderInfoActivity.this.activity, null);
                break;
            case R.id.goods_order_cancle:
                // 取消付款
                DialogManager.getInstance().equipCancelPay(this.orderId, this.callBack);
                break;
            case R.id.goods_order_delete:
            // The group-order delete button shares this path; it is shown only for cate "8".
            case R.id.btnSpellTeamRemoveOrder:
                // 删除订单
                DialogManager.getInstance().showEquipDelete(this.activity, "是否删除订单", new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // Only an "ok" result from the confirm dialog sends the delete request;
                        // any other result does nothing.
                        if ("ok".equals(task.getresult())) {
                            LSRequestManager.getInstance().deleteEquipOrder(orderId, new CallBack() {
                                @Override
                                public void handler(MyTask task) {
                                    // The deleted order can't be reloaded, so instead of
                                    // refreshing, isChanged is set and onBackPressed() leaves the
                                    // page, which then reopens the list through leftAction()
                                    // unless fromCutPrice is set.
                                    isChanged = true;
                                    onBackPressed();
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.goods_order_cancle_refund:
                // 取消退货
                LSRequestManager.getInstance().equipOrderCancelRefund(this.orderId, this.callBack);
                break;
            case R.id.goods_order_now_pay:
                // 立即支付
                LSRequestManager.getInstance().getRequestPayBefore(orderId, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        payNow();
                    }

                    @Override
                    public void handlerError(MyTask task) {
                        super.handlerError(task);
                    }
                });
                break;
            case R.id.goods_order_refund:
                // 申请退货

                LSRequestManager.getInstance().getRefundReason(new CallBack() {

                    @Override
                    public void handler(MyTask task) {
                        // The reasons list feeds the refund dialog; a null result ends the flow
                        // and no dialog is shown.
                        final RefundReasonModel refundReasonModel = (RefundReasonModel) task.getResultModel();
                        if (refundReasonModel == null) {
                            return;
                        }
                        DialogManager.getInstance().equipRefund(activity, orderId, refundReasonModel, new CallBack() {
                            @Override
                            public void handler(MyTask task) {
                                // 跳转到退货详情
                                isChanged = true;
                                cleanInfo();
                                getInfo();
                                // Records the reasons model's pv_log as the statistics position
                                // for the screen that is about to open.
                                Statistics.INSTANCE.setStatisticsEntitiyPosition(refundReasonModel.pv_log);
                                Intent intent = new Intent(activity, OrderRefundActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
                break;
            case R.id.btnOK:
                // 确认收货
                DialogManager.getInstance().showDialogWhiteRoundBg(this.activity, "是否确认收货", null, null, new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // Only an "ok" answer sends the confirm-receipt request, whose completion
                        // reloads through the shared callBack.
                        if ("ok".equals(task.getresult())) {
                            LSRequestManager.getInstance().equipOrderEnterOK(orderId, callBack);
                        }
                    }
                });
                break;
            case R.id.orderCodeCopyTv:
                // Copies the displayed text, which getInfo() sets to orderSn, so before the first
                // load this copies whatever the layout shows.
                String code = tvOrderCode.getText().toString();
                Common.copyText(this, code);
                break;
            case R.id.layoutKF:

                // Needs at least one goods row, because the first row's image and name are used as
                // the card sent to the service chat along with orderSn and the user id.
                if (model != null && model.goodsdata != null && !model.goodsdata.isEmpty()) {
                    Statistics.INSTANCE.setStatisticsEntitiyPosition(model.pv_log);
                    KFCommon.goKFActivityInGoods(this.activity, KFCommon.getMessageExtFromPicture("用户ID：-"
                            + Common.getUserId(), model.goodsdata.get(0).imgOriginal, model.orderinfo.orderSn, model.goodsdata.get(0).goodsName, ""));
                }
                break;
            case R.id.layoutTaxPrice:
                // Reads the tax fields from model without a null check; the row is only visible
                // after a load where is_haitao was "1".
                TaxInfoDialogKt.taxDialog(this, model.orderinfo.haitao_goods_tax, model.orderinfo.haitao_shipping_tax).show();
                break;
            case R.id.viewNull:
                this.cleanInfo();
                // Retry after an empty result: hide everything and request the detail again.
                this.getInfo();
                break;
            case R.id.btnLogistics:
                // Records pv_log with the tracking URL as its id before opening LogisticsActivity,
                // which gets that URL and the order id.
                Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(model.pv_log, model.orderinfo.shipwebview);
                Intent intent = new Intent();
                intent.putExtra("URL", model.orderinfo.shipwebview);
                intent.putExtra("order_id", orderId);
                intent.setClass(activity, LogisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.btnUrge:
                // The reminder dialog opens at once, before the server answers.
                DialogManager.getInstance().showDeliveryReminderDialog(this);
                HashMap<String, Object> params = new HashMap<>();
                params.put("order_id", orderId);
                MyRequestManager.getInstance().requestPost(C.DELIVERY_DELIVERYREMINDER, params, new DeliveryReminderModel(), new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // This local model shadows the order model field; only its is_reminder
                        // value is read.
                        DeliveryReminderModel model = (DeliveryReminderModel) task.resultModel;
                        // The server decides whether the button stays: "1" keeps it visible, any
                        // other value hides it, and an error response hides it too.
                        if (model.is_reminder.equals("1")) {
                            btnUrge.setVisibility(View.VISIBLE);
                        } else {
                            btnUrge.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void handlerError(final MyTask task) {
                        super.handlerError(task);
                        btnUrge.setVisibility(View.GONE);
                    }
                });

                break;
            case R.id.tvBtnSpellTeamInfo:
                if (model != null && model.orderinfo != null) {
                    // Needs both model and orderinfo because the app id and path come from
                    // orderinfo.
                    new WXProgramOpenUtil().openWXProgram(activity, model.orderinfo.wxAppId, model.orderinfo.path);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the payment path from orderinfo.pay_type: "1" and "2" build a MyPayModel with that
     * type, orderSn, orderId and orderAmount and hand it to MyPayResultUtil with pay-from 3, while
     * "3" posts the order id to the balance-payment endpoint; any other value does nothing.
     */
    public void payNow() {
        if ("1".equals(model.orderinfo.pay_type)) {
            MyPayModel myPayModel = new MyPayModel(this, 1, model.orderinfo.orderSn);

            myPayModel.setOrderId(orderId);
            // Prefixing with an empty string makes the amount a String.
            myPayModel.setAllPrice("" + model.orderinfo.orderAmount);

            MyPayResultUtil.getInstance().setPayModel(myPayModel).setPayFrom(3).pay();
        } else if ("2".equals(model.orderinfo.pay_type)) {
            MyPayModel myPayModel = new MyPayModel(this, 2, model.orderinfo.orderSn);

            myPayModel.setOrderId(orderId);
            myPayModel.setAllPrice("" + model.orderinfo.orderAmount);

            MyPayResultUtil.getInstance().setPayModel(myPayModel).setPayFrom(3).pay();
        } else if ("3".equals(model.orderinfo.pay_type)) { //  余额支付
            String url = "https://wxapp.shop.example/mall/Order/withdrawPayOrder";

            // The alternate endpoint is used only when Common.isTest() and C.TESTHOST are both
            // true.
            if (Common.isTest() && C.TESTHOST) {
                url = "https://simwxapp.shop.example/mall/Order/withdrawPayOrder";
            }

            MyRequestManager.getInstance()
                    .asBuilder()
                    .addKeyValue("order_id", orderId)
                    .url(url)
                    .model(new BaseModel())
                    .callback(new EasyCallBack<BaseModel>(){
                        @Override
                        public void handle(BaseModel response) {
                            // A null response means the payment did not go through, so the page is
                            // left as it is.
                            if (response == null) {
                                return;
                            }

                            // Reload first so that the page shows the paid state when the user
                            // comes back from the success screen opened next with request code
                            // 191.
                            cleanInfo();
                            getInfo();
                            startActivityForResult(new Intent(
                                            EquipOrderInfoActivity.this,
                                            ReMainMoneySuccessActivity.class),
                                    191);
                        }
                    })
                    .post();
        }
    }

    // 获取订单信息
    public void getInfo() {
        // Posts user_id and order_id, and the response is parsed into the model instance passed
        // here.
        String url = C.EQUIP_ORDER_DETAIL;
        HashMap<String, Object> pairs = new HashMap<String, Object>();
        pairs.put("user_id", Common.getUserId());
        pairs.put("order_id", orderId);

        // A fresh instance is needed because requestPost fills the model object it is given.
        model = new MyEquipOrderInfoModel();

        MyRequestManager.getInstance().requestPost(url, pairs, model,
                new CallBack() {

                    @Override
                    public void handler(MyTask task) {
                        model = (MyEquipOrderInfoModel) task.getResultModel();

                        // Nothing is drawn unless the response has both orderinfo and goodsdata,
                        // so a failed parse leaves the page as cleanInfo() left it.
                        if (model != null && model.orderinfo != null && model.goodsdata != null) {

                            // The tax row is only ever made visible here, never hidden, and the
                            // tax amount and invoice text are set even when the row stays hidden.
                            if ("1".equals(model.orderinfo.is_haitao)) {
                                layoutTaxPrice.setVisibility(View.VISIBLE);
                            }
                            taxPrice.setText("¥" + model.orderinfo.haitao_tax_total);
                            taxInfoTv.setText(model.orderinfo.invoice);
                            // An order with no goods shows the empty view and returns before
                            // scroll is made visible, so none of the rows below are filled.
                            if (model.goodsdata.size() == 0) {
                                viewNull.setVisibility(View.VISIBLE);
                                bottomLine.setVisibility(View.GONE);
                                return;
                            }

                            // Hidden when max_money is empty or parses to zero or less; "12.5",
                            // for example, shows the row as "-¥12.5".
                            if (TextUtils.isEmpty(model.orderinfo.max_money) || Common.string2Double(model.orderinfo.max_money) <= 0) {
                                layoutMaxMoney.setVisibility(View.GONE);
                            } else {
                                layoutMaxMoney.setVisibility(View.VISIBLE);
                                tvMaxMoney.setText("-¥" + model.orderinfo.max_money);
                            }
                            scroll.setVisibility(View.VISIBLE);
                            viewNull.setVisibility(View.GONE);

                            // Package saving, coupon and member fee each show their row only when
                            // the value parses above zero, which resets the row on every reload.
                            if (Common.string2Double(model.orderinfo.packageSaveFee) > 0) {
                                layoutPackageSave.setVisibility(View.VISIBLE);
                                tvPackageSave.setText("-¥" + model.orderinfo.packageSaveFee);
                            } else {
                                layoutPackageSave.setVisibility(View.GONE);
                            }

                            if (Common.string2Double(model.orderinfo.coupon) > 0) {
                                layoutCoupon.setVisibility(View.VISIBLE);
                                tvGoodsPriceCoupon.setText("-¥" + model.orderinfo.coupon);
                            } else {
                                layoutCoupon.setVisibility(View.GONE);
                            }

                            if (Common.string2Double(model.orderinfo.member_fee) > 0) {
                                layoutVip.setVisibility(View.VISIBLE);
                                tvGoodsPriceVip.setText("¥" + model.orderinfo.member_fee);
                            } else {
                                layoutVip.setVisibility(View.GONE);
                            }

                            // For cate "6" the status label from MyOrdersAdapter is used as a
                            // format pattern filled with diffMember, and needMoneyTv shows the
                            // count, for example "2人" when diffMember is 2.
                            if ("6".equals(model.orderinfo.cate)) {
                                String s = String.format(MyOrdersAdapter.Companion.getPayType().get(model.orderinfo.cate), model.orderinfo.diffMember);
                                tvOrderStatus.setText("订单状态：" + s);
                                if (model.orderinfo.cate.equals("6")) {
                                    order_status_iv.setImageResource(R.drawable.order_wait);
                                    order_status_tv_iv.setImageResource(R.drawable.order_pintuan_haicha);
                                    needMoneyTv.setVisibility(View.VISIBLE);
                                    needMoneyTv.setText(model.orderinfo.diffMember + "人");
                                }
                            } else {
                                // Any other cate uses its label unformatted; the status icons are
                                // set in a chain for "0" to "5" and a separate check for "7" and
                                // "8", so an unlisted cate keeps the previous icons.
                                tvOrderStatus.setText("订单状态：" + MyOrdersAdapter.Companion.getPayType().get(model.orderinfo.cate));
                                if (model.orderinfo.cate.equals("0")) {
                                    order_status_iv.setImageResource(R.drawable.order_wait);
                                    order_status_tv_iv.setImageResource(R.drawable.order_already_close);
                                } else if (model.orderinfo.cate.equals("1")) {
                                    order_status_iv.setImageResource(R.drawable.order_wait);
                                    order_status_tv_iv.setImageResource(R.drawable.order_wait_pay);
                                } else if (model.orderinfo.cate.equals("2")) {
                                    order_status_iv.setImageResource(R.drawable.order_wait);
                                    order_status_tv_iv.setImageResource(R.drawable.order_wait_send);
                                } else if (model.orderinfo.cate.equals("3")) {
                                    order_status_iv.setImageResource(R.drawable.order_wait);
                                    order_status_tv_iv.setImageResource(R.drawable.order_wait_shouhuo);
                                } else if (model.orderinfo.cate.equals("4")) {
                                    order_status_iv.setImageResource(R.drawable.order_finish);
                                    order_status_tv_iv.setImageResource(R.drawable.order_already_finished);
                                } else if (model.orderinfo.cate.equals("5")) {
                                    order_status_iv.setImageResource(R.drawable.order_finish);
                                    order_status_tv_iv.setImageResource(R.drawable.order_only_return_money);
                                }
                                Common.log("======="+ model.orderinfo.cate);
                                if(model.orderinfo.cate.equals("7")){
                                    order_status_iv.setImageResource(R.drawable.order_wait);
                                    order_status_tv_iv.setImageResource(R.drawable.order_pintuan_fail);
                                }else if(model.orderinfo.cate.equals("8")){
                                    order_status_iv.setImageResource(R.drawable.order_finish);
                                    order_status_tv_iv.setImageResource(R.drawable.order_pintuan_fail_returnmoney);
                                }

                            }

                            // Only cate "8" offers delete inside the group-order panel.
                            if ("8".equals(model.orderinfo.cate)) {
                                btnSpellTeamRemoveOrder.setVisibility(View.VISIBLE);
                            } else {
                                btnSpellTeamRemoveOrder.setVisibility(View.GONE);
                            }

                            tvOrderCode.setText(model.orderinfo.orderSn);
                            tvOrderTime.setText(model.orderinfo.addTime);
                            String personName = "";
                            // Names longer than ten characters are cut: a 12-character name shows
                            // its first 10 characters followed by "...".
                            if(!TextUtils.isEmpty(model.orderinfo.consignee) && model.orderinfo.consignee.length() > 10){
                                personName = model.orderinfo.consignee.substring(0,10) + "...";
                            }else{
                                personName = model.orderinfo.consignee;
                            }
                            tvName.setText(personName + "　" + model.orderinfo.mobile);
                            tvAddress.setText(model.orderinfo.address);
                            // The goods total adds packageSaveFee back to goodsAmount when it is
                            // positive: goodsAmount "90" and packageSaveFee "10" show the total as
                            // 100 formatted by DoubleUtil, next to the separate "-¥10" saving row.
                            double price = Common.string2Double(model.orderinfo.goodsAmount);
                            double price2 = Common.string2Double(model.orderinfo.packageSaveFee) > 0 ? Common.string2Double(model.orderinfo.packageSaveFee) : 0;
                            tvGoodsPriceAll.setText("¥" + DoubleUtil.getInfo(price + price2));
                            tvGoodsPriceFreight.setText("¥" + model.orderinfo.shippingFee);
                            // orderAmount is shown as received, without a currency sign or
                            // formatting.
                            tvGoodsPayPrice.setText(model.orderinfo.orderAmount);
                            // The pay icon is chosen by exact payName text; any other name keeps
                            // the icon from the layout or from the previous load.
                            if (!TextUtils.isEmpty(model.orderinfo.payName) && model.orderinfo.payName.equals("微信")) {
                                payTypeIv.setImageResource(R.drawable.order_pay_type_weixin_iv);
                            } else if (!TextUtils.isEmpty(model.orderinfo.payName) && model.orderinfo.payName.equals("支付宝")) {
                                payTypeIv.setImageResource(R.drawable.order_pay_type_zhifubao_iv);
                            } else if (!TextUtils.isEmpty(model.orderinfo.payName) && model.orderinfo.payName.equals("余额")) {
                                payTypeIv.setImageResource(R.drawable.order_info_max_money_logo);
                            }

                            tvPayType.setText("支付方式：" + model.orderinfo.payName);
                            tvFreightType.setText(model.orderinfo.shippingName);
                            // The message row and its divider show together only when postscript
                            // is non-empty.
                            if (!TextUtils.isEmpty(model.orderinfo.postscript)) {
                                tvOrderSms.setVisibility(View.VISIBLE);
                                tvOrderSmsView.setVisibility(View.VISIBLE);
                                tvOrderSms.setText("留言：" + model.orderinfo.postscript);
                            } else {
                                tvOrderSms.setVisibility(View.GONE);
                                tvOrderSmsView.setVisibility(View.GONE);
                            }

                            // Both panels are hidden first so that exactly one is shown below,
                            // even when a reload moves the order between group and normal states.
                            layoutMain.setVisibility(View.GONE);
                            layoutSpellTeam.setVisibility(View.GONE);
                            bottomLine.setVisibility(View.VISIBLE);
                            // The logistics button is shown only when delivery_status is "1";
                            // cleanInfo() hides it before each reload.
                            if (Common.notEmpty(model.orderinfo.delivery_status) && "1".equals(model.orderinfo.delivery_status)) {
                                btnLogistics.setVisibility(View.VISIBLE);
                            }
                            // Group orders (cate "6", "7" or "8") use the group panel and get none
                            // of the normal action buttons.
                            if ("6".equals(model.orderinfo.cate)
                                    || "7".equals(model.orderinfo.cate)
                                    || "8".equals(model.orderinfo.cate)) {
                                layoutSpellTeam.setVisibility(View.VISIBLE);
                            } else {
                                layoutMain.setVisibility(View.VISIBLE);
                                // Normal panel buttons by cate: "0" and "4" allow delete, "1"
                                // allows cancel and pay, "2" allows refund unless is_refund is
                                // "1", "3" allows confirm and reminder, and "5" allows cancelling
                                // the refund.
                                if ("0".equals(model.orderinfo.cate)) {
                                    btnRemoveOrder.setVisibility(View.VISIBLE);
                                } else if ("1".equals(model.orderinfo.cate)) {
                                    btnCancel.setVisibility(View.VISIBLE);
                                    btnPay.setVisibility(View.VISIBLE);
                                } else if ("2".equals(model.orderinfo.cate)) {
                                    if ("1".equals(model.orderinfo.is_refund)) {
                                        btnRefund.setVisibility(View.GONE);
                                    } else {
                                        btnRefund.setVisibility(View.VISIBLE);
                                    }
                                } else if ("3".equals(model.orderinfo.cate)) {
                                    btnOK.setVisibility(View.VISIBLE);
                                    btnUrge.setVisibility(View.VISIBLE);
                                } else if ("4".equals(model.orderinfo.cate)) {
                                    btnRemoveOrder.setVisibility(View.VISIBLE);
                                } else if ("5".equals(model.orderinfo.cate)) { //"5" - 已退货
                                    btnCancelRefund.setVisibility(View.VISIBLE);
                                }
                            }

                            // This runs after the cate choice and decides the reminder button
                            // alone: a null or "0" is_reminder hides it, any other value shows it,
                            // whatever the cate.
                            if(model.orderinfo.is_reminder !=null){
                                if(model.orderinfo.is_reminder.equals("0")){
                                    btnUrge.setVisibility(View.GONE);
                                }else{
                                    btnUrge.setVisibility(View.VISIBLE);
                                }
                            }else{
                                btnUrge.setVisibility(View.GONE);
                            }
                            // The cut-price row is shown for any non-empty diff_money, such as "5"
                            // shown as "-￥ 5", and nothing in this class hides it again.
                            if (model.orderinfo.diff_money != null && !model.orderinfo.diff_money.equals("")) {
                                goodsCutPrice.setText(String.format(Locale.CHINA, "-￥ %s", model.orderinfo.diff_money));
                                layoutCutPrice.setVisibility(View.VISIBLE);
                            }

                            // A new adapter is built on each load; it gets the order info, this
                            // activity and orderId so that its rows can act on the order.
                            adapter = new OrderInfoAdapter(EquipOrderInfoActivity.this,
                                    model.goodsdata);
                            adapter.setInfo(model.orderinfo, EquipOrderInfoActivity.this,orderId);
                            // The adapter only gets the group-order flag when isSpellTeam() is
                            // true and keeps its default otherwise.
                            if(model.orderinfo.isSpellTeam()) {
                                adapter.setSpellTeam(true);
                            }
                            listGoods.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * Shared completion for cancelling payment, cancelling a refund and confirming receipt: it
     * marks the order as changed and reloads. As a field initializer it already exists before
     * onCreate, so onClick can pass it.
     */
    private CallBack callBack = new CallBack() {

        @Override
        public void handler(MyTask task) {
            isChanged = true;
            cleanInfo();
            getInfo();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The default handling is used only when keyCode is not 4 and nothing has changed; once
        // isChanged is set, every key press is sent to onBackPressed() and consumed.
        if (keyCode != 4 && !isChanged) {
            return super.onKeyDown(keyCode, event);
        }

        onBackPressed();
        return true;
    }

    @Override
    protected void leftAction() {
        super.leftAction();

        // After a change, and only when the page was not opened from a cut-price flow, the order
        // list is reopened so that it reflects the change.
        if (!this.fromCutPrice) {
            if (isChanged) {
                this.goList();
            }
        }
    }

    private void goList() {
        Intent intent = new Intent(activity, MyOrdersActivity.class);
        // CLEAR_TOP with the "CLOSE" extra brings back an existing MyOrdersActivity and removes
        // the activities above it; finish() then closes this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CLOSE", "CLOSE");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then leftAction() decides whether to reopen the order
        // list.
        super.onBackPressed();
        leftAction();
    }

    /**
     * Hides the action buttons, the scroll content, the bottom line and the group panel, and drops
     * the adapter, so a reload starts from a blank page. btnUrge and the optional price rows are
     * left alone because getInfo() sets them directly.
     */
    public void cleanInfo() {
        btnCSM.setVisibility(View.GONE);
        btnRemoveOrder.setVisibility(View.GONE);
        btnLogistics.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);
        btnCancelRefund.setVisibility(View.GONE);
        btnRefund.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        btnOK.setVisibility(View.GONE);

        scroll.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);

        this.layoutSpellTeam.setVisibility(View.GONE);

        // Resets the inherited page field along with the list.
        page = new Page();
        listGoods.setAdapter(null);
        adapter = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A relaunch that carries a "CLOSE" extra counts as a change and reloads the order; a
        // relaunch without it changes nothing.
        if (!TextUtils.isEmpty(intent.getStringExtra("CLOSE"))) {
            isChanged = true;

            cleanInfo();

            getInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
