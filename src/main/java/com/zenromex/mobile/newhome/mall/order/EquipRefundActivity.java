/*
 * Lets the user file an after-sales request for one item of a submitted order, either
 * return-and-refund or exchange. The order, product, goods and record ids come from the launching
 * intent and are sent with the chosen reason and a free-text remark. The reason is picked from a
 * popup whose list is fetched from the server on each tap and depends on the current mode.
 * Switching mode clears the reason and submitting requires one; after the request returns, the
 * order list is brought back to the top, this screen closes and the refund list screen opens.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.entry.ActivityPattern;
import com.zenromex.mobile.newhome.mall.model.RefundReasonModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.LSRequestManager;
import com.zenromex.mobile.util.PopWindowUtil;

import java.util.List;

/**
 * 装备库  已提交订单 退款/退货申请  页面
 *
 */

public class EquipRefundActivity extends LSBaseActivity {

	private View layoutMain;
	private Button btnRefund,btnChange;

	private final int REFUND = 0;
	private final int CHANGE = 1;
	/**
	 * Either REFUND or CHANGE; it picks both the reason list in showPop and the endpoint in
	 * submit.
	 */
	private int status = REFUND;
	private LinearLayout layoutReason;
	private TextView tvRefundReason;

	private TextView tvEditNum;
	private EditText etRemark;

	private String orderId;//订单ID
	private String productId;//产品ID
	private String goodsId;//商品ID
	private String rec_id;//唯一ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equip_refund_activity);
		orderId = getIntent().getStringExtra("ORDERID");
		productId = getIntent().getStringExtra("PRODUCTID");
		goodsId = getIntent().getStringExtra("GOODSID");
		rec_id = getIntent().getStringExtra("RECID");
		initViews();

		setTitle("售后申请");

		etRemark.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before,int count) {
	        // Shows the remark length against a limit of 100, e.g. 37 typed characters show
	        // "37/100".
	        tvEditNum.setText(s.length() + "/" + 100);
	        }
	        @Override
	        public void afterTextChanged(Editable s) {}
	    });
	}

	@Override
	protected void initViews() {
		super.initViews();
		etRemark = (EditText) findViewById(R.id.etRemark);
		layoutMain = findViewById(R.id.layoutMain);
		btnRefund = (Button) findViewById(R.id.btnRefund);
		btnRefund.setOnClickListener(this);
		btnChange = (Button) findViewById(R.id.btnChange);
		btnChange.setOnClickListener(this);

		layoutReason = (LinearLayout) findViewById(R.id.layoutReason);
		tvRefundReason = (TextView) findViewById(R.id.tvRefundReason);

		tvEditNum = (TextView) findViewById(R.id.tvEditNum);

		findViewById(R.id.btnSubmit).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);//取消
		layoutReason.setOnClickListener(this);
	}

	//提交
	private void submit() {
		// The reason is the only required field; the remark may be empty.
		if(TextUtils.isEmpty(tvRefundReason.getText().toString())){
			Common.toast("请选择申请理由");
			return;
		}

		//退货 换货
		if (status == REFUND) {//提交
			// The callback runs sendResult and then opens OrderRefundActivity from
			// ActivityPattern.activity, so the new screen sits above the order list while this one
			// finishes.
			LSRequestManager.getInstance().equipOrderServiceRefund(orderId, goodsId, productId, tvRefundReason.getText().toString(), etRemark.getText().toString(), rec_id, new CallBack() {
				@Override
				public void handler(MyTask task) {
					sendResult();
					Intent it = new Intent(ActivityPattern.activity, OrderRefundActivity.class);
					ActivityPattern.activity.startActivity(it);
				}
			});
		}else{//提交

			LSRequestManager.getInstance().equipOrderServiceChange(orderId, goodsId, productId, tvRefundReason.getText().toString(), etRemark.getText().toString(), rec_id, new CallBack() {
				@Override
				public void handler(MyTask task) {
					sendResult();
					Intent it = new Intent(ActivityPattern.activity, OrderRefundActivity.class);
					ActivityPattern.activity.startActivity(it);

				}
			});
		}
	}

	//选择退款退货
	private void selectRefund() {
		// Clearing the reason keeps a reason chosen from the exchange list from being submitted as
		// a refund reason; selectChange does the same in reverse.
		tvRefundReason.setText("");
		status = REFUND;
		btnRefund.setBackgroundResource(R.drawable.order_info_btn_bg_green);
		btnRefund.setTextColor(getResources().getColor(R.color.white));

		btnChange.setBackgroundResource(R.drawable.order_info_btn_bg_white);
		btnChange.setTextColor(getResources().getColor(R.color.text_color_black));
	}

	//选择换货
	private void selectChange() {
		tvRefundReason.setText("");
		status = CHANGE;
		btnChange.setBackgroundResource(R.drawable.order_info_btn_bg_green);
		btnChange.setTextColor(getResources().getColor(R.color.white));

		btnRefund.setBackgroundResource(R.drawable.order_info_btn_bg_white);
		btnRefund.setTextColor(getResources().getColor(R.color.text_color_black));
	}

	//退货退款 or 换货换款的llreason请求
    private void showPop(){
    	LSRequestManager.getInstance().getRefundReason(new CallBack() {
			@Override
			public void handler(MyTask task) {
				RefundReasonModel model = (RefundReasonModel) task.getResultModel();
				List<String> data;
				String title;
				// The mode is read when the response arrives, so a switch made while the request
				// is in flight decides which list is shown.
				if (status == REFUND) {
					data = model.applygoods;
					title = "退款退货理由";
				} else {
					data = model.applyexgoods;
					title = "换货理由";
				}

				PopWindowUtil.showRefundOrChange(ActivityPattern.activity,0,layoutMain,data,title,new CallBack(){
					@Override
					public void handler(MyTask task) {
						// A null task leaves the previously chosen reason in place.
						if (task == null) {
							return;
						}
						tvRefundReason.setText(task.getresult());
					}
				});
			}
		});

    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRefund:
			selectRefund();
			break;
		case R.id.btnChange:
			selectChange();
			break;
		case R.id.btnCancel:
			finish();
			break;
		case R.id.btnSubmit:
			submit();
			break;
		case R.id.layoutReason:
			showPop();
			break;
		}
	}

	//发送结果通知MyOrderActivity界面刷新订单信息
	private void sendResult() {
		Intent it = new Intent(activity, MyOrdersActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP removes any screens above an existing MyOrdersActivity, and the
		// CLOSE extra is delivered to it with the relaunch.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtra("CLOSE", "CLOSE");
		startActivity(it);
		finish();
	}
}
