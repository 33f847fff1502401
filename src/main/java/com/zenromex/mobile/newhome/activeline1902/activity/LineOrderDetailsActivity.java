/*
 * Shows an order as a web page loaded from the order-details reply, with native layers added to
 * layoutMain: a bottom pay bar, a payment-method panel and a price-details sheet. initDataAndView
 * builds all the layers before requestInfo posts the request, because the callback fills them. The
 * web container is shortened by the bar's measured height after the first layout. If the order
 * status is anything but "0", the bar is removed and the container goes back to full height. The
 * bar opens the method panel, where choices set type before MyPayResultUtil is asked to pay;
 * showPriceDetail reveals the price sheet, and any OK result from a started screen closes this
 * one.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.model.OrderInfoModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.webview.MyActivityWebView;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;

import java.math.BigDecimal;
import java.util.HashMap;

public class LineOrderDetailsActivity extends MyActivityWebView {

    /**
     * Order id from the "order_id" intent extra, sent as the request parameter.
     */
    private String id;
    private OrderInfoModel model;
    private View priceDetails, bottomView,payMode;
    private TextView totalPrice;
    private RelativeLayout rlTotalPrice;
    private LinearLayout ll_price_details;

    private TextView goPay;


    /**
     * 支付方式
     */
    private RelativeLayout layout_zhifubao, layout_weixin;
    private ImageView closeIv, close;
    private RadioGroup radiogro;
    private RadioButton radio_zhifubao, radio_weixin;
    private TextView orderPayNowTv;
    /**
     * Payment method sent as payType: 1 goes with radio_weixin, 2 with radio_zhifubao; 1 is the
     * default.
     */
    private int type = 1;
    private View typeView;

    private View priceDetailsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller gets RESULT_OK however this screen closes; onDestroy sets it again.
        setResult(RESULT_OK);
        initDataAndView();
        requestInfo();
    }

    /**
     * Posts the id and parses the reply into OrderInfoModel. The callback acts only on a non-null
     * result, stores it for the service and pay buttons, and loads detailUrl into the web view.
     */
    private void requestInfo() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("order_id", id);

        MyRequestManager.getInstance().requestPost(C.NEWLINE_ORDER_DETAILS, params, new OrderInfoModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                if (task != null && task.getResultModel() != null) {
                    model = (OrderInfoModel) task.getResultModel();
                    loadUrl(model.orderDetail.detailUrl);

                    // Any status other than "0" drops the pay bar. The casts assume child 1 of
                    // layoutMain is the FrameLayout web container with RelativeLayout params.
                    // MATCH_PARENT gives back the height the layout listener took off for the bar.
                    if (!model.orderDetail.orderInfo.status.equals("0")) {
                        layoutMain.removeView(bottomView);

                        FrameLayout frameLayout = (FrameLayout) layoutMain.getChildAt(1);

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                        frameLayout.setLayoutParams(layoutParams);
                    }

                    setupPriceDetails();

                }
            }

            @Override
            public void handlerError(MyTask task) {
                // A toast appears only when the error model has non-empty error text; other
                // failures are silent.
                if (task != null
                        && task.getErrorBaseModel() != null
                        && !TextUtils.isEmpty(task.getErrorBaseModel().error)) {
                    Toast.makeText(LineOrderDetailsActivity.this, "订单获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * 设置价格详情
     */
    private void setupPriceDetails(){

        // An empty total hides the whole total row instead of showing a blank.
        if (!TextUtils.isEmpty(model.orderDetail.guige.totprice)) {
            totalPrice.setText(model.orderDetail.guige.totprice);
        }else {
            rlTotalPrice.setVisibility(View.GONE);
        }

        if (model.orderDetail.guige.list != null) {
            for (int i = 0; i < model.orderDetail.guige.list.size(); i++) {
                View priceItem = LayoutInflater.from(this).
                        inflate(R.layout.item_price_details, layoutMain, false);

                TextView titleTv = priceItem.findViewById(R.id.title_tv);
                TextView priceTextView = priceItem.findViewById(R.id.total_price);
                TextView contain_people_time = priceItem.findViewById(R.id.contain_people_time);
                TextView note_tv = priceItem.findViewById(R.id.number_text);

                titleTv.setText(model.orderDetail.guige.list.get(i).title);
                // The line price is the trimmed price times guigeNumber, in BigDecimal so decimals
                // stay exact; toPlainString avoids exponent form. For example, "199.50" and "3"
                // give "¥598.50". Non-numeric text throws NumberFormatException.
                priceTextView.setText(String.format("¥%s", new BigDecimal(model.orderDetail.guige.list.get(i).price.trim()).multiply(BigDecimal.valueOf(Integer.valueOf(model.orderDetail.guige.list.get(i).guigeNumber))).toPlainString()));
                // Shows the group size, e.g. containPeople "2" gives "起/2人".
                contain_people_time.setText(String.format("起/%s人", model.orderDetail.guige.list.get(i).containPeople));
                note_tv.setText(String.format("x%s", model.orderDetail.guige.list.get(i).guigeNumber));
                // Rows are appended, one per spec entry, on each successful reply.
                ll_price_details.addView(priceItem);
            }
        }
    }


    private void initDataAndView() {
        id = getIntent().getStringExtra("order_id");

        hideTitleRight1();

        // finish() only schedules the close, so the rest of the setup still runs when the id is
        // empty.
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, "该订单id为空", Toast.LENGTH_SHORT).show();
            finish();
        }

        setRightView(R.drawable.ic_customer_service);

        // The service button does nothing until the order model has loaded.
        findViewById(R.id.titleRight).setOnClickListener(v -> {
            if (model == null) {
                return;
            }
            DialogManager.getInstance().showContactKF(model.orderDetail.clubInfo.kfMobile, null);
        });


        // Inflated against layoutMain for its layout params but not attached, then added
        // explicitly below.
        bottomView = LayoutInflater.from(this).
                inflate(R.layout.layout_go_pay, layoutMain, false);

        goPay = bottomView.findViewById(R.id.go_pay);


        goPay.setOnClickListener(v -> {
            payMode.setVisibility(View.VISIBLE);

        });

        layoutMain.addView(bottomView);

        // Runs once after the first layout pass and shortens the web container by the bar's height
        // so the bar does not cover the page. For example, a 1800 px container and a 150 px bar
        // give 1650.
        bottomView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // 获取底部支付栏的高度
                int height = bottomView.getMeasuredHeight();
                // 网页容器的高度减去底部支付栏的高度
                FrameLayout frameLayout = (FrameLayout) layoutMain.getChildAt(1);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                layoutParams.height = frameLayout.getMeasuredHeight() - height;
                frameLayout.setLayoutParams(layoutParams);

                // 移除监听器
                bottomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });

        // Added at full size (-1 is MATCH_PARENT) and kept hidden until goPay is tapped.
        payMode = LayoutInflater.from(this).
                inflate(R.layout.layout_pay_mode, layoutMain, false);
        closeIv = payMode.findViewById(R.id.close);
        radiogro = payMode.findViewById(R.id.radiogro);
        layout_zhifubao = payMode.findViewById(R.id.layout_zhifubao);
        layout_weixin = payMode.findViewById(R.id.layout_weixin);
        radio_zhifubao = payMode.findViewById(R.id.radio_zhifubao);
        radio_weixin = payMode.findViewById(R.id.radio_weixin);
        orderPayNowTv = payMode.findViewById(R.id.orderPayNowTv);
        typeView = payMode.findViewById(R.id.typeView);

        closeIv.setOnClickListener(v -> {
            payMode.setVisibility(View.GONE);
        });

        layout_zhifubao.setOnClickListener(v -> {
            radio_zhifubao.setChecked(true);
            radio_weixin.setChecked(false);
            type = 2;
        });

        layout_weixin.setOnClickListener(v -> {
            radio_weixin.setChecked(true);
            radio_zhifubao.setChecked(false);
            type = 1;
        });

        radio_zhifubao.setOnClickListener(v -> {
            radio_zhifubao.setChecked(true);
            radio_weixin.setChecked(false);
            type = 2;
        });

        radio_weixin.setOnClickListener(v -> {
            radio_weixin.setChecked(true);
            radio_zhifubao.setChecked(false);
            type = 1;
        });

        // Ignored until the order loads. It then reuses the pay model held by MyPayResultUtil,
        // updating its id, type and callback activity, or creates a new one.
        orderPayNowTv.setOnClickListener(v -> {
            if (this.model == null) {
                return;
            }
            MyPayModel model = null;

            model = MyPayResultUtil.getInstance().getPayModel();
            if (model != null) {
                model.orderSN = this.model.orderDetail.orderInfo.id;
                model.payType = type;
                model.PayBackA = this;
            } else {
                model = new MyPayModel(this, type, this.model.orderDetail.orderInfo.id);
            }
            MyPayResultUtil.getInstance().setPayFrom(6).setPayModel(model).pay();
        });

        // A tap on typeView dismisses the panel, as the close icon does.
        typeView.setOnClickListener(v -> {
            payMode.setVisibility(View.GONE);
        });

        payMode.setVisibility(View.GONE);
        layoutMain.addView(payMode, -1, -1);

        // The price sheet is built the same way; its close icon and priceDetailsView both hide it.
        priceDetails = LayoutInflater.from(this).
                inflate(R.layout.layout_price_details, layoutMain, false);

        close = priceDetails.findViewById(R.id.close);

        totalPrice = priceDetails.findViewById(R.id.total_price);
        rlTotalPrice = priceDetails.findViewById(R.id.rl_total_price);
        ll_price_details = priceDetails.findViewById(R.id.ll_price_details);

        priceDetailsView = priceDetails.findViewById(R.id.priceDetailsView);

        close.setOnClickListener(v -> priceDetails.setVisibility(View.GONE));

        priceDetails.setVisibility(View.GONE);

        priceDetailsView.setOnClickListener(v -> priceDetails.setVisibility(View.GONE));

        layoutMain.addView(priceDetails, -1, -1);



    }

    /**
     * Any RESULT_OK, whatever the request code, closes this screen too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK){
            finish();
        }

    }

    /**
     * Only shows the sheet; setupPriceDetails fills its rows once the reply arrives.
     */
    @Override
    public void showPriceDetail() {
        priceDetails.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        setResult(RESULT_OK);
        super.onDestroy();
    }
}
