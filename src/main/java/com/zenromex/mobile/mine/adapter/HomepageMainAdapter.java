package com.zenromex.mobile.mine.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/**
 * The user home page's one list adapter: it shows whichever tab adapter (dynamics, articles,
 * activities or the empty one) was set last, and appends a next page to it. Rows are not recycled
 * across tabs, since each tab adapter has its own rows.
 */
public class HomepageMainAdapter extends BaseAdapter {

	private BaseAdapter adapter;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public HomepageMainAdapter(BaseAdapter adapter) {
		setAdapter(adapter);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	/** Appends a page to the tab adapter shown now. */
	@SuppressWarnings("unchecked")
	public void addList(List list) {
		if (adapter instanceof MyBaseAdapter) {
			((MyBaseAdapter) adapter).addList(list);
		} else if (adapter instanceof XXBaseAdapter) {
			((XXBaseAdapter) adapter).addList(list);
		}
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return adapter.getView(position, null, parent);
	}
}
