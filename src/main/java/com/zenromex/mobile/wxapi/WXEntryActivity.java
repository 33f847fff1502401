package com.zenromex.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.MiniToApp;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesHelper;
import com.zenromex.mobile.weibo.LsWeiboWeixin;

/**
 * WeChat calls this screen back with the result of a share; the result goes to the callback of the last share.
 * A sign-in's auth code is kept for WxLoginActivity.
 * A mini program that opens the app sends its message (MiniProgramOpenAppModel's JSON) to MiniToApp.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	public static CallBack callBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LsWeiboWeixin.getInstance(this).getApi().handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		LsWeiboWeixin.getInstance(this).getApi().handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		if (req instanceof ShowMessageFromWX.Req) {
			WXMediaMessage message = ((ShowMessageFromWX.Req) req).message;
			if (message != null && Common.notEmpty(message.messageExt)) {
				new MiniToApp().miniprogramToApp(message.messageExt, this);
			}
		}
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {
			SharedPreferencesHelper.saveWeixinCode(((SendAuth.Resp) resp).code);
		}
		if (callBack != null) {
			MyTask task = new MyTask();
			task.result = resp.errStr;
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				callBack.handler(task);
			} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				callBack.handlerCancel(task);
			} else {
				callBack.handlerError(task);
			}
		}
		finish();
	}
}
