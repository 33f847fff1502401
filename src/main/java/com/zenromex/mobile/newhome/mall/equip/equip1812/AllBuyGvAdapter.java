/*
 * Fills a grid of category cards from a list of ShopFirstTwoModel.BuyList entries, one card per
 * position, and reuses each view through a ViewHolder stored as its tag. A card shows the category
 * image, like and goods counts, a hot marker and a stack of avatar images in a PileLayout. Tapping
 * a card sets the data source and statistics entry, then opens the goods list for that category
 * and type.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.easeui.widget.EaseImageView;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.ShopFirstTwoModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.List;

public class AllBuyGvAdapter extends MyBaseAdapter {

	public AllBuyGvAdapter(Activity context) {
		super(context);
	}

	public AllBuyGvAdapter(Activity context,List list) {
		super(context,list);
	}

	protected class ViewHolder {

		private final TextView buyTv;
		private final ImageView fireImg;
		private final PileLayout pileLayout;
		private final TextView name;
		private final ImageView iv;
		private final TextView num;
		private final LinearLayout allBuyLl;

		public ViewHolder(View ib) {
			this.name = (TextView) ib.findViewById(R.id.name);
			this.iv = (ImageView) ib.findViewById(R.id.iv);
			this.buyTv = (TextView) ib.findViewById(R.id.buyTv);
			this.pileLayout = (PileLayout) ib.findViewById(R.id.pile_layout);
			this.num= (TextView) ib.findViewById(R.id.num);
			this.fireImg= (ImageView) ib.findViewById(R.id.fireImg);
			this.allBuyLl= (LinearLayout) ib.findViewById(R.id.allBuyLl);
		}
	}

	/**
	 * Receives the whole list from getList and reads the entry at position for every field.
	 */
	private void initializeViews(final Object o, ViewHolder holder, View convertView, final int position) {
		final List<ShopFirstTwoModel.BuyList> buyList= (List<ShopFirstTwoModel.BuyList>) o;
		// Positions 0, 3, 6 and so on get a 7dp left margin, and all others get 4dp. For position
		// 4, 4 % 3 is 1, so it gets 4dp. Both branches set the margin because a recycled view
		// keeps its old params.
		int x = position % 3;
		if(x == 0){
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.allBuyLl.getLayoutParams();
			layoutParams.leftMargin = Common.dip2px(7);
			holder.allBuyLl.setLayoutParams(layoutParams);
		}else{
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.allBuyLl.getLayoutParams();
			layoutParams.leftMargin = Common.dip2px(4);
			holder.allBuyLl.setLayoutParams(layoutParams);
		}

		holder.buyTv.setText(buyList.get(position).buyNum + "人喜欢");
		holder.num.setText(buyList.get(position).goodsNum + "件商品");
		holder.name.setText(buyList.get(position).catName);
		// Hidden first so that a recycled view drops a previous card's marker, and shown only when
		// isHot is "1".
		holder.fireImg.setVisibility(View.GONE);
			if(buyList.get(position).isHot.equals("1")){
				holder.fireImg.setVisibility(View.VISIBLE);
			}
		GlideUtil.getInstance().getDefualt(mContext,buyList.get(position).categoryImg,holder.iv);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Clears avatars left from the previous binding before adding one EaseImageView per
		// headicons entry, so that recycling does not stack old images.
		holder.pileLayout.removeAllViews();
		for (int j = 0; j < buyList.get(position).headicons.size(); j++) {
			EaseImageView view = (EaseImageView) inflater.inflate(R.layout.item_praise, holder.pileLayout, false);
			// Each avatar gets a 2-wide white border.
			view.setBorderColor(Color.parseColor("#ffffff"));
			view.setBorderWidth(2);
			Glide.with(mContext).load(buyList.get(position).headicons.get(j)).into(view);
			holder.pileLayout.addView(view);
		}
		// The listener is replaced on every bind and captures this position, so a click opens the
		// category currently shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置数据来源
				ComeFrom.getInstance().setFromEquip("TM_famous_classification", "0");
				Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(buyList.get(position).pv_log,buyList.get(position).catId);
				ActivityUtil.goEquipListActivityWithCaregory(mContext, buyList.get(position).catId,buyList.get(position).type);
			}
		});
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		// Inflates and tags a new view only when none is recycled; otherwise the stored ViewHolder
		// is reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.all_buy_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		initializeViews((getList()), (ViewHolder) convertView.getTag(), convertView, position);
		return convertView;
	}

}
