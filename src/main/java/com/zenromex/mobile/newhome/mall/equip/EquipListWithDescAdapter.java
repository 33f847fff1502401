/*
 * Lays out a list of EquipEntity items as a two-column grid, two entries per row: row r shows
 * entry 2r on the left and entry 2r+1 on the right, and getCount returns the number of rows, not
 * entries. EquipHolder finds the views of both cells once in initViews. initDatas fills the left
 * cell, then fills or hides the right cell, then sets the image heights. The adapter field
 * imgWidth is shared by every holder. The first bind measures the left image after layout, stores
 * its width and calls notifyDataSetChanged, and later binds make both images square from the
 * stored value.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EquipListWithDescAdapter extends XXBaseAdapter<EquipEntity, EquipListWithDescAdapter.EquipHolder>{

	/**
	 * Measured width in pixels of the left cell image, shared by all holders. 0 means not measured
	 * yet, and then initDatas registers a layout listener instead of sizing the images directly.
	 */
	int imgWidth = 0;
	
	public EquipListWithDescAdapter(Context context,
			List<EquipEntity> listItem) {
		super(context, listItem);
	}

	@Override
	public int getViewId(int position) {
		return R.layout.equip_list_with_desc_item;
	}

	@Override
	public EquipHolder createHolder(int position, View convertView, ViewGroup parent) {
		return new EquipHolder(convertView);
	}

	@Override
	public int getCount() {
		if(listItem == null || listItem.isEmpty())
			return 0;
		// Rounds entries up to whole rows: 5 entries give (5 - 1) / 2 + 1 = 3 rows, the last
		// holding one entry, and 4 entries give 3 / 2 + 1 = 2 rows.
		return (listItem.size() - 1) / 2 + 1;
	}
	
	public class EquipHolder extends XXHolder
	{
		private RoundedImageView bgImg;
		private TextView tvTitle;
		private TextView tvPriceOld;
		private TextView tvPrice;
		private TextView tv_discount;
		
		private RoundedImageView bgImg2;
		private TextView tvTitle2;
		private TextView tvPriceOld2;
		private TextView tvPrice2;
		private TextView tv_discount2;
		private TextView nowPrice;
		private TextView nowPrice2;
		
		private View layout_first;
		private View layout_second;
		
		TextView briefTv1;
		TextView briefTv2;
		
		//折降视图
		TextView zhijiangLabelTv1;
		TextView zhijiangLabelTv2;
		TextView zhijiangPriceTv1;
		TextView zhijiangPriceTv2;
		
		View zhijiangView1;
		View zhijiangView2;

		public EquipHolder(View v) {
			super(v);
		}

		@Override
		public void initViews(View v) {
			bgImg = (RoundedImageView) v.findViewById(R.id.bg_img);
			tvTitle = (TextView) v.findViewById(R.id.tv_title);
			tvPriceOld = (TextView) v.findViewById(R.id.tv_price_old);
			tvPrice = (TextView) v.findViewById(R.id.tv_price);
			tv_discount = (TextView) v.findViewById(R.id.tv_discount);
			
			bgImg2 = (RoundedImageView) v.findViewById(R.id.iv_info1);
			tvTitle2 = (TextView) v.findViewById(R.id.tv_title1);
			tvPriceOld2 = (TextView) v.findViewById(R.id.tv_price_old1);
			tvPrice2 = (TextView) v.findViewById(R.id.tv_price1);
			tv_discount2 = (TextView) v.findViewById(R.id.tv_discount1);
			
			nowPrice = (TextView) v.findViewById(R.id.now_price_name_tv);
			nowPrice2 = (TextView) v.findViewById(R.id.now_price_name_tv2);
			
			layout_second = v.findViewById(R.id.layout_second);
			layout_first = v.findViewById(R.id.layout_first);
			
			briefTv1 = (TextView) v.findViewById(R.id.brief1_tv);
			briefTv2 = (TextView) v.findViewById(R.id.brief2_tv);
			
			zhijiangLabelTv1 = (TextView) v.findViewById(R.id.zhijiang_label_tv1);
			zhijiangLabelTv2= (TextView) v.findViewById(R.id.zhijiang_label_tv2);
			
			zhijiangPriceTv1 = (TextView) v.findViewById(R.id.zhijiang_price_tv1);
			zhijiangPriceTv2= (TextView) v.findViewById(R.id.zhijiang_price_tv2);
			
			zhijiangView1 = v.findViewById(R.id.zhijiang_ll1);
			zhijiangView2 = v.findViewById(R.id.zhijiang_ll2);
		}

		@Override
		public void initDatas(int position, Object obj) {
			
			List<EquipEntity> listItemTemp = listItem;
			// position is a row index, so the left cell always takes the even entry at 2 *
			// position; row 2 binds entry 4.
			final EquipEntity e = listItemTemp.get(position * 2);
			
			ImageLoader.getInstance().displayImage(e.equip_image, bgImg, ImageUtil.getListImageBG());
			
			tvTitle.setText(e.goods_name);
			tvPriceOld.setText("市场价:¥" + e.originalPrice);
			// ORs strike-through into the paint's existing flags, so binding a recycled row again
			// leaves the same flags.
			tvPriceOld.getPaint().setFlags(tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			nowPrice.setText(e.nowPriceLabel);
			tvPrice.setText(e.price);
			
			if("0".equals(e.discount))
			{
				tv_discount.setVisibility(View.INVISIBLE);
			}
			else
			{
				tv_discount.setVisibility(View.VISIBLE);
				// Appends the 折 unit and shrinks only that last character. For discount "8.5" the
				// text is "8.5折" and the span covers index 3 to 4, drawn at 7 dp converted to
				// pixels.
				SpannableString ss = new SpannableString(e.discount + "折");
				ss.setSpan(new AbsoluteSizeSpan(Common.dip2px(7)), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				tv_discount.setText(ss);
			}
			
			// The empty case still sets empty text, so a recycled row does not keep the brief of
			// an entry it showed before.
			if(TextUtils.isEmpty(e.goods_brief))
			{
				briefTv1.setText("");
				briefTv1.setVisibility(View.VISIBLE);
			}
			else
			{
				briefTv1.setText(e.goods_brief);
				briefTv1.setVisibility(View.VISIBLE);
			}
			
			// discount_type "2" shows the label/price block and hides tv_discount, even if the
			// branch above made it visible. The other branch works the badge out again from
			// discount. It must also hide the block, because a recycled row may have shown it.
			if("2".equals(e.discount_type))
			{//折降
				zhijiangView1.setVisibility(View.VISIBLE);
				tv_discount.setVisibility(View.INVISIBLE);
				// Splits message at the first Common.FENGE. The text before it becomes the label,
				// and the text from one character past where the separator starts becomes the
				// price. message must contain the separator, or substring(0, -1) throws.
				String temp = e.message.substring(0, e.message.indexOf(Common.FENGE));
				zhijiangLabelTv1.setText(temp);
				temp = e.message.substring(e.message.indexOf(Common.FENGE) + 1);
				zhijiangPriceTv1.setText("¥" + temp);
			}
			else
			{
				zhijiangView1.setVisibility(View.INVISIBLE);
				tv_discount.setVisibility("0".equals(e.discount) ? View.INVISIBLE : View.VISIBLE);
			}

			layout_first.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Records a fixed source tag on the shared ComeFrom instance, then passes the
					// captured entry to ActivityUtil.goEquipInfo. e is final, so the listener
					// keeps the entry of this bind, and every bind replaces the listener.
					ComeFrom.getInstance().setFromEquip("TJ_new", "0");
					ActivityUtil.goEquipInfo(mContext, e);
				}
			});
			
			// Reuses position as the index of the right entry. With an odd total the last row has
			// none: with 5 entries, row 2 asks for index 5, which is out of range.
			position = position * 2 + 1;
			if(position >= listItem.size())
			{
				layout_second.setVisibility(View.INVISIBLE);
				// Clearing the listener drops any listener a recycled view still holds for an
				// entry of an earlier row.
				layout_second.setOnClickListener(null);
			}
			else
			{
				layout_second.setVisibility(View.VISIBLE);
				final EquipEntity e2 = listItem.get(position);
				
				ImageLoader.getInstance().displayImage(e2.equip_image, bgImg2, ImageUtil.getListImageBG());
				
				tvTitle2.setText(e2.goods_name);
				tvPriceOld2.setText("市场价:¥" + e2.originalPrice);
				tvPriceOld2.getPaint().setFlags(tvPriceOld2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				nowPrice2.setText(e2.nowPriceLabel);
				tvPrice2.setText(e2.price);
				
				
				if("0".equals(e2.discount))
				{
					tv_discount2.setVisibility(View.INVISIBLE);
				}
				else
				{
					tv_discount2.setVisibility(View.VISIBLE);
					SpannableString ss = new SpannableString(e2.discount + "折");
					ss.setSpan(new AbsoluteSizeSpan(Common.dip2px(7)), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					tv_discount2.setText(ss);
				}
				
				if(TextUtils.isEmpty(e2.goods_brief))
				{
					briefTv2.setText("");
					briefTv2.setVisibility(View.VISIBLE);
				}
				else
				{
					briefTv2.setText(e2.goods_brief);
					briefTv2.setVisibility(View.VISIBLE);
				}
				
				
				if("2".equals(e2.discount_type))
				{//折降
					zhijiangView2.setVisibility(View.VISIBLE);
					tv_discount2.setVisibility(View.INVISIBLE);
					String temp = e2.message.substring(0, e2.message.indexOf(Common.FENGE));
					zhijiangLabelTv2.setText(temp);
					temp = e2.message.substring(e2.message.indexOf(Common.FENGE) + 1);
					zhijiangPriceTv2.setText("¥" + temp);
				}
				else
				{
					zhijiangView2.setVisibility(View.INVISIBLE);
					tv_discount2.setVisibility("0".equals(e2.discount) ? View.INVISIBLE : View.VISIBLE);
				}
				
				layout_second.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ComeFrom.getInstance().setFromEquip("TJ_new", "0");
						ActivityUtil.goEquipInfo(mContext, e2);
					}
				});
			}
			
			
			// Until a width is known, waits for the next layout pass of the left image. It then
			// copies that image's measured width into both images' heights so they render square,
			// and rebinds all rows with notifyDataSetChanged. The listener then removes itself
			// with a call that needs API 16, hence the TargetApi annotation. Each holder bound
			// while imgWidth is still 0 registers its own listener.
			if(imgWidth == 0)
			{
				bgImg.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onGlobalLayout() {
						LayoutParams tempLp = (LayoutParams) bgImg.getLayoutParams();
						LayoutParams tempLp2 = (LayoutParams) bgImg2.getLayoutParams();
						imgWidth = bgImg.getMeasuredWidth();
						tempLp.height = imgWidth;
						tempLp2.height = imgWidth;
						bgImg.setLayoutParams(tempLp);
						bgImg2.setLayoutParams(tempLp2);
						notifyDataSetChanged();
						
						bgImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				});
			}
			else
			{ 
				// Later binds apply the stored width directly. Both casts need the images' layout
				// params to be RelativeLayout.LayoutParams, or they throw.
				LayoutParams tempLp = (LayoutParams) bgImg.getLayoutParams();
				LayoutParams tempLp2 = (LayoutParams) bgImg2.getLayoutParams();
				tempLp.height = imgWidth;
				tempLp2.height = imgWidth;
				bgImg.setLayoutParams(tempLp);
				bgImg2.setLayoutParams(tempLp2);
			}
			
		}
		
	}

}
