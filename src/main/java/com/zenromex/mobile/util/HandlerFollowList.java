/*
 * Keeps one shared list of FollowCallBack objects reached through getInstance. setObject stores a
 * MyTask, and handlerAall passes it to the callbacks from newest to oldest, stopping at the first
 * that returns true. The base callback returns false, so subclasses decide whether to stop. After
 * clean, handlerAall does nothing until addItem or addItemFirst creates a new list.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.engine.base.MyTask;

import java.util.ArrayList;

public class HandlerFollowList {

	protected interface LikeCallBackI {
		boolean handler(MyTask mTask);
	}

	public static class FollowCallBack implements LikeCallBackI {

		public boolean handler(MyTask mTask) {
			return false;
		}
	}

	private ArrayList<FollowCallBack> list;

	private static HandlerFollowList instance;
	private MyTask task;

	public void setObject(MyTask mTask) {
		task = mTask;
	}

	public HandlerFollowList() {

		if (list == null)
			list = new ArrayList<FollowCallBack>();
	}

	public static HandlerFollowList getInstance() {

		if (instance == null)
			instance = new HandlerFollowList();

		return instance;
	}

	public void addItemFirst(FollowCallBack item) {
		// Drops every earlier callback, leaving this item as the only one.
		list = new ArrayList<FollowCallBack>();
		list.add(item);
	}

	public void addItem(FollowCallBack item) {

		if (list == null)
			list = new ArrayList<FollowCallBack>();

		if (list.contains(item))
			return;

		list.add(item);
	}

	public void handlerAall() {

		if (list == null)
			return;
		
		// Walking indexes downward lets a callback remove itself during dispatch without the next
		// one being skipped.
		for (int i = list.size() - 1; i >= 0; i--) {
			boolean b = list.get(i).handler(task);

			if (b) {
				break;
			}
		}
	}

	public void removeItem(FollowCallBack item) {
		if (list == null || item == null)
			return;

		list.remove(item);
	}

	public void clean() {
		list = null;
	}
}
