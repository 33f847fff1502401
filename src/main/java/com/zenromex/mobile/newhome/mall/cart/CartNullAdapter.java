/*
 * Lays out products two per row, so list row p shows items 2p and 2p+1. Each row's holder fills
 * both cards with an image, title, struck-through market price, current price, optional brief and
 * a discount badge chosen by discount_type. A click opens that item's product screen after storing
 * the source set through setComeFrom. Image heights are forced square, using a width measured once
 * and cached in the adapter-wide imgWidth.
 */
package com.zenromex.mobile.newhome.mall.cart;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.MyBaseAdapter;

import java.util.List;

public class CartNullAdapter extends MyBaseAdapter {

	public CartNullAdapter(Activity ctx, List list) {
		super(ctx, list);
	}

	/**
	 * Shared by all holders of this adapter. A value of 0 means not yet measured; once set, every
	 * later bind applies it as the image height without waiting for layout.
	 */
	int imgWidth = 0;
	/**
	 * Empty strings mean no source is stored on click, because Common.notEmpty guards the ComeFrom
	 * call.
	 */
	private String comefrom = "";
	private String fromId = "";
	public void setComeFrom(String comefrom,String fromId){
		this.comefrom = comefrom;
		this.fromId = fromId;
	}

	@Override
	public int getCount() {
		// The guard matters: in Java (0-1)/2+1 is 1, so an empty list would otherwise report one
		// row. For other sizes the count is the ceiling of size/2: 5 items give (5-1)/2+1 = 3 rows
		// and 4 items give 2.
		if (listItem == null || listItem.size() == 0)
			return 0;
		else
			return (listItem.size() - 1) / 2 + 1;
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.equip_list_item_copy, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		ViewHolder h = (ViewHolder) convertView.getTag();
		// Binding goes through the holder, which reads both items of the row from the position.
		h.initializeViews(position);

		return convertView;
	}

	/**
	 * Views of the left card have no suffix, or a 1 in the desc, brief and zhijiang groups; views
	 * of the right card end in 1, or in 2 within those groups.
	 */
	protected class ViewHolder{
		private LinearLayout layoutFirst, layoutSecond;
		private ImageView ivInfo, ivInfo1;
		private TextView tvDiscount, tvDiscount1, tvTitle, tvTitle1, tvPriceOld, tvPriceOld1, nowPriceNameTv,nowPriceNameTv2, tvPrice, tvPrice1;
		private final ImageView ivDiscount,ivDiscount1;

		TextView descTv1,descTv2;
		private final TextView brief1_tv,brief2_tv;

		TextView zhijiangLabelTv1,zhijiangLabelTv2;
		TextView zhijiangPriceTv1,zhijiangPriceTv2;
		View zhijiangView1,zhijiangView2;


		public ViewHolder(View convertView) {
			layoutFirst = (LinearLayout) convertView.findViewById(R.id.layout_first);
			ivInfo = (ImageView) convertView.findViewById(R.id.iv_info);
			tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
			tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			tvPriceOld = (TextView) convertView.findViewById(R.id.tv_price_old);
			nowPriceNameTv = (TextView) convertView.findViewById(R.id.now_price_name_tv);
			tvPrice = (TextView) convertView.findViewById(R.id.tv_price);

			layoutSecond = (LinearLayout) convertView.findViewById(R.id.layout_second);
			ivInfo1 = (ImageView) convertView.findViewById(R.id.iv_info1);
			tvDiscount1 = (TextView) convertView.findViewById(R.id.tv_discount1);
			tvTitle1 = (TextView) convertView.findViewById(R.id.tv_title1);
			tvPriceOld1 = (TextView) convertView.findViewById(R.id.tv_price_old1);
			nowPriceNameTv2 = (TextView) convertView.findViewById(R.id.now_price_name_tv2);
			tvPrice1 = (TextView) convertView.findViewById(R.id.tv_price1);
			ivDiscount= (ImageView) convertView.findViewById(R.id.ivDiscount);
			ivDiscount1= (ImageView) convertView.findViewById(R.id.ivDiscount1);
			descTv1= (TextView)convertView.findViewById(R.id.desc1_tv);
			descTv2= (TextView)convertView.findViewById(R.id.desc2_tv);
			brief1_tv= (TextView)convertView.findViewById(R.id.brief1_tv);
			brief2_tv= (TextView)convertView.findViewById(R.id.brief2_tv);

			zhijiangLabelTv1 = (TextView) convertView.findViewById(R.id.zhijiang_label_tv1);
			zhijiangLabelTv2 = (TextView) convertView.findViewById(R.id.zhijiang_label_tv2);
			zhijiangPriceTv1 = (TextView) convertView.findViewById(R.id.zhijiang_price_tv1);
			zhijiangPriceTv2 = (TextView) convertView.findViewById(R.id.zhijiang_price_tv2);
			zhijiangView1 = convertView.findViewById(R.id.zhijiang_ll1);
			zhijiangView2 = convertView.findViewById(R.id.zhijiang_ll2);
		}

		protected void initializeViews(int position) {
			// The left item always exists because getCount never yields a row past the last even
			// index; with 5 items, row 2 reads item 4.
			final EquipEntity ee = (EquipEntity) listItem.get(position * 2);
			GlideUtil.getInstance().getListImageBG(mContext, ee.equip_image, ivInfo);
			tvTitle.setText(ee.goods_name);

			if(!TextUtils.isEmpty(ee.originalPrice)){
				tvPriceOld.setText("市场价¥"+ee.originalPrice);
				// The strike-through flag is ORed into the current paint flags so that the other
				// flags stay set.
				tvPriceOld.getPaint().setFlags(tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}else{
				tvPriceOld.setText("");
			}

			nowPriceNameTv.setText(ee.nowPriceLabel);
			tvPrice.setText(ee.price);

			//折降隐藏
			zhijiangView1.setVisibility(View.INVISIBLE);

			// Every badge of both cards is hidden first because the holder is recycled; the
			// branches below then reveal only what each item's discount_type selects.
			tvDiscount.setVisibility(View.INVISIBLE);
			ivDiscount.setVisibility(View.INVISIBLE);

			zhijiangView2.setVisibility(View.INVISIBLE);
			tvDiscount1.setVisibility(View.INVISIBLE);
			ivDiscount1.setVisibility(View.INVISIBLE);

			// Type 1 shows the discount with the appended unit character shrunk to 7dp. For
			// discount "8" the text is two characters long and the span covers index 1 to 2; a
			// discount of "0" stays hidden.
			if("1".equals(ee.discount_type)) {
				if ("0".equals(ee.discount)) {
					tvDiscount.setVisibility(View.INVISIBLE);
				} else {
					tvDiscount.setVisibility(View.VISIBLE);

					SpannableString s = new SpannableString(ee.discount + "折");
					s.setSpan(new AbsoluteSizeSpan(Common.dip2px(7)), s.length() - 1, s.length(),
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					tvDiscount.setText(s);
				}
			}

			if("2".equals(ee.discount_type)){
				zhijiangView1.setVisibility(View.VISIBLE);

				// For type 2 the message holds a label and a price around Common.FENGE; the text
				// before its first occurrence becomes the label, and the text from one character
				// past it gets a ¥ prefix.
				String s = ee.message.substring(0,ee.message.indexOf(Common.FENGE));
				zhijiangLabelTv1.setText(s);

				String s1 = ee.message.substring(ee.message.indexOf(Common.FENGE)+1);
				zhijiangPriceTv1.setText("¥"+s1);
			}
			// Type 3 only reveals the image badge; no text is set.
			if("3".equals(ee.discount_type)){
				ivDiscount.setVisibility(View.VISIBLE);
			}
			// GONE rather than INVISIBLE, so a missing brief gives up its space in the card.
			if(TextUtils.isEmpty(ee.goods_brief)){
				brief1_tv.setVisibility(View.GONE);
			}else{
				brief1_tv.setVisibility(View.VISIBLE);
				brief1_tv.setText(ee.goods_brief);
			}

			layoutFirst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The source is stored in the ComeFrom singleton only when it is non-empty;
					// then the product screen opens for this item.
					if(Common.notEmpty(comefrom)){
						ComeFrom.getInstance().setFromEquip(comefrom,fromId);
					}
					ActivityUtil.goEquipInfo(mContext, ee);
				}
			});

			// With an odd-sized list the last row's right card is made INVISIBLE, which keeps its
			// space so the left card's width does not change. Its listener is cleared so that the
			// recycled view no longer opens an earlier item.
			if (position * 2 + 1 >= listItem.size()) {
				layoutSecond.setVisibility(View.INVISIBLE);
				layoutSecond.setOnClickListener(null);
			} else {
				layoutSecond.setVisibility(View.VISIBLE);
				// The right card is bound the same way as the left card, using the right card's
				// views.
				final EquipEntity ee1 = (EquipEntity) listItem.get(position * 2 + 1);
				GlideUtil.getInstance().getListImageBG(mContext, ee1.equip_image, ivInfo1);
				tvTitle1.setText(ee1.goods_name);

				if(!TextUtils.isEmpty(ee1.originalPrice)){
					tvPriceOld1.setText("市场价¥"+ee1.originalPrice);
					tvPriceOld1.getPaint().setFlags(tvPriceOld1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}else{
					tvPriceOld1.setText("");
				}

				nowPriceNameTv2.setText(ee1.nowPriceLabel);
				tvPrice1.setText(ee1.price);

				if("1".equals(ee1.discount_type)) {
				if ("0".equals(ee1.discount)) {
					tvDiscount1.setVisibility(View.INVISIBLE);
				} else {
					tvDiscount1.setVisibility(View.VISIBLE);

					SpannableString s = new SpannableString(ee1.discount + "折");
					s.setSpan(new AbsoluteSizeSpan(Common.dip2px(7)), s.length() - 1, s.length(),
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					tvDiscount1.setText(s);
				}
				}

				if("2".equals(ee1.discount_type)){
					zhijiangView2.setVisibility(View.VISIBLE);

					String s = ee1.message.substring(0,ee1.message.indexOf(Common.FENGE));
					zhijiangLabelTv2.setText(s);

					String s1 = ee1.message.substring(ee1.message.indexOf(Common.FENGE)+1);
					zhijiangPriceTv2.setText("¥"+s1);
				}
				if("3".equals(ee1.discount_type)){
					ivDiscount1.setVisibility(View.VISIBLE);
				}

				if(TextUtils.isEmpty(ee1.goods_brief)){
					brief2_tv.setVisibility(View.GONE);
				}else{
					brief2_tv.setVisibility(View.VISIBLE);
					brief2_tv.setText(ee1.goods_brief);
				}

				layoutSecond.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(Common.notEmpty(comefrom)){
							ComeFrom.getInstance().setFromEquip(comefrom,fromId);
						}
						ActivityUtil.goEquipInfo(mContext, ee1);
					}
				});
			}

			// Square images: height follows the measured width, measured once
			if (imgWidth == 0) {
				// Every row bound before the first layout pass registers its own listener, since
				// imgWidth stays 0 until one of them fires. Each listener removes itself after
				// copying the left image's measured width into both image heights.
				ivInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					// removeOnGlobalLayoutListener exists only from API 16, hence the annotation.
					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					@Override
					public void onGlobalLayout() {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivInfo.getLayoutParams();
						RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ivInfo1.getLayoutParams();

						// The width is taken from the left image and reused for the right one, as
						// both cards share the row's width.
						imgWidth = ivInfo.getMeasuredWidth();

						params.height = imgWidth;
						params1.height = imgWidth;
						ivInfo.setLayoutParams(params);
						ivInfo1.setLayoutParams(params1);

						ivInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				});
			} else {
				// Later binds skip measurement and set both heights straight from the cached
				// width.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivInfo.getLayoutParams();
				RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ivInfo1.getLayoutParams();

				params.height = imgWidth;
				params1.height = imgWidth;
				ivInfo.setLayoutParams(params);
				ivInfo1.setLayoutParams(params1);
			}
		}
	}
}
