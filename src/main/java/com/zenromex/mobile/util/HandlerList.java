/*
 * Keeps one shared list of CallBack objects through getInstance. handlerAall hands the MyTask
 * stored by setObject to each callback in registration order, with no early stop.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;

import java.util.ArrayList;

public class HandlerList {

	private ArrayList<CallBack> list;

	private static HandlerList instance;
	private MyTask task;
	
	public void setObject(MyTask mTask) {
		task = mTask;
	}

	public HandlerList() {

		if (list == null)
			list = new ArrayList<CallBack>();
	}

	public static HandlerList getInstance() {

		if (instance == null)
			instance = new HandlerList();

		return instance;
	}

	public void addItem(CallBack item) {

		if (list == null)
			list = new ArrayList<CallBack>();
		
		if (list.contains(item))
			return;

		list.add(item);
	}

	public void handlerAall() {
		if (list == null)
			return;
		// The for-each iterator throws ConcurrentModificationException if a callback adds or
		// removes items during this loop, so registration changes must wait until it returns.
		for (CallBack item : list) {
			item.handler(task);
		}
	}

	public void removeItem(CallBack item) {
		if (list == null)
			return;

		list.remove(item);
	}

	public void clean() {
		list = null;
	}
}
