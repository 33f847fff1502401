/*
 * Binds search results into a list where each row shows two equipment items side by side, read
 * from one flat list of EquipEntity objects. getCount halves the item count, rounding up. setView
 * inflates or reuses a row, then hands the row index to EquipHolder.initDatas, which reads entries
 * 2*row and 2*row+1. For each slot the holder fills the title, the struck-through market price,
 * the price, the brief and one of three discount displays. It also wires clicks that stamp the
 * search keyword on the entity before opening its detail page, and on the first bind it measures
 * the left image and caches its width in imgWidth so that every row gets square images.
 */
package com.zenromex.mobile.newhome;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.equip.XXBaseAdapter;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchEquipAdapter extends MyBaseAdapter {
	/**
	 * Width in pixels of the left image, measured after the first layout; 0 means it has not been
	 * measured yet, and once set it becomes the height of both images in every row.
	 */
	int imgWidth = 0;
	private String comeFrome;

	/**
	 * Set through setKeyword and read only when a slot is clicked, so a click carries the keyword
	 * current at click time rather than at bind time.
	 */
	private String keyword;

	public SearchEquipAdapter(Activity context, List listItem) {
		super(context, listItem);
	}

	public SearchEquipAdapter(Activity context, List listItem, String comeFrome) {
		super(context, listItem);
		this.comeFrome = comeFrome;
	}

	@Override
	public int getCount() {
		// Returns the number of two-item rows, which is the item count divided by two and rounded
		// up: 5 items give (5-1)/2+1 = 3 rows, and 4 items give 2.
		if (listItem == null || listItem.isEmpty())
			return 0;
		else if (listItem.size() == 1)
			return 1;
		else
			return (listItem.size() - 1) / 2 + 1;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public View setView(final int position, View convertView, ViewGroup parent) {

		EquipHolder holder;

		// Rows are recycled: a new row inflates the layout and stores its holder as the view tag,
		// while a reused row takes its holder back from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.equip_list_item_copy,
					null);
			holder = new EquipHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (EquipHolder) convertView.getTag();
		}
		// The data argument is the entry at the row index, but initDatas does not read it and
		// instead looks up the pair by index itself.
		if (listItem != null && listItem.size() > 0)
			holder.initDatas(position, listItem.get(position));
		return convertView;
	}

	/**
	 * Holds the views of both slots of one row; the unsuffixed fields (and ivDiscount) belong to
	 * the left slot, and the fields ending in 2 (and ivDiscount1) belong to the right slot.
	 */
	public class EquipHolder extends XXBaseAdapter.XXHolder {

		View item_top_line;
		private ImageView bgImg;
		private TextView tvTitle;
		private TextView tvPriceOld, tvPrice;
		private TextView nowPrice;
		private View ivDiscount;
		TextView descTv1, descTv2;
		private TextView tv_discount;
		private ImageView bgImg2;
		private TextView tvTitle2;
		private TextView tvPriceOld2, tvPrice2;
		private TextView nowPrice2;
		private View ivDiscount1;
		private TextView tv_discount2;
		private View layout_second;
		private View layout_first;
		private TextView brief1_tv;
		private TextView brief2_tv;
		TextView zhijiangPriceTv1, zhijiangPriceTv2;
		TextView zhijiangLabelTv1, zhijiangLabelTv2;
		View zhijiangView1, zhijiangView2;

		public EquipHolder(View itemView) {
			super(itemView);

		}

		@Override
		public void initViews(View convertView) {
			// Looks up each view by id once per inflated row, so binding a recycled row does not
			// repeat the searches.
			item_top_line = convertView.findViewById(R.id.item_top_line);
			ivDiscount = convertView.findViewById(R.id.ivDiscount);
			ivDiscount1 = convertView.findViewById(R.id.ivDiscount1);
			bgImg = (ImageView) convertView.findViewById(R.id.iv_info);
			tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			tvPriceOld = (TextView) convertView
					.findViewById(R.id.tv_price_old);
			tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			tv_discount = (TextView) convertView.findViewById(R.id.tv_discount);
			bgImg2 = (ImageView) convertView.findViewById(R.id.iv_info1);
			tvTitle2 = (TextView) convertView.findViewById(R.id.tv_title1);
			tvPriceOld2 = (TextView) convertView
					.findViewById(R.id.tv_price_old1);
			tvPrice2 = (TextView) convertView.findViewById(R.id.tv_price1);
			tv_discount2 = (TextView) convertView
					.findViewById(R.id.tv_discount1);
			nowPrice = (TextView) convertView
					.findViewById(R.id.now_price_name_tv);
			nowPrice2 = (TextView) convertView
					.findViewById(R.id.now_price_name_tv2);
			layout_second = convertView.findViewById(R.id.layout_second);
			layout_first = convertView.findViewById(R.id.layout_first);
			brief1_tv = (TextView) convertView.findViewById(R.id.desc1_tv);
			brief2_tv = (TextView) convertView.findViewById(R.id.desc2_tv);

			zhijiangLabelTv1 = (TextView) convertView
					.findViewById(R.id.zhijiang_label_tv1);
			zhijiangLabelTv2 = (TextView) convertView
					.findViewById(R.id.zhijiang_label_tv2);
			zhijiangPriceTv1 = (TextView) convertView
					.findViewById(R.id.zhijiang_price_tv1);
			zhijiangPriceTv2 = (TextView) convertView
					.findViewById(R.id.zhijiang_price_tv2);
			zhijiangView1 = convertView.findViewById(R.id.zhijiang_ll1);
			zhijiangView2 = convertView.findViewById(R.id.zhijiang_ll2);

		}

		@Override
		public void initDatas(int position, final Object data) {

			// Maps the row index onto the flat list: row 0 shows items 0 and 1, and row 2 shows
			// items 4 and 5.
			int p = position * 2;
			final EquipEntity firstEntity = (EquipEntity) listItem.get(p);

			ImageLoader.getInstance().displayImage(firstEntity.equip_image,
					bgImg, ImageUtil.getListImageBG());
			tvTitle.setText(firstEntity.goods_name);
			tvPriceOld.setText("市场价:¥" + firstEntity.originalPrice);
			// ORs the strike-through flag into the existing paint flags, so any other flags on the
			// text stay set.
			tvPriceOld.getPaint().setFlags(tvPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			nowPrice.setText(firstEntity.nowPriceLabel);
			tvPrice.setText(firstEntity.price);

			// All three discount views are reset to INVISIBLE first because the row may be
			// recycled from an item with a different discount; INVISIBLE keeps their space in the
			// layout.
			zhijiangView1.setVisibility(View.INVISIBLE);
			tv_discount.setVisibility(View.INVISIBLE);
			ivDiscount.setVisibility(View.INVISIBLE);

			// discount_type picks the badge: 1 shows a discount figure, 2 shows a label and a
			// price split from message, and 3 shows ivDiscount; any other value leaves all three
			// hidden.
			if ("1".equals(firstEntity.discount_type)) {
				if (("0").equals(firstEntity.discount))// 0打折
				{
				} else {
					tv_discount.setVisibility(View.VISIBLE);
					// Builds the discount value followed by one suffix character, and the span
					// shrinks only that last character to the size Common.dip2px(7) returns.
					SpannableString ss = new SpannableString(firstEntity.discount
							+ "折");
					ss.setSpan(new AbsoluteSizeSpan(Common.dip2px(7)), ss.length() - 1, ss.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 设置字号
					tv_discount.setText(ss);
				}
			} else if ("2".equals(firstEntity.discount_type)) {
				zhijiangView1.setVisibility(View.VISIBLE);
				// message must contain Common.FENGE, or indexOf returns -1 and substring throws;
				// the text before the separator becomes the label and the text after it the price,
				// so label, FENGE, 99 shows the label and ¥99.
				String labelStr = firstEntity.message.substring(0,
						firstEntity.message.indexOf(Common.FENGE));
				zhijiangLabelTv1.setText(labelStr);
				String zhijiangPriceStr = firstEntity.message.substring(firstEntity.message
						.indexOf(Common.FENGE) + 1);
				zhijiangPriceTv1
						.setText(new StringBuilder().append("¥").append(zhijiangPriceStr)
								.toString());

			} else if ("3".equals(firstEntity.discount_type)) {
				ivDiscount.setVisibility(View.VISIBLE);
			}
			// Both branches keep the brief visible; an empty or null brief is shown as empty text,
			// so a recycled row does not keep the previous item's brief.
			if (TextUtils.isEmpty(firstEntity.goods_brief)) {
				brief1_tv.setVisibility(View.VISIBLE);
				brief1_tv.setText("");
			} else {
				brief1_tv.setVisibility(View.VISIBLE);
				brief1_tv.setText(firstEntity.goods_brief);
			}

			layout_first.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The source is recorded only when a non-empty one was passed to the
					// constructor; the entity is then stamped with the search page source and
					// keyword before the detail page opens.
					if (!TextUtils.isEmpty(comeFrome))
						ComeFrom.getInstance().setFromEquip(comeFrome, "0");

					firstEntity.page_source = "search";
					firstEntity.keyword = keyword;

					ActivityUtil
							.goEquipInfo(
									mContext,
									firstEntity);
				}
			});

			p = p + 1;
			// With an odd item count the last row has no second item: for 5 items, row 2 reaches p
			// = 5, so the right slot is hidden and its listener cleared, which stops a recycled
			// row from opening the item it showed before.
			if (p >= listItem.size()) {
				layout_second.setOnClickListener(null);
				layout_second.setVisibility(View.INVISIBLE);
			} else {
				layout_second.setVisibility(View.VISIBLE);

				final EquipEntity secondEntity = (EquipEntity) listItem.get(p);
				ImageLoader.getInstance().displayImage(secondEntity.equip_image,
						bgImg2, ImageUtil.getListImageBG());
				tvTitle2.setText(secondEntity.goods_name);
				tvPriceOld2.setText("市场价:¥" + secondEntity.originalPrice);
				tvPriceOld2.getPaint().setFlags(tvPriceOld2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				nowPrice2.setText(secondEntity.nowPriceLabel);
				tvPrice2.setText(secondEntity.price);

				ivDiscount1.setVisibility(View.INVISIBLE);
				zhijiangView2.setVisibility(View.INVISIBLE);
				tv_discount2.setVisibility(View.INVISIBLE);

				// Applies the same discount handling as the left slot, using the right slot's
				// views.
				if ("1".equals(secondEntity.discount_type)) {
					if (("0").equals(secondEntity.discount))// 0打折
					{
					} else {
						tv_discount2.setVisibility(View.VISIBLE);
						SpannableString ss = new SpannableString(secondEntity.discount
								+ "折");
						ss.setSpan(new AbsoluteSizeSpan(Common.dip2px(7)),
								ss.length() - 1, ss.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);// 设置字号
						tv_discount2.setText(ss);
					}
				} else if ("2".equals(secondEntity.discount_type)) {
					zhijiangView2.setVisibility(View.VISIBLE);
					String labelStr = secondEntity.message.substring(0,
							secondEntity.message.indexOf(Common.FENGE));
					zhijiangLabelTv2.setText(labelStr);
					String zhijiangPriceStr = secondEntity.message
							.substring(secondEntity.message.indexOf(Common.FENGE) + 1);
					zhijiangPriceTv2
							.setText(new StringBuilder().append("¥").append(zhijiangPriceStr)
									.toString());

				} else if ("3".equals(secondEntity.discount_type)) {
					ivDiscount1.setVisibility(View.VISIBLE);
				}

				if (TextUtils.isEmpty(secondEntity.goods_brief)) {
					brief2_tv.setVisibility(View.VISIBLE);
					brief2_tv.setText("");
				} else {
					brief2_tv.setVisibility(View.VISIBLE);
					brief2_tv.setText(secondEntity.goods_brief);
				}

				layout_second.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(comeFrome))
							ComeFrom.getInstance().setFromEquip(comeFrome, "0");
						secondEntity.page_source = "search";
						secondEntity.keyword = keyword;
						ActivityUtil
								.goEquipInfo(
										mContext,
										secondEntity);
					}
				});
			}

			// On the first bind this waits for layout to measure the left image, then makes both
			// images square by setting their heights to that width. It calls notifyDataSetChanged
			// so rows bound earlier are rebound with the cached width, and the listener removes
			// itself so it runs only once.
			if (imgWidth == 0) {
				bgImg.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
							@Override
							public void onGlobalLayout() {
								RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) bgImg
										.getLayoutParams();
								RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) bgImg2
										.getLayoutParams();
								imgWidth = bgImg.getMeasuredWidth();
								p1.height = imgWidth;
								p2.height = imgWidth;
								bgImg.setLayoutParams(p1);
								bgImg2.setLayoutParams(p2);

								notifyDataSetChanged();
								// removeOnGlobalLayoutListener is available from API 16, which is
								// why the callback is marked TargetApi JELLY_BEAN.
								bgImg.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);

							}
						});
			} else {
				// Once the width is known, each bind applies it directly, so new and reused rows
				// keep square images without waiting for layout.
				RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) bgImg.getLayoutParams();
				RelativeLayout.LayoutParams p2 = (RelativeLayout.LayoutParams) bgImg2.getLayoutParams();
				p1.height = imgWidth;
				p2.height = imgWidth;
				bgImg.setLayoutParams(p1);
				bgImg2.setLayoutParams(p2);
			}
		}

	}
}
