/*
 * Binds a list of ListEntity records into rows that each show two cards side by side, with
 * positions handled by the inherited double-item adapter. setView inflates one row layout and
 * caches its subviews in a ViewHolder stored as the view tag. It then fills the left card through
 * initializeViews with getItem, and the right card through initializeViews2 with getItem2, for the
 * same position. Tapping either card writes a source tag to ComeFrom, chosen by isTheme, and then
 * opens the entry through Common.goTopic.
 */
package com.zenromex.mobile.newhome.special;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.newhome.special.SpecialModel.ListEntity;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseDoubleItemAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SpecialAdapter extends MyBaseDoubleItemAdapter
{
	/**
	 * A non-null, non-empty value only selects which source tag is written to ComeFrom when a card
	 * is tapped; it has no effect on how rows are drawn.
	 */
	private String isTheme;
	public SpecialAdapter(Activity context, List list, String isTheme)
	{
		super(context, list);
		this.isTheme = isTheme;
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so inflation and the id
		// lookups run once per row view; both bind calls below read the holder back from the tag,
		// which works on either path.
		if(convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.recommend_active_list_adapter_new, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
		// getItem2 may yield null for a row with no right-hand entry, and initializeViews2 hides
		// that card in that case.
		initializeViews2(getItem2(position), (ViewHolder) convertView.getTag(), position);
		
		return convertView;
	}

	private void initializeViews(Object object, ViewHolder holder, int position)
	{
		// The divider is hidden only on the row isLast reports and is set visible again otherwise,
		// because a view reused from the last row would still have it hidden.
		if(isLast(position))
		{
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		
		final ListEntity info = (ListEntity) object;

		holder.title1.setText(info.title);
		// Spaces are stripped from the date interval and the batch count is appended after one
		// space, e.g. "05-01 ~ 05-10" with "3" gives "05-01~05-10 3".
		holder.content1.setText(info.starttimeIntval.replace(" ", "") + " " + info.batchCount);
		holder.price1.setText(info.minPrice);
		// The label after the price is the literal prefix followed by the trip days, e.g. tripDays
		// "5" gives " 起/5".
		holder.tvNikeName1.setText(" 起/" + info.tripDays);
		holder.tvOriginPrice11.setText(info.originalPrice);
		// OR-ing the strike-through bit into the existing paint flags keeps the other flags, and
		// it has no further effect when a reused view already has the bit set.
		holder.tvOriginPrice11.getPaint().setFlags(holder.tvOriginPrice11.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.itemLabelTv1.setText(info.catename);
		holder.itemLocationTv1.setText(info.setcityname);
		ImageLoader.getInstance().displayImage(info.images, holder.roundedImageView1, ImageUtil.getListImageBG());
		
		holder.firstItemLl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// ComeFrom is set immediately before goTopic so that the opened page can read
				// which list it came from; the string id is converted with Common.string2int.
				if (isTheme != null && isTheme.length() > 0){
					ComeFrom.getInstance().setFrom("toute_id");
				}else{
					ComeFrom.getInstance().setFrom("special_column");
				}
				Common.goTopic(mContext, info.category, Common.string2int(info.id), info.pv_log);
			}
		});
		
		// The separator beside the category label is removed when catename is blank after
		// trimming, so no divider sits next to an empty label.
		if (TextUtils.isEmpty(info.catename.trim()))
		{
			holder.itemLabelLineV1.setVisibility(View.GONE);
		}else{
			holder.itemLabelLineV1.setVisibility(View.VISIBLE);
		}
	}

	private void initializeViews2(Object object, ViewHolder holder, int position)
	{
		final ListEntity info = (ListEntity) object;
		if(info == null)
		{
			// INVISIBLE rather than GONE keeps the empty right-hand slot in the layout, so it
			// still takes up its space.
			holder.secondItemLl.setVisibility(View.INVISIBLE);
		}else{
			holder.secondItemLl.setVisibility(View.VISIBLE);
			holder.title2.setText(info.title);
			holder.content2.setText(info.starttimeIntval.replace(" ", "") + " " + info.batchCount);
			holder.price2.setText(info.minPrice);
			holder.tvNikeName2.setText(" 起/" + info.tripDays);
			holder.tvOriginPrice12.setText(info.originalPrice);
			holder.tvOriginPrice12.getPaint().setFlags(holder.tvOriginPrice12.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.itemLabelTv2.setText(info.catename);
			holder.itemLocationTv2.setText(info.setcityname);
			
			ImageLoader.getInstance().displayImage(info.images, holder.roundedImageView2, ImageUtil.getListImageBG());
			// The listener is set again on every bind, so a reused row opens the entity it shows
			// now and not the one it held before.
			holder.secondItemLl.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (isTheme != null && isTheme.length() > 0){
						ComeFrom.getInstance().setFrom("toute_id");
					}else{
						ComeFrom.getInstance().setFrom("special_column");
					}
					Common.goTopic(mContext, info.category, Common.string2int(info.id), info.pv_log);
				}
			});
			
			if (TextUtils.isEmpty(info.catename.trim()))
			{
				holder.itemLabelLineV2.setVisibility(View.GONE);
			}else{
				holder.itemLabelLineV2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Holds one row's subviews, each looked up once by id in the constructor; fields ending in 1
	 * belong to the left card, fields ending in 2 to the right card, and line is the row divider.
	 */
	protected class ViewHolder
	{

		private LinearLayout firstItemLl;
		private RoundedImageView roundedImageView1;
		private TextView itemLabelTv1;
		private View itemLabelLineV1;
		private TextView itemLocationTv1;
		private TextView title1;
		private TextView content1;
		private TextView price1;
		private TextView tvNikeName1;
		private TextView tvOriginPrice11;
		
		private LinearLayout secondItemLl;
		private LinearLayout secondItemVisibleLl;
		private RoundedImageView roundedImageView2;
		private TextView itemLabelTv2;
		private View itemLabelLineV2;
		private TextView itemLocationTv2;
		private TextView title2;
		private TextView content2;
		private TextView price2;
		private TextView tvNikeName2;
		private TextView tvOriginPrice12;
		private View line;

		public ViewHolder(View view)
		{

			firstItemLl = (LinearLayout) view.findViewById(R.id.first_item_ll);
			roundedImageView1 = (RoundedImageView) view.findViewById(R.id.roundedImageView1);
			itemLabelTv1 = (TextView) view.findViewById(R.id.item_label_tv1);
			itemLabelLineV1 = (View) view.findViewById(R.id.item_label_line_v1);
			itemLocationTv1 = (TextView) view.findViewById(R.id.item_location_tv1);
			title1 = (TextView) view.findViewById(R.id.title1);
			content1 = (TextView) view.findViewById(R.id.content1);
			price1 = (TextView) view.findViewById(R.id.price1);
			tvNikeName1 = (TextView) view.findViewById(R.id.tv_nikeName1);
			tvOriginPrice11 = (TextView) view.findViewById(R.id.tv_origin_price11);
			
			secondItemLl = (LinearLayout) view.findViewById(R.id.second_item_ll);
			secondItemVisibleLl = (LinearLayout) view.findViewById(R.id.second_item_visible_ll);
			roundedImageView2 = (RoundedImageView) view.findViewById(R.id.roundedImageView2);
			itemLabelTv2 = (TextView) view.findViewById(R.id.item_label_tv2);
			itemLabelLineV2 = (View) view.findViewById(R.id.item_label_line_v2);
			itemLocationTv2 = (TextView) view.findViewById(R.id.item_location_tv2);
			title2 = (TextView) view.findViewById(R.id.title2);
			content2 = (TextView) view.findViewById(R.id.content2);
			price2 = (TextView) view.findViewById(R.id.price2);
			tvNikeName2 = (TextView) view.findViewById(R.id.tv_nikeName2);
			tvOriginPrice12 = (TextView) view.findViewById(R.id.tv_origin_price12);
			
			line = (View) view.findViewById(R.id.line);

		}

	}

}
