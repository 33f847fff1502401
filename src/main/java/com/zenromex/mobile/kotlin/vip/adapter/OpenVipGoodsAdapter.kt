/*
 * Binds each GoodsInfoBean to one cell of open_vip_goods_item. It sizes the image box to
 * itemWidth, picks at most one badge from memberType, allow_first and category, loads the picture,
 * marks validity, and shows the market and real prices. itemWidth, category and comeFrom are read
 * on every bind, so callers set them before data is shown. A tap records comeFrom and the goods id
 * through ComeFrom, then opens the goods detail via ActivityUtil.goEquipInfo.
 */
package com.zenromex.mobile.kotlin.vip.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class OpenVipGoodsAdapter :
    BaseQuickAdapter<GoodsInfoBean, BaseViewHolder>(R.layout.open_vip_goods_item) {

    /**
     * Height in pixels of each cell's image box: Common.WIDTH minus Common.dip2px(60f), divided by
     * three with integer division. For example, 1080 minus 180 gives 300.
     */
    var itemWidth = (Common.WIDTH - Common.dip2px(60f)) / 3
    /**
     * Only 1 selects the image badges. Any other value shows a text badge for memberType "0" and
     * no badge for other member types.
     */
    var category = 0
    var comeFrom = ""
    var type = 0

    override fun convert(helper: BaseViewHolder, item: GoodsInfoBean) {
        val openTequanFirstOrderIv = helper.getView<ImageView>(R.id.openTequanFirstOrderIv)
        val openTequanZhuanxiang = helper.getView<ImageView>(R.id.openTequanZhuanxiang)
        val openTequanFirstOrderLeftIv = helper.getView<ImageView>(R.id.openTequanFirstOrderLeftIv)
        val tequanSaveMoneyTv = helper.getView<TextView>(R.id.tequanSaveMoneyTv)
        val tequanFirstOrderTv = helper.getView<TextView>(R.id.tequanFirstOrderTv)

        val imgRL = helper.getView<RelativeLayout>(R.id.imgRl)

        val equipIv: ImageView = helper.getView(R.id.image)

        val addingTag: ImageView = helper.getView(R.id.addGoodsing)

        val title: TextView = helper.getView(R.id.title)

        val marketPrice: TextView = helper.getView(R.id.goods_market_price)

        val shopPrice: CustomFontTextView = helper.getView(R.id.goods_shop_price)
        shopPrice.setSpacing(-3f)

        val shopPrice1: CustomFontTextView = helper.getView(R.id.goods_shop_price1)
        shopPrice1.setSpacing(-3f)

        // The height is forced to itemWidth so every cell's image area gets the same height,
        // whatever the loaded picture.
        val lp = imgRL.layoutParams
        lp.height = itemWidth
        imgRL.layoutParams = lp

        // All five badges are hidden first because the view holder may be recycled from another
        // item. The branches below then turn on at most one.
        tequanFirstOrderTv.visibility = View.GONE
        openTequanFirstOrderIv.visibility = View.GONE
        openTequanFirstOrderLeftIv.visibility = View.GONE
        openTequanZhuanxiang.visibility = View.GONE
        tequanSaveMoneyTv.visibility = View.GONE

        // memberType "0" with allow_first "1" shows the first-order left image (category 1) or
        // tequanFirstOrderTv with save_price. Other "0" items show the zhuanxiang image or
        // tequanSaveMoneyTv. Any other memberType shows a jingying drawable only when category is
        // 1.
        if (Common.notEmpty(item.memberType) && item.memberType == "0") {
            if (Common.notEmpty(item.allow_first) && item.allow_first == "1") {
                if (category == 1) {
                    openTequanFirstOrderLeftIv.visibility = View.VISIBLE
                    openTequanFirstOrderLeftIv.setImageResource(R.drawable.open_tequan_first_order_left)
                } else {
                    tequanFirstOrderTv.visibility = View.VISIBLE
                    tequanFirstOrderTv.text = "省${0xA5.toChar()}${item.save_price}"
                }
            } else {
                if (category == 1) {
                    openTequanZhuanxiang.visibility = View.VISIBLE
                    openTequanZhuanxiang.setImageResource(R.drawable.open_tequan_zhuanxiang)
                } else {
                    tequanSaveMoneyTv.visibility = View.VISIBLE
                    tequanSaveMoneyTv.text = "省${0xA5.toChar()}${item.save_price}"
                }
            }
        } else {
            if (Common.notEmpty(item.allow_first) && item.allow_first == "1") {
                if (category == 1) {
                    openTequanFirstOrderLeftIv.visibility = View.VISIBLE
                    openTequanFirstOrderLeftIv.setImageResource(R.drawable.open_jingying_first_order_left)
                }
            } else {
                if (category == 1) {
                    openTequanZhuanxiang.visibility = View.VISIBLE
                    openTequanZhuanxiang.setImageResource(R.drawable.open_tequan_jingyingzhuanxiang)
                }
            }
        }

        // pic
        GlideUtil.getInstance()
                .getListImageBG(
                        mContext as Activity,
                        item.image_url,
                        equipIv
                )

        // title
        title.text = item.goodsName

        // available
        when (item.is_valid) {

            "1" -> {
                addingTag.visibility = View.VISIBLE
                addingTag.setImageResource(R.drawable.brand_equip_list_item_adding)
            }

            "0" -> {
                addingTag.visibility = View.VISIBLE
                addingTag.setImageResource(R.drawable.goods_slod_out_icon)
            }

            else -> {
                // Any other is_valid value, null included, hides the tag so a recycled cell does
                // not keep the previous item's icon.
                addingTag.visibility = View.GONE
            }
        }

        // 市场价格
        marketPrice.paint.flags = marketPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The strike-through flag is ORed into the existing paint flags, so flags already set stay
        // on. A null marketPrice formats as the text null.
        marketPrice.text = String.format("\u00a5%s", item.marketPrice)

        // 真实价格
        val price = item.real_price
        // Hidden on every bind, so a recycled cell shows the fractional part only when this price
        // has one.
        shopPrice1.visibility = View.GONE

        if (price != null) {
            if (price.contains(".")) {
                shopPrice1.visibility = View.VISIBLE
                // For example, "12.50" puts "12" in shopPrice and ".50" in shopPrice1. "1.2.3"
                // shows only "1" and ".2", and "12." shows "12" and a lone dot.
                val eArry = price.split(".")
                shopPrice.text = eArry[0]
                shopPrice1.text = "." + eArry[1]
            } else {
                shopPrice.text = price
            }
        }

        helper.itemView.setOnClickListener {
            // Recorded before goEquipInfo is called. The EquipEntity carries the id, name and
            // image url, with an empty string as its last argument.
            ComeFrom.getInstance().setFromEquip(comeFrom, item.goodsId)

            val equipEntity = EquipEntity(item.goodsId, item.goodsName, item.image_url, "")
            ActivityUtil.goEquipInfo(mContext, equipEntity)
        }

    }
}
