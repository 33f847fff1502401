/*
 * Static helpers that bring an adapter position into view in a RecyclerView driven by a
 * LinearLayoutManager, either instantly or with smooth scrolling.
 */
package com.zenromex.mobile.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtil
{
	public static void moveToPosition(LinearLayoutManager linearLayoutManager, int n)
	{
		// An offset of 0 puts the item's top edge at the top of the list.
		linearLayoutManager.scrollToPositionWithOffset(n, 0);
		// The manager then lays out its content from the bottom end.
		linearLayoutManager.setStackFromEnd(true);
	}

	public static void moveToPosition(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int n)
	{
		int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
		int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
		// A target at or above the first visible row is not fully shown, so the framework scrolls
		// just far enough to reveal it.
		if (n <= findFirstVisibleItemPosition)
		{
			recyclerView.scrollToPosition(n);
			return;
		}
		if (n <= findLastVisibleItemPosition)
		{
			// The visible child index is the position minus the first visible position, e.g. first
			// 10 and n 13 gives child 3. Scrolling by that child's top offset lifts it to the top
			// edge.
			recyclerView.scrollBy(0, recyclerView.getChildAt(n - findFirstVisibleItemPosition).getTop());
			return;
		}
		// A target below the last visible row is brought in from below.
		recyclerView.scrollToPosition(n);
	}

	/**
	 * Same three cases as moveToPosition, but each scroll is animated.
	 */
	public static void smoothMoveToPosition(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, int n)
	{
		int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
		int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
		if (n <= findFirstVisibleItemPosition)
		{
			recyclerView.smoothScrollToPosition(n);
			return;
		}
		if (n <= findLastVisibleItemPosition)
		{
			recyclerView.smoothScrollBy(0, recyclerView.getChildAt(n - findFirstVisibleItemPosition).getTop());
			return;
		}
		recyclerView.smoothScrollToPosition(n);
	}
}
