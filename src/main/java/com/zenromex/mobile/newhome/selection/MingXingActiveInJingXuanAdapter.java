/*
 * Binds a list row that shows two travel-activity cards side by side, each filled from a
 * SpecialModel.ListEntity. setView inflates or reuses the row view and its cached ViewHolder, then
 * fills the first card from getItem(position) and the second from getItem2(position). The second
 * card may have no entry, in which case it is hidden. Tapping either card records the comeFrom
 * value with the entry id in ComeFrom, then opens the entry through Common.goTopic.
 */
package com.zenromex.mobile.newhome.selection;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.newhome.special.SpecialModel;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseDoubleItemAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MingXingActiveInJingXuanAdapter extends MyBaseDoubleItemAdapter {

	/**
	 * Source tag passed to ComeFrom.setFromEquip on every card tap; it stays null when the
	 * two-argument constructor is used.
	 */
	private String comeFrom;

	public MingXingActiveInJingXuanAdapter(Activity aty, List list) {
		super(aty, list);
	}

	public MingXingActiveInJingXuanAdapter(Activity aty, List list, String fromQustion) {
		super(aty, list);
		this.comeFrom = fromQustion;
	}

	@Override
	public View setView(int position, View view, ViewGroup parent) {
		// A null view means nothing to recycle, so the layout is inflated once and its ViewHolder
		// is stored in the tag; later calls read the holder back from that tag.
		if (view == null) {
			view = View.inflate(mContext, R.layout.jingxuan_mingxinghuodong_item, null);
			view.setTag(new ViewHolder(view));
		}

		initializeViews(getItem(position), (ViewHolder) view.getTag(), position);
		// The second card is bound after the first, on the same holder, so both halves of the row
		// come from one setView call.
		initializeViews2(getItem2(position), (ViewHolder)view.getTag(), position);
		return view;
	}

	private void initializeViews(final Object object, ViewHolder holder, final int position) {
		// Both branches are needed because a recycled row keeps the separator visibility it had at
		// its previous position.
		if (isLast(position)) {
			holder.line.setVisibility(View.GONE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}

		final SpecialModel.ListEntity info = (SpecialModel.ListEntity) object;
		holder.title1.setText(info.title);
		// Spaces are stripped from starttimeIntval only, then one space and batchCount are
		// appended; e.g. "a b" with batchCount "3" shows "ab 3".
		holder.content1.setText(info.starttimeIntval
				.replace(" ", "") + " " + info.batchCount);
		holder.price1.setText(info.minPrice);
		// The literal " 起/" is prefixed to tripDays, so tripDays "5" shows " 起/5".
		holder.tvNikeName1.setText(" 起/" + info.tripDays);
		holder.tvOriginPrice11.setText(info.originalPrice);
		// OR-ing the strike-through bit into the current paint flags keeps every other flag the
		// TextView already has.
		holder.tvOriginPrice11.getPaint().setFlags(
				holder.tvOriginPrice11.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.itemLabelTv1.setText(info.catename);
		holder.itemLocationTv1.setText(info.setcityname);
		ImageLoader.getInstance().displayImage(info.images,
				holder.roundedImageView1, ImageUtil.getListImageBG());

		holder.firstItemLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The source is recorded before navigating, using the id of the entry bound to
				// this card.
				ComeFrom.getInstance().setFromEquip(comeFrom,info.id);
				Common.goTopic(mContext, info.category,
						Common.string2int(info.id), info.pv_log);
			}
		});
		// A catename that is empty or only whitespace hides the label divider; any other text
		// shows it again, which also resets a recycled row.
		if (TextUtils.isEmpty(info.catename.trim())) {
			holder.itemLabelLineV1.setVisibility(View.GONE);
		}else{
			holder.itemLabelLineV1.setVisibility(View.VISIBLE);
		}
	}

	private void initializeViews2(final Object object, ViewHolder holder, final int position) {
		final SpecialModel.ListEntity info = (SpecialModel.ListEntity) object;
		// When the row has no second entry, the card is made INVISIBLE rather than GONE, so it
		// keeps its space in the row and is skipped for binding.
		if(info ==null){
			holder.secondItemLl.setVisibility(View.INVISIBLE);
			return;
		}
		holder.secondItemLl.setVisibility(View.VISIBLE);

		holder.title2.setText(info.title);
		holder.content2.setText(info.starttimeIntval
				.replace(" ", "") + " " + info.batchCount);
		holder.price2.setText(info.minPrice);
		holder.tvNikeName2.setText(" 起/" + info.tripDays);
		holder.tvOriginPrice12.setText(info.originalPrice);
		holder.tvOriginPrice12.getPaint().setFlags(
				holder.tvOriginPrice12.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.itemLabelTv2.setText(info.catename);
		holder.itemLocationTv2.setText(info.setcityname);
		ImageLoader.getInstance().displayImage(info.images,
				holder.roundedImageView2, ImageUtil.getListImageBG());

		holder.secondItemLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ComeFrom.getInstance().setFromEquip(comeFrom,info.id);
				Common.goTopic(mContext, info.category,
						Common.string2int(info.id), info.pv_log);
			}
		});
		if (TextUtils.isEmpty(info.catename.trim())) {
			holder.itemLabelLineV2.setVisibility(View.GONE);
		}else{
			holder.itemLabelLineV2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Caches the child views of one row, with one set of fields per card (suffix 1 or 2) plus the
	 * row separator, so setView avoids repeated findViewById calls on reused rows.
	 */
	protected class ViewHolder {

		private RoundedImageView roundedImageView1;
		private RoundedImageView roundedImageView2;
		private LinearLayout firstItemLl;
		private LinearLayout secondItemLl;
		private LinearLayout secondItemVisibleLl;
		private TextView itemLabelTv1;
		private TextView itemLabelTv2;
		private View itemLabelLineV1;
		private View itemLabelLineV2;
		private TextView itemLocationTv1;
		private TextView itemLocationTv2;
		private TextView title1;
		private TextView content1;
		private TextView price1;
		private TextView tvNikeName1;
		private TextView tvOriginPrice11;
		private TextView title2;
		private TextView content2;
		private TextView price2;
		private TextView tvNikeName2;
		private TextView tvOriginPrice12;
		private View line;

		public ViewHolder(View view) {
			firstItemLl = (LinearLayout) view.findViewById(R.id.first_item_ll);
			roundedImageView1 = (RoundedImageView) view
					.findViewById(R.id.roundedImageView1);
			itemLabelTv1 = (TextView) view.findViewById(R.id.item_label_tv1);
			itemLabelLineV1 = (View) view.findViewById(R.id.item_label_line_v1);
			itemLocationTv1 = (TextView) view
					.findViewById(R.id.item_location_tv1);
			title1 = (TextView) view.findViewById(R.id.title1);
			content1 = (TextView) view.findViewById(R.id.content1);
			price1 = (TextView) view.findViewById(R.id.price1);
			tvNikeName1 = (TextView) view.findViewById(R.id.tv_nikeName1);
			tvOriginPrice11 = (TextView) view
					.findViewById(R.id.tv_origin_price11);

			secondItemLl = (LinearLayout) view.findViewById(R.id.second_item_ll);
			secondItemVisibleLl  = (LinearLayout) view.findViewById(R.id.second_item_visible_ll);
			roundedImageView2 = (RoundedImageView) view
					.findViewById(R.id.roundedImageView2);
			itemLabelTv2 = (TextView) view.findViewById(R.id.item_label_tv2);
			itemLabelLineV2 = (View) view.findViewById(R.id.item_label_line_v2);
			itemLocationTv2 = (TextView) view
					.findViewById(R.id.item_location_tv2);
			title2 = (TextView) view.findViewById(R.id.title2);
			content2 = (TextView) view.findViewById(R.id.content2);
			price2 = (TextView) view.findViewById(R.id.price2);
			tvNikeName2 = (TextView) view.findViewById(R.id.tv_nikeName2);
			tvOriginPrice12 = (TextView) view
					.findViewById(R.id.tv_origin_price12);

			line = (View) view.findViewById(R.id.line);
		}
	}
}
