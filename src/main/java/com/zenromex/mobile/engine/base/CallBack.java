/*
 * Callback base that allows interception and leaves cancel and error handling as empty hooks.
 */
package com.zenromex.mobile.engine.base;

public abstract class CallBack extends CallBackBase {

	public void handlerCancel(MyTask task) {
		//取消请求时回调
	}

	@Override
	public void handlerError(MyTask task) {
		
	}

	@Override
	public boolean allowInterceptor() {
		return true;
	}
}
