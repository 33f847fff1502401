/*
 * Pairs the string key that groups listeners with a typed value.
 */
package com.zenromex.mobile.util.pageactionlistener;

public abstract class ActionType<T> {

	public String type;
	public T value;


}
