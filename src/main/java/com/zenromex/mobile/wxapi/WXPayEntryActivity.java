/*
 * Picks the result layout from MyPayResultUtil's payFrom when the screen is created. The result
 * then arrives either as an ERR_CODE int extra or, without that extra, from the WeChat SDK through
 * handleIntent and onResp; both paths reach showResult. showResult closes at once when
 * visibleResult() is false. For line orders it starts PaySuccessActivity from pay.PayBackA on
 * success and then closes; otherwise it updates the layout.
 */
package com.zenromex.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenromex.mobile.newhome.activeline1902.activity.PaySuccessActivity;
import com.zenromex.mobile.weibo.LsWeiboWeixin;

/**
 * WeChat (or util.PayUtil, the billing stand-in) calls this screen back with a payment's result; it shows the
 * result page of the product that was paid for (MyPayResultUtil's payFrom); a route order's is the route's own
 * (PaySuccessActivity when paid, else back to the order).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * This intent extra lets a caller deliver a result directly, without going through the SDK.
	 */
	public static final String ERR_CODE = "errCode";
	private View resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int payFrom = MyPayResultUtil.getInstance().getPayFrom();
		if (payFrom == MyPayResultUtil.vip) {
			resultView = new VipPayResultLayout(this);
		} else if (payFrom == MyPayResultUtil.jingxuanshi) {
			resultView = new JingXuanShiPayLayout(this);
		} else {
			resultView = new EquipPayResultLayout(this);
		}
		setContentView(resultView);
		handle(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is stored so getIntent reflects the latest result.
		setIntent(intent);
		handle(intent);
	}

	private void handle(Intent intent) {
		if (intent.hasExtra(ERR_CODE)) {
			// The ERR_COMM default is never used here, since hasExtra was checked first.
			showResult(intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM));
		} else {
			LsWeiboWeixin.getInstance(this).getApi().handleIntent(intent, this);
		}
	}

	/**
	 * WeChat requests to this screen are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		showResult(resp.errCode);
	}

	private void showResult(int errCode) {
		if (!MyPayResultUtil.getInstance().visibleResult()) {
			finish();
			return;
		}
		if (MyPayResultUtil.getInstance().getPayFrom() == MyPayResultUtil.line) {
			MyPayModel pay = MyPayResultUtil.getInstance().getPayModel();
			if (errCode == BaseResp.ErrCode.ERR_OK)
				pay.PayBackA.startActivityForResult(new Intent(pay.PayBackA, PaySuccessActivity.class).putExtra("id", pay.orderSN), 191);
			finish();
			return;
		}
		// EquipPayResultLayout handles success, cancel and failure. VipPayResultLayout is told
		// only about failure, and JingXuanShiPayLayout gets no call.
		if (resultView instanceof EquipPayResultLayout) {
			EquipPayResultLayout equip = (EquipPayResultLayout) resultView;
			if (errCode == BaseResp.ErrCode.ERR_OK) {
				equip.payOK();
			} else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				equip.payCancel();
			} else {
				equip.payFail();
			}
		} else if (resultView instanceof VipPayResultLayout && errCode != BaseResp.ErrCode.ERR_OK) {
			((VipPayResultLayout) resultView).payFail();
		}
	}
}
