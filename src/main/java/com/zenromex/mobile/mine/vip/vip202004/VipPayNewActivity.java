/*
 * Runs a membership purchase screen. getInfo loads the price, privilege icons, user tags,
 * agreement link, default pay choice and a freeze flag. getVipGoods loads the gift grid and the
 * saved address. Tapping a gift fetches its SKU attributes and opens a dialog, and confirming
 * there sets product and the summary row. An address comes back from a child screen through
 * onActivityResult. The layoutB click passes local checks, then a server freeze check, then
 * goPayNow posts the order and hands the order number to MyPayResultUtil. Afterwards onNewIntent
 * with RESULT "ok", or onResume with isSuccess set, leaves the screen.
 */
package com.zenromex.mobile.mine.vip.vip202004;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.widget.BannerView;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean;
import com.zenromex.mobile.mine.model.VIpPayModel;
import com.zenromex.mobile.mine.model.VipFreezeModel;
import com.zenromex.mobile.mine.model.VipPayInfoModel;
import com.zenromex.mobile.mine.vip.vip202004.adapter.VipIconsAdapter;
import com.zenromex.mobile.mine.vip.vip202004.adapter.VipPayBannerGoodsInfoGrid;
import com.zenromex.mobile.mine.vip.vip202004.model.VipPayGoodsInfoModel;
import com.zenromex.mobile.mine.vip.vip202004.model.VipPayRequestModel;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.mall.equip.EquipDetailActivity;
import com.zenromex.mobile.newhome.mall.model.AddressItemModel;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.SKUDialogUtil;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.webview.WebViewModel;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;

import java.util.HashMap;

/**
 * Only the payment radios, layoutB, tvReadMe and the two address controls take clicks; the gift
 * grid reports taps through its CallBack.
 */
public class VipPayNewActivity extends LSBaseActivity {
    private final static String TAG = "VipPayActivity";
    /**
     * Created in onCreate right after getInfo starts, and used for both the gift list request and
     * each SKU lookup.
     */
    VipPayRequestModel vipPayRequestModel;
    private ImageView ivTag1, ivTag2;
    private TextView tvTag1, tvTag2, tvGoodsSku, tvGoodsTitle, tvNamePhone, tvAddress, tvSelectAddress;
    private RoundCornerImageView ivHeader, ivGoods;
    private TextView tvName;
    private LinearLayout layoutUserTag, layoutB;
    private View layoutVipGoods, layoutSelectGoods, layoutAddress, layoutNewAddress, ivSelectAddress, btnOk, layoutSelectEquip;
    private RecyclerView recyclerViewIcons;
    private ImageView iv_title_bg;
    private RadioGroup radioGroup;
    private RadioButton currentRadio, radioZhifubao, radioWeixin;
    private TextView tvVipPrice, tvNum;
    private TextView tvPayNotice, tvVipInfo, tvReadMe;
    private CheckBox radioReadMe;
    private VipPayInfoModel info;
    private VipIconsAdapter adapter;
    private BannerView bannerView;
    private VipPayBannerGoodsInfoGrid adapterVipGoods;

    private String readMeUrl;
    private RelativeLayout layoutZhifubao, layoutWeixin, layoutMain;
    private RelativeLayout layoutVipHeader;
    private VIpPayModel vipModel;
    /**
     * Sent as pay_type: 1 while radioWeixin is checked and 2 while radioZhifubao is checked. It
     * starts at 2 to match the radio that onCreate checks first.
     */
    private int payType = 2;
    private String order_sn;
    /**
     * Stays true until the end of the first onResume, so the resume that follows onCreate never
     * acts on isSuccess.
     */
    private boolean isCreate = true;

    /**
     * Once onNewIntent has run, nothing shown here resets this flag, so every later onResume
     * returns before the isSuccess check.
     */
    private boolean isOnNewIntentRun = false;

    /**
     * Static, so it is shared by every instance; onResume clears it after acting on it.
     */
    public static boolean isSuccess;

    /**
     * The SKU confirmed in the dialog. goPayNow refuses to order while it is null and sends its
     * productId.
     */
    private AttributeModel.SKUBean product;
    private String skuInfo;

    private VipPayGoodsInfoModel vipPayGoodsInfoModel;
    /**
     * Set by getInfo only when the server's isFreeze is "1"; it blocks the pay click without any
     * request.
     */
    private boolean isFreeze;
    /**
     * The gift last tapped in the grid, which the dialog callback later marks as selected.
     */
    GoodsInfoBean selectGoodsInfoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the coming onResume as the first one after creation.
        isCreate = true;

        setContentView(R.layout.vip_pay_new_main);
        // Must run before the title, style and radio calls below, since every view field used
        // there is assigned in initViews.
        initViews();

        setTitle("开通会员");
        setTitleColor("#ffffff");
        setLeftView(R.drawable.brand_finish_white);

        iv_title_bg.setBackgroundResource(0);

        setStyle("0");

        // currentRadio records which button is checked, and the listener itself unchecks the
        // previous one before checking the new one.
        currentRadio = radioZhifubao;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_weixin:

                        // Choosing the button that is already current returns at once and leaves
                        // payType as it is.
                        if (currentRadio == radioWeixin) {
                            return;
                        }
                        currentRadio.setChecked(false);
                        currentRadio = radioWeixin;
                        currentRadio.setChecked(true);
                        payType = 1;

                        break;

                    case R.id.radio_zhifubao:
                        if (currentRadio == radioZhifubao) {
                            return;
                        }
                        currentRadio.setChecked(false);
                        currentRadio = radioZhifubao;
                        currentRadio.setChecked(true);
                        payType = 2;
                        break;

                }

            }
        });

        // Fires the listener, but currentRadio is already radioZhifubao, so it returns early and
        // payType stays 2.
        radioGroup.check(radioZhifubao.getId());

        // getInfo starts before vipPayRequestModel exists, and its callback never uses that model.
        getInfo();

        vipPayRequestModel = new VipPayRequestModel();

        // Both lambdas return null. On error nothing happens, so layoutVipGoods stays hidden and
        // no gift can be picked.
        vipPayRequestModel.getVipGoods(model -> {

            if(model != null){
                vipPayGoodsInfoModel = model;
                // With a saved address its name, covered phone and text are shown; without one
                // only the layoutNewAddress prompt appears.
                if(vipPayGoodsInfoModel.addressInfo != null){
                    tvNamePhone.setText(vipPayGoodsInfoModel.addressInfo.consignee + " " + Common.phoneCover(vipPayGoodsInfoModel.addressInfo.mobile));
                    tvNamePhone.setVisibility(View.VISIBLE);

                    tvAddress.setText(vipPayGoodsInfoModel.addressInfo.address);
                    layoutAddress.setVisibility(View.VISIBLE);
                } else {
                    layoutNewAddress.setVisibility(View.VISIBLE);
                }

                // The grid adapter is sized by the number of gift groups in boxGiftList.
                adapterVipGoods = new VipPayBannerGoodsInfoGrid(activity, vipPayGoodsInfoModel.boxGiftList.size());
                adapterVipGoods.setBoxGiftList(model.boxGiftList);
                adapterVipGoods.setCallBack(new CallBack() {
                    @Override
                    public void handler(MyTask task) {
                        // Kept so the dialog callback knows which gift to mark once a SKU is
                        // confirmed.
                        selectGoodsInfoBean = (GoodsInfoBean) task.getResultModel();

                        // Loads that gift's SKU attributes and opens the dialog only on success;
                        // the error lambda does nothing, so no dialog appears.
                        vipPayRequestModel.getSkuWithGoodsId(selectGoodsInfoBean.goodsId, attributeModel -> {

                            selectAttr = attributeModel;

                            showSku();

                            return null;
                        }, error -> {


                            return null;
                        });

                    }
                });
                bannerView.defaultInit(adapterVipGoods, null);
                // Turns off the banner's scroll action.
                bannerView.setScrollAction(false);
                layoutVipGoods.setVisibility(View.VISIBLE);
            }

            return null;
        }, error -> {

            return null;
        });
    }

    /**
     * currentAttr holds the attributes of the confirmed gift, and selectAttr holds those for the
     * next dialog to open. They differ after a new gift is tapped and before it is confirmed.
     */
    private AttributeModel currentAttr;
    private Dialog dialog;
    AttributeModel selectAttr;
    /**
     * The dialog is kept in a field so its own listener can dismiss it. The listener reads the SKU
     * from args[1] and the spec text from args[4], in the order SKUDialogUtil passes them.
     */
    final void showSku(){
        dialog = SKUDialogUtil.vipEquipNoPriceDialog(this, "1", null, selectAttr, new ResultListener() {
            @Override
            public void onResult(Object... args) {

                product = (AttributeModel.SKUBean)args[1];

                skuInfo = (String)args[4];

                // Applies the confirmed choice to the grid and the summary row before the dialog
                // closes.
                setDefultGoodsSelect(selectGoodsInfoBean);

                dialog.dismiss();

            }
        });
    }

    /**
     * Clears the selected flag on every gift in every group and then sets it on model alone, so at
     * most one gift shows as picked. The summary row is then filled from product and skuInfo,
     * which must already be set.
     */
    private void setDefultGoodsSelect(GoodsInfoBean model){

        currentAttr = selectAttr;

        for(VipPayGoodsInfoModel.BoxGiftListEntity entity : vipPayGoodsInfoModel.boxGiftList){

            for (GoodsInfoBean infoBean : entity.list){

                infoBean.setSelected(false);

            }
        }

        model.setSelected(true);

        adapterVipGoods.notifyDataSetChanged();

        layoutSelectGoods.setVisibility(View.VISIBLE);

        String iconUrl = product.getImgUrl();

        // For example, if the SKU has an empty image URL, the summary falls back to the
        // attribute's skuBannerImgUrl.
        if(!Common.notEmpty(iconUrl)){
            iconUrl = currentAttr.skuBannerImgUrl;
        }
        GlideUtil.getInstance().getListImageBG(VipPayNewActivity.this, iconUrl, ivGoods);
        tvGoodsTitle.setText(model.goodsName);
        tvGoodsSku.setText("规格：" + skuInfo);

        // A new listener is set on every confirm and replaces the earlier one.
        layoutSelectEquip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restores the confirmed gift's attributes, since tapping another gift in the grid
                // has already overwritten selectAttr.
                selectAttr = currentAttr;

                showSku();
            }
        });
    }

    /**
     * Binds the gift and address views first through initVipGoods, then the header, price,
     * agreement and payment views.
     */
    @Override
    protected void initViews() {
        super.initViews();

        initVipGoods();

        layoutSelectEquip = findViewById(R.id.layoutSelectEquip);

        radioReadMe = findViewById(R.id.radioReadMe);
        ivHeader = findViewById(R.id.ivHeader);
        tvName = findViewById(R.id.tvName);
        layoutUserTag = findViewById(R.id.layoutUserTag);
        ivTag1 = findViewById(R.id.ivTag1);
        tvTag1 = findViewById(R.id.tvTag1);
        ivTag2 = findViewById(R.id.ivTag2);
        tvTag2 = findViewById(R.id.tvTag2);
        recyclerViewIcons = findViewById(R.id.recyclerViewIcons);
        layoutB = findViewById(R.id.layoutB);
        tvVipPrice = findViewById(R.id.tvVipPrice);
        tvPayNotice = findViewById(R.id.tvPayNotice);
        tvNum = findViewById(R.id.tvNum);
        layoutVipHeader = findViewById(R.id.layoutVipHeader);
        layoutMain = findViewById(R.id.layoutMain);
        iv_title_bg = findViewById(R.id.iv_title_bg);

        tvReadMe = findViewById(R.id.tvReadMe);
        tvReadMe.setOnClickListener(this);

        // btnOk and layoutB are the same view, so its clicks reach the R.id.layoutB case in
        // onClick.
        btnOk = findViewById(R.id.layoutB);
        btnOk.setOnClickListener(this);
        radioGroup = findViewById(R.id.radiogro);

        layoutZhifubao = findViewById(R.id.layout_zhifubao);
        layoutZhifubao.setOnClickListener(this);
        radioZhifubao = findViewById(R.id.radio_zhifubao);

        layoutWeixin = findViewById(R.id.layout_weixin);
        layoutWeixin.setOnClickListener(this);
        radioWeixin = findViewById(R.id.radio_weixin);
    }

    /**
     * Hides every tag view first, so a repeat call from onClick starts clean before the response
     * fills them again.
     */
    private void getInfo() {
        layoutUserTag.setVisibility(View.GONE);

        tvTag1.setVisibility(View.GONE);
        tvTag2.setVisibility(View.GONE);

        ivTag1.setVisibility(View.GONE);
        ivTag2.setVisibility(View.GONE);

        String url = C.VIP_GET_VIP_PRICE;

        MyRequestManager.getInstance().requestGet(url, new VipPayInfoModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                // The callback reads info.privilege and the other fields directly, with no null
                // check on info.
                info = (VipPayInfoModel) task.getResultModel();

                adapter = new VipIconsAdapter();
                adapter.setNewData(info.privilege);

                // Privilege icons scroll horizontally in one row.
                LinearLayoutManager llm = new LinearLayoutManager(ActivityPattern.activity, LinearLayoutManager.HORIZONTAL, false);
                recyclerViewIcons.setLayoutManager(llm);
                recyclerViewIcons.setAdapter(adapter);

                tvNum.setText(info.privilege_title);

                if (info.userInfo != null) {
                    GlideUtil.getInstance().getHeadImageView(ActivityPattern.activity, info.userInfo.headicon, ivHeader);
                    tvName.setText(info.userInfo.nickname);

                    if (!Common.isEmpty(info.userInfo.userTag)) {

                        layoutUserTag.setVisibility(View.VISIBLE);

                        // At most two tags are shown. For example, with three tags only get(0) and
                        // get(1) are used and the rest are ignored.
                        if (info.userInfo.userTag.size() > 0) {
                            tvTag1.setVisibility(View.VISIBLE);
                            ivTag1.setVisibility(View.VISIBLE);

                            tvTag1.setText(info.userInfo.userTag.get(0).name);
                            GlideUtil.getInstance().getListImageBG(ActivityPattern.activity, info.userInfo.userTag.get(0).images, ivTag1);
                        }

                        if (info.userInfo.userTag.size() > 1) {
                            tvTag2.setVisibility(View.VISIBLE);
                            ivTag2.setVisibility(View.VISIBLE);

                            tvTag2.setText(info.userInfo.userTag.get(1).name);
                            GlideUtil.getInstance().getListImageBG(ActivityPattern.activity, info.userInfo.userTag.get(1).images, ivTag2);
                        }
                    }
                }

                // For example, a memberPrice of 199 produces " ¥199/年".
                tvVipPrice.setText(" ¥" + info.memberPrice + "/年");

                if (info.openButton != null) {
                    tvPayNotice.setText("" + info.openButton.topText);
                }

                // A server payType of "1" preselects radioWeixin and any other value preselects
                // radioZhifubao. The change goes through the listener, which also updates payType.
                if ("1".equals(info.payType)) {
                    radioGroup.check(radioWeixin.getId());
                } else {
                    radioGroup.check(radioZhifubao.getId());
                }

                readMeUrl = info.memberAgreement;

                // Only "1" counts as frozen here.
                isFreeze = "1".equals(info.isFreeze);

            }
        });
    }

    /**
     * Asks the server again at pay time. Only an isFreeze of "2" blocks with a toast; any other
     * value goes on to goPayNow.
     */
    private void getVipIsFreeze() {
        String url = C.VIP_IS_FREEZE;

        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", Common.getUserId());

        MyRequestManager.getInstance().requestPost(url, map, new VipFreezeModel(), new CallBack() {

            @Override
            public void handler(MyTask task) {

                VipFreezeModel model = (VipFreezeModel) task.getResultModel();

                if ("2".equals(model.isFreeze)) {
                    Common.toast("会员已被冻结，不能再次购买");
                } else {
                    goPayNow();
                }
            }
        });

    }

    private void goPayNow() {

        // A missing gift response and a missing address are treated the same way, so the user is
        // asked for consignee details in both cases.
        if (vipPayGoodsInfoModel == null || vipPayGoodsInfoModel.addressInfo == null) {
            ToastUtil.blackCenterToast(this,  "请填写收货人信息");
            return;
        }

        if (product == null) {
            ToastUtil.blackCenterToast(this, "请选择礼包商品");
            return;
        }

        // The order is built from the user, payType, the source JSON from ComeFrom, the chosen
        // address id and the SKU's productId.
        String url = C.VIP_OPEN_PAY;

        String userId = Common.getUserId();

        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("pay_type", payType);
        map.put("from", ComeFrom.getInstance().getResultJsonFrom());
        map.put("address_id", vipPayGoodsInfoModel.addressInfo.addressId);
        map.put("product_id", product.productId);

        MyRequestManager.getInstance().requestPost(url, map, new VIpPayModel(), new CallBack() {
            @Override
            public void handler(MyTask task) {
                vipModel = (VIpPayModel) task.getResultModel();

                // Kept in a field along with vipModel, and passed to the pay model below.
                order_sn = vipModel.orderSn;

                // If the pending pay model came from an EquipDetailActivity, it is reused and only
                // its order number and type are replaced. Otherwise a fresh model is bound to
                // ActivityPattern.activity.
                MyPayModel model = MyPayResultUtil.getInstance().getPayModel();

                if (model != null && model.PayBackA != null
                        && EquipDetailActivity.class.isInstance(model.PayBackA)) {
                    model.orderSN = order_sn;
                    model.payType = payType;
                } else {
                    model = new MyPayModel(
                            ActivityPattern.activity,
                            payType,
                            order_sn);
                }

                // Sets the pay source, attaches the model and then starts the payment, in that
                // chained order.
                MyPayResultUtil.getInstance().setPayFrom(4).setPayModel(model).pay();

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Common.Log_i(TAG + ":-------onNewIntent");
        // Set before anything else, so the next onResume skips its isSuccess branch even when the
        // intent is null or not "ok".
        isOnNewIntentRun = true;

        super.onNewIntent(intent);

        if (intent == null) {
            Common.Log_i(TAG + ":-------intent == null");
            return;
        }

        String result = intent.getStringExtra("RESULT");

        // On "ok", NewHomeActivity is brought up with CLEAR_TOP and a CLOSE extra of "VipCenter",
        // and this screen finishes. Any other result keeps the screen open.
        if ("ok".equals(result)) {
            Common.Log_i(TAG + ":-------OK");
            Intent i = new Intent(activity, NewHomeActivity.class);
            i.putExtra("CLOSE", "VipCenter");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

            Common.Log_i(TAG + ":-------start ok");
            Common.Log_i(TAG + ":-------before finish");
            finish();
            Common.Log_i(TAG + ":-------after finish");
        }
    }

    @Override
    protected void onDestroy() {
        Common.Log_i(TAG + ":-------onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Common.Log_i(TAG + ":-------onResume");

        // Returns once a payment result has arrived through onNewIntent, so the two exit paths
        // never both run.
        if (isOnNewIntentRun) {
            return;
        }

        // On a resume other than the first, a set isSuccess opens VipCenterActivity with goMine
        // and CLEAR_TOP, then finishes this screen.
        if (!isCreate) {
            if (isSuccess) {
                Intent i = new Intent(activity, VipCenterActivity.class);
                i.putExtra("goMine", true);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                Common.Log_i(TAG + ":-------isSuccess result");
                finish();
                // Cleared only after it has been acted on, so another instance does not act on a
                // stale success.
                isSuccess = false;
            }
        }

        isCreate = false;

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.layoutB:
                // If the user is not logged in, Common.isLogin returns false and the click does
                // nothing.
                if (!Common.isLogin(activity)) {
                    return;
                }

                // If info is still null, the first load has not finished, so the click retries
                // getInfo instead of paying and the user has to tap again.
                if (info == null) {
                    getInfo();
                    return;
                }

                //冻结会员不能购买
                if(isFreeze){
                    Common.toast("会员已被冻结，不能再次购买");
                    return;
                }

                if (!radioReadMe.isChecked()) {
                    ToastUtil.blackCenterToast(this, "请阅读《MAX会员-用户协议》，确认后请勾选协议");
                    return;
                }

                // All local checks have passed; the server freeze check decides whether goPayNow
                // runs.
                getVipIsFreeze();

                break;
            case R.id.layout_weixin:
                // Tapping the whole row checks its radio through the group, so the listener
                // updates payType.
                radioGroup.check(radioWeixin.getId());
                break;

            case R.id.layout_zhifubao:
                radioGroup.check(radioZhifubao.getId());
                break;

            case R.id.tvReadMe:
                // Ignored when getInfo has not supplied an agreement URL.
                if (!TextUtils.isEmpty(readMeUrl)) {
                    ActivityUtil.goURLActivity(activity, new WebViewModel[]{new WebViewModel(readMeUrl)});
                }
                break;
        }
    }

    /**
     * "0" and "1" pick different header drawables; any other value leaves both backgrounds
     * untouched.
     */
    private void setStyle(String style) {
        switch (style) {
            case "0":

                layoutMain.setBackgroundColor(Color.parseColor("#23272C"));
                layoutVipHeader.setBackgroundResource(R.drawable.open_vip_after_header_card);

                break;

            case "1":
                layoutMain.setBackgroundColor(Color.parseColor("#23272C"));
                layoutVipHeader.setBackgroundResource(R.drawable.vip_pay_header_bg_jy);

                break;
        }
    }

    // 礼包部分
    private void initVipGoods() {

        // All gift and address views start hidden, and the getVipGoods callback reveals them.
        layoutAddress = findViewById(R.id.layoutAddress);
        layoutAddress.setVisibility(View.GONE);
        layoutNewAddress = findViewById(R.id.layoutNewAddress);
        layoutNewAddress.setVisibility(View.GONE);
        tvGoodsSku = findViewById(R.id.tvGoodsSku);
        tvGoodsTitle = findViewById(R.id.tvGoodsTitle);
        ivGoods = findViewById(R.id.ivGoods);
        layoutSelectGoods = findViewById(R.id.layoutSelectGoods);
        layoutSelectGoods.setVisibility(View.GONE);

        ivSelectAddress = findViewById(R.id.ivSelectAddress);
        tvNamePhone = findViewById(R.id.tvNamePhone);
        tvNamePhone.setVisibility(View.GONE);
        tvAddress = findViewById(R.id.tvAddress);
        layoutVipGoods = findViewById(R.id.layoutVipGoods);
        layoutVipGoods.setVisibility(View.GONE);
        bannerView = findViewById(R.id.bannerView);
        tvSelectAddress = findViewById(R.id.tvSelectAddress);

        bannerView.setDot(R.drawable.vip_pay_banner_dot_select, R.drawable.vip_pay_banner_dot);
        bannerView.setInDicaterMarginBottom(0);

        // Both address entry points use request code 999, which onActivityResult handles.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goSetAddressActivity(ActivityPattern.activity, "", 999);
            }
        };

        ivSelectAddress.setOnClickListener(l);

        layoutNewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.goNewAddressActivity(ActivityPattern.activity, 999);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results and results without RESULT_OK are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 999:
                // The address is read from the "ADDRESS" extra. If the gift response has not
                // arrived yet, it is dropped and the address views stay as they were.
                AddressItemModel model = (AddressItemModel) data.getSerializableExtra("ADDRESS");

                if(vipPayGoodsInfoModel != null){
                    vipPayGoodsInfoModel.addressInfo = model;
                    tvNamePhone.setText(vipPayGoodsInfoModel.addressInfo.consignee + " " + Common.phoneCover(vipPayGoodsInfoModel.addressInfo.mobile));
                    tvNamePhone.setVisibility(View.VISIBLE);

                    tvAddress.setText(vipPayGoodsInfoModel.addressInfo.address);
                    layoutAddress.setVisibility(View.VISIBLE);

                    // Hides the new-address prompt, since an address now exists.
                    layoutNewAddress.setVisibility(View.GONE);
                }
                break;
        }
    }
}
