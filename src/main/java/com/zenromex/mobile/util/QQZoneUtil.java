package com.zenromex.mobile.util;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;

/**
 * QQ and QQ Zone share. The QQ open SDK is not served (stubs/ holds only its listener and result calls), so
 * mTencent stays null and a share is answered as failed on its callback.
 */
public class QQZoneUtil {
	public static Tencent mTencent;
	private static QQZoneUtil instance;
	private CallBack callBack;
	public IUiListener qZoneShareListener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			if (callBack != null) callBack.handler(new MyTask());
		}

		@Override
		public void onCancel() {
			if (callBack != null) callBack.handlerCancel(new MyTask());
		}
	};

	public static QQZoneUtil getInstance() {
		if (instance == null) {
			instance = new QQZoneUtil();
		}
		return instance;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void sendQQZone(Activity activity, String title, String text, String url, String imgUrl) {
		send(activity);
	}

	public void sendQQ(Activity activity, String title, String text, String url, String imgUrl) {
		send(activity);
	}

	private void send(Activity activity) {
		ToastUtil.blackCenterToast(activity, "请先安装QQ客户端");
		if (callBack != null) callBack.handlerError(new MyTask());
	}
}
