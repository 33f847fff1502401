/*
 * Shows a flat list as rows of two items. The row count is size/2 rounded up, so 5 items give 3
 * rows. getItem returns index 2×position and getItem2 returns the next index. For the last row of
 * an odd-sized list, getItem2 returns null.
 */
package com.zenromex.mobile.util;

import android.app.Activity;

import java.util.List;

public abstract class MyBaseDoubleItemAdapter<T> extends MyBaseAdapter<T> {
	
	public MyBaseDoubleItemAdapter(Activity mActivity, List<T> listItem) {
		super(mActivity, listItem);
	}
	
	@Override
	public int getCount() {
		return listItem == null ? 0 : 
			listItem.size() % 2 == 0 ? listItem.size() / 2 : listItem.size() / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		return listItem == null ? null : listItem.get(position * 2);
	}

	public Object getItem2(int position) {
		return listItem == null || (position * 2 + 1) == listItem.size() ? null : listItem.get(position * 2 + 1);
	}
	
	@Override
	public boolean isLast(int position) {
		return position + 1 == getCount();
	}
}
