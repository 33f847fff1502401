/*
 * Fills a grid of brand cards from a list of ShopFirstTwoModel.BrandList entries and reuses each
 * view through a ViewHolder kept in its tag. Each card shows the brand notice, name, logo and
 * background image. Tapping the background records statistics and the data source, then opens the
 * brand's info screen.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.ShopFirstTwoModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.List;

public class BroadcastGvAdapter extends MyBaseAdapter {

	public BroadcastGvAdapter(Activity context) {
		super(context);
	}

	public BroadcastGvAdapter(Activity context,List brandLists) {
		super(context,brandLists);
	}

	protected class ViewHolder {

		private final ImageView backImg;
		private final TextView messageTv;
		private final TextView name;
		private final ImageView img;

		public ViewHolder(View ib) {
			this.messageTv = (TextView) ib.findViewById(R.id.messageTv);
			this.img = (ImageView) ib.findViewById(R.id.img);
			this.name = (TextView) ib.findViewById(R.id.name);
			this.backImg= (ImageView) ib.findViewById(R.id.backImg);
		}
	}

	/**
	 * Receives the whole list from getList and reads the entry at position for every field.
	 */
	private void initializeViews(final Object o, ViewHolder holder, View convertView, final int position) {
		final List<ShopFirstTwoModel.BrandList> brandLists= (List<ShopFirstTwoModel.BrandList>) o;
		holder.messageTv.setText(brandLists.get(position).notice);
		holder.name.setText(brandLists.get(position).brandName);
		GlideUtil.getInstance().getDefualt(mContext,brandLists.get(position).brandImg,holder.img);
		GlideUtil.getInstance().getDefualt(mContext,brandLists.get(position).brandBack,holder.backImg);
		// Only the background image is clickable. The listener is set on every bind and captures
		// position, so a recycled view opens the brand it currently shows.
		holder.backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both the statistics entry and the data source are set before the brand screen
				// opens.
				Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(brandLists.get(position).pv_log,brandLists.get(position).brandId);
				//设置数据来源
				ComeFrom.getInstance().setFromEquip("TM_famous_brands", "0");
				ActivityUtil.goPinPaiInfoActivity(mContext,brandLists.get(position).brandId);
			}
		});
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// Inflates and tags a new view only when none is recycled.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.broadcast_tem, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews((getList()), (ViewHolder) convertView.getTag(), convertView, position);
		return convertView;
	}

}
