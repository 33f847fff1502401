/*
 * Drives an order confirmation screen for the cart described by the "JSON" intent extra, from
 * loading the order through choosing options to paying. getInfo fetches the order data and stores
 * it in an EquipEnterPriceUtil, which then holds all shared pricing state: order model, address,
 * freight, VIP info, coupon or coupon code, and score deduction. User actions call back to the
 * server in a chain: VIP toggles and coupon cancels call openVipSelect, which calls
 * getFreightPrice, which ends in setPrice. setPrice redraws labels through setNoCoupon, setCoupon
 * and setUseCoupon. Coupon choices arrive through onNewIntent, and score deductions through the
 * observer method update. Paying validates the form, then updataOrderInfo creates the order and
 * goPayNow dispatches on the pay type the server returns.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.ErrorBaseModel;
import com.zenromex.mobile.club.model.MyCouponModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.kotlin.util.TaxInfoDialogKt;
import com.zenromex.mobile.kotlin.util.YuePayDialogKt;
import com.zenromex.mobile.model.UpdataDeviceInfoModel;
import com.zenromex.mobile.newhome.coupon.CouponCodeModel;
import com.zenromex.mobile.newhome.coupon.CouponUtil;
import com.zenromex.mobile.newhome.mall.model.AddressItemModel;
import com.zenromex.mobile.newhome.mall.model.FreightPriceModel;
import com.zenromex.mobile.newhome.mall.model.OpenVipModel;
import com.zenromex.mobile.newhome.mall.model.OrderEnterModel;
import com.zenromex.mobile.newhome.mall.model.UpdataOrderInfoModel;
import com.zenromex.mobile.newhome.mall.order.adapter.EquiporderEntryObserver;
import com.zenromex.mobile.newhome.mall.order.adapter.MaxMoneyAdapterModel;
import com.zenromex.mobile.newhome.mall.order.adapter.OrderEnterAdapter;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DeviceInfo;
import com.zenromex.mobile.util.DoubleUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.UMengManager;
import com.zenromex.mobile.view.MyListView;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;

import java.util.HashMap;

/**
 * Implements the observer interface so the score-deduction window can push a MaxMoneyAdapterModel
 * into update(). Registration happens in onCreate and is undone in onDestroy.
 */
public class  EquipOrderEnterActivity extends LSBaseActivity implements EquiporderEntryObserver.ObserverInterface {

    /**
     * PRODUCT has no initializer, so it starts at 0, while CART is 1.
     */
    public static int PRODUCT;
    public static  int CART=1;
    private Button btn;
    private TextView tvName, tvPhone, tvAddress;
    private MyListView listGoods;
    private Button btnAllGoods;
    private LinearLayout layoutShowAddrees, layoutAddAddrees;
    private TextView tvPrice, tvFreightPrice;
    private ScrollView scroll;
    private EditText etPostscript;
    private ImageView dot, allGoodsIv;
    private LinearLayout addMoreLl;

    private TextView tvCoupon, tvCouponInfo;

    private RadioButton radioZhifubao, radioWeixin;

    private RadioButton radio_yue;
    private TextView noMoneyTv, remainMoneyTv;
    private RelativeLayout layout_yue;


    private RelativeLayout layoutZhifubao, layoutWeixin;
    private RelativeLayout layoutBottom;

    private TextView tv;
    private TextView price;
    private RadioButton currentRadio;
    private RadioGroup radioGroup;

    private OrderEnterAdapter adapter;
    private TextView tvYuanTong;

    /**
     * Request codes for startActivityForResult: goAddress for the address list and payOk checked
     * in onActivityResult. The real-name code (1001) is declared further down.
     */
    private final int goAddress = 999;
    private final int payOk = 988;
    /**
     * Id of the address currently shown. It is passed back to the address list whenever that list
     * is reopened.
     */
    private String addressId;
    /**
     * Copied from PRODUCT when the activity object is constructed, so later changes to PRODUCT do
     * not reach it.
     */
    private int status = PRODUCT;
    /**
     * Raw "JSON" extra from the launching intent. It is sent as cartinfo on the order,
     * coupon-code, VIP and order-creation requests, and handed to the coupon screen and the score
     * window.
     */
    private String jsonRequest;
    private LinearLayout layoutMaxMoney;
    private RelativeLayout layoutMaxMoneyPriceRl;
    private TextView maxMoneyInfo;
    private TextView tvMaxMoneyPrice;
    private LinearLayout parent;
    /**
     * Score total taken from the order data in getInfo. update() subtracts the used score from it
     * to build the deduction label.
     */
    private String maxScores;
    /**
     * Starts empty and only takes a value from update() when the window reports a non-empty list.
     * Every successful openVipSelect response clears it, and updataOrderInfo sends it to the
     * server.
     */
    private String score_list = "";
    /**
     * Starts at 2 to match the radio checked first. The radio listener maps the three buttons to
     * 2, 1 and 3, and goPayNow later overwrites it with the pay_type the server returns.
     */
    private int payType = 2;
    private RelativeLayout layoutTaxPrice;
    private CheckBox checkBoxVip;
    private TextView gangAoTaiTv;
    private RelativeLayout taxInfoRl;
    private TextView taxInfoTv;
    private TextView taxPrice;
    /**
     * Holds the balance-payment dialog. goPayNow and the order-creation callback both dismiss it
     * if it is still showing.
     */
    private Dialog dialog;
    private EditText userIdEt;
    private LinearLayout userIdLl;
    private FreightPriceModel freightPriceModel;
    /**
     * Shared pricing state. Every refresh and request method reads from it, so it must exist
     * before getInfo's callback runs.
     */
    EquipEnterPriceUtil equipEnterPriceUtil;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.equip_order_new);
        initViews();
        EquiporderEntryObserver.register(this);
        setTitle("订单确认");

        // currentRadio must point at a button before the first check() below, because the listener
        // calls setChecked(false) on it when the selection moves.
        currentRadio = radioZhifubao;

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps one radio checked by hand: it unchecks the previous currentRadio, checks
                // the new one and sets payType. Selecting the button that is already current
                // returns at once with nothing changed.
                switch (checkedId) {
                    case R.id.radio_zhifubao:

                        if (currentRadio == radioZhifubao) {
                            return;
                        }

                        currentRadio.setChecked(false);
                        currentRadio = radioZhifubao;
                        currentRadio.setChecked(true);
                        payType = 2;
                        break;

                    case R.id.radio_weixin:
                        if (currentRadio == radioWeixin) {
                            return;
                        }
                        currentRadio.setChecked(false);
                        currentRadio = radioWeixin;
                        currentRadio.setChecked(true);
                        payType = 1;
                        break;
                    case R.id.radio_yue:
                        if (currentRadio == radio_yue) {
                            return;
                        }
                        currentRadio.setChecked(false);
                        currentRadio = radio_yue;
                        currentRadio.setChecked(true);
                        payType = 3;
                        break;
                }
            }
        });
        // currentRadio already equals radioZhifubao here, so the listener returns early and
        // payType stays at its initial 2.
        radioGroup.check(radioZhifubao.getId());

        // The address block stays hidden until setAddress receives a non-null address, which also
        // hides the "add address" row.
        layoutShowAddrees.setVisibility(View.GONE);

        // The util is created before the extra is read and the request is sent. The getInfo
        // callback stores the order model in it straight away.
        equipEnterPriceUtil  = new EquipEnterPriceUtil();
        this.jsonRequest = getIntent().getStringExtra("JSON");
        getInfo();
    }

    @Override
    protected void initViews() {
        super.initViews();
        userIdLl = findViewById(R.id.userIdLl);
        userIdEt = findViewById(R.id.userIdEt);
        gangAoTaiTv = (TextView) findViewById(R.id.gangAoTaiTv);
        taxPrice = (TextView) findViewById(R.id.taxPrice);
        taxInfoRl = (RelativeLayout) findViewById(R.id.taxInfoRl);
        layoutTaxPrice = (RelativeLayout) findViewById(R.id.layoutTaxPrice);
        userBuyToKnowRl = (RelativeLayout) findViewById(R.id.userBuyToKnowRl);
        aboveUserBuyToKnowRl = findViewById(R.id.aboveUserBuyToKnowRl);
        radioAgree = (RadioButton) findViewById(R.id.radioAgree);
        // The activity is the click listener for all of these views; onClick dispatches on the
        // view id.
        layoutTaxPrice.setOnClickListener(this);
        userBuyToKnowRl.setOnClickListener(this);
        radioAgree.setOnClickListener(this);
        taxInfoTv = (TextView) findViewById(R.id.taxInfoTv);
        remainMoneyTv = findViewById(R.id.remainMoneyTv);
        layout_yue = findViewById(R.id.layout_yue);
        layout_yue.setOnClickListener(this);
        radio_yue = findViewById(R.id.radio_yue);
        noMoneyTv = findViewById(R.id.noMoneyTv);
        layoutMaxMoneyPriceRl = (RelativeLayout) findViewById(R.id.layoutMaxMoneyPriceRl);
        tvMaxMoneyPrice = (TextView) findViewById(R.id.tvMaxMoneyPrice);
        parent = (LinearLayout) findViewById(R.id.parent);
        layoutMaxMoney = (LinearLayout) findViewById(R.id.layoutMaxMoney);
        layoutMaxMoney.setOnClickListener(this);
        maxMoneyInfo = (TextView) findViewById(R.id.maxMoneyInfo);
        tvPackageSave = (TextView) findViewById(R.id.tvPackageSave);
        tvPackageSave.setVisibility(View.GONE);
        tvVipOpenPrice = (TextView) findViewById(R.id.tvVipOpenPrice);
        layoutVipPrice = findViewById(R.id.layoutVipPrice);
        layoutCouponPrice = findViewById(R.id.layoutCouponPrice);
        tvVipPriceDown = (TextView) findViewById(R.id.tvVipPriceDown);
        layoutVip = findViewById(R.id.layoutVip);
        layoutVipTitle = findViewById(R.id.layoutVipTitle);
        tvVipInfo = (TextView) findViewById(R.id.tvVipInfo);
        tvVipTitleInfo = (TextView) findViewById(R.id.tvVipTitleInfo);
        checkBoxVip = (CheckBox) findViewById(R.id.checkBoxVip);
        layoutVip.setVisibility(View.GONE);
        layoutVip.setOnClickListener(this);
        layoutCoupon = findViewById(R.id.layoutCoupon);
        layoutCoupon.setOnClickListener(this);
        layoutCouponCode = findViewById(R.id.layoutCouponCode);
        layoutCouponInfo = findViewById(R.id.layoutCouponInfo);
        layoutCouponInfo.setVisibility(View.GONE);
        tvCoupon = (TextView) findViewById(R.id.tvCoupon);
        tvCouponInfo = (TextView) findViewById(R.id.tvCouponInfo);
        tvCouponPrice = (TextView) findViewById(R.id.tvCouponPrice);
        etCoupon = (EditText) findViewById(R.id.etCoupon);
        btnVerify = (Button) findViewById(R.id.btnVerify);
        ivCoupon = (ImageView) findViewById(R.id.ivCoupon);
        // INVISIBLE rather than GONE keeps the button's space in the layout. The watcher below
        // shows the button only while the code field has text.
        btnVerify.setVisibility(View.INVISIBLE);
        btnVerify.setOnClickListener(this);
        etCoupon.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s)) {
                    btnVerify.setVisibility(View.INVISIBLE);
                } else {
                    btnVerify.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        scroll = (ScrollView) findViewById(R.id.scroll);
        // With focus taken before descendants and every touch requesting focus on the ScrollView,
        // touching outside an input moves focus off the edit texts. Returning false lets the
        // ScrollView still scroll normally.
        scroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scroll.setFocusable(true);
        scroll.setFocusableInTouchMode(true);
        scroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });

        etPostscript = (EditText) findViewById(R.id.etPostscript);

        radioGroup = (RadioGroup) findViewById(R.id.radiogro);

        layoutAddAddrees = (LinearLayout) findViewById(R.id.layoutAddAddrees);
        layoutShowAddrees = (LinearLayout) findViewById(R.id.layoutShowAddrees);

        layoutAddAddrees.setOnClickListener(this);
        layoutShowAddrees.setOnClickListener(this);

        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        dot = (ImageView) findViewById(R.id.dot);

        listGoods = (MyListView) findViewById(R.id.listGoods);
        btnAllGoods = (Button) findViewById(R.id.btnAllGoods);
        allGoodsIv = (ImageView) findViewById(R.id.AllGoodsIv);
        addMoreLl = (LinearLayout) findViewById(R.id.addMoreLl);
        addMoreLl.setOnClickListener(this);
        btnAllGoods.setOnClickListener(this);

        layoutZhifubao = (RelativeLayout) findViewById(R.id.layout_zhifubao);
        layoutZhifubao.setOnClickListener(this);
        radioZhifubao = (RadioButton) findViewById(R.id.radio_zhifubao);

        layoutWeixin = (RelativeLayout) findViewById(R.id.layout_weixin);
        layoutWeixin.setOnClickListener(this);
        radioWeixin = (RadioButton) findViewById(R.id.radio_weixin);

        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvFreightPrice = (TextView) findViewById(R.id.tvFreightPrice);

        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(this);
        tv = (TextView) findViewById(R.id.tv);
        price = (TextView) findViewById(R.id.price);
        tvYuanTong = (TextView) findViewById(R.id.yuantong_tv);
    }

    /**
     * Copies the chosen address into the util and the labels. A null address returns before
     * anything changes, so the previous address and addressId stay in place.
     */
    private void setAddress(AddressItemModel ai) {
        if (ai == null) {
            return;
        }
        equipEnterPriceUtil.setAddrdataEntity(ai);
        String name = ai.consignee;
        // Names longer than 10 characters are cut for display. For example, a 12-character
        // consignee shows its first 10 characters followed by "...".
        if (!TextUtils.isEmpty(name) && name.length() > 10) {
            name = name.substring(0, 10) + "...";
        }
        tvName.setText(name);
        tvPhone.setText(ai.mobile);
        tvAddress.setText(ai.address);
        addressId = ai.addressId;
        layoutShowAddrees.setVisibility(View.VISIBLE);
        layoutAddAddrees.setVisibility(View.GONE);
        // Sets the cross-border region flag only when the address has is_gang_ao_tai "1" and the
        // order_type is "2". The pay button refuses to go on while the flag is true.
        if ("1".equals(ai.is_gang_ao_tai) && "2".equals(equipEnterPriceUtil.getOrderEnterModel().order_type)) {
            gangAoTaiTv.setVisibility(View.VISIBLE);
            isGaoAoTai = true;
        } else {
            gangAoTaiTv.setVisibility(View.GONE);
            isGaoAoTai = false;
        }
        // The identity number stored with the address replaces whatever the user typed in the ID
        // field.
        userIdEt.setText(ai.identify_no);

    }

    /**
     * 获取订单确认数据
     */
    private void getInfo() {
        String api = C.ORDER_NETER_EQUIP;
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("cartinfo", jsonRequest);
        // The response is parsed into an OrderEnterModel and stored in the util. A null result
        // returns before any view changes, so the screen keeps its previous state.
        MyRequestManager.getInstance().requestPost(api, parms, new OrderEnterModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                equipEnterPriceUtil.setOrderEnterModel((OrderEnterModel) task.getResultModel());
                if (equipEnterPriceUtil.getOrderEnterModel() == null) return;
                setHaiTaoInfo(equipEnterPriceUtil.getOrderEnterModel());
                // Only the string "0" counts as not yet identified. Any other value, including a
                // missing one, sets isReal to true.
                if("0".equals(equipEnterPriceUtil.getOrderEnterModel().is_user_identify)) {
                    isReal = false;
                }else {
                    isReal = true;
                }

                // The balance row appears only when withDrawData.type is "1". The balance option
                // is disabled when the remaining money is 0 or less than the total; for example, a
                // balance of 50 against a total of 80 disables it and shows the notice.
                if(equipEnterPriceUtil.getOrderEnterModel().withDrawData.type.equals("1")){
                    layout_yue.setVisibility(View.VISIBLE);
                    Double remain_money = Common.string2Double(equipEnterPriceUtil.getOrderEnterModel().withDrawData.remain_money);
                    if (remain_money == 0 || remain_money < equipEnterPriceUtil.getPrice()) {
                        noMoneyTv.setVisibility(View.VISIBLE);
                        radio_yue.setEnabled(false);
                    } else {
                        radio_yue.setEnabled(true);
                        noMoneyTv.setVisibility(View.GONE);
                    }
                    remainMoneyTv.setText("余额 (剩余: ¥" + remain_money + ")");
                }else{
                    layout_yue.setVisibility(View.GONE);
                }

                maxScores = equipEnterPriceUtil.getOrderEnterModel().max_scores;
                // The score-deduction row is shown when score_goods_number parses to a number
                // above 0, with the label "coins available for deduction".
                if (Common.string2int(equipEnterPriceUtil.getOrderEnterModel().score_goods_number) > 0) {
                    layoutMaxMoney.setVisibility(View.VISIBLE);
                    maxMoneyInfo.setTextColor(Color.parseColor("#FF5000"));
                    maxMoneyInfo.setText("可用币抵扣");
                } else {
                    layoutMaxMoney.setVisibility(View.GONE);
                }
                if(equipEnterPriceUtil.getOrderEnterModel() !=null) {
                    setAddress(equipEnterPriceUtil.getOrderEnterModel().addressinfo);
                }
                if (TextUtils.isEmpty(equipEnterPriceUtil.getOrderEnterModel().topmessage)) {
                    layoutVipTitle.setVisibility(View.GONE);
                } else {
                    layoutVipTitle.setVisibility(View.VISIBLE);
                    tvVipTitleInfo.setText(equipEnterPriceUtil.getOrderEnterModel().topmessage);
                }
                // is_member "1" or "2" hides the VIP offer, and "0" shows it. Any other value
                // leaves the row as initViews left it, which is GONE.
                if ("1".equals(equipEnterPriceUtil.getOrderEnterModel().is_member) || "2".equals(equipEnterPriceUtil.getOrderEnterModel().is_member)) {
                    layoutVip.setVisibility(View.GONE);
                } else {
                    if ("0".equals(equipEnterPriceUtil.getOrderEnterModel().is_member)) {
                        layoutVip.setVisibility(View.VISIBLE);
                        tvVipInfo.setText(equipEnterPriceUtil.getOrderEnterModel().midmessage);
                        // The checkbox takes its default from default_selectmember. The util flag
                        // is only ever set to true here, never cleared.
                        checkBoxVip.setChecked("1".equals(equipEnterPriceUtil.getOrderEnterModel().default_selectmember));
                        if(checkBoxVip.isChecked()) {
                            equipEnterPriceUtil.setCheckVip(true);
                        }
                    }
                }

                tvYuanTong.setText(equipEnterPriceUtil.getExpressName());
                // last_paytype "1" preselects the radio_weixin button. That fires the listener,
                // which sets payType to 1.
                if ("1".equals(equipEnterPriceUtil.getOrderEnterModel().last_paytype)) {
                    radioGroup.check(radioWeixin.getId());
                }
                // Each reload drops any coupon or coupon code, so the prices computed next do not
                // include a coupon.
                equipEnterPriceUtil.setCouponCodeModel(null);
                equipEnterPriceUtil.setCouponBean(null);
                // Shows the package saving next to the goods header only when the order contains a
                // package.
                if (equipEnterPriceUtil.havePackage()) {
                    tvPackageSave.setVisibility(View.VISIBLE);
                    tvPackageSave.setText(" 套餐省¥"+equipEnterPriceUtil.getPackageSave());
                } else {
                    tvPackageSave.setVisibility(View.GONE);
                }
                setPrice();
                adapter = new OrderEnterAdapter(ActivityPattern.activity, equipEnterPriceUtil.getOrderEnterModel().goodsdata);
                // Shows at most 3 goods at first. With 4 or more items the expand row appears; for
                // example, 5 items start at count 3 and the toggle in onClick switches between 3
                // and 5.
                if (equipEnterPriceUtil.getOrderEnterModel().goodsdata.size() < 4) {
                    addMoreLl.setVisibility(View.GONE);
                    adapter.setCount(equipEnterPriceUtil.getOrderEnterModel().goodsdata.size());
                } else {
                    addMoreLl.setVisibility(View.VISIBLE);
                    adapter.setCount(3);
                }
                listGoods.setAdapter(adapter);
            }
        });
    }

    private RelativeLayout userBuyToKnowRl;
    private View aboveUserBuyToKnowRl;
    private RadioButton radioAgree;

    /**
     * Only order_type "2" turns on the agreement, tax and ID-number rows. For other types these
     * views keep whatever visibility the layout gives them.
     */
    private void setHaiTaoInfo(OrderEnterModel info) {
        if (info.order_type.equals("2")) {
            aboveUserBuyToKnowRl.setVisibility(View.VISIBLE);
            userBuyToKnowRl.setVisibility(View.VISIBLE);
            layoutTaxPrice.setVisibility(View.VISIBLE);
            taxInfoRl.setVisibility(View.VISIBLE);
            userIdLl.setVisibility(View.VISIBLE);
            taxInfoTv.setText(info.invoice);
            // The tax total is shown as an extra charge, prefixed with "+¥".
            taxPrice.setText("+¥" + info.haitao_tax_total);
            // Fills the ID field from the order's address only when that address has a non-empty
            // identify_no.
            if(info.addressinfo!=null&& Common.notEmpty(info.addressinfo.identify_no)){
                userIdEt.setText(info.addressinfo.identify_no);
            }
        }
    }

    private boolean isRefreshData = true;
    private TextView tvPackageSave;
    private TextView tvVipOpenPrice;
    private ImageView ivCoupon;
    private TextView tvVipPriceDown;
    private View layoutVip;
    private View layoutVipTitle;
    private EditText etCoupon;
    private Button btnVerify;
    private View layoutCouponCode;
    private TextView tvVipInfo;
    private TextView tvVipTitleInfo;
    private View layoutCoupon;
    private View layoutCouponInfo;
    private TextView tvCouponPrice;
    private View layoutVipPrice;
    private View layoutCouponPrice;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK results are handled. The "back" extra is read before the request-code
        // checks, because the last branch uses it for any other request code.
        if (resultCode == RESULT_OK) {
            int back = intent.getIntExtra("back", -1);
            if (requestCode == payOk) {
                setResult(RESULT_OK);
                finish();
            }
            // The real-name screen reports its outcome in "isRealName"; a missing extra leaves
            // isReal false.
            if (requestCode == isRealNameCode) {//实名认证回调
                isReal = intent.getBooleanExtra("isRealName", false);
            } else if (requestCode == goAddress) {
                // A new address from the picker requires a new freight quote, so getFreightPrice
                // runs right after setAddress.
                AddressItemModel address = (AddressItemModel) intent.getSerializableExtra("ADDRESS");
                setAddress(address);
                getFreightPrice();

            } else if (back == 192) {
                Intent result = new Intent();
                result.putExtra("back", 192);
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }

    /**
     * Quotes freight for the current address, then redraws prices. With no order nothing happens,
     * and with no address it only redraws.
     */
    private void getFreightPrice() {
        if (equipEnterPriceUtil.getOrderEnterModel() == null) return;
        if (equipEnterPriceUtil.getAddrdataEntity() == null) {
            setPrice();
            return;
        }
        String api = C.EQUIP_ORDER_FREIGHT;
        HashMap<String, Object> parms = new HashMap<>();
        // The quote depends on VIP selection, province, total weight and goods price. Toggling VIP
        // or changing the address therefore has to call this again.
        parms.put("select_member", checkBoxVip.isChecked() ? "1" : "0");
        parms.put("province", equipEnterPriceUtil.getAddrdataEntity().getLocalarea().province.id);
        parms.put("count_weight", equipEnterPriceUtil.getOrderEnterModel().countWeight);
        parms.put("count_price", equipEnterPriceUtil.getGoodsPrice());
        MyRequestManager.getInstance().requestPost(api, parms, new FreightPriceModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                equipEnterPriceUtil.setFreightPriceModel((FreightPriceModel) task.getResultModel());
                // A failed quote, either a null model or a null freightfee, only shows a toast,
                // and the prices on screen stay as they were.
                if (equipEnterPriceUtil.getFreightPriceModel() == null || equipEnterPriceUtil.getFreightPriceModel().freightfee == null) {
                    Common.toast("运费获取失败");
                } else {
                    setPrice();
                }
            }
        });
    }

    /**
     * Opens the coupon chooser with the coupon ceiling max_money. It comes from the VIP info when
     * VIP is checked and from the order model otherwise, and defaults to an empty string. If the
     * needed model is null, nothing opens. The chosen coupon comes back through onNewIntent.
     */
    private void goUseCouponActivity() {
        String max_money = "";
        if (checkBoxVip.isChecked()) {
            if (equipEnterPriceUtil.getOpenVipInfo() == null) return;
            if (Common.notEmpty(equipEnterPriceUtil.getOpenVipInfo().max_money)) {
                max_money = equipEnterPriceUtil.getOpenVipInfo().max_money;
            }
        } else {
            if (equipEnterPriceUtil.getOrderEnterModel() == null) return;
            if (Common.notEmpty(equipEnterPriceUtil.getOrderEnterModel().max_money)) {
                max_money = equipEnterPriceUtil.getOrderEnterModel().max_money;
            }
        }
        CouponUtil.goCouponInPayMall(activity, jsonRequest, checkBoxVip.isChecked() ? "1" : "0", max_money);
    }

    private boolean isGaoAoTai = false;

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Pay-button checks run in a fixed order: address, agreement (type "2"), ID length,
            // real-name status, cross-border region, then payment. Each failure stops the tap.
            case R.id.btn://立即支付
                if (equipEnterPriceUtil.getAddrdataEntity() == null) {
                    Common.toast("请先选择收货地址");
                    return;
                } else if (!isAgree && equipEnterPriceUtil.getOrderEnterModel().order_type.equals("2")) {
                    Common.toast("请阅读并勾选《用户购买须知》");
                    return;
                }
                // Spaces are removed before counting, so an 18-digit number typed with spaces
                // still passes the 15-or-18 check.
                int userIdEtLength = userIdEt.getText().toString().replaceAll(" ", "").length();
                if(equipEnterPriceUtil.getOrderEnterModel().order_type.equals("2") && (userIdEtLength!=15 && userIdEtLength!=18)){
                    Common.toast("请填写15位/18位有效身份证号");
                    return;
                }else if (!isReal && equipEnterPriceUtil.getOrderEnterModel().order_type.equals("2")) {
                    intent = new Intent(this, ReaNameActivity.class);
                    intent.putExtra("mobile_complete", equipEnterPriceUtil.getOrderEnterModel().mobile_complete);
                    this.startActivityForResult(intent, isRealNameCode);
                } else if (isGaoAoTai) {
                    Common.toast("跨境商品暂时不支持港澳台配送");
                } else {
                    LSRequestManager.getInstance().upDataInfo(new UpdataDeviceInfoModel("pay_mall"));
                    // Balance payment first shows a verification dialog. updataOrderInfo reads the
                    // code entered there through YuePayDialogKt.getCode().
                    if (payType == 3 && equipEnterPriceUtil.getOrderEnterModel().withDrawData.type.equals("1")) {
                        dialog = YuePayDialogKt.yuePayDialog(this, orderSN, equipEnterPriceUtil.getOrderEnterModel().mobile);
                        dialog.show();
                        dialog.setCanceledOnTouchOutside(false);
                    } else {
                        // The order is created only once. Once orderSN is set, later taps skip
                        // creation and go straight to goPayNow.
                        if (TextUtils.isEmpty(orderSN)) {
                            updataOrderInfo();
                        } else {
                            goPayNow();
                        }
                    }
                }
                break;
            case R.id.layoutAddAddrees:
            case R.id.layoutShowAddrees:
                intent = new Intent();
                intent.putExtra("addressId", addressId);
                intent.setClass(activity, EquipAddressListActivity.class);
                startActivityForResult(intent, goAddress);
                break;
            case R.id.layoutCoupon:
                goUseCouponActivity();
                break;
            case R.id.btnVerify:
                // The verify button doubles as "验证" (verify) and "取消" (cancel); useCouponCode
                // switches it to cancel. Cancelling makes the coupon row tappable again, clears
                // the code and asks the server for VIP pricing again.
                if ("验证".equals(btnVerify.getText())) {
                    if (TextUtils.isEmpty(etCoupon.getText().toString().trim())) {
                        Common.toast("优惠码为空，请输入优惠码");
                        return;
                    }
                    getCouponCode();
                } else {
                    layoutCoupon.setOnClickListener(this);
                    etCoupon.setText("");
                    layoutCouponInfo.setVisibility(View.GONE);
                    btnVerify.setText("验证");
                    equipEnterPriceUtil.setCouponCodeModel(null);
                    openVipSelect();
                }
                break;
            case R.id.addMoreLl:
            case R.id.btnAllGoods:

                if (equipEnterPriceUtil.getOrderEnterModel() == null || equipEnterPriceUtil.getOrderEnterModel().goodsdata == null || adapter == null) {
                    return;
                }
                // Toggles between the collapsed count of 3 and the full goods list, updating the
                // button text and arrow icon to match.
                if (adapter.getCount() > 3) {
                    adapter.setCount(3);
                    btnAllGoods.setText("展开更多商品");
                    allGoodsIv.setImageResource(R.drawable.equip_order_down);
                } else {
                    adapter.setCount(equipEnterPriceUtil.getOrderEnterModel().goodsdata.size());
                    btnAllGoods.setText("收起");
                    allGoodsIv.setImageResource(R.drawable.equip_order_up);
                }
                break;

            // Taps on a payment row go through radioGroup.check, so the listener in onCreate stays
            // the only place that sets payType.
            case R.id.layout_weixin:
                radioGroup.check(radioWeixin.getId());
                break;
            case R.id.layout_zhifubao:
                radioGroup.check(radioZhifubao.getId());
                break;
            case R.id.layout_yue:
                radioGroup.check(radio_yue.getId());
                break;
            case R.id.layoutMaxMoney:
                // The window is built only when isRefreshData is true, and that flag goes back to
                // true only after an openVipSelect response or server error "2". Otherwise the
                // existing window is reused. When max_scores is null the method returns with the
                // flag already false.
                if (isRefreshData) {
                    isRefreshData = false;
                    if (equipEnterPriceUtil.getOrderEnterModel().max_scores == null) return;
                    mWindow = new MaxMoneyWindow(this, equipEnterPriceUtil.getOrderEnterModel().max_scores, checkBoxVip.isChecked() ? "1" : "0", jsonRequest);
                }
                if (mWindow == null) return;
                mWindow.setAnimationStyle(R.style.AnimBottomIn);
                // Showing is posted to the parent view so it runs after the current layout pass.
                // On one manufacturer (matched against DeviceInfo.MANUFACTURER) the window is
                // shown at the bottom of parent; on all others it drops down from parent.
                findViewById(R.id.parent).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!"OPPO".equals(DeviceInfo.MANUFACTURER)) {
                            PopupWindowCompat.showAsDropDown(mWindow, parent, 0, 0, Gravity.START);
                        } else {
                            mWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                        }
                    }
                });
                // Dims the activity behind the open window.
                mWindow.backgroundAlpha(0.4f);
                break;
            case R.id.layoutTaxPrice:
                // Builds the tax dialog from the goods tax and shipping tax in the current order
                // model.
                Dialog dialog = TaxInfoDialogKt.taxDialog(this,
                        equipEnterPriceUtil.getOrderEnterModel().haitao_goods_tax,
                        equipEnterPriceUtil.getOrderEnterModel().haitao_shipping_tax);
                dialog.show();
                break;
            case R.id.radioAgree:
                // The parity of agreeNum toggles the agreement: an even count such as 0 sets it
                // true, and an odd count such as 1 sets it false. The radio is then forced to
                // match, because a RadioButton cannot be unchecked by tapping it.
                if (agreeNum % 2 == 0) {
                    isAgree = true;
                } else {
                    isAgree = false;
                }
                radioAgree.setChecked(isAgree);
                agreeNum++;
                break;
            case R.id.userBuyToKnowRl:
                intent = new Intent(EquipOrderEnterActivity.this, UserAgreeActivity.class);
                startActivity(intent);
                break;
            case R.id.layoutVip:
                // Flips the VIP checkbox, copies the new state into the util, then fetches VIP
                // pricing, which in turn updates freight and prices.
                checkBoxVip.setChecked(!checkBoxVip.isChecked());
                equipEnterPriceUtil.setCheckVip(checkBoxVip.isChecked());
                openVipSelect();


                break;
            default:
                break;
        }
    }

    /**
     * Counts taps on the agreement radio; only its parity matters.
     */
    private int agreeNum = 0;
    private boolean isAgree = false;
    private boolean isReal = false;
    private final int isRealNameCode = 1001;
    /**
     * Set from the first successful order creation. From then on the pay button and the balance
     * dialog use it to skip creating another order.
     */
    private String orderSN;

    /**
     * Last order-creation response. goPayNow reads pay_type and order_id from it.
     */
    private UpdataOrderInfoModel info;

    /**
     * Pays an order that already exists. A null info returns without doing anything. payType is
     * replaced by the server's pay_type, so the server decides which branch runs. Any value other
     * than 1, 2 or 3 does nothing.
     */
    public void goPayNow() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (info == null) return;
        payType = Common.string2int(info.pay_type);
        // Types 2 and 1 build a payment model with the order number, order id and current total,
        // and hand it to the shared payment helper with source 3.
        if (payType == 2) { //支付宝
            MyPayModel myPayModel = new MyPayModel(this, 2, orderSN);
            myPayModel.setOrderId(info.order_id);
            myPayModel.setAllPrice("" + equipEnterPriceUtil.getPrice());
            MyPayResultUtil.getInstance().
                    setPayModel(myPayModel).
                    setPayFrom(3).
                    pay();
        } else if (payType == 1) { //微信
            MyPayModel myPayModel = new MyPayModel(this, 1, orderSN);
            myPayModel.setOrderId(info.order_id);
            myPayModel.setAllPrice("" + equipEnterPriceUtil.getPrice());
            MyPayResultUtil.getInstance().
                    setPayModel(myPayModel).
                    setPayFrom(3).
                    pay();
        } else if (payType == 3) { //余额
            // The balance is checked again against the current total because prices may have
            // changed since the dialog opened. A sufficient balance opens the success screen with
            // request code 191.
            double price = Common.string2Double(equipEnterPriceUtil.getOrderEnterModel().withDrawData.remain_money);
            if (price < equipEnterPriceUtil.getPrice()) {
                Common.toast("账户余额不足，请更换其他支付方式");
                return;
            }
            startActivityForResult(new Intent(this, ReMainMoneySuccessActivity.class), 191);
        }
    }

    /**
     * Creates the order on the server. It reads the address from the util without a null check,
     * and onClick checks the address before calling it.
     */
    public void updataOrderInfo() {

        String api = C.EQUIP_ORDER_ENTER_UPDATA;
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("cartinfo", jsonRequest);
        parms.put("address_id", equipEnterPriceUtil.getAddrdataEntity().addressId);
        parms.put("pay_type", payType);
        parms.put("postscript", etPostscript.getText().toString());
        parms.put("select_member", checkBoxVip.isChecked() ? "1" : "0");
        parms.put("from", ComeFrom.getInstance().getFrom());
        parms.put("newfrom", ComeFrom.getInstance().getResultJsonFrom());
        parms.put("allfullreduceid", equipEnterPriceUtil.getOrderEnterModel().allfullreduceid);
        parms.put("score_list", score_list);
        parms.put("verify_code", YuePayDialogKt.getCode());
        parms.put("identify_no", userIdEt.getText().toString().replaceAll(" ",""));

        // A platform coupon takes precedence. A coupon code is sent, along with its couponId, only
        // when there is no coupon and the util reports the code as valid.
        if (equipEnterPriceUtil.getCouponBean() != null) { //平台优惠券
            parms.put("coupon_id", equipEnterPriceUtil.getCouponBean().coupon_id);
        } else if (equipEnterPriceUtil.getCouponCodeIsValid()) { //优惠码
            parms.put("coupon_id", equipEnterPriceUtil.getCouponCodeModel().couponId);
            parms.put("couponcode", couponCode);
        }

        MyRequestManager.getInstance().requestPost(api, parms, new UpdataOrderInfoModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {

                // A successful response dismisses the balance dialog, stores the order number,
                // reports the order id and total, and then pays. A null response shows "failed to
                // get order number" and stops.
                info = (UpdataOrderInfoModel) task.getResultModel();
                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (info == null) {
                    Common.toast("订单号获取失败");
                    return;
                }
                orderSN = info.orderSn;
                UMengManager.getInstance().sendOrderEquip(ActivityPattern.activity, orderSN, info.order_id, equipEnterPriceUtil.getPrice()+"");
                if (TextUtils.isEmpty(orderSN)) return;
                goPayNow();
            }

            @Override
            public void handlerError(MyTask task) {
                super.handlerError(task);
                ErrorBaseModel c = task.getErrorBaseModel();
                if (c != null && !TextUtils.isEmpty(c.error_code)) {
                    // Error code "1" reloads the order data. Code "2" also clears the score
                    // deduction and lets the score window be rebuilt. In both cases the server's
                    // message is shown.
                    if (c.error_code.equals("1")) {
                        getInfo();
                        Common.toast(c.error);
                    } else if (c.error_code.equals("2")) {
                        equipEnterPriceUtil.setUseMaxScoreSaveMoney(0);
                        isRefreshData = true;
                        getInfo();
                        Common.toast(c.error);
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The coupon screen returns through a new intent. A "CALLBACK" int other than -1 means
        // coupons were cleared: both coupon kinds are reset, then VIP pricing is fetched again if
        // VIP is on, or the VIP info is dropped and prices are redrawn.
        if (intent.getIntExtra("CALLBACK", -1) != -1) {
            equipEnterPriceUtil.setCouponBean(null);
            equipEnterPriceUtil.setCouponCodeModel(null);
            if (equipEnterPriceUtil.ischeckVip()) {
                openVipSelect();
            } else {
                equipEnterPriceUtil.setOpenVipInfo(null);
                setNoCoupon();
            }
        } else {
            // Otherwise "CALLBACK" is read as the chosen coupon. If there is none but "CLOSE" is
            // non-empty, this screen closes with RESULT_OK. A real coupon replaces any coupon code
            // and is applied.
            equipEnterPriceUtil.setCouponBean((MyCouponModel.CouponBean) intent.getSerializableExtra("CALLBACK"));
            if (equipEnterPriceUtil.getCouponBean() == null) {
                String couponFrom = intent.getStringExtra("CLOSE");
                if (!TextUtils.isEmpty(couponFrom)) {
                    sendResult();
                }
            } else {
                equipEnterPriceUtil.setCouponCodeModel(null);
                useCoupon();
            }
        }
    }

    private void sendResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Redraws freight and goods price, then the coupon-dependent part. When coupons apply, a
     * coupon code wins over a platform coupon. If neither is set, only the freight and goods
     * labels change. When coupons do not apply, setNoCoupon redraws the rest.
     */
    private void setPrice() {
        if(equipEnterPriceUtil.getOrderEnterModel() == null) return;
        String fp = "" +equipEnterPriceUtil.getFreightPrice();
        tvFreightPrice.setText("¥"+fp);
        // The express row repeats the freight as "name(¥fee)".
        tvYuanTong.setText(equipEnterPriceUtil.getExpressName() + "(¥" + fp + ")");

        tvPrice.setText("¥"+equipEnterPriceUtil.getGoodsPrice());
        if (equipEnterPriceUtil.getUseCoupon()) { //可用使用优惠券
            if (equipEnterPriceUtil.getCouponCodeModel() != null) {
                useCouponCode();
            } else if (equipEnterPriceUtil.getCouponBean() != null) {
                useCoupon();
            }
        } else {
            setNoCoupon();
        }
    }

    private String couponCode;

    /**
     * Validates the typed coupon code on the server. The ceiling max_money is chosen as in
     * goUseCouponActivity, except that a missing VIP info gives an empty string instead of
     * stopping.
     */
    private void getCouponCode() {

        couponCode = etCoupon.getText().toString();
        if (TextUtils.isEmpty(couponCode)) {
            Common.toast("优惠码为空");
            return;
        }
        String api = C.MY_PAY_ENTER_COUPON_CODE_MALL;
        HashMap<String, Object> parms = new HashMap<>();
        String max_money = "";
        if (checkBoxVip.isChecked()) {
            if (equipEnterPriceUtil.getOpenVipInfo() != null && Common.notEmpty(equipEnterPriceUtil.getOpenVipInfo().max_money)) {
                max_money = equipEnterPriceUtil.getOpenVipInfo().max_money;
            }
        } else {
            if (Common.notEmpty(equipEnterPriceUtil.getOrderEnterModel().max_money)) {
                max_money = equipEnterPriceUtil.getOrderEnterModel().max_money;
            }
        }
        parms.put("max_money", max_money);
        parms.put("select_member", checkBoxVip.isChecked() ? "1" : "0");
        parms.put("couponcode", couponCode);
        parms.put("cartinfo", jsonRequest);
        MyRequestManager.getInstance().requestPost(api, parms, new CouponCodeModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                equipEnterPriceUtil.setCouponCodeModel((CouponCodeModel) task.getResultModel());
                // A returned code model replaces any platform coupon. setNoCoupon first redraws
                // the base prices, and useCouponCode then adds the code's result on top.
                if (equipEnterPriceUtil.getCouponCodeModel() != null) {
                        equipEnterPriceUtil.setCouponBean(null);
                    setNoCoupon();
                    useCouponCode();
                }
            }
        });
    }

    private void useCoupon() {
        setUseCoupon();
        setCoupon();
    }

    /**
     * error_code "0" means the code was accepted. The coupon row is locked as "cannot be
     * combined", the message is shown with the accepted icon, prices are applied and the button
     * becomes cancel. Any other code shows the message in red with the rejected icon, and prices
     * stay unchanged.
     */
    private void useCouponCode() {

        if (equipEnterPriceUtil.getCouponCodeModel() != null) {
            if ("0".equals(equipEnterPriceUtil.getCouponCodeModel().error_code)) {
                tvCoupon.setTextColor(Color.parseColor("#e84c00"));
                tvCoupon.setText("不可叠加使用");
                layoutCoupon.setOnClickListener(null);
                layoutCouponInfo.setVisibility(View.VISIBLE);
                tvCouponInfo.setText(equipEnterPriceUtil.getCouponCodeModel().msg);
                tvCouponInfo.setTextColor(getResources().getColor(R.color.color_six));
                ivCoupon.setImageResource(R.drawable.coupon_code_isok);
                setCoupon();
                btnVerify.setText("取消");
            } else {
                layoutCouponInfo.setVisibility(View.VISIBLE);
                tvCouponInfo.setText(equipEnterPriceUtil.getCouponCodeModel().msg);
                tvCouponInfo.setTextColor(Color.parseColor("#e84c00"));
                ivCoupon.setImageResource(R.drawable.coupon_code_isfalse);
            }
        }
    }

    /**
     * Redraws prices without a coupon. The savings label shows only for members or VIP-checked
     * orders with a save fee above 0, and the VIP price row shows only while VIP is checked.
     */
    private void setNoCoupon() {
        if(equipEnterPriceUtil.isVip() || checkBoxVip.isChecked()) {
            if (Common.string2Double(equipEnterPriceUtil.getMember_save_fee()) > 0) {
                tvVipPriceDown.setVisibility(View.VISIBLE);
                tvVipPriceDown.setText("会员已省¥" + DoubleUtil.getInfo(Common.string2Double(equipEnterPriceUtil.getMember_save_fee())));
            } else {
                tvVipPriceDown.setVisibility(View.GONE);
            }
        } else {
            tvVipPriceDown.setVisibility(View.GONE);
        }
        if (checkBoxVip.isChecked()) {
            layoutVipPrice.setVisibility(View.VISIBLE);
            tvVipOpenPrice.setText("¥" + equipEnterPriceUtil.getVipPrice());
        } else {
            layoutVipPrice.setVisibility(View.GONE);
        }
        setUseCoupon();
        price.setText("¥"+equipEnterPriceUtil.getPrice());

        // A full-reduction amount above 0 is shown as a discount line even though no coupon is
        // applied.
        double couponPrice = equipEnterPriceUtil.getFullReduceMoney();

        if (couponPrice > 0) {
            layoutCouponPrice.setVisibility(View.VISIBLE);
            tvCouponPrice.setText(" -¥" + couponPrice);
        } else {
            layoutCouponPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the combined discount, which is the coupon amount plus the full-reduction amount. For
     * example, a coupon of 10 and a full reduction of 5 show 15 after rounding with
     * DoubleUtil.getInfo. A total of 0 returns early and leaves the earlier labels and price in
     * place.
     */
    private void setCoupon() {
        double couponPrice =equipEnterPriceUtil.getCouponPrice();
        double fullReduceMoney = equipEnterPriceUtil.getFullReduceMoney();
        if(fullReduceMoney>0){
            couponPrice = DoubleUtil.getInfo(couponPrice+fullReduceMoney);
        }

        if (couponPrice == 0) {
            return;
        }
        layoutCouponPrice.setVisibility(View.VISIBLE);
        tvCouponPrice.setText(" -¥" +couponPrice);
        if(equipEnterPriceUtil.isVip() || checkBoxVip.isChecked()) {
            if (Common.string2Double(equipEnterPriceUtil.getMember_save_fee()) > 0) {
                tvVipPriceDown.setVisibility(View.VISIBLE);
                tvVipPriceDown.setText("会员已省¥" + DoubleUtil.getInfo(Common.string2Double(equipEnterPriceUtil.getMember_save_fee())));
            } else {
                tvVipPriceDown.setVisibility(View.GONE);
            }
        } else {
            tvVipPriceDown.setVisibility(View.GONE);
        }

        // With VIP checked the discount text is rebuilt from the same sum after setUseCoupon. The
        // two branches differ only in the leading space.
        if(equipEnterPriceUtil.ischeckVip()){
            layoutVipPrice.setVisibility(View.VISIBLE);
            tvVipOpenPrice.setText("¥"+equipEnterPriceUtil.getVipPrice());
            setUseCoupon();
            double info;
            if(!equipEnterPriceUtil.getCanUseCoupon()){
                info = equipEnterPriceUtil.getFullReduceMoney()+ equipEnterPriceUtil.getCouponPrice();
                tvCouponPrice.setText("-¥" +DoubleUtil.getInfo(info));
            }else {
                info = equipEnterPriceUtil.getFullReduceMoney() + equipEnterPriceUtil.getCouponPrice();
                tvCouponPrice.setText(" -¥" +DoubleUtil.getInfo(info));
            }
        } else {
            layoutVipPrice.setVisibility(View.GONE);
        }
        price.setText("¥" +equipEnterPriceUtil.getPrice());
    }

    /**
     * Redraws the coupon row and the balance row. The row is made tappable first, so only an
     * accepted coupon code locks it again.
     */
    private void setUseCoupon() {
        int couponNum = equipEnterPriceUtil.getCouponNum();
        layoutCoupon.setOnClickListener(this);
        // With coupons available, the row shows "N张可用" (N available), or the selected coupon's
        // amount when that is above 0. With none available it shows "无可用" (none), unless the
        // coupon status is "1", in which case it still shows the applied amount or the lock.
        if (couponNum > 0) {
            if (equipEnterPriceUtil.getCouponCodeModel() != null && "0".equals(equipEnterPriceUtil.getCouponCodeModel().error_code)) {
                tvCoupon.setTextColor(Color.parseColor("#e84c00"));
                tvCoupon.setText("不可叠加使用");
                layoutCoupon.setOnClickListener(null);
            } else {
                tvCoupon.setTextColor(Color.parseColor("#e84c00"));
                tvCoupon.setText(couponNum + "张可用");
                if (equipEnterPriceUtil.getCouponBean() != null && equipEnterPriceUtil.getCouponPrice() > 0) {
                    tvCouponPrice.setText(" -¥" + equipEnterPriceUtil.getCouponPrice());
                    tvCoupon.setText("-¥" +equipEnterPriceUtil.getCouponPrice());
                }
            }
        } else {
            tvCoupon.setTextColor(getResources().getColor(R.color.color_six));
            tvCoupon.setText("无可用");
            if(equipEnterPriceUtil.getCouponStatus().equals("1")){
                if (equipEnterPriceUtil.getCouponCodeModel() != null && "0".equals(equipEnterPriceUtil.getCouponCodeModel().error_code)) {
                    tvCoupon.setTextColor(Color.parseColor("#e84c00"));
                    tvCoupon.setText("不可叠加使用");
                    layoutCoupon.setOnClickListener(null);
                } else {
                    tvCouponPrice.setText(" -¥" + equipEnterPriceUtil.getCouponPrice());
                    tvCoupon.setTextColor(Color.parseColor("#e84c00"));
                    tvCoupon.setText("-¥" +equipEnterPriceUtil.getCouponPrice());
                }
            }
        }

        // The total may have changed, so the balance option is re-evaluated with the same rule as
        // in getInfo.
        if(equipEnterPriceUtil.getOrderEnterModel().withDrawData.type.equals("1")){
            layout_yue.setVisibility(View.VISIBLE);
            Double remain_money = Common.string2Double(equipEnterPriceUtil.getOrderEnterModel().withDrawData.remain_money);
            if (remain_money == 0 || remain_money < equipEnterPriceUtil.getPrice()) {
                noMoneyTv.setVisibility(View.VISIBLE);
                radio_yue.setEnabled(false);
            } else {
                radio_yue.setEnabled(true);
                noMoneyTv.setVisibility(View.GONE);
            }
            remainMoneyTv.setText("余额 (剩余: ¥" + remain_money + ")");
        }else{
            layout_yue.setVisibility(View.GONE);
        }
    }
    /**
     * Asks the server for pricing with the current VIP choice ("type" 1 or 0) and any selected
     * coupon. A platform coupon wins over a coupon code, and the code text is sent only if it is
     * non-empty.
     */
    private void openVipSelect() {
        String api = C.EUIP_SELECT_OPEN_VIP;
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("cartinfo", jsonRequest);
        parms.put("type", checkBoxVip.isChecked() ? "1" : "0");
        if (equipEnterPriceUtil.getCouponBean() != null) {
            parms.put("coupon_id", equipEnterPriceUtil.getCouponBean().coupon_id);
        } else if (equipEnterPriceUtil.getCouponCodeModel() != null) {
            parms.put("coupon_id", equipEnterPriceUtil.getCouponCodeModel().couponId);
            if (!TextUtils.isEmpty(couponCode)) {
                parms.put("code", couponCode);
            }
        }
        MyRequestManager.getInstance().requestPost(api, parms, new OpenVipModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {
                // These resets run before the null check, so even a null response clears the score
                // list and allows the score window to be rebuilt.
                isRefreshData = true;
                score_list = "";
                equipEnterPriceUtil.setOpenVipInfo((OpenVipModel) task.getResultModel());
                if (equipEnterPriceUtil.getOpenVipInfo() == null) {
                    return;
                }
                // Score deduction restarts at 0 for the new pricing, so the user has to pick
                // scores again.
                equipEnterPriceUtil.setUseMaxScoreSaveMoney(0);
                if (Common.string2int(equipEnterPriceUtil.getOpenVipInfo().score_goods_number) > 0) {
                    layoutMaxMoney.setVisibility(View.VISIBLE);
                    maxMoneyInfo.setTextColor(Color.parseColor("#FF5000"));
                    maxMoneyInfo.setText("可用币抵扣");
                } else {
                    layoutMaxMoney.setVisibility(View.GONE);
                }

                if (equipEnterPriceUtil.getUseMaxScoreSaveMoney() > 0) {
                    layoutMaxMoneyPriceRl.setVisibility(View.VISIBLE);
                    tvMaxMoneyPrice.setText("-¥" +equipEnterPriceUtil.getUseMaxScoreSaveMoney());
                } else {
                    layoutMaxMoneyPriceRl.setVisibility(View.GONE);
                }
                // When the server says coupons cannot be used, both coupon kinds and the code
                // field are cleared.
                if (equipEnterPriceUtil.getCanUseCoupon() == false) { //开会员后不可用优惠券了
                    equipEnterPriceUtil.setCouponBean(null);
                    etCoupon.setText("");
                    layoutCouponInfo.setVisibility(View.GONE);
                    btnVerify.setText("验证");
                    equipEnterPriceUtil.setCouponCodeModel(null);
                }
                // Ends the chain by quoting freight, which redraws prices through setPrice.
                getFreightPrice();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the score window from pushing updates to this destroyed activity.
        EquiporderEntryObserver.unRegister();
    }

    @Override
    public void update(MaxMoneyAdapterModel model) {
        if(!TextUtils.isEmpty(model.score_list)) {
            score_list = model.score_list;
        }
        if(model.itemSaveMoneySum>0){
            equipEnterPriceUtil.setUseMaxScoreSaveMoney(model.itemSaveMoneySum);
            maxMoneyInfo.setTextColor(Color.parseColor("#FF5000"));
            // The label uses maxScores minus itemUseMaxScoreSum. For example, a maxScores of "100"
            // with 40 reported gives 60, shown next to the saved amount.
            double info = Common.string2Double(maxScores) - model.itemUseMaxScoreSum;
            maxMoneyInfo.setText("已用"+ DoubleUtil.getInfo(info)+"MAX币抵扣¥"+DoubleUtil.getInfo(model.itemSaveMoneySum));
            layoutMaxMoneyPriceRl.setVisibility(View.VISIBLE);
            tvMaxMoneyPrice.setText("-¥"+DoubleUtil.getInfo(model.itemSaveMoneySum));
        }else{
            equipEnterPriceUtil.setUseMaxScoreSaveMoney(0);
            layoutMaxMoneyPriceRl.setVisibility(View.GONE);
            // When no deduction is made, the row stays visible if either the order data or the VIP
            // info has score goods. This reads getOpenVipInfo() directly.
            if (Common.string2int(equipEnterPriceUtil.getOrderEnterModel().score_goods_number) > 0||Common.string2int(equipEnterPriceUtil.getOpenVipInfo().score_goods_number) > 0) {
                layoutMaxMoney.setVisibility(View.VISIBLE);
                maxMoneyInfo.setTextColor(Color.parseColor("#FF5000"));
                maxMoneyInfo.setText("可用币抵扣");
            } else {
                layoutMaxMoney.setVisibility(View.GONE);
            }
        }
        if(equipEnterPriceUtil.getOrderEnterModel().withDrawData.type.equals("1")){
            layout_yue.setVisibility(View.VISIBLE);
            Double remain_money = Common.string2Double(equipEnterPriceUtil.getOrderEnterModel().withDrawData.remain_money);
            if (remain_money == 0 || remain_money < equipEnterPriceUtil.getPrice()) {
                noMoneyTv.setVisibility(View.VISIBLE);
                radio_yue.setEnabled(false);
            } else {
                radio_yue.setEnabled(true);
                noMoneyTv.setVisibility(View.GONE);
            }
            remainMoneyTv.setText("余额 (剩余: ¥" + remain_money + ")");
        }else{
            layout_yue.setVisibility(View.GONE);
        }
        price.setText("¥" + equipEnterPriceUtil.getPrice());
    }

    private MaxMoneyWindow mWindow;

    /**
     * While the score window is showing, every touch on the activity returns false without being
     * dispatched, so the screen behind it does not respond.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mWindow != null && mWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. While the window is showing, back closes the window instead
        // of leaving the screen.
        if (keyCode == 4 && mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
