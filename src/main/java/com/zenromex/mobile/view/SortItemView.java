/*
 * Wraps a XXDrawableTextView as one sort option with an int value and its SortItemGroup. select
 * and unSelect set the view's selected state, and change its arrow only when withDrawable is true
 * and the matching id is non-zero. setSelectedStatusDrawbleId must therefore run first.
 */
package com.zenromex.mobile.view;

import com.zenromex.mobile.search.SortItemGroup;

/**
 * One sort choice of a result list, shown on a text view; a sort with a direction shows its arrow drawable.
 */
public class SortItemView {
	private final XXDrawableTextView textView;
	private final boolean withDrawable;
	private final int value;
	private int selectedDrawableId;
	private int unSelectedDrawableId;
	private SortItemGroup myGroup;

	public SortItemView(XXDrawableTextView textView, boolean withDrawable, int value) {
		this.textView = textView;
		this.withDrawable = withDrawable;
		this.value = value;
	}

	public void setSelectedStatusDrawbleId(int selectedDrawableId, int unSelectedDrawableId) {
		this.selectedDrawableId = selectedDrawableId;
		this.unSelectedDrawableId = unSelectedDrawableId;
	}

	public void select() {
		textView.setSelected(true);
		if (withDrawable && selectedDrawableId != 0) {
			// Side 2 puts the drawable to the right of the text.
			textView.setDrawableInSide(selectedDrawableId, 2);
		}
	}

	public void unSelect() {
		textView.setSelected(false);
		if (withDrawable && unSelectedDrawableId != 0) {
			textView.setDrawableInSide(unSelectedDrawableId, 2);
		}
	}

	public int getValue() {
		return value;
	}

	public SortItemGroup getMyGroup() {
		return myGroup;
	}

	public void setMyGroup(SortItemGroup myGroup) {
		this.myGroup = myGroup;
	}
}
