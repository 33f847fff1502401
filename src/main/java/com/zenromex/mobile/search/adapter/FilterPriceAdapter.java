/*
 * List adapter for price ranges that allows at most one selection, shown as a label built by
 * getPriceName on a background that marks the choice. selectPosition holds the chosen index, or -1
 * for none, and the second constructor takes it from the first model that is already selected.
 * setSelectPosition moves or clears that choice, flips the matching models' flags and redraws, and
 * getSelectPrice hands back the chosen model.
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
 * 价格
 *
 */
public class FilterPriceAdapter extends MyBaseAdapter {

	/**
	 * Index of the selected price; -1 means nothing is selected.
	 */
	private int selectPosition = -1;

	/**
	 * 价格适配器
	 */
	public FilterPriceAdapter(Activity context) {
		super(context);
		
	}

	/**
	 * 同时传递数据源
	 */
	public FilterPriceAdapter(Activity context, List list) {
		super(context, list);

		for (int i = 0; i < list.size(); i++) {
			if(((FilterGridModel)list.get(i)).isSelect()){
				selectPosition = i;
				break;
			}
		}
	}

	@Override
	public int getCount() {
		// Only the first three ranges are shown: 5 items give 3 rows and 2 items give 2.
		if(super.getCount() >= 3){
			return 3;
		}else{
			return super.getCount();
		}
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	/**
	 * 重复点击取消
	 */
	public boolean setSelectPosition(int position) {
		// Returns true only when the selection moved to a new position; clearing the current one
		// returns false.
		boolean isChange = false;
		
		if (selectPosition == position) {// 重复选择,取消
			// Guards against a tap at -1 while nothing is selected, which would otherwise read an
			// item at index -1.
			if (selectPosition != -1) {
				FilterGridModel gModel = (FilterGridModel) getItem(position);
				gModel.setSelect(!gModel.isSelect());
				selectPosition = -1;
			}

		} else {

			// No previous choice, so only the tapped model needs to be flipped on.
			if (selectPosition == -1) {
				FilterGridModel gModel = (FilterGridModel) getItem(position);
				gModel.setSelect(!gModel.isSelect());
				selectPosition = position;

			} else {
				// Flips the tapped model on and then the previous one off. Example: with 1
				// selected, tapping 2 marks 2, clears 1, sets selectPosition to 2 and returns
				// true.
				FilterGridModel gModelOld = (FilterGridModel) getItem(position);
				gModelOld.setSelect(!gModelOld.isSelect());

				FilterGridModel gModel = (FilterGridModel) getItem(selectPosition);
				gModel.setSelect(!gModel.isSelect());
				selectPosition = position;
			}
			
			isChange = true;

		}
		notifyDataSetChanged();
		return isChange;

	}

	/**
	 * Returns null when no price is chosen, so callers must check for null before using the
	 * bounds.
	 */
	public FilterGridModel getSelectPrice(){
		if(selectPosition== -1){
			return null;
		}else{
			return (FilterGridModel)getItem(selectPosition);
		}
	}
	
	@Override
	public View setView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.filter_price_item,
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
		holder.tvBrand.setText(gModel.getPriceName());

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
