/*
 * Binds each live-stream list entry to a recycled card showing its cover, title, a live-status
 * badge, optional host info, up to five goods slots, and a tap action chosen by the entry's
 * redirect type. The base adapter calls convert for each visible position, and convert hands the
 * entry to the holder's initData. Because a holder is reused across positions, initData first
 * hides or clears every optional view and then shows only what the current entry supplies. Without
 * that reset, a card could keep showing goods, badges or host details from an earlier entry.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.newhometab2.model.MallMaxLiveModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CommonKotlin
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView
import com.zenromex.mobile.wxapi.WXProgramOpenUtil

/**
 * Inflates club_max_live_item for every row and types its holders as the nested ViewHolder. The
 * base adapter builds holders of that type through the holder's single-View constructor, so that
 * constructor must stay.
 */
class ClubMaxLiveAdapter : BaseQuickAdapter<MallMaxLiveModel.ListEntity, ClubMaxLiveAdapter.ViewHolder>(R.layout.club_max_live_item) {

    /**
     * Binding happens entirely in the holder, so this adapter keeps no per-position state.
     */
    override fun convert(helper: ClubMaxLiveAdapter.ViewHolder, item: MallMaxLiveModel.ListEntity) {
        helper.initData(item)
    }

    class ViewHolder constructor(view: View) : BaseViewHolder(view) {

        /**
         * Views are looked up once per holder instead of on every bind. Each cast fails when the
         * holder is built if the layout lacks the id or uses a different view class.
         */
        private val ivInfo = itemView.findViewById(R.id.ivInfo) as RoundCornerImageView
        private val liveLl = itemView.findViewById(R.id.liveLl) as LinearLayout
        private val liveGif = itemView.findViewById(R.id.liveGif) as ImageView
        private val peopleNumTv = itemView.findViewById(R.id.peopleNumTv) as TextView
        private val layoutInfo = itemView.findViewById(R.id.layoutInfo) as RelativeLayout
        private val tvTitle = itemView.findViewById(R.id.tvTitle) as TextView

        private val ivHeader = itemView.findViewById(R.id.ivHeader) as RoundCornerImageView
        private val tvName = itemView.findViewById(R.id.tvName) as TextView
        private val tvTag = itemView.findViewById(R.id.tvTag) as TextView

        //商品1
        private val layoutEquip1 = itemView.findViewById(R.id.layoutEquip1) as RelativeLayout
        /**
         * Slots 1 to 5 repeat the same set of views: image, price container, the two price text
         * parts, and an original-price label.
         */
        private val ivEquip1 = itemView.findViewById(R.id.ivEquip1) as RoundCornerImageView
        private val layoutPrice1 = itemView.findViewById(R.id.layoutPrice1) as LinearLayout
        private val goodsShopPrice1 = itemView.findViewById(R.id.goods_shop_price1) as CustomFontTextView
        private val goodsShopPriceDot1 = itemView.findViewById(R.id.goods_shop_price_dot1) as CustomFontTextView
        private val rvPriceOrigin1 = itemView.findViewById(R.id.rvPriceOrigin1) as TextView

        //商品2
        private val layoutEquip2 = itemView.findViewById(R.id.layoutEquip2) as RelativeLayout
        private val ivEquip2 = itemView.findViewById(R.id.ivEquip2) as RoundCornerImageView
        private val layoutPrice2 = itemView.findViewById(R.id.layoutPrice2) as LinearLayout
        private val goodsShopPrice2 = itemView.findViewById(R.id.goods_shop_price2) as CustomFontTextView
        private val goodsShopPriceDot2 = itemView.findViewById(R.id.goods_shop_price_dot2) as CustomFontTextView
        private val rvPriceOrigin2 = itemView.findViewById(R.id.rvPriceOrigin2) as TextView


        //商品3
        private val layoutEquip3 = itemView.findViewById(R.id.layoutEquip3) as RelativeLayout
        private val ivEquip3 = itemView.findViewById(R.id.ivEquip3) as RoundCornerImageView
        private val layoutPrice3 = itemView.findViewById(R.id.layoutPrice3) as LinearLayout
        private val goodsShopPrice3 = itemView.findViewById(R.id.goods_shop_price3) as CustomFontTextView
        private val goodsShopPriceDot3 = itemView.findViewById(R.id.goods_shop_price_dot3) as CustomFontTextView
        private val rvPriceOrigin3 = itemView.findViewById(R.id.rvPriceOrigin3) as TextView


        //商品4
        private val layoutEquip4 = itemView.findViewById(R.id.layoutEquip4) as RelativeLayout
        private val ivEquip4 = itemView.findViewById(R.id.ivEquip4) as RoundCornerImageView
        private val layoutPrice4 = itemView.findViewById(R.id.layoutPrice4) as LinearLayout
        private val goodsShopPrice4 = itemView.findViewById(R.id.goods_shop_price4) as CustomFontTextView
        private val goodsShopPriceDot4 = itemView.findViewById(R.id.goods_shop_price_dot4) as CustomFontTextView
        private val rvPriceOrigin4 = itemView.findViewById(R.id.rvPriceOrigin4) as TextView


        //商品5
        private val layoutEquip5 = itemView.findViewById(R.id.layoutEquip5) as RelativeLayout
        private val ivEquip5 = itemView.findViewById(R.id.ivEquip5) as RoundCornerImageView
        private val layoutPrice5 = itemView.findViewById(R.id.layoutPrice5) as LinearLayout
        private val goodsShopPrice5 = itemView.findViewById(R.id.goods_shop_price5) as CustomFontTextView
        private val goodsShopPriceDot5 = itemView.findViewById(R.id.goods_shop_price_dot5) as CustomFontTextView
        private val rvPriceOrigin5 = itemView.findViewById(R.id.rvPriceOrigin5) as TextView


        /**
         * Fills every view from one entry. It must be safe to call again on the same holder for a
         * different entry, because recycling does exactly that.
         */
        fun initData(item: MallMaxLiveModel.ListEntity) {
            // All five goods slots start hidden so a recycled card never shows goods left over
            // from an earlier entry.
            layoutEquip1.visibility = View.GONE
            layoutEquip2.visibility = View.GONE
            layoutEquip3.visibility = View.GONE
            layoutEquip4.visibility = View.GONE
            layoutEquip5.visibility = View.GONE
            // A null goodsList leaves all five slots hidden. Entries after the fifth are never
            // shown.
            item.goodsList?.let {
                    val size = it.size
                    // The size checks open slots in order. For example, size 3 makes slots 1 to 3
                    // visible and leaves slots 4 and 5 hidden from the reset above.
                    if (size > 0) {
                        layoutEquip1.visibility = View.VISIBLE
                        val bean1 = it[0]
                        // The item view's context must be an Activity, or this cast throws during
                        // binding.
                        GlideUtil.getInstance().getListImageBG(itemView.context as Activity, bean1.originalImg, ivEquip1)
                        // The shared price helper writes the current price across the two price
                        // text views.
                        CommonKotlin.setPriceShow(bean1.goodsPrice, goodsShopPrice1, goodsShopPriceDot1,false)
                        rvPriceOrigin1.text = "¥" + bean1.marketPrice
                        // The strike-through flag is OR'd in, so binding the same holder again
                        // leaves the flag set and changes nothing.
                        rvPriceOrigin1.paint.flags = rvPriceOrigin1.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    if (size > 1) {
                        layoutEquip2.visibility = View.VISIBLE
                        val bean2 = it[1]
                        GlideUtil.getInstance().getListImageBG(itemView.context as Activity, bean2.originalImg, ivEquip2)
                        CommonKotlin.setPriceShow(bean2.goodsPrice, goodsShopPrice2, goodsShopPriceDot2,false)
                        rvPriceOrigin2.text = "¥" + bean2.marketPrice
                        rvPriceOrigin2.paint.flags = rvPriceOrigin2.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    if (size > 2) {
                        layoutEquip3.visibility = View.VISIBLE
                        val bean3 = it[2]
                        GlideUtil.getInstance().getListImageBG(itemView.context as Activity, bean3.originalImg, ivEquip3)
                        CommonKotlin.setPriceShow(bean3.goodsPrice, goodsShopPrice3, goodsShopPriceDot3,false)
                        rvPriceOrigin3.text = "¥" + bean3.marketPrice
                        rvPriceOrigin3.paint.flags = rvPriceOrigin3.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    if (size > 3) {
                        layoutEquip4.visibility = View.VISIBLE
                        val bean4 = it[3]
                        GlideUtil.getInstance().getListImageBG(itemView.context as Activity, bean4.originalImg, ivEquip4)
                        CommonKotlin.setPriceShow(bean4.goodsPrice, goodsShopPrice4, goodsShopPriceDot4,false)
                        rvPriceOrigin4.text = "¥" + bean4.marketPrice
                        rvPriceOrigin4.paint.flags = rvPriceOrigin4.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    if (size > 4) {
                        layoutEquip5.visibility = View.VISIBLE
                        val bean5 = it[4]
                        GlideUtil.getInstance().getListImageBG(itemView.context as Activity, bean5.originalImg, ivEquip5)
                        CommonKotlin.setPriceShow(bean5.goodsPrice, goodsShopPrice5, goodsShopPriceDot5,false)
                        rvPriceOrigin5.text = "¥" + bean5.marketPrice
                        rvPriceOrigin5.paint.flags = rvPriceOrigin5.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                    }

            }

            // The listener is replaced on every bind, so a tap acts on the entry currently shown.
            // A redirectType other than "1" or "2", including null, makes the tap do nothing.
            itemView.setOnClickListener {
                when (item.redirectType) {
                    "1" -> {//跳转到小程序页面
                        // Type "1" passes programId and path to the mini-program opener.
                        WXProgramOpenUtil().openWXProgram(itemView.context, item.programId, item.path)
                    }
                    "2"->{// 跳转到主app对应的webview
                        // Type "2" opens a URL screen using objId.
                        ActivityUtil.goURLActivity(itemView.context,item.objId)
                    }
                }
            }
            // Picks the badge from liveStatus: "0" shows the animated icon, "1" and "2" each show
            // a different static background, and any other value hides the badge row.
            when (item.liveStatus) {
                "0" -> {
                    GlideUtil.getInstance().getGifNative(itemView.context as Activity, R.drawable.live_gif_icon, liveGif)
                    liveGif.setBackgroundResource(R.drawable.tv_seeing_status_bg)
                    liveLl.visibility = View.VISIBLE
                }
                "1" -> {
                    // Clears any image loaded into this reused ImageView for an earlier "0" entry,
                    // so only the new background shows.
                    liveGif.setImageResource(0)
                    liveGif.setBackgroundResource(R.drawable.mall_ive_status_yugao_bg)
                    liveLl.visibility = View.VISIBLE
                }
                "2" -> {
                    liveGif.setImageResource(0)
                    liveGif.setBackgroundResource(R.drawable.mall_live_status_huifang_bg)
                    liveLl.visibility = View.VISIBLE
                }
                else -> {
                    // Covers null and unknown status values. The ImageView keeps its old content,
                    // but it is hidden along with its row.
                    liveLl.visibility = View.GONE
                }
            }
            // The tips text goes straight into the people-count label and is not formatted.
            peopleNumTv.text = item.tips
            // The cover is loaded on every bind, so a reused holder swaps to the new entry's
            // image.
            GlideUtil.getInstance().getListImageBG(itemView.context as Activity, item.coverImg, ivInfo)
            tvTitle.text = item.title
            // Host views start hidden, so entries without userInfo show no host details from a
            // previous bind.
            tvTag.visibility = View.GONE
            ivHeader.visibility = View.GONE
            tvName.visibility = View.GONE
            // With userInfo present, the avatar and nickname always show, while the tag shows only
            // when a tag list has entries.
            item.userInfo?.let {
                ivHeader.visibility =View.VISIBLE
                tvName.visibility = View.VISIBLE
                GlideUtil.getInstance().getHeadImageView(itemView.context as Activity, it.headicon, ivHeader)
                tvName.text = it.nickname
                // Only the first tag's name is used. An empty or missing list keeps the tag hidden
                // from the reset above.
                if (!Common.isListEmpty(it.userTag)) {
                    tvTag.text = it.userTag[0].name
                    tvTag.visibility = View.VISIBLE
                }
            }

        }
    }
}
