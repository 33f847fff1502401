package com.zenromex.mobile.util;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyException;
import com.zenromex.mobile.engine.base.MyTask;

/**
 * Stand-in for the WeChat sign-in (a sign-in service, not rebuilt here): the authorisation code can't be
 * exchanged for a WeChat account, so every attempt ends in the callback's handlerError.
 */
public class ThirdLogin {

	private static ThirdLogin instance;

	private CallBack callBack;

	public static synchronized ThirdLogin getInstance() {
		if (instance == null)
			instance = new ThirdLogin();
		return instance;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void loadWeiXinToken(String code) {
		MyTask task = new MyTask();
		task.setMyException(new MyException("WeChat sign-in is not available", 0));
		if (callBack != null)
			callBack.handlerError(task);
	}
}
