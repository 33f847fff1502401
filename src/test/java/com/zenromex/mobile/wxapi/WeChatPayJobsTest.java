/*
 * Drives three WeChat entry points against stubbed replies: the pay result through MyPayResultUtil
 * and WXPayEntryActivity, a mini program launch through WXEntryActivity.onReq, and a sign-in
 * result through WXEntryActivity.onResp. The first two tests build the next activity from the
 * Intent the previous step started. The server's recorded calls then show which form fields were
 * sent.
 */
package com.zenromex.mobile.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.zenromex.mobile.R;
import com.zenromex.mobile.stub.Calls;
import com.zenromex.mobile.stub.StubServerRule;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.webview.MyActivityWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A payment answered unpaid on the pay result screen, a WeChat mini program that opens a page of the app, and a WeChat sign-in's code. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayJobsTest {

	@Rule
	public StubServerRule server = new StubServerRule();

	@Test
	public void anEquipPaymentIsAnsweredUnpaidWithTheTimeLeftToPay() throws Exception {
		// timemap's hour, minute and second, here 1, 5 and 30, are the parts the cancel text is
		// expected to show.
		server.write(C.EQUIP_PAY_RESET_TIME, "{\"error_code\":\"0\",\"timemap\":{\"hour\":\"1\",\"minute\":\"5\",\"second\":\"30\"}}");
		MyPayModel order = new MyPayModel();
		order.payType = MyPayModel.WX;
		order.orderSN = "SN42";
		order.setOrderId("42");
		// For this order, pay() starts the result screen at once, and its Intent carries
		// ERR_USER_CANCEL under ERR_CODE.
		MyPayResultUtil.getInstance().setPayModel(order).setPayFrom(MyPayResultUtil.equip).pay();

		Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The default 0 is ERR_OK in the WeChat SDK, so a missing extra cannot pass as a cancel.
		assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, answer.getIntExtra(WXPayEntryActivity.ERR_CODE, 0));
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		assertEquals(View.VISIBLE, result.findViewById(R.id.layoutCancel).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.layoutFail).getVisibility());
		final TextView timeLeft = result.findViewById(R.id.tvCancel);
		// The time left arrives from the server after the screen opens, so the text is awaited.
		StubServerRule.idleUntil(() -> timeLeft.getText().toString().contains("30"));
		assertTrue(timeLeft.getText().toString().contains("1 小时 5 分 30 秒"));
		// The reset-time request sends the order id 42, not the order number SN42.
		assertEquals("42", server.getCalls().stream().filter(c -> c.path.endsWith("/pay/reset/time")).findFirst().get().form.get("order_id"));
	}

	@Test
	public void aMiniProgramMessageOpensTheWebPageItNames() throws Exception {
		String page = StubServerRule.host() + "/mini.html";
		WXMediaMessage message = new WXMediaMessage();
		// messageExt is JSON that carries a type of 3, the encrypted user id that gets checked,
		// and the page url.
		message.messageExt = "{\"type\":\"3\",\"encrypt_id\":\"u7\",\"url\":\"" + page + "\"}";
		ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
		req.message = message;
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		entry.onReq(req);

		// The entry activity is already finishing right after onReq, before the page starts.
		assertTrue(entry.isFinishing());
		// The page opens once the mini program's user has been checked (and signed in).
		StubServerRule.idleUntil(() -> shadowOf(entry).peekNextStartedActivity() != null);
		// The user check sends messageExt's encrypt_id as smallprogram_encrypt_id.
		assertEquals("u7", Calls.last(server.getCalls(), C.CHECK_SMALL_PROGRAMUID).form.get("smallprogram_encrypt_id"));
		Intent opened = shadowOf(entry).getNextStartedActivity();
		MyActivityWebView web = Robolectric.buildActivity(MyActivityWebView.class, opened).setup().get();
		WebView webView = web.findViewById(R.id.bespeak_detail_webview);
		assertEquals(page, shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void aWeChatSignInKeepsItsCodeForTheSignInScreen() {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.code = "wx-code-1";
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// With ERR_OK, onResp stores the code in shared preferences and finishes the entry
		// activity.
		entry.onResp(resp);

		assertTrue(entry.isFinishing());
		assertEquals("wx-code-1", SharedPreferencesHelper.getWeixinCode());
	}
}
