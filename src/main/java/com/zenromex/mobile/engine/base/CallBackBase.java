/*
 * Task callback contract: an interception flag and result, cancel and error handlers per task.
 */
package com.zenromex.mobile.engine.base;

public abstract class CallBackBase {

	public abstract boolean allowInterceptor();

	public abstract void handler(MyTask task);

	public abstract void handlerCancel(MyTask task);

	public abstract void handlerError(MyTask task);
}
