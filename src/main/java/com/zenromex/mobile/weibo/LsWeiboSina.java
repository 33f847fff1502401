package com.zenromex.mobile.weibo;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.ToastUtil;

/**
 * Stand-in for the Sina Weibo share: no registry serves the Weibo SDK, so a share reports an error to its callback.
 */
public class LsWeiboSina {
	private static LsWeiboSina instance;

	public static LsWeiboSina getInstance() {
		if (instance == null) {
			instance = new LsWeiboSina();
		}
		return instance;
	}

	public void share(Activity activity, String msg, Bitmap bitmap, CallBack callBack) {
		ToastUtil.blackCenterToast(activity, "请先安装微博客户端");
		if (callBack != null) {
			callBack.handlerError(new MyTask());
		}
	}
}
