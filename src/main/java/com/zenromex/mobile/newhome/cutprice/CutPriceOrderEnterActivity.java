/*
 * Loads the order summary for a bargained product, lets the user choose an address and one of two
 * payment types, then submits the order and starts payment. getInfo reads three ids from the
 * launching intent, stores them in fields and posts them; the response fills `model`, which fills
 * the address, goods and price views. submitOrder reuses those ids with the chosen address and
 * `mPayType`, and on success goPayNow hands the returned order to MyPayResultUtil. The address
 * comes either from the order-info response or from EquipAddressListActivity through
 * onActivityResult. An intent whose CLOSE extra is "close" finishes the screen, whether it arrives
 * at launch or later through onNewIntent.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.club.model.ErrorBaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.model.UpdataDeviceInfoModel;
import com.zenromex.mobile.newhome.cutprice.model.CutPriceOrderEnterModel;
import com.zenromex.mobile.newhome.cutprice.model.CutPriceSubmitOrderModel;
import com.zenromex.mobile.newhome.mall.model.AddressItemModel;
import com.zenromex.mobile.newhome.mall.order.EquipAddressListActivity;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;

import java.util.HashMap;
import java.util.Locale;

public class CutPriceOrderEnterActivity extends LSBaseActivity {

	private LinearLayout layoutAddAddress, layoutShowAddress;

	private TextView tvName, tvPhone, tvAddress;

	private ImageView goodsInfo;

	private TextView goodsName, goodsPrice, goodsCount, goodsAttr;

	private RadioGroup radioGroup;

	private RadioButton radioZhifubao, radioWeixin;

	private RelativeLayout layoutZhifubao, layoutWeixin, layoutCutPrice;

	private TextView tvPrice, tvCutPrice, tvFreightPrice;

	private TextView price;

	private Button btnSubmit;

	private AddressItemModel mAddredModel;

	private CutPriceOrderEnterModel model;

	private RadioButton mCurrentRadio;

	/**
	 * Request codes checked in onActivityResult: goAddress is used when onClick opens the address
	 * list, and payOk leads to returning RESULT_OK and closing.
	 */
	private final int goAddress = 999;
	private final int payOk = 988;

	private ScrollView scroll;

	private CutPriceSubmitOrderModel mSubmitOrderModel;

	/**
	 * Pay type sent as pay_id: 2 while radioZhifubao is checked and 1 while radioWeixin is
	 * checked. goPayNow overwrites it with the server's payId.
	 */
	private int mPayType = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_price_order_enter);
		// finish() only schedules the close, so onCreate still runs the lines below for a "close"
		// intent.
		tryClose(getIntent());
		initViews();

		// Must follow initViews, because it uses radioGroup and the radio buttons found there.
		initShow();

		getInfo();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		tryClose(intent);

	}

	private void tryClose(Intent intent) {
		if (intent == null) {
			return;
		}
		String close = intent.getStringExtra("CLOSE");

		if ("close".equals(close)) {
			finish();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle("确认订单");

		scroll = (ScrollView) findViewById(R.id.scroll);

		// Lets the ScrollView take focus ahead of its children, and the touch listener requests
		// focus on it, so touching the scroll area takes focus away from any focused child.
		// Returning false leaves the touch for normal scrolling.
		scroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
		scroll.setFocusable(true);
		scroll.setFocusableInTouchMode(true);
		scroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				view.requestFocusFromTouch();
				return false;
			}
		});

		layoutAddAddress = (LinearLayout) findViewById(R.id.layoutAddAddress);
		layoutShowAddress = (LinearLayout) findViewById(R.id.layoutShowAddress);

		tvName = (TextView) findViewById(R.id.tvName);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		tvAddress = (TextView) findViewById(R.id.tvAddress);

		layoutAddAddress.setOnClickListener(this);
		layoutShowAddress.setOnClickListener(this);

		goodsInfo = (ImageView) findViewById(R.id.goodsInfo);
		goodsName = (TextView) findViewById(R.id.goodsName);
		goodsPrice = (TextView) findViewById(R.id.goodsPrice);
		goodsCount = (TextView) findViewById(R.id.goodsCount);
		goodsAttr = (TextView) findViewById(R.id.goodsAttr);

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

		layoutZhifubao = (RelativeLayout) findViewById(R.id.layoutZhifubao);
		layoutWeixin = (RelativeLayout) findViewById(R.id.layoutWeixin);

		radioZhifubao = (RadioButton) findViewById(R.id.radioZhifubao);
		radioWeixin = (RadioButton) findViewById(R.id.radioWeixin);


		layoutZhifubao.setOnClickListener(this);
		layoutWeixin.setOnClickListener(this);

		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvFreightPrice = (TextView) findViewById(R.id.tvFreightPrice);
		layoutCutPrice = (RelativeLayout) findViewById(R.id.layoutCutPrice);
		tvCutPrice = (TextView) findViewById(R.id.tvCutPrice);

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		price = (TextView) findViewById(R.id.price);

		btnSubmit.setOnClickListener(this);
	}

	private void initShow(){
		// `mCurrentRadio` is set before the first check, so the check at the end of this method
		// hits the early return and `mPayType` keeps its default of 2.
		mCurrentRadio = radioZhifubao;

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				switch (checkedId) {
					case R.id.radioZhifubao:
						if (mCurrentRadio == radioZhifubao) {
							return;
						}
						// Unchecks the previously tracked button by hand before moving to the new
						// one, so only one of the two buttons stays checked.
						mCurrentRadio.setChecked(false);

						mCurrentRadio = radioZhifubao;

						mCurrentRadio.setChecked(true);

						mPayType = 2;

						break;

					case R.id.radioWeixin:
						if (mCurrentRadio == radioWeixin) {
							return;
						}

						mCurrentRadio.setChecked(false);

						mCurrentRadio = radioWeixin;

						mCurrentRadio.setChecked(true);

						mPayType = 1;
						break;
				}

			}
		});
		radioGroup.check(radioZhifubao.getId());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// No break here: both address layouts open the same address list for a result.
			case R.id.layoutAddAddress:
				//添加地址
			case R.id.layoutShowAddress:
				Intent it = new Intent();
				it.setClass(activity, EquipAddressListActivity.class);
				startActivityForResult(it, goAddress);
				break;
			case R.id.layoutZhifubao:
				radioGroup.check(radioZhifubao.getId());
				break;
			case R.id.layoutWeixin:
				radioGroup.check(radioWeixin.getId());
				break;
			case R.id.btnSubmit:
				// An order needs an address, either from the info response or picked from the
				// list. The device-info report "pay_mall" is sent before the order request.
				if (mAddredModel == null) {
					Common.toast("请先选择收货地址");
					return;
				}
				LSRequestManager.getInstance().upDataInfo(new UpdataDeviceInfoModel("pay_mall"));

				submitOrder();
				break;
			default:
				break;
		}
	}

	private String bargain_user_id;
	private String goods_attr_id;
	private String product_id;


	private void getInfo() {
		Intent i = getIntent();
		// Kept in fields because submitOrder posts the same three values.
		bargain_user_id = i.getStringExtra("bargain_user_id");
		goods_attr_id = i.getStringExtra("goods_attr_id");
		product_id = i.getStringExtra("product_id");

		String url = C.CUT_PRICE_ORDER_ENTER;
		HashMap<String, Object> hash = new HashMap<>();
		hash.put("user_id", Common.getUserId());
		hash.put("bargain_user_id", bargain_user_id);
		hash.put("goods_attr_id", goods_attr_id);
		hash.put("product_id", product_id);

		MyRequestManager.getInstance().requestPost(url, hash, new CutPriceOrderEnterModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				// A null result stops here and leaves every view unfilled, and `model` stays null.
				model = (CutPriceOrderEnterModel) task.getResultModel();

				if (model == null) {
					return;
				}

				setAddress();

				setGoodsInfo();

				setOrderInfo();

			}
		});
	}

	/**
	 * A non-empty consignee in the response is treated as an existing address. It is copied into
	 * `mAddredModel`, which allows submission, and the filled address layout replaces the
	 * add-address prompt.
	 */
	private void setAddress() {
		if (!model.consignee.equals("")) {
			mAddredModel = new AddressItemModel();
			mAddredModel.addressId = model.addressId;
			mAddredModel.address = model.address;
			mAddredModel.mobile = model.mobile;
			mAddredModel.consignee = model.consignee;

			tvName.setText(model.consignee);
			tvPhone.setText(model.mobile);
			tvAddress.setText(model.address);

			layoutAddAddress.setVisibility(View.GONE);
			layoutShowAddress.setVisibility(View.VISIBLE);
		} else {
			layoutAddAddress.setVisibility(View.VISIBLE);
			layoutShowAddress.setVisibility(View.GONE);
		}
	}

	/**
	 * Used for the address list result. A null model is ignored, so the earlier address stays
	 * selected.
	 */
	private void setAddress(AddressItemModel model) {
		if (model == null)return;

		mAddredModel = model;

		tvName.setText(mAddredModel.consignee);
		tvPhone.setText(mAddredModel.mobile);
		tvAddress.setText(mAddredModel.address);

		layoutAddAddress.setVisibility(View.GONE);
		layoutShowAddress.setVisibility(View.VISIBLE);

	}

	private void setGoodsInfo() {
		GlideUtil.getInstance().getDefualt(this, model.imageUrl, goodsInfo);
		goodsName.setText(model.goodsName);
		// For example, a goodsAmount of 99.00 displays as "￥ 99.00" and a number of 1 displays as
		// "x1".
		goodsPrice.setText(String.format(Locale.CHINA, "￥ %s", model.goodsAmount));
		goodsCount.setText(String.format(Locale.CHINA, "x%s", model.number));
		goodsAttr.setText(model.goodsAttrName);
	}


	private void setOrderInfo() {
		tvPrice.setText(String.format(Locale.CHINA, "￥ %s", model.goodsAmount));

		tvCutPrice.setText(String.format(Locale.CHINA, "-￥ %s", model.bargainPrice));

		tvFreightPrice.setText(String.format(Locale.CHINA, "￥ %s", model.shippingFee));

		price.setText(String.format(Locale.CHINA, "￥ %s", model.moneyPaid));

		// With payId "2" the default radioZhifubao selection stays. Any other value checks
		// radioWeixin, which fires the listener and sets `mPayType` to 1.
		if (model.payId.equals("2")) {
			//直接走现在
		} else {
			radioGroup.check(radioWeixin.getId());
		}
	}

	private void submitOrder() {
		String url = C.CUT_PRICE_SUBMIT_ORDER;
		HashMap<String, Object> hash = new HashMap<>();
		hash.put("user_id", Common.getUserId());
		hash.put("bargain_user_id", bargain_user_id);
		hash.put("goods_attr_id", goods_attr_id);
		hash.put("product_id", product_id);
		hash.put("address_id", mAddredModel.addressId);
		hash.put("pay_id", mPayType == 1 ? "1" : "2");//1是微信支付 2是支付宝支付

		MyRequestManager.getInstance().requestPost(url, hash, new CutPriceSubmitOrderModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				// A null result ends here without moving on to payment.
				mSubmitOrderModel = (CutPriceSubmitOrderModel) task.getResultModel();

				if (mSubmitOrderModel == null) {
					return;
				}

				goPayNow();

			}

			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
				ErrorBaseModel errorBaseModel = task.getErrorBaseModel();

				if (errorBaseModel == null) {
					return;
				}

				// The dialog's listener calls finish(), so confirming a submission error closes
				// this screen.
				MessageDialog dialog = new MessageDialog(CutPriceOrderEnterActivity.this, errorBaseModel.error);
				dialog.setOnSureClickListener(new MessageDialog.OnSureClickListener() {
					@Override
					public void onSureClick() {
						finish();
					}
				});

				dialog.show();


			}
		});
	}

	private void goPayNow() {
		if (mSubmitOrderModel == null) {
			return;
		}

		// The server's payId decides the payment route, not the local selection. A value of 2
		// builds a type-2 pay model; any other value builds a type-1 model. Both carry the order
		// number, order id and amount, and use pay source 3.
		mPayType = Common.string2int(mSubmitOrderModel.payId);

		if (mPayType == 2) {
			MyPayModel myPayModel = new MyPayModel(this, 2, mSubmitOrderModel.order_sn);
			myPayModel.setOrderId(mSubmitOrderModel.orderId);
			// The amount shown to the payment flow is moneyPaid from the order-info response, or
			// null when that response has not arrived.
			myPayModel.setAllPrice(model == null ? null : model.moneyPaid);
			MyPayResultUtil.getInstance()
					.setPayModel(myPayModel)
					.setPayFrom(3).pay();
		} else {
			MyPayModel myPayModel = new MyPayModel(this, 1, mSubmitOrderModel.order_sn);
			myPayModel.setOrderId(mSubmitOrderModel.orderId);
			myPayModel.setAllPrice(model == null ? null : model.moneyPaid);
			MyPayResultUtil.getInstance()
					.setPayModel(myPayModel)
					.setPayFrom(3).pay();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Other result codes are ignored, so cancelling the address list keeps the current
		// address.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case goAddress:

					// The address list returns its choice as the serializable "ADDRESS" extra.
					AddressItemModel addressItemModel = (AddressItemModel) data.getSerializableExtra("ADDRESS");
					setAddress(addressItemModel);
					break;
				case payOk:
					setResult(RESULT_OK);
					finish();
					break;
			}
		}

	}
}
