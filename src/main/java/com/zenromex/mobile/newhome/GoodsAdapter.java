/*
 * Binds each GoodsBean into a two-column staggered-grid product card: it sizes a square image area
 * from the screen width, fills price, stock, sale progress, badge and discount tags, and either
 * auto-plays a muted looping video or loads a cover image. Callers set the source fields
 * (comeFrom, fromId, pageSource, page_id, keyword, isCategory) through the setters. The click
 * listener reads these fields when the card is tapped, records the source through ComeFrom, and
 * fills the EquipEntity passed to ActivityUtil.goEquipInfo. A VideoHolder cached on each row keeps
 * its player views, and onViewRecycled stops playback when a row is recycled.
 */
package com.zenromex.mobile.newhome;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.model.GoodsBean;
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.CommonKotlin;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.view.CustomFontTextView;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public GoodsAdapter() {
        super(R.layout.brand_equip_list_item);
    }

    /**
     * Only consulted in the click listener when comeFrom is empty; then the source is recorded
     * with comeFrom itself, and pageSource and page_id are forwarded.
     */
    boolean isCategory = false;
    /**
     * Selects the branch in the click listener; a value matching no case records no source and
     * leaves page_source, page_id and keyword unset on the entity.
     */
    public String comeFrom;
    String pageSource;
    String page_id;
    /**
     * Forwarded only for the classification_id, Scene_id and shopping_recommended sources; it
     * stays null if only the one-argument setComeFrom is used.
     */
    private String fromId;

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setComeFrom(String comeFrom, String fromId) {
        this.comeFrom = comeFrom;
        this.fromId = fromId;
    }

    public void setCategory(boolean category) {
        this.isCategory = category;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Copied onto the entity only for the search and JX_goods_search sources.
     */
    private String keyword;

    public GoodsAdapter(@Nullable List<GoodsBean> data) {
        super(R.layout.brand_equip_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsBean item) {
        // The first grid row gets a 10dp top margin. With a header at position 0, that row is
        // items 1 and 2; without one, it is 0 and 1. Every other position is reset to 0
        // explicitly, because a recycled view would otherwise keep the margin from its earlier
        // position. The casts assume a StaggeredGridLayoutManager.
        if (getHeaderLayoutCount() != 0){
            if (helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2){
                ((StaggeredGridLayoutManager.LayoutParams)helper.itemView.getLayoutParams()).topMargin = Common.dip2px(10);
            }else {
                ((StaggeredGridLayoutManager.LayoutParams)helper.itemView.getLayoutParams()).topMargin = Common.dip2px(0);
            }
        }else {
            if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1) {
                ((StaggeredGridLayoutManager.LayoutParams)helper.itemView.getLayoutParams()).topMargin = Common.dip2px(10);
            } else {
                ((StaggeredGridLayoutManager.LayoutParams)helper.itemView.getLayoutParams()).topMargin = Common.dip2px(0);
            }
        }

        // Subtracting 33dp of spacing and halving gives one column's width, which is used as the
        // height so the image area is square. If WIDTH is 1080 and 33dp converts to 99px, size =
        // (1080 - 99) / 2 = 490, since integer division drops the half pixel.
        int size = (Common.WIDTH - Common.dip2px(33)) / 2;
        RelativeLayout imgRl = helper.getView(R.id.imgRl);
        LinearLayout.LayoutParams imgRlLayoutParams = (LinearLayout.LayoutParams) imgRl.getLayoutParams();
        imgRlLayoutParams.height = size ;
        imgRl.setLayoutParams(imgRlLayoutParams);

        helper.setText(R.id.goods_name1, (TextUtils.isEmpty(item.goodsName) ? "" : item.goodsName));

        ImageView addGoodsing = helper.getView(R.id.addGoodsing);
        LinearLayout discountLogoLl=helper.getView(R.id.discountLogoLl);

        CustomFontTextView goodsName = helper.getView(R.id.goodsNameTv);
        CustomFontTextView goodsShopPrice = helper.getView(R.id.goods_shop_price);
        CustomFontTextView goodsShopPrice1 = helper.getView(R.id.goods_shop_price1);
        TextView shortDescTv = helper.getView(R.id.shortDescTv);
        TextView discountTag1 = helper.getView(R.id.discountTag1);
        TextView discountTag2 = helper.getView(R.id.discountTag2);
        TextView goodsShopPriceStatus = helper.getView(R.id.goods_price_status);
        TextView goodsMarketPrice = helper.getView(R.id.goods_market_price);
        TextView goodsBrief = helper.getView(R.id.goods_brief);
        RelativeLayout progressRl = helper.getView(R.id.progressRl);
        TextView saleStatusTv = helper.getView(R.id.saleStatusTv);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        TextView haitaoTv = helper.getView(R.id.haitaoTv);

        ImageView ivGoodsPriceTag = helper.getView(R.id.ivGoodsPriceTag);
        TextView tvSaveMoney = helper.getView(R.id.tvSaveMoney);
        goodsShopPrice.setSpacing(-2);

        //是否售完
        if (Common.notEmpty(item.goodsStocks) && Common.string2int(item.goodsStocks) <= 0) {
            // The sold-out overlay shows only when goodsStocks is non-empty and parses to zero or
            // below; an empty stock string leaves it hidden.
            addGoodsing.setVisibility(View.VISIBLE);
        } else {
            addGoodsing.setVisibility(View.GONE);
        }
        //销售百分比
        if (Common.notEmpty(item.percentage)) {
            progressRl.setVisibility(View.VISIBLE);
            saleStatusTv.setText(item.percentage_str);
            // percentage is a fraction scaled to a percent; the int cast truncates, so "0.456"
            // gives 45.6 and then 45.
            double precentStatus = Common.string2Double(item.percentage) * 100;
            progressBar.setProgress((int) precentStatus);
        } else {
            progressRl.setVisibility(View.GONE);
        }

        // Comparing against the constant first means a null isHaitao simply hides the label.
        if ("1".equals(item.isHaitao)) {
            haitaoTv.setVisibility(View.VISIBLE);
        } else {
            haitaoTv.setVisibility(View.GONE);
        }
        GoodsAdapter.VideoHolder videoHolder;
        //简介
        if (TextUtils.isEmpty(item.goodsBrief)) {
            helper.getView(R.id.goods_brief).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.goods_brief).setVisibility(View.VISIBLE);
            helper.setText(R.id.goods_brief, item.goodsBrief);
        }

        // The VideoHolder is stored in the play icon's tag, so the player views are looked up once
        // per item view and reused on later binds; setData still runs on every bind.
        videoHolder = (GoodsAdapter.VideoHolder) helper.getView(R.id.play).getTag();
        if (videoHolder == null) {
            videoHolder = new GoodsAdapter.VideoHolder(helper);
            helper.getView(R.id.play).setTag(videoHolder);
        }
        videoHolder.setData(helper, item);

        //pintuan price
        if (item.activity_type.equals("3")) {

            // For activity type 3 the group price is split into the two price views; every other
            // type uses the shop price.
            if (Common.notEmpty(item.groupPrice)) {
                CommonKotlin.INSTANCE.priceDivision(item.groupPrice, goodsShopPrice, goodsShopPrice1);

            }

        } else {

            if (Common.notEmpty(item.shopPrice)) {
                CommonKotlin.INSTANCE.priceDivision(item.shopPrice, goodsShopPrice, goodsShopPrice1);

            }
        }

        //market price
        final Paint tempPain = goodsMarketPrice.getPaint();
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags while crossing out the
        // market price.
        tempPain.setFlags(goodsMarketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        goodsMarketPrice.setText(String.format("¥%s", item.marketPrice));

        // All three price extras are hidden first, so a recycled row does not keep a tag from the
        // item it showed before.
        goodsShopPriceStatus.setVisibility(View.GONE);
        ivGoodsPriceTag.setVisibility(View.GONE);
        tvSaveMoney.setVisibility(View.GONE);

        if (Common.notEmpty(item.saveMoney)) {
            tvSaveMoney.setText(item.saveMoney + "");
            tvSaveMoney.setVisibility(View.VISIBLE);
        }

        // An image price tag takes precedence over the text status; at most one of the two is
        // shown. The context cast requires the list to be hosted in an Activity context.
        if (Common.notEmpty(item.priceTagUrl)) {
            GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.priceTagUrl, ivGoodsPriceTag);

            ivGoodsPriceTag.setVisibility(View.VISIBLE);
        } else if (Common.notEmpty(item.priceName)) {
            goodsShopPriceStatus.setVisibility(View.VISIBLE);
            goodsShopPriceStatus.setText(item.priceName);
        }

        // Hidden by default; only activity types 1, 3 and 6 show a badge, each with its own
        // background. Any other value leaves it hidden.
        discountLogoLl.setVisibility(View.GONE);
        switch (item.activity_type){
            case "1":
                discountLogoLl.setVisibility(View.VISIBLE);
                discountLogoLl.setBackgroundResource(R.drawable.equip_secondkill);
                break;
            case "2":

                break;
            case "3":
                discountLogoLl.setVisibility(View.VISIBLE);
                discountLogoLl.setBackgroundResource(R.drawable.equip_pintuan);
                break;
            case "4":

                break;
            case "5":

                break;
            case "6":
                discountLogoLl.setVisibility(View.VISIBLE);
                discountLogoLl.setBackgroundResource(R.drawable.equip_shoufa);
                break;
            case "0":
                break;
        }

        // Tag choice depends on the number of full-reduction activities. With 0, tag1 carries the
        // discount and tag2 the score text. With 1, tag1 carries the discount and tag2 the first
        // activity's description. With 2 or more, the discount is ignored and both tags come from
        // the first two descriptions.
        if (item.allfullreduceactivity != null) {
            switch (item.allfullreduceactivity.size()) {
                case 0:
                    switch (item.discountType) {
                        case "1":
                            // With discountType "1" and discount "8.5", the tag reads "  8.5折  ";
                            // the padding spaces are part of the text.
                            discountTag1.setText("  " + item.discount + "折  ");
                            break;
                        case "2":
                            // With discountType "2" and reduction "20", the tag reads "直降¥20".
                            discountTag1.setText("直降¥" + item.reduction);
                            break;
                        case "3":
                            discountTag1.setText("历史好价");
                            break;
                    }
                    // In this branch tag1 is made visible whatever discountType is, including
                    // values outside "1" to "3".
                    discountTag1.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(item.scoreStr)){
                        discountTag2.setVisibility(View.VISIBLE);
                        discountTag2.setText(item.scoreStr);
                    }else {
                        discountTag2.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    discountTag1.setVisibility(View.VISIBLE);
                    switch (item.discountType) {
                        case "1":
                            discountTag1.setText("  " + item.discount + "折  ");
                            break;
                        case "2":
                            discountTag1.setText("直降¥" + item.reduction);
                            break;
                        case "3":
                            discountTag1.setText("历史好价");
                            break;
                    }

                    // Only the first activity's description is used here, as the second tag.
                    if (!TextUtils.isEmpty(item.allfullreduceactivity.get(0).fullreduce_desc)) {
                        discountTag2.setVisibility(View.VISIBLE);
                        discountTag2.setText(item.allfullreduceactivity.get(0).fullreduce_desc + "");
                    } else {
                        discountTag2.setVisibility(View.GONE);
                    }
                    break;
                default:
                    // If the first description is empty, the second one moves up into tag1 and
                    // tag2 is hidden; if both are empty, neither tag shows.
                    if (!TextUtils.isEmpty(item.allfullreduceactivity.get(0).fullreduce_desc)) {
                        discountTag1.setVisibility(View.VISIBLE);
                        discountTag1.setText(item.allfullreduceactivity.get(0).fullreduce_desc + "");
                        if (!TextUtils.isEmpty(item.allfullreduceactivity.get(1).fullreduce_desc)) {
                            discountTag2.setVisibility(View.VISIBLE);
                            discountTag2.setText(item.allfullreduceactivity.get(1).fullreduce_desc + "");
                        } else {
                            discountTag2.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(item.allfullreduceactivity.get(1).fullreduce_desc)) {
                        discountTag1.setVisibility(View.VISIBLE);
                        discountTag1.setText(item.allfullreduceactivity.get(1).fullreduce_desc + "");
                        discountTag2.setVisibility(View.GONE);
                    } else {
                        discountTag1.setVisibility(View.GONE);
                        discountTag2.setVisibility(View.GONE);
                    }


                    break;
            }
        } else {
            // Without an activity list, tag1 appears only when discountType is non-empty. Tag2
            // follows scoreStr exactly as in the empty-list case.
            discountTag1.setVisibility(View.GONE);
            if (Common.notEmpty(item.discountType)) {
                discountTag1.setVisibility(View.VISIBLE);
                switch (item.discountType) {

                    case "1":
                        discountTag1.setText("  " + item.discount + "折  ");
                        break;
                    case "2":
                        discountTag1.setText("直降¥" + item.reduction);
                        break;
                    case "3":
                        discountTag1.setText("历史好价");
                        break;
                }
            }

            if(!TextUtils.isEmpty(item.scoreStr)){
                discountTag2.setVisibility(View.VISIBLE);
                discountTag2.setText(item.scoreStr);
            }else {
                discountTag2.setVisibility(View.GONE);
            }
        }


        // A new listener is set on every bind and captures this row's item. The adapter fields it
        // reads are the values current at click time, not at bind time.
        helper.itemView.setOnClickListener(v -> {
            EquipEntity equipEntity = new EquipEntity();
            if (Common.notEmpty(comeFrom)) {
                switch (comeFrom) {
                    case "classification_id":
                    case "Scene_id"://场景下的商品列表
                    case "shopping_recommended":
                        ComeFrom.getInstance().setFromEquip(comeFrom, fromId);
                        break;
                    case "JX_goods_search":
                    case "search":
                        // Search sources record "0" as the id, mark the page source as "search"
                        // and carry the current keyword.
                        ComeFrom.getInstance().setFromEquip(comeFrom, "0");
                        equipEntity.page_source = "search";
                        equipEntity.keyword = keyword;
                        break;
                    case "PD_recommended_goods":
                    case "PD_new_goods":

                        // These sources pass comeFrom as both arguments and forward the page
                        // source and id set by the caller.
                        ComeFrom.getInstance().setFromEquip(comeFrom, comeFrom);
                        equipEntity.page_source = pageSource;
                        equipEntity.page_id = page_id;

                        break;

                    case "order_guess_like"://订单猜你想要
                    case "Logistical_guess_like"://物流猜你想要
                        // The guess-like sources and brand_good record the tapped goods id as the
                        // source id.
                        ComeFrom.getInstance().setFromEquip(comeFrom, item.goodsId);
                        break;
                    case "brand_good":
                        ComeFrom.getInstance().setFromEquip(comeFrom, item.goodsId);
                        break;
                    default:
                        break;

                }
            } else if (isCategory) {
                // When comeFrom is empty, comeFrom itself is passed as both arguments.
                ComeFrom.getInstance().setFromEquip(comeFrom, comeFrom);
                equipEntity.page_source = pageSource;
                equipEntity.page_id = page_id;
            }

            // Statistics are updated before the entity is filled and the detail screen opened,
            // using the same pv_log and goodsId carried on the entity.
            Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(item.pv_log, item.goodsId);
            equipEntity.goods_name = item.goodsName;
            equipEntity.goodsId = item.goodsId;
            equipEntity.goodsSn = item.goodsSn;
            equipEntity.webview = item.webview;
            equipEntity.pv_log = item.pv_log;


            Context context = helper.itemView.getContext();
            ActivityUtil.goEquipInfo(context, equipEntity);
        }

        );

    }

    /**
     * Holds the play icon, cover image and player for one row so that binding does not repeat the
     * view lookups.
     */
    class VideoHolder {
        ImageView ivPlayerIcon;
        ImageView ivCover;
        MyVideoPlayer myVideoPlayer;

        public VideoHolder(BaseViewHolder helper) {
            ivPlayerIcon = helper.getView(R.id.play);
            ivCover = helper.getView(R.id.ivCover);
            myVideoPlayer = helper.getView(R.id.videoView);
            // The player is tagged with itself under the videoView id key.
            myVideoPlayer.setTag(R.id.videoView, myVideoPlayer);
        }

        public VideoHolder setData(BaseViewHolder helper, GoodsBean item) {

            // Video items start playing as soon as they are bound: muted, looping, not fullscreen,
            // with imgOriginal as the cover and the play icon handed to the player.
            if (item.haveVideo()) {
                myVideoPlayer.setVisibility(View.VISIBLE);
                ivPlayerIcon.setVisibility(View.VISIBLE);
                myVideoPlayer.setCover(ivCover, item.imgOriginal);
                myVideoPlayer.setMute(true);
                myVideoPlayer.setIvPlay(ivPlayerIcon, false);
                myVideoPlayer.setUrlData(item.getVideoUrl());
                myVideoPlayer.setLoop(true);
                myVideoPlayer.setFullScreen(false);
                myVideoPlayer.startPlay();
            } else {
                // Items without video hide the player and icon and load imgOriginal straight into
                // the cover view.
                myVideoPlayer.setVisibility(View.GONE);
                ivPlayerIcon.setVisibility(View.GONE);
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.imgOriginal, ivCover);

            }

            // Returning the holder allows chaining; convert ignores the result.
            return this;
        }

    }
    /**
     * Stops the row's player when the row is recycled, so a row scrolled off screen does not keep
     * playing after its video was started in setData.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        MyVideoPlayer tag = (MyVideoPlayer)holder.getView(R.id.videoView);
        if (tag != null) {
            tag.stopPlay(false);
        }
    }
}
