/*
 * Keeps a set of SortItemView options of which one is selected at a time. Each added view is
 * registered with this group, and select marks the chosen view, unselects the others and returns
 * that view's value.
 */
package com.zenromex.mobile.search;

import com.zenromex.mobile.view.SortItemView;

import java.util.ArrayList;

//一个选项组
public class SortItemGroup {

	SortItemView selectedItem;

	int value = -1;
	ArrayList<SortItemView> sortGroup = new ArrayList<SortItemView>();

	public void addSortItemView(SortItemView itemView) {
		if (itemView == null)
			return;

		sortGroup.add(itemView);
		itemView.setMyGroup(this);
	}

	// 选择一个item
	public int select(SortItemView item) {
		for (SortItemView sortItemView : sortGroup) {
			if (sortItemView == item) {
				selectedItem = sortItemView;
				value = sortItemView.getValue();
			} else {
				sortItemView.unSelect();
			}
		}

		// If the item is not in the group and nothing was chosen before, the first item becomes
		// the selection.
		if (selectedItem == null) {
			selectedItem = sortGroup.get(0);
		}
		selectedItem.select();

		if (value == -1) {
			sortGroup.get(0).select();
			value = sortGroup.get(0).getValue();
		}
		return value;
	}

	public int getCurrentValue() {

		// Re-applies the current selection, which refreshes each view's mark, and returns its
		// value.
		return select(selectedItem);

	}
}
