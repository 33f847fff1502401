/*
 * Callback that receives its results as a variable-length array of objects.
 */
package com.zenromex.mobile.engine.base;

/**
 * 监听事件，返回结果
 */
public interface ResultListener{
	
	public void onResult(Object...result);
	
}
