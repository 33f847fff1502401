/*
 * Shows the user's own bargain records (MineBargainGoodsModel.BargainList) as list rows built from
 * the cutprice_active_mine_item layout. setView inflates or reuses a row and its ViewHolder tag.
 * initializeViews hides every part, re-shows what the record's end time and already_ordered value
 * call for, loads the image and sets the click target. Each ViewHolder adds its countdown to a
 * shared list, and onStop cancels them all once the activity is finishing.
 */
package com.zenromex.mobile.newhome.cutprice.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.cutprice.CutPriceActivityUtil;
import com.zenromex.mobile.newhome.cutprice.model.MineBargainGoodsModel;
import com.zenromex.mobile.newhome.mall.equip.MineCountDownView;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineCutPriceActiveAdapter extends MyBaseAdapter {
	private MineCountDownView daojishi;
	/**
	 * Gains one countdown per inflated row, not per bind, because ViewHolders are only created for
	 * new rows; onStop is its only reader.
	 */
	private final List<MineCountDownView> countDowns = new ArrayList<MineCountDownView>();

	public MineCutPriceActiveAdapter(Activity context, List list) {
		super(context, list);
	}

	public MineCutPriceActiveAdapter(Activity context) {
		super(context);
	}

	@Override
	public View setView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// No row to recycle, so the layout is inflated and its ViewHolder is stored as the tag;
		// recycled rows take the holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.cutprice_active_mine_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else
			holder = (ViewHolder) convertView.getTag();

		initializeViews(getItem(position), holder, convertView, position);
		return convertView;
	}

	private void initializeViews(Object object, ViewHolder holder, View convertView, int position) {
		final MineBargainGoodsModel.BargainList bargainList = (MineBargainGoodsModel.BargainList) object;

		// Rows are reused, so every part starts hidden and each branch below re-shows only what
		// its state needs; without this a row keeps the visibility of the record it showed before.
		holder.buy.setVisibility(View.GONE);

		holder.daojishi.setVisibility(View.GONE);
		holder.time.setVisibility(View.GONE);

		holder.bargain.setVisibility(View.GONE);
		holder.name.setVisibility(View.GONE);
		holder.price.setVisibility(View.GONE);

		// end_time must be a decimal integer string, since parseInt throws on null or other text.
		// A value such as 3600 goes to the countdown with the trailing label; 0 or less shows only
		// the ended label.
		int endTime = Integer.parseInt(bargainList.end_time);
		if (endTime > 0) {
			holder.time.setVisibility(View.VISIBLE);
			holder.daojishi.setVisibility(View.VISIBLE);
			holder.daojishi.setModel(endTime);
			holder.time.setText("后结束");
		} else {
			holder.time.setVisibility(View.VISIBLE);
			holder.daojishi.setVisibility(View.GONE);
			holder.time.setText("已结束");
		}

		holder.price.setText("¥ " + bargainList.shop_price);
		holder.name.setText(bargainList.goods_name);

		// already_ordered must be non-null. Each branch sets the name and bargain colours again so
		// the grey of a failed row does not carry over when the row is reused.
		if (bargainList.already_ordered.equals("1")) { //正在进行
			holder.name.setVisibility(View.VISIBLE);
			holder.bargain.setVisibility(View.VISIBLE);
			holder.buy.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);

			holder.name.setTextColor(Color.parseColor("#000000"));
			holder.bargain.setTextColor(Color.parseColor("#EC6060"));

			holder.name.setText(bargainList.goods_name);
			holder.price.setText("¥ " + bargainList.shop_price);
			holder.bargain.setText("已砍" + bargainList.bargain_price);
			holder.buy.setText("继续砍价");
		} else if (bargainList.already_ordered.equals("2")) { //已下单
			holder.bargain.setVisibility(View.VISIBLE);
			holder.buy.setVisibility(View.VISIBLE);
			holder.name.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);

			holder.daojishi.setVisibility(View.GONE);
			holder.time.setText("已结束");

			holder.name.setTextColor(Color.parseColor("#000000"));
			holder.bargain.setTextColor(Color.parseColor("#EC6060"));

			holder.name.setText(bargainList.goods_name);
			holder.price.setText("¥ " + bargainList.shop_price);
			holder.bargain.setText("已砍" + bargainList.bargain_price);
			holder.buy.setText("已下单");
		} else { // 砍价失败
			holder.buy.setVisibility(View.GONE);
			holder.name.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.bargain.setVisibility(View.VISIBLE);

			holder.name.setTextColor(Color.parseColor("#999999"));
			holder.bargain.setTextColor(Color.parseColor("#999999"));

			holder.bargain.setText("砍价失败");
		}
		GlideUtil.getInstance().getDefualt(mContext, bargainList.original_img, holder.iv);

		// A new listener is set on each bind so a reused row never opens the previous record.
		// Value "2" opens order info by order_id; any other value opens the detail page by id and
		// pv_log.
		if (bargainList.already_ordered.equals("2")) {
 			convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					CutPriceActivityUtil.goCutPriceOrderInfo(mContext, bargainList.order_id);
			}
		});
		} else {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CutPriceActivityUtil.goCutPriceDetail(mContext, bargainList.id, bargainList.pv_log);
				}
			});
		}
	}

	protected class ViewHolder {
		private final TextView buy;
		private final MineCountDownView daojishi;
		private final TextView time;
		private final TextView bargain;
		private final TextView name;
		private final TextView price;
		private final ImageView iv;

		/**
		 * Looks the views up once per inflated row and registers this row's countdown for onStop.
		 */
		public ViewHolder(View convertView) {
			iv = (ImageView) convertView.findViewById(R.id.cutprice_item_iv);
			buy = (TextView) convertView.findViewById(R.id.cutprice_item_buy);
			bargain = (TextView) convertView.findViewById(R.id.cutprice_item_bargain);
			name = (TextView) convertView.findViewById(R.id.cutprice_item_name);
			price = (TextView) convertView.findViewById(R.id.cutprice_item_price);
			time = (TextView) convertView.findViewById(R.id.cutprice_item_time);
			daojishi = (MineCountDownView) convertView.findViewById(R.id.cutprice_item_daojishi);
			countDowns.add(daojishi);
		}
	}

	/**
	 * Cancels the countdowns only when the activity is finishing; when it merely stops, they keep
	 * running.
	 */
	public void onStop() {
		if (mContext.isFinishing()) {
			for (MineCountDownView countDown : countDowns) {
				countDown.cancel();
			}
		}
	}


}
