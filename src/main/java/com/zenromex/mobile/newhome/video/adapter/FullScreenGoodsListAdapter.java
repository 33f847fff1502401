/*
 * Lists goods, one row each with image, title, an optional struck-through market price and a
 * current price, and opens the goods detail when a row is tapped. Each bind first hides the
 * optional views and then shows only those whose data is present, because holders are reused
 * between items. A tap hides the optional parent view given through setParent before navigating.
 * The last adapter position shows the no-more footer in place of its divider.
 */
package com.zenromex.mobile.newhome.video.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.video.model.VideoFullScreenGoodsListModel;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.CommonKotlin;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

/**
 * 视频详情的商城页面
 */
public class FullScreenGoodsListAdapter extends BaseMultiItemQuickAdapter<VideoFullScreenGoodsListModel.GoddslistEntity, FullScreenGoodsListAdapter.ViewHolder> {


    /**
     * Optional view hidden on a row tap; when it is null, a tap only navigates.
     */
    private View parent;

    public void setParent(View parent) {
        this.parent = parent;
    }

    public FullScreenGoodsListAdapter(List<VideoFullScreenGoodsListModel.GoddslistEntity> data) {
        super(data);

        // Type 0 is the only layout registered, matching the constant GoddslistEntity.getItemType
        // returns; convert ignores any other type.
        addItemType(0, R.layout.full_screen_goods_list_item);
    }


    @Override
    protected void convert(ViewHolder helper, final VideoFullScreenGoodsListModel.GoddslistEntity item) {
        int type = item.getItemType();
        if (type == 0) {
            final View iv = helper.itemView;
            // getImg prefers img_original and falls back to original_img; the cast needs an
            // Activity context.
            GlideUtil.getInstance().getDefualt((Activity) iv.getContext(), item.getImg(), helper.iv);
            helper.tvTitle.setText(item.goodsName);
            helper.tvPriceOrigin.setVisibility(View.GONE);
            // An empty or missing market_price leaves the old-price view hidden by the reset
            // above.
            if (Common.notEmpty(item.marketPrice)) {
                //老价格
                helper.tvPriceOrigin.setVisibility(View.VISIBLE);
                helper.tvPriceOrigin.setText("¥ " + item.marketPrice);
                // OR keeps the paint's existing flags while adding strike-through.
                helper.tvPriceOrigin.getPaint().setFlags(helper.tvPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            //现在价格
            helper.tvPriceType.setVisibility(View.GONE);
            // The three current-price views are hidden and shown together, and shown only when
            // shop_price is non-empty.
            helper.tvPrice.setVisibility(View.GONE);
            helper.tvPriceDot.setVisibility(View.GONE);
            if (Common.notEmpty(item.shopPrice)) {
                helper.tvPriceType.setVisibility(View.VISIBLE);
                helper.tvPrice.setVisibility(View.VISIBLE);
                helper.tvPriceDot.setVisibility(View.VISIBLE);
                // priceDivision takes the shop_price string and fills both tvPrice and tvPriceDot
                // from it.
                CommonKotlin.INSTANCE.priceDivision(item.shopPrice, helper.tvPrice, helper.tvPriceDot);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parent != null) {
                        parent.setVisibility(View.GONE);
                    }

                    // Only name, id, serial, webview and pv_log are copied into the EquipEntity
                    // passed to goEquipInfo.
                    EquipEntity entity = new EquipEntity();
                    entity.goods_name = item.goodsName;
                    entity.goodsId = item.goodsId;
                    entity.goodsSn = item.goodsSn;
                    entity.webview = item.webview;
                    entity.pv_log = item.pv_log;
                    ActivityUtil.goEquipInfo(iv.getContext(), entity);
                }
            });

            // The last row hides its divider and shows tvNoMore. Every other row shows the divider
            // and hides tvNoMore.
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                // Example: with four goods and nothing else in the adapter, getItemCount() is 4,
                // so only position 3 gets the footer.
                helper.bottomLine.setVisibility(View.GONE);
                helper.tvNoMore.setVisibility(View.VISIBLE);
            } else {
                helper.bottomLine.setVisibility(View.VISIBLE);
                helper.tvNoMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the row's views once when the holder is created, so convert reads fields instead of
     * searching the view tree on every bind.
     */
    protected class ViewHolder extends BaseViewHolder {
        private View tvPriceType;
        private TextView tvPriceOrigin;
        private RoundCornerImageView iv;
        private TextView tvTitle;
        private TextView tvPriceDot;
        private TextView tvPrice;
        private TextView tvBuy;
        private View bottomLine;
        private View tvNoMore;

        public ViewHolder(View view) {
            super(view);

            tvNoMore = view.findViewById(R.id.tvNoMore);
            tvPriceType = view.findViewById(R.id.tvPriceType);
            tvPriceOrigin = view.findViewById(R.id.tvPriceOrigin);
            iv = view.findViewById(R.id.iv);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvPriceDot = view.findViewById(R.id.tvPriceDot);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvBuy = view.findViewById(R.id.tvBuy);
            bottomLine = view.findViewById(R.id.bottomLine);
        }
    }
}
