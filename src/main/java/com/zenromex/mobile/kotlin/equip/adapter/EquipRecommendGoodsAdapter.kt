/*
 * Binds each GoodsBean to a recommended-goods card. The card shows the title, a struck-through
 * market price with a ¥ sign, and the shop price split into integer and decimal parts, plus the
 * image loaded through GlideUtil. Tapping the card records a statistics entry from pv_log and
 * goodsId. It then copies the goods fields into a new EquipEntity and opens the equipment detail
 * screen with it.
 */
package com.zenromex.mobile.kotlin.equip.adapter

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
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.comefrom.Statistics

class EquipRecommendGoodsAdapter : BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    constructor() : super(R.layout.equip_recommend_goods_item)

    override fun convert(helper: BaseViewHolder?, item: GoodsBean?) {
        if (helper == null || item == null) {
            return
        }

        Common.log("============456" + item.goodsName)
        val img = helper.getView<ImageView>(R.id.equip_iv)
        val tvTitle = helper.getView<TextView>(R.id.equip_title)
        val tvPrice = helper.getView<TextView>(R.id.equip_price)
        val tvPointPrice = helper.getView<TextView>(R.id.goods_shop_price1)
        val tvOldPrice = helper.getView<TextView>(R.id.goods_market_price)
        // OR-ing onto the current flags adds the strike-through without dropping flags already set
        // on the paint.
        tvOldPrice.getPaint().flags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG //加删除线
        tvOldPrice.text = String.format("¥%s", item.marketPrice)
        tvTitle.text = item.goodsName

        val s = item.shopPrice
        // The decimal view is hidden first so that a recycled card with no decimal part does not
        // show a stale fraction.
        tvPointPrice?.visibility = View.GONE
        s?.let {
            // For "199.90" the price view gets "199" and the decimal view gets ".90". "199" has no
            // dot, so the whole string goes to the price view and the decimal view stays hidden.
            if (s.contains(".")) {
                tvPointPrice?.visibility = View.VISIBLE
                val ss = s.split(".")
                tvPrice?.text = ss[0]
                tvPointPrice?.text = "." + ss[1]
            } else {
                tvPrice?.text = s
            }
        }

        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.imgOriginal, img)

        helper.itemView.setOnClickListener {
            val eb = EquipEntity()
            // Statistics are recorded on every tap before navigating, using the item this card was
            // last bound to.
            Statistics.setStatisticsEntitiyPositionAndId(item.pv_log, item.goodsId)
            eb.let {
                it.goods_name = item.goodsName
                it.goodsId = item.goodsId
                it.goodsSn = item.goodsSn
                it.webview = item.webview
                it.pv_log = item.pv_log
            }
            ActivityUtil.goEquipInfo(mContext, eb)
        }
    }
}
