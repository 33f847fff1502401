/*
 * Binds each recommended goods item to a row: the original image is loaded through GlideUtil, the
 * name and two prices are shown, and a tap copies the item's identifying fields into an
 * EquipEntity that is passed to ActivityUtil.goEquipInfo.
 */
package com.zenromex.mobile.kotlin.equip

import android.app.Activity
import android.graphics.Paint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipBannerModel
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil

/**
 * Starts with an empty list; EquipDetailRecommendGoodsLayout.setData supplies the items later
 * through setNewData.
 */
class EquipDetailRecommendGoodsAdapter : BaseQuickAdapter<EquipBannerModel.RecommendGoods, BaseViewHolder>(R.layout.item_equip_detail_recommend_goods, arrayListOf()) {
    override fun convert(helper: BaseViewHolder?, item: EquipBannerModel.RecommendGoods?) {
        // A null holder throws here, and a null item leaves the recycled row's views as they were.
        helper!!.run {
            val view = itemView
            if (item != null) {
                GlideUtil.getInstance().getDefualtRGB888(view.context as Activity?,
                        item.imgOriginal, view.findViewById<ImageView>(R.id.goods_img))
                // A null or empty name becomes "", so the TextView is always given a String.
                view.findViewById<TextView>(R.id.goods_name).text = if (TextUtils.isEmpty(item.goodsName)) {
                    ""
                } else {
                    item.goodsName
                }
                // The %s format shows the price's string form after the ¥ sign, so a price of
                // 99.00 shows as ¥99.00.
                view.findViewById<TextView>(R.id.shop_price).text = "¥%s".format(item.shopPrice)
                view.findViewById<TextView>(R.id.market_price).text = "¥%s".format(item.marketPrice)
                // Assigning flags replaces all existing paint flags with strike-through plus
                // anti-alias, which shows the market price crossed out.
                view.findViewById<TextView>(R.id.market_price).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                // The listener is set again on every bind, so a recycled row opens the item it
                // currently shows.
                view.setOnClickListener {
                    val model = EquipEntity()
                    model.goods_name = item.goodsName
                    model.goodsId = item.goodsId
                    model.goodsSn = item.goodsSn
                    model.webview = item.webview
                    model.pv_log = item.pv_log
                    ActivityUtil.goEquipInfo(view.context, model)
                }
            }
        }
    }
}
