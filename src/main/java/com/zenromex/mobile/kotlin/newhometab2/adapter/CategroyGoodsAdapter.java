/*
 * Binds goods rows in two layouts, a grid card and a list row, chosen by each CategoryGoodsBean's
 * item type. convert fills in the price, stock mark, brief, promotion logo and two discount
 * labels, and resets views first wherever a recycled row could carry old state. A VideoHolder
 * cached on the play icon runs each row's video area: it either plays a muted looping clip or
 * shows a cover image, and onViewRecycled stops playback. A click records a source through
 * ComeFrom, using the fields given by the setters, then opens the detail screen with an
 * EquipEntity.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.kotlin.newhometab2.request.ListStyle;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.model.CategoryGoodsBean;
import com.zenromex.mobile.newhome.model.GoodsBean;
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.CommonKotlin;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.view.CustomFontTextView;

public class CategroyGoodsAdapter extends BaseMultiItemQuickAdapter<CategoryGoodsBean, BaseViewHolder> {
    private String fromId;
    String comeFrom;
    boolean isCategory = false;
    String pageSource;
    String page_id;
    private String keyword;

    /**
     * Starts with no data and maps each item type to a layout, the grid card or the list row,
     * keyed by ListStyle positions; every item must report one of these two types.
     */
    public CategroyGoodsAdapter() {
        super(null);
        addItemType(ListStyle.Grid.getPosition(), R.layout.brand_equip_list_item);
        addItemType(ListStyle.List.getPosition(), R.layout.brand_equip_list_item_category);
    }

    public void setComeFrom(String setFrom) {
        this.comeFrom = setFrom;
    }

    /**
     * fromId is read only when comeFrom is classification_id, Scene_id or shopping_recommended;
     * the one-argument overload leaves it unchanged.
     */
    public void setComeFrom(String setFrom,String fromId) {
        this.comeFrom = setFrom;
        this.fromId = fromId;
    }

    /**
     * Consulted only on click, and only when comeFrom is empty.
     */
    public void setCategory(boolean category) {
        isCategory = category;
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

    @Override
    protected void convert(BaseViewHolder helper, CategoryGoodsBean item) {
        ImageView addGoodsing = helper.getView(R.id.addGoodsing);
        LinearLayout discount_logo_ll = helper.getView(R.id.discountLogoLl);
        CustomFontTextView title = helper.getView(R.id.goodsNameTv);
        CustomFontTextView integerPrice = helper.getView(R.id.goods_shop_price);
        CustomFontTextView decimalPrice = helper.getView(R.id.goods_shop_price1);
        TextView shortDescTv = helper.getView(R.id.shortDescTv);
        TextView descTv = helper.getView(R.id.discountTag1);
        TextView scoreTv = helper.getView(R.id.discountTag2);
        TextView priceStatus = helper.getView(R.id.goods_price_status);
        TextView marketPrice = helper.getView(R.id.goods_market_price);
        TextView goodsBrief = helper.getView(R.id.goods_brief);
        RelativeLayout llProgress = helper.getView(R.id.progressRl);
        TextView progress_num = helper.getView(R.id.saleStatusTv);
        ProgressBar progressBar = helper.getView(R.id.progressBar);
        TextView haitaoTv = helper.getView(R.id.haitaoTv);

        ImageView ivGoodsPriceTag = helper.getView(R.id.ivGoodsPriceTag);
        TextView tv_save_money = helper.getView(R.id.tvSaveMoney);

        if (item.getItemType() == ListStyle.Grid.getPosition()) {
            // Only the first two positions get a 10dp top margin. The 0dp branch is needed because
            // rows are recycled and would otherwise keep an old margin. The cast assumes a
            // StaggeredGridLayoutManager.
            if (helper.getAdapterPosition() == 0 || helper.getAdapterPosition() == 1) {
                ((StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams()).topMargin =
                        Common.dip2px(10);
            } else {
                ((StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams()).topMargin =
                        Common.dip2px(0);
            }
            // Square image side is Common.WIDTH less 33dp, halved: with WIDTH at 1080 px and 33dp
            // converting to 99 px, (1080 - 99) / 2 = 490 px.
            int imgSize = (Common.WIDTH - Common.dip2px(33)) / 2;
            RelativeLayout imgRl = helper.getView(R.id.imgRl);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgRl.getLayoutParams();
            layoutParams.height = imgSize;
            imgRl.setLayoutParams(layoutParams);
            if (Common.notEmpty(item.percentage)) {
                llProgress.setVisibility(View.VISIBLE);
                progress_num.setText(item.percentage_str);
                // percentage is taken as a fraction and scaled by 100 with truncation: "0.35"
                // gives 35 and "0.999" gives 99.
                progressBar.setProgress((int) (Common.string2Double(item.percentage) * 100D));
            } else {
                llProgress.setVisibility(View.GONE);
            }
            // Only the exact string "1" shows the tag; the literal goes first so a null isHaitao
            // just hides it.
            if ("1".equals(item.isHaitao)) {
                haitaoTv.setVisibility(View.VISIBLE);
            } else {
                haitaoTv.setVisibility(View.GONE);
            }
        } else {
            // List rows never show the tag, and only position 0 gets the 10dp top margin.
            haitaoTv.setVisibility(View.GONE);
            if (helper.getAdapterPosition() == 0) {
                ((ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams()).topMargin = Common.dip2px(10);
            } else {
                ((ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams()).topMargin = Common.dip2px(0);
            }
        }

        //设置商品名称
        helper.setText(R.id.goodsNameText, TextUtils.isEmpty(item.goodsName) ? "" : item.goodsName);

        //设置商品价格
        integerPrice.setSpacing(-2.0F);
        //展示是否添加
        if (Common.notEmpty(item.goodsStocks) && Common.string2int(item.goodsStocks) <= 0) {
            // Shown only when goodsStocks is present and parses to zero or less; an empty value
            // hides it, so "0" shows and "" hides.
            addGoodsing.setVisibility(View.VISIBLE);
        } else {
            addGoodsing.setVisibility(View.GONE);
        }

        //描述
        if (TextUtils.isEmpty(item.goodsBrief)){
            helper.getView(R.id.goods_brief).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.goods_brief).setVisibility(View.VISIBLE);
            helper.setText(R.id.goods_brief,item.goodsBrief);
        }

        // The VideoHolder is cached as the play icon's tag, so its view lookups happen once per
        // row view and later binds of a recycled row reuse it.
        VideoHolder tag = (VideoHolder) helper.getView(R.id.play).getTag();

        if (tag == null) {
            tag = new VideoHolder(helper);
            helper.getView(R.id.play).setTag(tag);
        }

        tag.setData(helper, item);

        // Group-buy items ("3") show groupPrice and all others show shopPrice; when the chosen
        // price is empty the price views are not updated.
        if (item.activity_type.equals("3")) {       //拼团活动价格
            if (Common.notEmpty(item.groupPrice)) {
                CommonKotlin.INSTANCE.priceDivision(item.groupPrice, integerPrice, decimalPrice);
            }
        } else {
            if (Common.notEmpty(item.shopPrice)) {
                CommonKotlin.INSTANCE.priceDivision(item.shopPrice, integerPrice, decimalPrice);
            }
        }
        //原价
        marketPrice.getPaint().setFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The market price gets a ¥ prefix, so "199" becomes "¥199"; the strike-through flag above
        // is OR-ed in, so rebinding keeps it set just once.
        marketPrice.setText(String.format("¥%s", item.marketPrice));

        //价格标题
        priceStatus.setVisibility(View.GONE);
        //清空所有商品价格标题的图片
        ivGoodsPriceTag.setVisibility(View.GONE);
        // All three price-tag views start hidden so a recycled row drops earlier state. Below, at
        // most one of the tag image or priceName is shown, with the image taking priority, while
        // the saving amount shows independently.
        tv_save_money.setVisibility(View.GONE);
        //节省金额
        if (Common.notEmpty(item.saveMoney)) {
            tv_save_money.setText("" + item.saveMoney);
            tv_save_money.setVisibility(View.VISIBLE);
        }
        //设置商品价格标题
        if (Common.notEmpty(item.priceTagUrl)) {
            // Grid cards load priceTagUrl and list rows load priceTagUrlSmall; the cast requires
            // the row's context to be an Activity.
            if (item.getItemType() == ListStyle.Grid.getPosition()) {
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.priceTagUrl, ivGoodsPriceTag);
            } else {
                //列表模式下展示小图
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.priceTagUrlSmall, ivGoodsPriceTag);
            }
            ivGoodsPriceTag.setVisibility(View.VISIBLE);
        } else if (Common.notEmpty(item.priceName)) {
            priceStatus.setVisibility(View.VISIBLE);
            priceStatus.setText(item.priceName);
        }

        // Hidden first, then shown with a background only for activity types "1", "3" and "6"; any
        // other value leaves it hidden.
        discount_logo_ll.setVisibility(View.GONE);
        switch (item.activity_type) {
            case "0":   //默认价格
                break;
            case "1":   //秒杀
                discount_logo_ll.setVisibility(View.VISIBLE);
                discount_logo_ll.setBackgroundResource(R.drawable.equip_secondkill);
                break;
            case "2":   //预售
                break;
            case "3":   //拼团
                discount_logo_ll.setVisibility(View.VISIBLE);
                discount_logo_ll.setBackgroundResource(R.drawable.equip_pintuan);
                break;
            case "4":
                break;
            case "5":
                break;
            case "6":
                discount_logo_ll.setVisibility(View.VISIBLE);
                discount_logo_ll.setBackgroundResource(R.drawable.equip_shoufa);
                break;
        }

        // Chooses the two labels by the reduction list. A null list gives the discount text plus
        // scoreStr. An empty list or one entry shows the discountType text first, then scoreStr or
        // that entry's fullreduce_desc. Two or more entries show the first two descriptions.
        if (item.allfullreduceactivity != null) {
            if (item.allfullreduceactivity.size() == 0) {
                // discountType text: "1" with discount "8.5" gives "  8.5折  ", "2" with reduction
                // "20" gives "直降¥20", and "3" gives a fixed text; any other value leaves descTv's
                // previous text.
                switch (item.discountType) {
                    case "1":
                        descTv.setText("  " + item.discount + "折  ");
                        break;
                    case "2":
                        descTv.setText("直降¥" + item.reduction);
                        break;
                    case "3":
                        descTv.setText("历史好价");
                        break;
                }

                descTv.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(item.scoreStr)) {
                    scoreTv.setVisibility(View.VISIBLE);
                    scoreTv.setText(item.scoreStr);
                } else {
                    scoreTv.setVisibility(View.GONE);
                }
            } else if (item.allfullreduceactivity.size() == 1) {
                descTv.setVisibility(View.VISIBLE);

                switch (item.discountType) {
                    case "1":
                        descTv.setText("  " + item.discount + "折  ");
                        break;
                    case "2":
                        descTv.setText("直降¥" + item.reduction);
                        break;
                    case "3":
                        descTv.setText("历史好价");
                        break;
                }

                if (!TextUtils.isEmpty(item.allfullreduceactivity.get(0).fullreduce_desc)) {
                    scoreTv.setVisibility(View.VISIBLE);
                    scoreTv.setText(item.allfullreduceactivity.get(0).fullreduce_desc);
                } else {
                    scoreTv.setVisibility(View.GONE);
                }
            } else {
                // Only the first two entries are read. An empty first description shifts the
                // second into descTv and hides scoreTv, and if both are empty, both labels are
                // hidden.
                if (!TextUtils.isEmpty(item.allfullreduceactivity.get(0).fullreduce_desc)) {
                    descTv.setVisibility(View.VISIBLE);
                    descTv.setText(item.allfullreduceactivity.get(0).fullreduce_desc);

                    if (!TextUtils.isEmpty(item.allfullreduceactivity.get(1).fullreduce_desc)) {
                        scoreTv.setVisibility(View.VISIBLE);
                        scoreTv.setText(item.allfullreduceactivity.get(1).fullreduce_desc);
                    } else {
                        scoreTv.setVisibility(View.GONE);
                    }
                } else {
                    scoreTv.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.allfullreduceactivity.get(1).fullreduce_desc)) {
                        descTv.setVisibility(View.VISIBLE);
                        descTv.setText(item.allfullreduceactivity.get(1).fullreduce_desc);
                    } else {
                        descTv.setVisibility(View.GONE);
                    }
                }

            }
        } else {
            // With no reduction list, descTv's visibility is left as it is, and its text is set
            // only for a non-empty discountType.
            if (Common.notEmpty(item.discountType)) {
                switch (item.discountType) {
                    case "1":
                        descTv.setText("  " + item.discount + "折  ");
                        break;
                    case "2":
                        descTv.setText("直降¥" + item.reduction);
                        break;
                    case "3":
                        descTv.setText("历史好价");
                        break;
                }
            }

            if (!TextUtils.isEmpty(item.scoreStr)) {
                scoreTv.setVisibility(View.VISIBLE);
                scoreTv.setText(item.scoreStr);
            } else {
                scoreTv.setVisibility(View.GONE);
            }
        }

        /**
         * 跳转详情，添加点击来源
        */
        helper.itemView.setOnClickListener((v) -> {
            EquipEntity equipEntity = new EquipEntity();
            if (Common.notEmpty(comeFrom)) {
                // Each source records different ids. Search sources send "0" plus page_source
                // "search" and the keyword, category-like sources send fromId, brand and
                // guess-like sources send goodsId, and PD sources send comeFrom twice with page
                // info; unlisted sources record nothing.
                switch (comeFrom) {
                    case "brand_good":
                        ComeFrom.getInstance().setFromEquip(comeFrom, item.goodsId);
                        break;
                    case "JX_goods_search":
                    case "search":
                        ComeFrom.getInstance().setFromEquip(comeFrom, "0");
                        equipEntity.page_source = "search";
                        equipEntity.keyword = keyword;
                        break;
                    case "classification_id":
                    case "Scene_id":
                    case "shopping_recommended":
                        ComeFrom.getInstance().setFromEquip(comeFrom,fromId);
                        break;
                    case "order_guess_like":
                    case "Logistical_guess_like":
                        ComeFrom.getInstance().setFromEquip(comeFrom, item.goodsId);
                        break;
                    case "PD_new_goods":
                    case "PD_recommended_goods":
                        ComeFrom.getInstance().setFromEquip(comeFrom, comeFrom);
                        equipEntity.page_source = pageSource;
                        equipEntity.page_id = page_id;
                        break;
                }
            } else if (isCategory) {
                // Reached only with an empty comeFrom, which is passed as both arguments, along
                // with the page source and id.
                ComeFrom.getInstance().setFromEquip(comeFrom, comeFrom);
                equipEntity.page_source = pageSource;
                equipEntity.page_id = page_id;
            }
            Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(item.pv_log,item.goodsId);
            equipEntity.goods_name = item.goodsName;
            equipEntity.goodsId = item.goodsId;
            equipEntity.goodsSn = item.goodsSn;
            equipEntity.webview = item.webview;
            equipEntity.pv_log = item.pv_log;
            ActivityUtil.goEquipInfo(helper.itemView.getContext(), equipEntity);
        });


    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        // Stops a row's video as the row leaves the screen; the null check covers a row view
        // without a videoView.
        super.onViewRecycled(holder);
        MyVideoPlayer videoView = (MyVideoPlayer) holder.getView(R.id.videoView);
        if (videoView != null) {
            videoView.stopPlay(false);
        }
    }


    /**
     * Caches the play icon, cover and player of one row view.
     */
    class VideoHolder {

        ImageView ivPlayerIcon;
        ImageView ivCover;
        MyVideoPlayer myVideoPlayer;

        public VideoHolder(BaseViewHolder helper) {
            super();
            ivPlayerIcon = helper.getView(R.id.play);
            ivCover = helper.getView(R.id.iv_cover);
            myVideoPlayer = helper.getView(R.id.videoView);
            myVideoPlayer.setTag(R.id.videoView, myVideoPlayer);
        }

        /**
         * A CategoryGoodsBean is passed in as the GoodsBean. With a video, the player and icon
         * show, and a muted, looping, inline clip starts at once over the imgOriginal cover;
         * without one, both are hidden and imgOriginal loads into the cover. Returns itself for
         * chaining, which convert does not use.
         */
        public VideoHolder setData(BaseViewHolder helper, GoodsBean item) {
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
                myVideoPlayer.setVisibility(View.GONE);
                ivPlayerIcon.setVisibility(View.GONE);
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.imgOriginal, ivCover);
            }
            return this;
        }
    }
}
