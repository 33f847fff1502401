/*
 * Keeps one shared list of FollowCallBack objects reached through getInstance, told of a user's
 * follow state. setInfo stores a user id and follow value and returns this, so handlerAall can be
 * chained onto it. Dispatch runs from the newest callback to the oldest and stops at the first
 * that returns true. The stored values stay for later dispatches.
 */
package com.zenromex.mobile.util;

import java.util.ArrayList;

public class HandlerFollowStatus {

	public static class FollowCallBack {

		public boolean handler(String userId, String isfollow) {
			return false;
		}
	}

	private ArrayList<FollowCallBack> list;

	private static HandlerFollowStatus instance;
	private String userId, isFollow;

	public HandlerFollowStatus setInfo(String id, String isfo) {
		userId = id;
		isFollow = isfo;
		return this;
	}

	public HandlerFollowStatus() {

		if (list == null)
			list = new ArrayList<FollowCallBack>();
	}

	public static HandlerFollowStatus getInstance() {

		if (instance == null)
			instance = new HandlerFollowStatus();

		return instance;
	}

	public void addItem(FollowCallBack item) {

		if (list == null)
			list = new ArrayList<FollowCallBack>();

		// contains uses equals, so an item already registered is not added twice.
		if (list.contains(item))
			return;

		list.add(item);
	}

	public void handlerAall() {

		if (list == null)
			return;

		for (int i = list.size() - 1; i >= 0; i--) {
			boolean b = list.get(i).handler(userId, isFollow);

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
