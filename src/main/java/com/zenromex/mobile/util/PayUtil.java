package com.zenromex.mobile.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.wxapi.WXPayEntryActivity;

/**
 * Billing stand-in. A WeChat or Alipay payment needs the signed prepay order of the payment service, which the
 * app's server (C) does not hand out, so no payment is made: every order is answered unpaid on the pay result
 * screen (WXPayEntryActivity), as WeChat answers a payment that was not completed.
 */
public class PayUtil {
	private static PayUtil instance;
	private String lastOrderSN;

	public static PayUtil getInstance() {
		if (instance == null) {
			instance = new PayUtil();
		}
		return instance;
	}

	public String getLastOrderSN() {
		return lastOrderSN;
	}

	public void payWeiXin(String orderSN) { answerUnpaid(orderSN); }
	public void payZhiFuBao(String orderSN) { answerUnpaid(orderSN); }
	public void payEquipWX(String orderSN) { answerUnpaid(orderSN); }
	public void payEquipZFB(String orderSN) { answerUnpaid(orderSN); }
	public void payEquipNewWX(String orderSN) { answerUnpaid(orderSN); }
	public void payEquipNewZFB(String orderSN) { answerUnpaid(orderSN); }
	public void payVipWX(String orderSN) { answerUnpaid(orderSN); }
	public void payVipZFB(String orderSN) { answerUnpaid(orderSN); }
	public void payLineWX(String orderSN) { answerUnpaid(orderSN); }
	public void payLineZFB(String orderSN) { answerUnpaid(orderSN); }

	private void answerUnpaid(String orderSN) {
		lastOrderSN = orderSN;
		Context context = DemoApplication.getInstance();
		Intent intent = new Intent(context, WXPayEntryActivity.class);
		intent.putExtra(WXPayEntryActivity.ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
