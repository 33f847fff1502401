/*
 * Adapts a flat list of EquipEntity items to a two-column list: each row shows the items at index
 * 2·row and 2·row+1, so the row count is half the list size rounded up. EquipHolder looks up both
 * cells' views once in initViews and fills them in initDatas. For each cell it picks a discount
 * text, a label-and-price block or an icon badge from discount_type, and it hides the right cell
 * when the list has an odd length. Image height comes from the measured width of the first image,
 * kept in the adapter-wide imgWidth field: it is learned on the first layout pass and reused for
 * every later bind. Tapping a cell records source and statistics data, then opens that item's
 * detail screen.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.annotation.TargetApi;
import android.content.Context;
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
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EquipListAdapter extends XXBaseAdapter<EquipEntity, EquipListAdapter.EquipHolder> {
    private String comeFrome;
    /**
     * Zero until the first global layout of a row measures the left image; it is shared by all
     * holders, so later binds reuse one measurement.
     */
    int imgWidth = 0;//指定图片大小
    /**
     * Assigned from each holder's initViews, so it refers to the divider of the most recently
     * created row rather than one per row.
     */
    private View viewLine;//条目分割线
    /**
     * Set only by the four-argument constructor; the other constructors leave it true.
     */
    private boolean miaoShu = true;//默认显示描述 如果有的就显示

    public EquipListAdapter(Context context, List<EquipEntity> list) {
        super(context, list);
    }

    public EquipListAdapter(Context context, List<EquipEntity> list, String comeFrome) {
        super(context, list);
        // When non-empty, this value is handed to ComeFrom on every cell click.
        this.comeFrome = comeFrome;
    }

    public EquipListAdapter(Context context, List<EquipEntity> list, String comeFrome, boolean miaoShu) {
        super(context, list);
        this.comeFrome = comeFrome;
        this.miaoShu = miaoShu;
    }

    @Override
    public int getViewId(int position) {
        return R.layout.equip_list_item_copy;
    }

    @Override
    public EquipHolder createHolder(int position, View view, ViewGroup parent) {
        return new EquipHolder(view);
    }

    @Override
    public int getCount() {
        if (listItem == null) return 0;
        // Two items per row, rounded up: 5 items give (5+1)/2 = 3 rows, and the last row holds
        // only item 4; an empty list gives 0.
        return (listItem.size() + 1) / 2;
    }

    /**
     * Holds the views of both cells of one row: unsuffixed fields and those ending in 1, except
     * ivDiscount1, belong to the left cell, while fields ending in 2 and ivDiscount1 belong to the
     * right cell.
     */
    public class EquipHolder extends XXBaseAdapter.XXHolder {
        private ImageView bgImg;
        private TextView tvTitle;
        private TextView tvPrice;
        private TextView tvPriceOld;
        private TextView tv_discount; //折扣

        private ImageView bgImg2;
        private TextView tvTitle2;
        private TextView tvPrice2;
        private TextView tvPriceOld2;
        private TextView tv_discount2; //折扣
        private TextView nowPrice;    //显示现价标题
        private TextView nowPrice2;    //显示现价标题
        private View layout_second;
        private View layout_first;

        TextView desc1_tv, desc2_tv;
        TextView brief1Tv, brief2Tv;
        ImageView ivDiscount, ivDiscount1;

        TextView zhijiangLabelTv1, zhijiangLabelTv2;
        TextView zhijiangPriceTv1, zhijiangPriceTv2;
        View zhijiangView1, zhijiangView2;

        public EquipHolder(View view) {
            super(view);
        }

        @Override
        public void initViews(View view) {

            ivDiscount = (ImageView) view.findViewById(R.id.ivDiscount);
            ivDiscount1 = (ImageView) view.findViewById(R.id.ivDiscount1);

            bgImg = (ImageView) view.findViewById(R.id.iv_info);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvPriceOld = (TextView) view.findViewById(R.id.tv_price_old);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tv_discount = (TextView) view.findViewById(R.id.tv_discount);
            // Writes the adapter-level viewLine field, not a holder field.
            viewLine = view.findViewById(R.id.equip_list_item_view);

            bgImg2 = (ImageView) view.findViewById(R.id.iv_info1);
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

        @Override
        public void initDatas(int position, Object object) {

            final List<EquipEntity> list = listItem;
            // Row position maps to the left item at index position*2; for example, row 2 shows
            // items 4 and 5.
            int pos = position * 2;

            final EquipEntity equipEntity = list.get(pos);
            ImageLoader.getInstance().displayImage(equipEntity.equip_image, bgImg, ImageUtil.getListImageBG());
            tvTitle.setText(equipEntity.goods_name);
            tvPriceOld.setText("市场价:¥" + equipEntity.originalPrice);
            // Adds strike-through to the paint's existing flags, keeping the others such as
            // anti-alias.
            tvPriceOld.getPaint().setFlags(tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加中划线
            nowPrice.setText(equipEntity.nowPriceLabel); //显示现价标题
            tvPrice.setText(equipEntity.price);

            // All badges are hidden first because rows are recycled; otherwise a badge from the
            // previous item would remain when this item's discount_type selects another badge or
            // none.
            zhijiangView1.setVisibility(View.INVISIBLE);
            tv_discount.setVisibility(View.INVISIBLE);
            ivDiscount.setVisibility(View.INVISIBLE);
            if (position == 0) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.GONE);
            }
            // discount_type "1" shows the discount text unless discount is "0", "2" shows a label
            // and price parsed from message, and "3" shows the ivDiscount image; any other value
            // leaves all three hidden.
            if ("1".equals(equipEntity.discount_type)) {
                if (!"0".equals(equipEntity.discount)) {
                    tv_discount.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(equipEntity.discount + "折");
                    // Only the trailing 折 character gets the smaller size from Common.dip2px(7f):
                    // for discount "8.5" the text "8.5折" has length 4, so the span covers index 3
                    // to 4.
                    spannableString.setSpan(new AbsoluteSizeSpan(Common.dip2px(7f)), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tv_discount.setText(spannableString);
                }
            } else if ("2".equals(equipEntity.discount_type)) {
                //message 格式: 标签 + Common.FENGE + 价格
                zhijiangView1.setVisibility(View.VISIBLE);
                // The text before the first Common.FENGE becomes the label.
                String text = equipEntity.message.substring(0, equipEntity.message.indexOf(Common.FENGE));
                zhijiangLabelTv1.setText(text);

                // The price text starts one character past the position where the separator begins
                // and is shown with a ¥ prefix.
                text = equipEntity.message.substring(equipEntity.message.indexOf(Common.FENGE) + 1);
                zhijiangPriceTv1.setText("¥" + text);

            } else if ("3".equals(equipEntity.discount_type)) {
                ivDiscount.setVisibility(View.VISIBLE);
            }


            // A null or empty goods_brief hides both the brief text and desc1_tv; otherwise both
            // are shown.
            if (TextUtils.isEmpty(equipEntity.goods_brief)) {
                brief1Tv.setVisibility(View.GONE);
                desc1_tv.setVisibility(View.GONE);
            } else {
                brief1Tv.setVisibility(View.VISIBLE);
                desc1_tv.setVisibility(View.VISIBLE);
                brief1Tv.setText(equipEntity.goods_brief);
            }

            // A new listener is set on every bind and captures this bind's entity, so a recycled
            // row opens the item it currently shows.
            layout_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The source is recorded only when the adapter was built with a non-empty
                    // comeFrome; the statistics call and navigation run on every click.
                    if (!TextUtils.isEmpty(comeFrome)) {
                        ComeFrom.getInstance().setFromEquip(comeFrome, "0");
                    }
                    Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(equipEntity.pv_log, equipEntity.goodsId);
                    ActivityUtil.goEquipInfo(mContext, equipEntity);
                }
            });

            pos++;
            // An odd-length list leaves the last row's right cell empty: INVISIBLE keeps its
            // layout space, and clearing the listener stops a recycled row from opening the item
            // it showed before.
            if (pos >= listItem.size()) {
                layout_second.setVisibility(View.INVISIBLE);
                layout_second.setOnClickListener(null);

            } else {
                layout_second.setVisibility(View.VISIBLE);
                final EquipEntity equipEntity2 = listItem.get(pos);
                ImageLoader.getInstance().displayImage(equipEntity2.equip_image, bgImg2, ImageUtil.getListImageBG());
                tvTitle2.setText(equipEntity2.goods_name);
                tvPriceOld2.setText("市场价:¥" + equipEntity2.originalPrice);
                tvPriceOld2.getPaint().setFlags(tvPriceOld2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加中划线
                nowPrice2.setText(equipEntity2.nowPriceLabel);
                tvPrice2.setText(equipEntity2.price);

                // Same reset of recycled badge state as for the left cell.
                ivDiscount1.setVisibility(View.INVISIBLE);
                zhijiangView2.setVisibility(View.INVISIBLE);
                tv_discount2.setVisibility(View.INVISIBLE);
                if ("1".equals(equipEntity2.discount_type)) {  //显示打折
                    if (!"0".equals(equipEntity2.discount)) {
                        tv_discount2.setVisibility(View.VISIBLE);
                        SpannableString spannableString = new SpannableString(equipEntity2.discount + "折");
                        spannableString.setSpan(new AbsoluteSizeSpan(Common.dip2px(7f)), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv_discount2.setText(spannableString);
                    }

                } else if ("2".equals(equipEntity2.discount_type)) {
                    //message 格式: 标签 + Common.FENGE + 价格
                    zhijiangView2.setVisibility(View.VISIBLE);
                    String text = equipEntity2.message.substring(0, equipEntity2.message.indexOf(Common.FENGE));
                    zhijiangLabelTv2.setText(text);

                    text = equipEntity2.message.substring(equipEntity2.message.indexOf(Common.FENGE) + 1);
                    zhijiangPriceTv2.setText("¥" + text);

                } else if ("3".equals(equipEntity2.discount_type)) {
                    ivDiscount1.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(equipEntity2.goods_brief)) {
                    brief2Tv.setVisibility(View.GONE);
                    desc2_tv.setVisibility(View.GONE);
                } else {
                    brief2Tv.setVisibility(View.VISIBLE);
                    desc2_tv.setVisibility(View.VISIBLE);
                    brief2Tv.setText(equipEntity2.goods_brief);
                }
                layout_second.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(comeFrome)) {
                            ComeFrom.getInstance().setFromEquip(comeFrome, "0");
                        }
                        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(equipEntity2.pv_log, equipEntity2.goodsId);
                        ActivityUtil.goEquipInfo(mContext, equipEntity2);
                    }
                });
            }

            // Before the first measurement, the code waits for layout, copies the left image's
            // measured width into imgWidth and uses it as the height of both images.
            if (imgWidth == 0) {
                bgImg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void onGlobalLayout() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImg.getLayoutParams();
                        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bgImg2.getLayoutParams();
                        imgWidth = bgImg.getMeasuredWidth();
                        layoutParams.height = imgWidth;
                        layoutParams2.height = imgWidth;
                        bgImg.setLayoutParams(layoutParams);
                        bgImg2.setLayoutParams(layoutParams2);
                        // Rebinding all rows makes them take the cached-width branch; the listener
                        // then removes itself, and since removeOnGlobalLayoutListener exists from
                        // API 16, the method carries the TargetApi annotation.
                        EquipListAdapter.this.notifyDataSetChanged();
                        bgImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                // Once imgWidth is known, binds apply it directly without waiting for a layout
                // pass.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgImg.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) bgImg2.getLayoutParams();
                layoutParams.height = imgWidth;
                layoutParams2.height = imgWidth;
                bgImg.setLayoutParams(layoutParams);
                bgImg2.setLayoutParams(layoutParams2);
            }
        }
    }
}
