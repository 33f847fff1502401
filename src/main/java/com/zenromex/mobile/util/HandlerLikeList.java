/*
 * Keeps one shared LikeCallBack list through getInstance. handlerAall passes the MyTask from
 * setObject, null until it is set, to callbacks from newest to oldest and stops at the first
 * returning true. clean drops the list, and dispatch does nothing until an add creates a new one.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.engine.base.MyTask;

import java.util.ArrayList;

public class HandlerLikeList {

	protected interface LikeCallBackI {
		boolean handler(MyTask mTask);
	}

	public static class LikeCallBack implements LikeCallBackI {

		public boolean handler(MyTask mTask) {
			return false;
		}
	}

	private ArrayList<LikeCallBack> list;

	private static HandlerLikeList instance;
	private MyTask task;

	public void setObject(MyTask mTask) {
		task = mTask;
	}

	public HandlerLikeList() {

		if (list == null)
			list = new ArrayList<LikeCallBack>();
	}

	public static HandlerLikeList getInstance() {

		if (instance == null)
			instance = new HandlerLikeList();

		return instance;
	}

	public void addItemFirst(LikeCallBack item) {
		// Replaces the whole list, so earlier callbacks stop being called.
		list = new ArrayList<LikeCallBack>();
		list.add(item);
	}

	public void addItem(LikeCallBack item) {

		if (list == null)
			list = new ArrayList<LikeCallBack>();

		if (list.contains(item))
			return;

		list.add(item);
	}

	public void handlerAall() {

		if (list == null)
			return;
		
		// Counting down means a callback removing itself mid-dispatch does not cause the next
		// callback to be skipped.
		for (int i = list.size() - 1; i >= 0; i--) {
			boolean b = list.get(i).handler(task);

			if (b) {
				break;
			}
		}
	}

	public void removeItem(LikeCallBack item) {
		if (list == null || item == null)
			return;

		list.remove(item);
	}

	public void clean() {
		list = null;
	}
}
