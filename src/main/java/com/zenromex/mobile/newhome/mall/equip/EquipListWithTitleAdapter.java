/*
 * Lays out JianHuoInfoModel.TitleEquipEntity items as a two-column grid with section headers. Row
 * r shows entries 2r and 2r+1, and getCount returns the row count. A row whose left entry carries
 * a jianhuodataBean shows that bean's title above it, and a right entry whose goodsId is "-1"
 * leaves the right cell empty. EquipHolder finds the views once in initViews. initDatas fills both
 * cells, then picks the divider under the row by looking at the next row's left entry, then sizes
 * the images. The shared imgWidth field is set from the first measured image and reused by every
 * later bind.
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
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EquipListWithTitleAdapter extends XXBaseAdapter<JianHuoInfoModel.TitleEquipEntity, EquipListWithTitleAdapter.EquipHolder>{

	/**
	 * Measured width in pixels of the left image, shared by all holders. 0 means not yet measured
	 * and makes initDatas wait for a layout pass.
	 */
	int imgWidth = 0;
	
	public EquipListWithTitleAdapter(Context context,
			List<JianHuoInfoModel.TitleEquipEntity> listItem) {
		super(context, listItem);
	}

	@Override
	public int getViewId(int position) {
		return R.layout.equip_list_with_title_item2;
	}

	@Override
	public EquipHolder createHolder(int position, View convertView, ViewGroup parent) {
		return new EquipHolder(convertView);
	}

	@Override
	public int getCount() {
		if(listItem == null || listItem.isEmpty())
			return 0;
		// Rounds entries up to rows: 3 entries give (3 - 1) / 2 + 1 = 2 rows, and the second row
		// has only a left entry.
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
		
		private TextView title_tv;
		private View title_ll;
		
		private View layout_first;
		private View layout_second;
		
		TextView briefTv1;
		TextView briefTv2;
		
		//折降视图
		TextView zhijiangLabelTv1;
		TextView zhijiangLabelTv2;
		TextView zhijiangPriceTv1;
		TextView zhijiangPriceTv2;
		View partLineView;
		
		View zhijiangView1;
		View zhijiangView2;
		
		View bottomLineView;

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
			
			title_ll = v.findViewById(R.id.title_ll);
			
			title_tv = (TextView) v.findViewById(R.id.item_title_tv);
			
			briefTv1 = (TextView) v.findViewById(R.id.brief1_tv);
			briefTv2 = (TextView) v.findViewById(R.id.brief2_tv);
			
			partLineView = v.findViewById(R.id.part_line_ll);
			bottomLineView = v.findViewById(R.id.v_line);
			
			zhijiangLabelTv1 = (TextView) v.findViewById(R.id.zhijiang_label_tv1);
			zhijiangLabelTv2= (TextView) v.findViewById(R.id.zhijiang_label_tv2);
			
			zhijiangPriceTv1 = (TextView) v.findViewById(R.id.zhijiang_price_tv1);
			zhijiangPriceTv2= (TextView) v.findViewById(R.id.zhijiang_price_tv2);
			
			zhijiangView1 = v.findViewById(R.id.zhijiang_ll1);
			zhijiangView2 = v.findViewById(R.id.zhijiang_ll2);
		}

		@Override
		public void initDatas(int position, Object obj) {
			
			List<JianHuoInfoModel.TitleEquipEntity> listItemTemp = listItem;
			// position counts rows, so the left cell binds the even entry at 2 * position.
			final JianHuoInfoModel.TitleEquipEntity e = listItemTemp.get(position * 2);
			
			ImageLoader.getInstance().displayImage(e.equip_image, bgImg, ImageUtil.getListImageBG());
			
			tvTitle.setText(e.goods_name);
			tvPriceOld.setText("市场价:¥" + e.originalPrice);
			// ORs strike-through into the existing paint flags, so rebinding a recycled view
			// leaves the same flags.
			tvPriceOld.getPaint().setFlags(tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			nowPrice.setText(e.nowPriceLabel);
			tvPrice.setText(e.price);
			
			// Only the left entry is checked for a header, so a jianhuodataBean on a right entry
			// is never shown as a title. GONE removes the header's space on rows without one.
			if(e.jianhuodataBean != null)
			{
				title_ll.setVisibility(View.VISIBLE);
				title_tv.setText(e.jianhuodataBean.title);
			}
			else
			{
				title_ll.setVisibility(View.GONE);
			}
			
			if("0".equals(e.discount))
			{
				tv_discount.setVisibility(View.INVISIBLE);
			}
			else
			{
				tv_discount.setVisibility(View.VISIBLE);
				// Adds the 折 unit and renders just that character at 7 dp in pixels. Discount "9"
				// becomes "9折" with the span on index 1 to 2.
				SpannableString ss = new SpannableString(e.discount + "折");
				ss.setSpan(new AbsoluteSizeSpan(Common.dip2px(7)), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				tv_discount.setText(ss);
			}

			// Both branches leave the brief visible. The empty case clears the text so a recycled
			// row drops its previous brief.
			if(TextUtils.isEmpty(e.goods_brief))
			{
				briefTv1.setText("");
				briefTv1.setVisibility(View.VISIBLE);
			}
			else
			{
				briefTv1.setVisibility(View.VISIBLE);
				briefTv1.setText(e.goods_brief);
			}
			
			// discount_type "2" swaps the discount badge for the label/price block. The else
			// branch must hide the block again and work the badge out from discount, because a
			// recycled row may have shown either.
			if("2".equals(e.discount_type))
			{//折降
				zhijiangView1.setVisibility(View.VISIBLE);
				tv_discount.setVisibility(View.INVISIBLE);
				// message must contain Common.FENGE. The part before its first match is the label,
				// and the part from one character past where the separator starts is the price.
				// Without a match, substring(0, -1) throws.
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
					// Tags the source with "new_id" and this entry's jianhuoBeanId before opening
					// ActivityUtil.goEquipInfo, so different entries can record different ids. The
					// final e keeps the entry of this bind.
					ComeFrom.getInstance().setFromEquip("new_id", e.jianhuoBeanId);
					ActivityUtil.goEquipInfo(mContext, e);
				}
			});
			
			// position now indexes the right entry (2 * row + 1). An odd total leaves the last row
			// with no right entry.
			position = position * 2 + 1;
			if(position >= listItem.size())
			{
				layout_second.setVisibility(View.INVISIBLE);
				// Clearing the listener drops one that a recycled view may still hold for an entry
				// of an earlier row.
				layout_second.setOnClickListener(null);
			}
			else
			{
				layout_second.setVisibility(View.VISIBLE);
				final JianHuoInfoModel.TitleEquipEntity e2 = listItem.get(position);
				
				// A goodsId of "-1" takes a grid slot but shows nothing and gets no listener.
				// equals is called on goodsId, so it must be non-null here.
				if(e2.goodsId.equals("-1"))
				{
					layout_second.setVisibility(View.INVISIBLE);
					layout_second.setOnClickListener(null);
				}
				else
				{
					layout_second.setVisibility(View.VISIBLE);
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
						briefTv2.setVisibility(View.VISIBLE);
						briefTv2.setText(e2.goods_brief);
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
							// Same tagging as the left cell, using e2's own jianhuoBeanId.
							ComeFrom.getInstance().setFromEquip("new_id", e2.jianhuoBeanId);
							ActivityUtil.goEquipInfo(mContext, e2);
						}
					});
				}
			}
			
			// position now indexes the next row's left entry (2 * row + 2). If that entry opens a
			// new section, partLineView replaces bottomLineView. On the last row neither divider
			// shows: with 6 entries, row 1 checks entry 4, and row 2 finds index 6 out of range.
			position++;
			if(position < listItem.size())
			{
				if(listItem.get(position).jianhuodataBean != null)
				{
					bottomLineView.setVisibility(View.INVISIBLE);
					partLineView.setVisibility(View.VISIBLE);
				}
				else
				{
					bottomLineView.setVisibility(View.VISIBLE);
					partLineView.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				bottomLineView.setVisibility(View.INVISIBLE);
				partLineView.setVisibility(View.INVISIBLE);
			}
			
			
			// Until a width is stored, waits for the next layout pass of the left image. It then
			// sets both images' heights to its measured width so they are square, rebinds every
			// row with notifyDataSetChanged and removes the listener. That removal call needs API
			// 16, hence the TargetApi annotation. Each holder bound while imgWidth is 0 adds its
			// own listener.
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
				// Once measured, the width is applied on each bind. The casts need
				// RelativeLayout.LayoutParams on both images, or they throw.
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
