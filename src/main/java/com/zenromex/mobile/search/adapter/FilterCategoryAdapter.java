/*
 * List adapter for category filter options, showing each FilterGridModel's name on a background
 * that marks whether it is selected. Any number of categories can be selected: setSelectPosition
 * flips a model's select flag and moves selectCount up or down, and the second constructor counts
 * the models already selected. setMaxCount caps the visible rows, reset clears every flag, and
 * each change calls notifyDataSetChanged to redraw.
 */
package com.zenromex.mobile.search.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.search.model.FilterGridModel;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

/**
 * 类目
 */
public class FilterCategoryAdapter extends MyBaseAdapter {

	/**
	 * Row cap; zero or a negative value shows every item.
	 */
	private int maxCount = 0;
	/**
	 * Number of selected models, changed only by the constructor and setSelectPosition.
	 */
	public int selectCount = 0;

	/** 类目适配器 */
	public FilterCategoryAdapter(Activity context) {
		super(context);
	}

	/** 同时传递数据源 */
	public FilterCategoryAdapter(Activity context, List list) {
		super(context, list);

		for (int i = 0; i < list.size(); i++) {
			if (((FilterGridModel) list.get(i)).isSelect()) {
				selectCount++;
			}
		}
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		notifyDataSetChanged();
	}

	public void reset() {
		for (int i = 0; i < listItem.size(); i++) {
			((FilterGridModel) getItem(i)).select = 0;
		}
		notifyDataSetChanged();
	}

	/** 选择 */
	public void setSelectPosition(int position) {

		// 选中
		FilterGridModel gModel = (FilterGridModel) getItem(position);
		// Example: a model with select 0 becomes 1 and selectCount goes from 2 to 3; tapping it
		// again returns both values.
		if (gModel.select == 0) {
			gModel.select = 1;
			selectCount++;
		} else {
			gModel.select = 0;
			selectCount--;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With maxCount 6 and 10 categories, getCount gives 6; with 4 categories it gives 4.
		if (maxCount > 0) {
			return Math.min(maxCount, super.getCount());
		} else {
			return super.getCount();
		}
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {

		// Inflates only when no row is recycled; the holder stored as the tag is reused for later
		// rows.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.filter_category_item,
					null);
			final ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		initializeViews(getItem(position), (ViewHolder) convertView.getTag(),
				position);
		return convertView;
	}

	private void initializeViews(Object object, ViewHolder holder, int position) {
		FilterGridModel gModel = (FilterGridModel) object;
		holder.tvBrand.setText(gModel.filterName);

		// Both branches set the background so a recycled row does not keep the previous model's
		// highlight.
		if (gModel.isSelect()) {
			holder.layoutMain
					.setBackgroundResource(R.drawable.filter_menu_brand_select_bg);
		} else {
			holder.layoutMain
					.setBackgroundResource(R.drawable.filter_menu_unselect_bg);
		}

	}

	protected class ViewHolder {

		private LinearLayout layoutMain;
		private TextView tvBrand;


		public ViewHolder(View view) {
			layoutMain = (LinearLayout) view.findViewById(R.id.layout_main);
			tvBrand = (TextView) view.findViewById(R.id.tvBrand);
		}

	}

}
