/*
 * Shows the details of one order and leads the user through payment. onCreate either closes at
 * once with a result (when started with a close flag) or binds the views and posts an
 * order-details request; its callback stores the model and fills the product, traveller list,
 * contact, remark and countdown. Every click goes through one onClick. The pay button checks the
 * countdown, opens the success screen for a zero total, or reveals the payment-method panel, where
 * the chosen method sets type before MyPayResultUtil is asked to pay. Unless the user leaves with
 * the back arrow or back key, finishing returns RESULT_OK with "back" = 192, and the same result
 * from a child screen is passed up.
 */
package com.zenromex.mobile.newhome.activeline1902.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.activeline1902.adapter.ApplysAdapter;
import com.zenromex.mobile.newhome.activeline1902.model.OrderDetailsModel;
import com.zenromex.mobile.newhome.activeline1902.view.OrderCountDownView;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DialogManager;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.view.MyListView;
import com.zenromex.mobile.wxapi.MyPayModel;
import com.zenromex.mobile.wxapi.MyPayResultUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 新订单确认页
 */
public class LineOrderAgainActivity extends LSBaseActivity {

	private ImageView orderIv;
	private OrderCountDownView cutInfoCountDownView;
	private TextView orderNameTv,orderNumTv,dateTv1,applysInfoTv,orderPeopleTv,
					orderPhoneTv,orderOtherTv,orderPayTv;
	private MyListView listView;
	private RelativeLayout typeAllRl;
	private View typeView;
	/**
	 * 支付方式
	 */
	private RelativeLayout layout_zhifubao, layout_weixin;
	private RadioGroup radioGroup;
	private RadioButton radio_zhifubao, radio_weixin;
	private ImageView three;
	private TextView threeTv;
	private TextView orderPayNowTv;
	/**
	 * Payment method sent as payType: 1 goes with the radio_weixin choice, 2 with radio_zhifubao;
	 * 1 is used if the user never picks.
	 */
	private int type = 1;
	private OrderDetailsModel model;
	/**
	 * Comes from the "order_id" intent extra; used by the details request and passed to
	 * PaySuccessActivity.
	 */
	private String order_id;
	private ImageView closeIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A CLOSE extra of "close" returns back=192 and ends the screen before any layout is set;
		// the return keeps the view lookups from running.
		if("close".equals(getIntent().getStringExtra("CLOSE"))){
			Intent intent = new Intent();
			intent.putExtra("back", 192);
			setResult(RESULT_OK, intent);
			finish();
			return;
		}
		setContentView(R.layout.line_order_again_activity);
		initViews();
		order_id = getIntent().getStringExtra("order_id");

		setTitle("0");
		// Views must be bound before getList, because the request callback writes straight into
		// them.
		iniView();

		getList();
	}
	
	/**
	 * Posts the order id, or a fixed id when none was passed, and parses the reply into
	 * OrderDetailsModel. The callback keeps the model in the field that onClick relies on for the
	 * service and pay buttons.
	 */
	public void getList() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (Common.notEmpty(order_id)) {
			params.put("order_id", order_id);
		} else {
			params.put("order_id", "191261");
		}

		MyRequestManager.getInstance().requestPost(C.NEWLINE_ORDER_DETAILS, params, new OrderDetailsModel(), new CallBack() {

			@Override
			public void handler(MyTask task) {
				model = (OrderDetailsModel) task.getResultModel();
				// With no model the views keep their layout defaults, and the model-dependent
				// click branches stay inert.
				if(model == null){
					return;
				}
				OrderDetailsModel.OrderDetail detail = model.order_detail;
				List<OrderDetailsModel.OrderDetail.Applys> list = detail.applys;

				ApplysAdapter adapter = new ApplysAdapter(LineOrderAgainActivity.this, list);
		        
		        listView.setAdapter(adapter);
				// Header carries the traveller count, e.g. three applys give "出行人信息（3）".
				applysInfoTv.setText("出行人信息（"+list.size()+"）");
		        
				GlideUtil.getInstance().getDefualt(LineOrderAgainActivity.this, detail.tours_info.images, orderIv);
				orderNameTv.setText(detail.tours_info.title);
				orderNumTv.setText("x" + detail.order_info.guige_number);

				orderPeopleTv.setText(detail.order_info.contacts_name);
				orderPhoneTv.setText(detail.order_info.contacts_mobile);
				
				dateTv1.setText(detail.order_info.tourtime);
				
		        // An empty remark is shown as "无".
		        if(Common.notEmpty(detail.order_info.remark)){
		        	orderOtherTv.setText(detail.order_info.remark);
		        }else{
		        	orderOtherTv.setText("无");
		        }
		        
		        // time_left is converted to an int for the countdown view; orderPayTv later reads
		        // getLeftTime() == 0 to block payment.
		        cutInfoCountDownView.setModel(Common.string2int(detail.order_info.time_left));
		        
			}

			@Override
			public void handlerError(MyTask task) {
				super.handlerError(task);
			}
		});

	}

	@SuppressLint("WrongConstant")
	private void iniView() {
		orderIv = (ImageView) findViewById(R.id.orderIv);
		cutInfoCountDownView = (OrderCountDownView) findViewById(R.id.cutInfoCountDownView);
		orderNameTv = (TextView) findViewById(R.id.orderNameTv);
		dateTv1 = (TextView) findViewById(R.id.dateTv1);
		applysInfoTv = (TextView) findViewById(R.id.applysInfoTv);
		
		ImageView backIv = (ImageView) findViewById(R.id.course_detail_back);
		ImageView kefuIv = (ImageView) findViewById(R.id.kefu_img);

		orderNumTv = (TextView) findViewById(R.id.orderNumTv);

		listView = (MyListView) findViewById(R.id.listView);
		
		orderPeopleTv = (TextView) findViewById(R.id.orderPeopleTv);
		orderPhoneTv = (TextView) findViewById(R.id.orderPhoneTv);
		orderOtherTv = (TextView) findViewById(R.id.orderOtherTv);
		orderPayTv = (TextView) findViewById(R.id.orderPayTv);
		typeAllRl = (RelativeLayout) findViewById(R.id.typeAllRl);
		orderPayNowTv = (TextView) findViewById(R.id.orderPayNowTv);
		typeView = findViewById(R.id.typeView);
		layout_zhifubao = (RelativeLayout) findViewById(R.id.layout_zhifubao);
		layout_weixin = (RelativeLayout) findViewById(R.id.layout_weixin);
		radioGroup = (RadioGroup) findViewById(R.id.radiogro);
		radio_zhifubao = (RadioButton) findViewById(R.id.radio_zhifubao);
		radio_weixin = (RadioButton) findViewById(R.id.radio_weixin);
		three = (ImageView) findViewById(R.id.three);
		threeTv = (TextView) findViewById(R.id.threeTv);
		closeIv = (ImageView) findViewById(R.id.close);
		
		closeIv.setOnClickListener(this);
		layout_weixin.setOnClickListener(this);
		layout_zhifubao.setOnClickListener(this);
		radio_weixin.setOnClickListener(this);
		radio_zhifubao.setOnClickListener(this);
		typeView.setOnClickListener(this);
		orderPayNowTv.setOnClickListener(this);
		orderPayTv.setOnClickListener(this);
		backIv.setOnClickListener(this);
		kefuIv.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the early close in onCreate, where iniView never ran.
		if(cutInfoCountDownView != null){
			cutInfoCountDownView.cancel();
		}
	}
	
	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View v) {
		// The base activity handles its own view ids first.
		super.onClick(v);

		MyPayModel payModel = null;
		
		switch (v.getId()) {

		case R.id.course_detail_back:
			// Setting justSelf stops finish() from returning the back=192 result.
			justSelf = true;
			finish();
			break;

		case R.id.kefu_img:
			if(model != null){
				DialogManager.getInstance().showContactKF(LineOrderAgainActivity.this.model.order_detail.club_info.kf_mobile, null);
			}
			break;


		// Hides the payment panel and greys the step-3 marker, undoing what orderPayTv shows;
		// typeView does the same.
		case R.id.close:
			typeAllRl.setVisibility(View.GONE);
			
			three.setImageResource(R.drawable.step_3);
			threeTv.setTextColor(Color.parseColor("#999999"));
			break;

		// The row and the radio button set the same state: the group is checked and the other
		// button is cleared by hand.
		case R.id.layout_weixin:
			type = 1;
			radioGroup.check(R.id.radio_weixin);
			radio_zhifubao.setChecked(false);
			break;

		case R.id.layout_zhifubao:
			type = 2;
			radioGroup.check(R.id.radio_zhifubao);
			radio_weixin.setChecked(false);
			break;

		case R.id.radio_weixin:
			type = 1;
			radioGroup.check(R.id.radio_weixin);
			radio_zhifubao.setChecked(false);
			break;

		case R.id.radio_zhifubao:
			type = 2;
			radioGroup.check(R.id.radio_zhifubao);
			radio_weixin.setChecked(false);
			break;

		case R.id.orderPayNowTv:

			// Reuses the pay model MyPayResultUtil already holds, updating its order id, type and
			// callback activity, or builds a new one. Then it sets the source and model and starts
			// payment.
			payModel = MyPayResultUtil.getInstance().getPayModel();
			if (payModel != null) {
				payModel.orderSN = this.model.order_detail.order_info.id;
				payModel.payType = type;
				payModel.PayBackA = this;
			} else {
				payModel = new MyPayModel(this, type, this.model.order_detail.order_info.id);
			}
			MyPayResultUtil.getInstance().setPayFrom(6).setPayModel(payModel).pay();
			break;

		case R.id.orderPayTv:
			if(model == null){
				break;
			}

			// When no time is left, a dialog that cannot be dismissed is shown. Its viewTv opens
			// ActiveDetialActivity with CLEAR_TOP and a topicID parsed from tours_info.id, and the
			// return skips the pricing steps below.
			if(cutInfoCountDownView.getLeftTime() == 0){
				final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
				dialog.setContentView(R.layout.dialog_line_order_outtime);
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				TextView viewTv = (TextView) dialog.findViewById(R.id.viewTv);
				viewTv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(LineOrderAgainActivity.this,ActiveDetialActivity.class);
	        			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	        intent.putExtra("topicID",Common.string2int(model.order_detail.tours_info.id));
	        	        startActivity(intent);
					}
				});
				
				return;
			}
			
			// The total is compared as the exact string "0.00", so "0" or "0.0" would open the
			// payment panel. A zero order opens PaySuccessActivity with request code 191, and its
			// back=192 reply is handled in onActivityResult.
			if(model.order_detail.order_info.totprice.equals("0.00")){//价格为0
				Intent intent = new Intent(this, PaySuccessActivity.class);
			    intent.putExtra("id", order_id);
			    startActivityForResult(intent, 191);
			}else{
				
				// A non-zero total reveals the payment panel and marks step 3 in black.
				typeAllRl.setVisibility(View.VISIBLE);
				
				three.setImageResource(R.drawable.step_ok);
				threeTv.setTextColor(Color.parseColor("#000000"));
			}

			break;

		case R.id.typeView:

			typeAllRl.setVisibility(View.GONE);
			
			three.setImageResource(R.drawable.step_3);
			threeTv.setTextColor(Color.parseColor("#999999"));
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only RESULT_OK with back=192 is forwarded; this screen repeats that result and closes.
		if(resultCode == RESULT_OK && data.getIntExtra("back", -1) == 192){
			Intent intent = new Intent();
			intent.putExtra("back", 192);
			setResult(RESULT_OK, intent);
			finish();
		}
		
	}
	 
	/**
	 * When false, every finish reports back=192 to the caller. The back arrow and the back key set
	 * it true, so leaving that way skips that result.
	 */
	boolean justSelf = false;
	@Override
	public void finish() {
		if(!justSelf){
			Intent intent = new Intent();
			intent.putExtra("back", 192);
			setResult(RESULT_OK, intent);
		}
		super.finish();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Set before super so the finish triggered by default back handling sees the flag.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			justSelf = true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
