/*
 * Casts the task's result model to T and passes it to handle. A null result goes to handlerError
 * instead. By default, handleFinally runs on either path.
 */
package com.zenromex.mobile.engine.base;

public abstract class EasyCallBack<T> extends CallBack {
	
	@SuppressWarnings("unchecked")
	public void handler(MyTask task) {
		Object obj = task.getResultModel();
		if (obj == null) {
			handlerError(task);
			return;
		}
		handle((T)obj);
		handleFinally();
	}
	
	public void handlerError(MyTask task) {
		handleFinally();
	}
	
	public void handleFinally() {
		
	}
	
	public abstract void handle(T t);
}
