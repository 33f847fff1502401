/*
 * Keeps one shared ReplyCallBack list through getInstance. handlerAall gives the MyTask from
 * setObject to callbacks from newest to oldest, stopping when one returns true. Duplicates by
 * equals are ignored on add, and clean leaves dispatch idle until an add rebuilds the list.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.engine.base.MyTask;

import java.util.ArrayList;

public class HandlerReplyNumList {

	protected interface LikeCallBackI {
		boolean handler(MyTask mTask);
	}

	public static class ReplyCallBack implements LikeCallBackI {

		public boolean handler(MyTask mTask) {
			return false;
		}
	}

	private ArrayList<ReplyCallBack> list;

	private static HandlerReplyNumList instance;
	private MyTask task;

	public void setObject(MyTask mTask) {
		task = mTask;
	}

	public HandlerReplyNumList() {

		if (list == null)
			list = new ArrayList<ReplyCallBack>();
	}

	public static HandlerReplyNumList getInstance() {

		if (instance == null)
			instance = new HandlerReplyNumList();

		return instance;
	}

	public void addItemFirst(ReplyCallBack item) {
		// Starts a fresh list holding only this item, dropping the earlier ones.
		list = new ArrayList<ReplyCallBack>();
		list.add(item);
	}

	public void addItem(ReplyCallBack item) {

		if (list == null)
			list = new ArrayList<ReplyCallBack>();

		if (list.contains(item))
			return;

		list.add(item);
	}

	public void handlerAall() {

		if (list == null)
			return;
		
		// Newest first: a callback added later can return true to keep older ones from running.
		for (int i = list.size() - 1; i >= 0; i--) {
			boolean b = list.get(i).handler(task);

			if (b) {
				break;
			}
		}
	}

	public void removeItem(ReplyCallBack item) {
		if (list == null || item == null)
			return;

		list.remove(item);
	}

	public void clean() {
		list = null;
	}
}
