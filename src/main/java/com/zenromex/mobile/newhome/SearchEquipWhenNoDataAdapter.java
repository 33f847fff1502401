/*
 * Binds one equipment item per row using the search_equip_no_data layout. setView inflates or
 * reuses a row and passes the position to EquipHolder.initDatas, which loads the image through
 * GlideUtil and fills the title, the struck-through market price and the price. It shows the row's
 * top line only for the last item. A click records the optional source, stamps the entity with the
 * current keyword and the search page source, and opens the equipment detail page.
 */
package com.zenromex.mobile.newhome;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class SearchEquipWhenNoDataAdapter extends MyBaseAdapter {

	private String comeFrome;

	private String keyword;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public SearchEquipWhenNoDataAdapter(Activity context, List listItem,
			String comeFrome) {
		super(context, listItem);
		this.comeFrome = comeFrome;
	}

	public SearchEquipWhenNoDataAdapter(Activity context, List listItem) {
		super(context, listItem);
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {

		EquipHolder holder;

		// Inflates a new row with its holder stored as the tag, or takes the holder back from a
		// recycled row.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.search_equip_no_data,
					null);
			holder = new EquipHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (EquipHolder) convertView.getTag();
		}
		if (listItem != null && listItem.size() > 0)
			holder.initDatas(position, listItem.get(position));
		return convertView;
	}

	public class EquipHolder extends XXBaseAdapter.XXHolder {

		View item_top_line;
		private ImageView bgImg;
		private TextView tvTitle;
		private TextView tvPriceOld, tvPrice;

		public EquipHolder(View itemView) {
			super(itemView);

		}

		@Override
		public void initViews(View convertView) {
			item_top_line = convertView.findViewById(R.id.item_top_line);
			bgImg = (RoundedImageView) convertView.findViewById(R.id.image1);
			tvTitle = (TextView) convertView.findViewById(R.id.title1);
			tvPriceOld = (TextView) convertView
					.findViewById(R.id.market_price_tv);
			tvPrice = (TextView) convertView.findViewById(R.id.price1);

		}

		@Override
		public void initDatas(int position, Object data) {

			// Only the last item's top line is shown; every other row sets it to GONE, so a
			// recycled row does not keep a line from an earlier binding.
			if (position == listItem.size() - 1) {
				item_top_line.setVisibility(View.VISIBLE);
			} else {
				item_top_line.setVisibility(View.GONE);
			}
			final EquipEntity equipEntity = (EquipEntity) listItem.get(position);
			GlideUtil.getInstance().getListImageBG(mContext,
					equipEntity.equip_image, bgImg);
			tvTitle.setText(equipEntity.goods_name);
			// Strikes through the market price by ORing the flag into the existing paint flags;
			// unlike the two-column adapter, the price here gets a ¥ prefix.
			tvPriceOld.setText("市场价:¥" + equipEntity.originalPrice);
			tvPriceOld.getPaint().setFlags(tvPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tvPrice.setText("¥" + equipEntity.price);

			// keyword is read when the row is clicked, so the value from the latest setKeyword
			// call is the one used.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(comeFrome))
						ComeFrom.getInstance().setFromEquip(comeFrome, "0");
					equipEntity.keyword = keyword;
					equipEntity.page_source = "search";
					ActivityUtil.goEquipInfo(mContext, equipEntity);
				}
			});
		}

	}

}
