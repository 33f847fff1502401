/*
 * Binds one similar-goods row inside an expanded collection row. It shows the video icon,
 * out-of-stock marker, sales label, split price, struck-through market price, image and name,
 * using the same rules as EquipCollectAdapter. It has no selection, delete or share controls, so a
 * tap always opens the goods detail.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.model.GoodsBean
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class EquipSubCollectAdapter() :
    BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.equip_collect_item_child) {

    override fun convert(
        helper: BaseViewHolder?,
        item: GoodsBean
    ) {
        val imageView = helper!!.getView<ImageView>(R.id.ivImageV)
        val tvSeasonTitle = helper.getView<TextView>(R.id.tvSeasonTitle)
        val ivVip = helper.getView<ImageView>(R.id.ivVip)
        val goods_shop_price = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        val goods_shop_price1 = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        val goods_market_price = helper.getView<TextView>(R.id.goods_market_price)
        val tvSellNum = helper.getView<TextView>(R.id.tvSellNum)
        val addGoodsing = helper.getView<View>(R.id.addGoodsing)
        val play = helper.getView<View>(R.id.play)

        play.visibility = View.GONE
        if (item.haveVideo()) {
            play.visibility = View.VISIBLE
        }
        addGoodsing.visibility = View.GONE
        if (Common.notEmpty(item.goodsStocks)) {
            // The stock marker appears only when a stock value exists and converts to zero or
            // less.
            if (Common.string2int(item.goodsStocks) <= 0) {
                addGoodsing.visibility = View.VISIBLE
            }
        }

        tvSellNum.visibility = View.GONE
        val sellStr = FormatUtil.format1wan(item.virtual_sales, 2)
        // The label is reset to GONE on each bind, so a recycled row never keeps an earlier item's
        // sales text when the formatted count is empty.
        if (Common.notEmpty(sellStr)) {
            tvSellNum.visibility = View.VISIBLE
            tvSellNum.text = "已售"+sellStr+"件"
        }

        // Integer part and decimal part of the price go to separate views
        val shopPrice = item.shopPrice
        // The decimal view is hidden first because rows are recycled. A price such as "58.00"
        // reshows it with ".00" and puts "58" in the integer view.
        goods_shop_price1?.visibility = View.GONE
        if (shopPrice != null) {
            if (shopPrice.contains(".")) {
                goods_shop_price1?.visibility = View.VISIBLE
                val prices = shopPrice.split(".")
                goods_shop_price?.text = prices[0]
                goods_shop_price1?.text = "." + prices[1]
            } else {
                goods_shop_price?.text = shopPrice
            }
        }
        goods_market_price.text = "¥" + item.marketPrice
        // OR-ing adds strike-through while keeping the existing paint flags.
        goods_market_price.paintFlags = goods_market_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The `as Activity` cast throws if the adapter's context is not an Activity.
        GlideUtil.getInstance().getListImageBG(
            mContext as Activity,
            item.imgOriginal,
            imageView
        )
        tvSeasonTitle.text = item.goodsName
        // A tap opens the goods detail with an EquipEntity that holds only goodsId.
        helper.itemView.setOnClickListener {
            val model = EquipEntity()
            model.goodsId = item.goodsId
            ActivityUtil.goEquipInfo(
                mContext,
                model
            )
        }
    }
}
