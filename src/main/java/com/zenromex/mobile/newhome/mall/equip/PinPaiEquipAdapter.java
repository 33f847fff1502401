/*
 * Shows the equipment list two entries per row, so each row stands for a pair of consecutive
 * items. getCount halves the item count, rounding up. setView creates or reuses a row view and its
 * ViewHolder, then initializeViews fills the left cell from item 2i and the right cell from item
 * 2i+1, hiding the right cell when there is no such item. Each cell picks one of three discount
 * badges from its discount_type and opens the item's detail page when clicked. All rows share
 * imgWidth, the measured width of the first image, which is used to make every image square.
 */
package com.zenromex.mobile.newhome.mall.equip;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PinPaiEquipAdapter extends MyBaseAdapter
{
	private View viewLine;
	/**
	 * Measured width in pixels of the left image, 0 until the first layout pass. Because it is
	 * shared, rows bound after the first measurement set their heights at once instead of waiting
	 * for layout.
	 */
	int imgWidth = 0;
	private boolean miaoShu = true;

    /**
     * When non-empty, this value is passed to ComeFrom before the detail page is opened from
     * either cell.
     */
    private String comeFrome;


	public PinPaiEquipAdapter(Activity context, List listItem)
	{
		super(context, listItem);

	}

	@Override
	public int getCount()
	{
		if (listItem == null)
		{
			return 0;
		}
        // Rounds up so an odd last item still gets a row: 5 items give (5+1)/2 = 3 rows, the third
        // holding only item 4, and 4 items give 2 rows.
        return (listItem.size()+1)/2;
	}

	@Override
	public View setView(int position, View convertView, ViewGroup parent)
	{
		// Inflate and look up child views only when there is no recycled view; a recycled view
		// brings its ViewHolder as its tag.
		if (convertView == null)
		{
			convertView = View.inflate(mContext, R.layout.equip_list_item_copy, null);
			 ViewHolder vh = new ViewHolder(convertView);
			convertView.setTag(vh);

		}

		// initializeViews reads the pair of items itself from listItem, using the row position.
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(),
				convertView,position);

		return convertView;

	}

	private void initializeViews(Object object, final ViewHolder tag, final View view, final int i)
	{
	    // Row i covers items 2i and 2i+1, so row 2 shows items 4 and 5.
	    int index = i*2;

		final EquipEntity equipEntity1 = (EquipEntity) listItem.get(index);

		// Only the first row has its top margin set to 0.
		if (i == 0)
		{
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tag.equipLl
					.getLayoutParams();
			lp.topMargin = 0;
			tag.equipLl.setLayoutParams(lp);
		}

		ImageLoader.getInstance().displayImage(
				equipEntity1.equip_image, tag.bgImg,
				ImageUtil.getListImageBG());// 图片下载
		tag.tvTitle.setText(equipEntity1.goods_name);
		tag.tvPriceOld.setText("市场价:¥" + equipEntity1.originalPrice);
		// Adds the strike-through bit to the paint's flags, keeping the others such as anti-alias.
		tag.tvPriceOld.getPaint().setFlags(tag.tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tag.nowPrice.setText(equipEntity1.nowPriceLabel);
		tag.tvPrice.setText(equipEntity1.price);

		// All three badge views are hidden first because a recycled row may still show the
		// previous item's badge. The branches below make at most one of them visible.
		tag.zhijiangView1.setVisibility(View.INVISIBLE);
		tag.tv_discount.setVisibility(View.INVISIBLE);
		tag.ivDiscount.setVisibility(View.INVISIBLE);

		if (i == 0)
		{
			tag.viewLine.setVisibility(View.GONE);
		}
		else
		{
			tag.viewLine.setVisibility(View.GONE);
		}

		// Type "1" shows a discount label unless the discount is "0". The span covers only the
		// last character, so for discount "8.5" the text "8.5折" has "折" (index 3 to 4) drawn at
		// 7dp.
		if ("1".equals(equipEntity1.discount_type))
		{
			if (!"0".equals(equipEntity1.discount))
			{
				tag.tv_discount.setVisibility(View.VISIBLE);
				SpannableString span = new SpannableString(equipEntity1.discount + "折");
				span.setSpan(new AbsoluteSizeSpan(Common.dip2px(7.0f)),span.length()-1 ,span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				tag.tv_discount.setText(span);
			}
		}
		else if("2".equals(equipEntity1.discount_type))
		{
			// Type "2" splits message at the first occurrence of Common.FENGE: the text before it
			// becomes the label, and the text after its first character becomes the price,
			// prefixed with ¥. If the separator is absent, indexOf returns -1 and substring(0, -1)
			// throws StringIndexOutOfBoundsException.
			tag.zhijiangView1.setVisibility(View.VISIBLE);
			String label = equipEntity1.message.substring(0, equipEntity1.message.indexOf(Common.FENGE));
			tag.zhijiangLabelTv1.setText(label);
			String price = equipEntity1.message.substring(equipEntity1.message.indexOf(Common.FENGE)+1);
			tag.zhijiangPriceTv1.setText("¥"+price);
		}
		else if ("3".equals(equipEntity1.discount_type))
		{
			// Type "3" shows only the image badge. Any other type leaves all three badges hidden.
			tag.ivDiscount.setVisibility(View.VISIBLE);
		}

        // A null or empty brief hides both the brief view and the description view of this cell.
        if (TextUtils.isEmpty(equipEntity1.goods_brief)) {
            tag.brief1Tv.setVisibility(View.GONE);
            tag.desc1_tv.setVisibility(View.GONE);
        } else {
            tag.brief1Tv.setVisibility(View.VISIBLE);
            tag.brief1Tv.setText(equipEntity1.goods_brief);
        }

        // The listener is replaced on every bind so it captures this row's entity rather than one
        // from an earlier use of the recycled view.
        tag.layout_first.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (!TextUtils.isEmpty(comeFrome)){
                    ComeFrom.getInstance().setFromEquip(comeFrome, "0");
                }
                ActivityUtil.goEquipInfo(mContext, equipEntity1);
			}
		});

		index++;
		// With an odd item count, the last row has no right item. INVISIBLE keeps the cell's space
		// so the left cell keeps its width, and clearing the listener stops a recycled row from
		// opening its previous entity.
		if (index >= listItem.size())// 考虑到奇数
		{
			tag.layout_second.setVisibility(View.INVISIBLE);
			tag.layout_second.setOnClickListener(null);

		} else
		{
			tag.layout_second.setVisibility(View.VISIBLE);
			final EquipEntity equipEntity2 = (EquipEntity) listItem
					.get(index);

			ImageLoader.getInstance().displayImage(
					equipEntity2.equip_image, tag.bgImg2,
					ImageUtil.getListImageBG());// 图片下载
			tag.tvTitle2.setText(equipEntity2.goods_name);
			tag.tvPriceOld2.setText("市场价:¥"
					+ equipEntity2.originalPrice);
			tag.tvPriceOld2.getPaint()
					.setFlags(tag.tvPriceOld2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tag.nowPrice2.setText(equipEntity2.nowPriceLabel);
			tag.tvPrice2.setText(equipEntity2.price);

			// The same badge reset is applied to the right cell before its discount_type is
			// checked.
			tag.ivDiscount1.setVisibility(View.INVISIBLE);
			tag.zhijiangView2.setVisibility(View.INVISIBLE);
			tag.tv_discount2.setVisibility(View.INVISIBLE);
			if ("1".equals(equipEntity2.discount_type))
			{

				if (!"0".equals(equipEntity2.discount))
				{
					tag.tv_discount2.setVisibility(View.VISIBLE);
					SpannableString span = new SpannableString(equipEntity2.discount + "折");
					span.setSpan(new AbsoluteSizeSpan(Common.dip2px(7.0f)),span.length()-1 ,span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					tag.tv_discount2.setText(span);
				}

			}
			else if("2".equals(equipEntity2.discount_type))
			{
				tag.zhijiangView2.setVisibility(View.VISIBLE);
				String label = equipEntity2.message.substring(0, equipEntity2.message.indexOf(Common.FENGE));
				tag.zhijiangLabelTv2.setText(label);
				String price = equipEntity2.message.substring(equipEntity2.message.indexOf(Common.FENGE)+1);
				tag.zhijiangPriceTv2.setText("¥"+price);
			}
			else if ("3".equals(equipEntity2.discount_type))
			{
				tag.ivDiscount1.setVisibility(View.VISIBLE);
			}

            if (TextUtils.isEmpty(equipEntity2.goods_brief)) {
                tag.brief2Tv.setVisibility(View.GONE);
                tag.desc2_tv.setVisibility(View.GONE);
            } else {
                tag.brief2Tv.setVisibility(View.VISIBLE);
                tag.brief2Tv.setText(equipEntity2.goods_brief);
            }
            tag.layout_second.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    if (!TextUtils.isEmpty(comeFrome)){
                        ComeFrom.getInstance().setFromEquip(comeFrome, "0");
                    }
					ActivityUtil.goEquipInfo(mContext, equipEntity2);
				}
			});
		}

		// Before any width is known, wait for layout, then set both images' heights to the left
		// image's measured width and cache it. notifyDataSetChanged rebinds visible rows through
		// the cached branch. The listener removes itself, using the API 16 call that the
		// annotation marks.
		if (imgWidth == 0) {
			tag.bgImg.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
						@Override
						public void onGlobalLayout() {
							RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) tag.bgImg
									.getLayoutParams();
							RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) tag.bgImg2
									.getLayoutParams();
							imgWidth = tag.bgImg.getMeasuredWidth();
							rlp1.height = imgWidth;
							rlp2.height = imgWidth;

							tag.bgImg.setLayoutParams(rlp1);
							tag.bgImg2.setLayoutParams(rlp2);
							notifyDataSetChanged();

							tag.bgImg
									.getViewTreeObserver()
									.removeOnGlobalLayoutListener(
											this);
						}
					});
		} else {
			// Once cached, both images get the width as their height directly: a 300px width gives
			// two 300px-high images.
			RelativeLayout.LayoutParams rlp1 = (RelativeLayout.LayoutParams) tag.bgImg
					.getLayoutParams();
			RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams) tag.bgImg2
					.getLayoutParams();
			rlp2.height = rlp1.height = imgWidth;
			tag.bgImg.setLayoutParams(rlp1);
			tag.bgImg2.setLayoutParams(rlp2);
		}

	}

	/**
	 * One instance per inflated row, stored as the view's tag so lookups happen once. Fields
	 * ending in 2, plus ivDiscount1, belong to the right cell; the others belong to the left cell.
	 */
	public class ViewHolder
	{

		private TextView tvTitle;
		private TextView nowPrice;
		private TextView tvPriceOld;
		private TextView tvPrice;
		private RoundedImageView bgImg;
		private final View viewLine;
		private final LinearLayout equipLl;
		private TextView tv_discount;
		ImageView ivDiscount;

		private RoundedImageView bgImg2;
		private TextView tvTitle2;
		private TextView tvPriceOld2;
		private TextView tvPrice2;
		private TextView tv_discount2;
		private TextView nowPrice2;
        private View layout_second;
        private View layout_first;
        ImageView ivDiscount1;
        TextView zhijiangLabelTv1;
        TextView zhijiangPriceTv1;

        TextView zhijiangLabelTv2;
        TextView zhijiangPriceTv2;
        TextView desc1_tv;
        TextView desc2_tv;
        TextView brief1Tv;
        TextView brief2Tv;

        View  zhijiangView1;
        View  zhijiangView2;

        public ViewHolder(View view) {
			equipLl = (LinearLayout) view.findViewById(R.id.equipLl);
			ivDiscount = (ImageView) view.findViewById(R.id.ivDiscount);
            ivDiscount1 = (ImageView) view.findViewById(R.id.ivDiscount1);

            bgImg = (RoundedImageView) view.findViewById(R.id.iv_info);
			tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvPriceOld = (TextView) view.findViewById(R.id.tv_price_old);
			tvPrice = (TextView) view.findViewById(R.id.tv_price);
			tv_discount = (TextView) view.findViewById(R.id.tv_discount);
			viewLine = view.findViewById(R.id.equip_list_item_view);

			bgImg2 = (RoundedImageView) view.findViewById(R.id.iv_info1);
			tvTitle2 = (TextView) view.findViewById(R.id.tv_title1);
			tvPriceOld2 = (TextView) view.findViewById(R.id.tv_price_old1);
			tvPrice2 = (TextView) view.findViewById(R.id.tv_price1);
			tv_discount2 = (TextView) view.findViewById(R.id.tv_discount1);
			nowPrice = (TextView) view.findViewById(R.id.now_price_name_tv);

			nowPrice2 = (TextView) view.findViewById(R.id.now_price_name_tv2);

            layout_second = view.findViewById(R.id.layout_second);
            layout_first = view.findViewById(R.id.layout_first);

            desc1_tv = (TextView) view.findViewById(R.id.desc1_tv);
            desc2_tv = (TextView) view.findViewById(R.id.desc2_tv);

            brief1Tv = (TextView) view.findViewById(R.id.brief1_tv);
            brief2Tv = (TextView) view.findViewById(R.id.brief2_tv);

            zhijiangLabelTv1 = (TextView) view.findViewById(R.id.zhijiang_label_tv1);
            zhijiangLabelTv2 = (TextView) view.findViewById(R.id.zhijiang_label_tv2);


            zhijiangPriceTv1 = (TextView) view.findViewById(R.id.zhijiang_price_tv1);
            zhijiangPriceTv2 = (TextView) view.findViewById(R.id.zhijiang_price_tv2);


            zhijiangView1 = view.findViewById(R.id.zhijiang_ll1);
            zhijiangView2 = view.findViewById(R.id.zhijiang_ll2);

		}

	}

}
