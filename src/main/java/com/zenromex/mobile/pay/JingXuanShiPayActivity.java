/*
 * Runs the purchase of the selections membership. onCreate wires the payment radios and fetches
 * the page info, which sets the price, default payment method, agreement URL and a freeze flag.
 * The confirm button needs login and loaded info and stops on the local freeze flag. It then asks
 * the server about freezing before goPayNow creates the order and hands it to the shared
 * MyPayResultUtil flow. The payment result comes back through onNewIntent, where "ok" opens the
 * detail page and finishes with RESULT_OK.
 */
package com.zenromex.mobile.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.mine.model.VIpPayModel;
import com.zenromex.mobile.mine.model.VipFreezeModel;
import com.zenromex.mobile.pay.model.JingXuanShiMainModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.webview.WebViewModel;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;

import java.util.HashMap;

/**
 * description：精选师购买页面
 */
public class JingXuanShiPayActivity extends LSBaseActivity {

    private Button btnOk;

    private TextView tvVipPrice;

    private JingXuanShiMainModel info;

    private VIpPayModel vipModel;

    private RadioGroup radioGroup;

    private RadioButton radioZhifubao;

    private RadioButton radioWeixin;

    private RadioButton currentRadio;

    /**
     * 2 matches the zhifubao radio and 1 the weixin radio. The radio listener keeps it in step,
     * and it is sent as pay_type and copied into the pay model.
     */
    private int payType = 2;

    private RelativeLayout layoutZhifubao;

    private RelativeLayout layoutWeixin;

    private String order_sn;

    private String inviteUid;

    private TextView tvReadMe;

    private String readMeUrl;

    /**
     * Set from the page info, where "1" means frozen. The later server check reads "2" for the
     * same state on a different model.
     */
    private boolean isFreeze;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jingxuanshi_pay_main);
        initViews();


        setTitle("购买精选师");

        inviteUid = getIntent().getStringExtra("inviteUid");
        // currentRadio must be set before the listener runs, because each branch unchecks the
        // previous radio. A repeat call for the radio already current returns at the guard.
        currentRadio = radioZhifubao;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_zhifubao:
                        if (currentRadio == radioZhifubao) return;
                        currentRadio.setChecked(false);
                        currentRadio = radioZhifubao;
                        currentRadio.setChecked(true);
                        payType = 2;
                        break;
                    case R.id.radio_weixin:
                        if (currentRadio == radioWeixin) return;
                        currentRadio.setChecked(false);
                        currentRadio = radioWeixin;
                        currentRadio.setChecked(true);
                        payType = 1;
                        break;
                }
            }
        });
        // Checking zhifubao here hits the listener's early return, since currentRadio already
        // points at it, so payType stays 2 until the server default arrives.
        radioGroup.check(radioZhifubao.getId());
        tvReadMe.setText(Html.fromHtml("<font color='#000000'>支付即视为同意</font><font color='#fecd33'>《MAX精选师-用户协议》</font>"));
        // The request starts after the listener is attached, so the server's default method
        // changes payType through that listener.
        getInfo();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvReadMe = (TextView) findViewById(R.id.tvReadMe);
        tvReadMe.setOnClickListener(this);
        tvVipInfo = (TextView) findViewById(R.id.tvVipInfo);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnOk.setOnClickListener(this);

        tvVipPrice = (TextView) findViewById(R.id.tvVipPrice);

        radioGroup = (RadioGroup) findViewById(R.id.radiogro);
        layoutZhifubao = (RelativeLayout) findViewById(R.id.layout_zhifubao);
        layoutZhifubao.setOnClickListener(this);
        radioZhifubao = (RadioButton) findViewById(R.id.radio_zhifubao);
        layoutWeixin = (RelativeLayout) findViewById(R.id.layout_weixin);
        layoutWeixin.setOnClickListener(this);
        radioWeixin = (RadioButton) findViewById(R.id.radio_weixin);

    }

    private TextView tvVipInfo;

    private void getInfo() {

        String url = C.GET_JINGXUANSHI_PAY_MAIN;

        MyRequestManager.getInstance().requestGet(url, new JingXuanShiMainModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                info = (JingXuanShiMainModel) task.getResultModel();
                // Shows the price in brackets as a yearly rate, for example a selectionsPrice of
                // 299 gives "(¥299/年)".
                tvVipPrice.setText("(¥" + info.selectionsPrice + "/年)");
                // "1" selects weixin. Any other value, including null, selects zhifubao, and the
                // listener sets payType to match.
                if ("1".equals(info.payType)) {
                    radioGroup.check(radioWeixin.getId());
                } else {
                    radioGroup.check(radioZhifubao.getId());
                }
                readMeUrl = info.selectionsAgreement;
                isFreeze = "1".equals(info.isFreeze);
            }
        });
    }

    /*
      vipIsfreeze,如果vip冻结的话，不能再次购买vip
     */
    private void getVipIsFreeze() {
        String url = C.VIP_IS_FREEZE;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", Common.getUserId());

        MyRequestManager.getInstance().requestPost(url, params, new VipFreezeModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                VipFreezeModel model = (VipFreezeModel) task.getResultModel();
                // Only "2" blocks the purchase; any other isFreeze value, including null, goes on
                // to goPayNow.
                if (!"2".equals(model.isFreeze)) {
                    goPayNow();
                } else {
                    Common.toast("精选师已被冻结，不能再次购买");
                }
            }

        });
    }

    /**
     * 购买精选师支付
     */
    private void goPayNow() {

        // An inviter uid from the "inviteUid" extra is required. Without it no order is created
        // and the user is asked for an invitation code.
        if (!Common.notEmpty(inviteUid)) {
            Common.toast(activity, "没有邀请人，请先输入邀请码");
            return;
        }
        String url = C.JINGXUANSHI_PAY_NOW;
        String uid = Common.getUserId();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", uid);
        params.put("invite_uid", inviteUid);
        params.put("pay_type", payType);
        params.put("from", ComeFrom.getInstance().getResultJsonFrom());
        MyRequestManager.getInstance().requestPost(url, params, new VIpPayModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                vipModel = (VIpPayModel) task.getResultModel();
                // The returned orderSn and the current payType go into the existing shared pay
                // model when there is one. Otherwise a new model is built with the global
                // activity.
                order_sn = vipModel.orderSn;
                MyPayModel payModel = MyPayResultUtil.getInstance()
                        .getPayModel();

                if (payModel != null) {
                    payModel.orderSN = order_sn;
                    payModel.payType = payType;
                } else {
                    payModel = new MyPayModel(ActivityPattern.activity,
                            payType, order_sn);
                }

                // Payment source 5 and the model are set on MyPayResultUtil before pay() starts
                // the payment.
                MyPayResultUtil.getInstance().setPayFrom(5).setPayModel(payModel)
                        .pay();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null)
            return;

        // Only an exact "ok" in the RESULT extra opens info.selectionsDetail and closes with
        // RESULT_OK; any other value leaves the page open.
        String res = intent.getStringExtra("RESULT");

        if ("ok".equals(res)) {

            ActivityUtil.goURLActivity(activity, info.selectionsDetail);
            sendResult();

        }

    }

    private void sendResult() {

        // RESULT_OK tells the launching screen the purchase finished before this one closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnOk:
                if (!Common.isLogin(activity))
                    break;
                // Missing info means the first load failed or is still pending, so a tap retries
                // the load instead of paying.
                if (info == null) {
                    getInfo();
                    break;
                }

                // The local flag from the page info blocks early; otherwise the server is asked
                // again before any order is made.
                if (isFreeze) {
                    Common.toast("精选师已被冻结，不能再次购买");
                    break;
                }
                getVipIsFreeze();

                break;
            case R.id.layout_weixin:
                // Tapping a row checks its radio through the group, so payType changes through the
                // same listener path as a direct tap.
                radioGroup.check(radioWeixin.getId());
                break;
            case R.id.layout_zhifubao:
                radioGroup.check(radioZhifubao.getId());
                break;

            case R.id.tvReadMe:
                // Without an agreement URL from the page info, the link does nothing.
                if (TextUtils.isEmpty(readMeUrl)) return;
                ActivityUtil.goURLActivity(activity, new WebViewModel(readMeUrl));
                break;
        }
    }
}
