/*
 * Binds product cards for a horizontal list. Each card is sized from a fraction of Common.WIDTH
 * and shows an image, a title and a stock badge. It also shows either a savings line or a
 * first-order badge depending on member type, a struck-through market price, and a price split at
 * the decimal point. The click handler set on each bound card records the source category in
 * ComeFrom and then opens the goods detail screen. parentCateId and cateId are public fields that
 * the caller must set before any click, because they are read only when a click fires.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.adapter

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
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class VipFragmentItemGoodsAdapter: BaseQuickAdapter<GoodsInfoBean, BaseViewHolder>(R.layout.vip_fragment_goods_item){
    var parentCateId = ""
    var cateId = ""

    /**
     * Card width in pixels, fixed once at construction: 32% of Common.WIDTH truncated by toInt, so
     * a width of 1080 gives 345 (from 345.6).
     */
    var itemWidth = 0

    init {
        itemWidth = (Common.WIDTH * 0.32).toInt()
    }

    override fun convert(helper: BaseViewHolder?, item: GoodsInfoBean?) {
        // These non-null assertions mean a null holder or item throws NullPointerException instead
        // of binding an empty card.
        helper!!
        item!!

        val goodsImg = helper.getView<ImageView>(R.id.goodsImg)
        val openFirstOrderIv = helper.getView<ImageView>(R.id.openTequanFirstOrderIv)
        val addGoodsing = helper.getView<ImageView>(R.id.addGoodsing)
        val title = helper.getView<TextView>(R.id.title)
        val tequanSaveMoneyTv = helper.getView<TextView>(R.id.tequanSaveMoneyTv)
        val jingyingSaveMoneyTv = helper.getView<TextView>(R.id.jingyingSaveMoneyTv)
        val ll = helper.getView<LinearLayout>(R.id.ll)
        val marketPriceTv = helper.getView<TextView>(R.id.goods_market_price)
        val shopPriceTv = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        shopPriceTv.setSpacing(-3f)
        // 用于拼接小数
        val shopPrice1Tv = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        shopPrice1Tv.setSpacing(-3f)

        var itemView = helper.itemView
        var layoutParams = itemView.layoutParams
        // The card width is set on every bind, so itemWidth overrides whatever width the layout
        // file declares.
        layoutParams.width = itemWidth
        itemView.layoutParams = layoutParams

        var  imgLayoutParaams = helper.getView<RelativeLayout>(R.id.imgRl).layoutParams
        // The image box height equals the card width, which keeps the image area square.
        imgLayoutParaams.height = itemWidth
        helper.getView<RelativeLayout>(R.id.imgRl).layoutParams = imgLayoutParaams

        GlideUtil.getInstance().getListImageBG(
            mContext as Activity?,
            item.image_url,
            goodsImg
        )
        title.setText(item.goodsName)


        // 库存状态
        var stock = item.is_valid
        // is_valid "1" shows the adding badge and "0" the sold-out badge; any other value, or
        // null, hides the badge.
        if (stock == "1") {
            addGoodsing.visibility = View.VISIBLE
            addGoodsing.setImageResource(R.drawable.brand_equip_list_item_adding)
        } else if(stock == "0") {
            addGoodsing.visibility = View.VISIBLE
            addGoodsing.setImageResource(R.drawable.goods_slod_out_icon)
        } else {
            addGoodsing.visibility = View.GONE
        }
        // All three badges are hidden first because holders are recycled; the branches below then
        // turn on exactly one of them.
        tequanSaveMoneyTv.visibility = View.GONE
        jingyingSaveMoneyTv.visibility = View.GONE
        openFirstOrderIv.visibility = View.GONE

        // memberType "0" uses the tequan drawable and text view, and any other value, null
        // included, uses the jingying ones; in either case allow_first "1" shows the first-order
        // image instead of the savings text.
        if (item.memberType == "0") {  // 特权
            if (item.allow_first == "1") {
                openFirstOrderIv.visibility = View.VISIBLE
                openFirstOrderIv.setImageResource(R.drawable.open_tequan_first_order)
            } else {
                tequanSaveMoneyTv.visibility = View.VISIBLE
                tequanSaveMoneyTv.text = "已省¥${item.save_price}"
            }
        } else {
            if (item.allow_first == "1") {
                openFirstOrderIv.visibility = View.VISIBLE
                openFirstOrderIv.setImageResource(R.drawable.open_jingying_first_order)
            } else {
                jingyingSaveMoneyTv.visibility = View.VISIBLE
                jingyingSaveMoneyTv.text = "已省¥${item.save_price}"
            }
        }

        // The strike-through flag is OR-ed into the existing paint flags, so flags already set are
        // kept.
        marketPriceTv.paint.flags = marketPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        marketPriceTv.text = String.format("¥%s", item.marketPrice)

        // 价格按小数点拆开，小数部分单独显示
        val shopPrice = item.real_price
        shopPrice1Tv.visibility = View.GONE
        if (shopPrice != null) {
            // "129.90" shows "129" in the large view and ".90" in the small one; with more than
            // one dot only the first two pieces are shown, and a trailing dot as in "12." leaves
            // just "." in the small view.
            if (shopPrice.contains(".")) {
                shopPrice1Tv.visibility = View.VISIBLE
                val priceList = shopPrice.split(".")
                shopPriceTv.text = priceList[0]
                shopPrice1Tv.text = ".${priceList[1]}"
            } else {
                shopPriceTv.text = shopPrice
            }
        }

        helper.itemView.setOnClickListener {

            // When cateId is "0", parentCateId is recorded as the source instead of cateId.
            if (cateId == "0") {
                /** 记录来源页面 */
                ComeFrom.getInstance()
                    .setFromEquip("members_id", parentCateId)
            } else {
                ComeFrom.getInstance()
                    .setFromEquip("members_id", cateId)
            }

            // The fourth EquipEntity argument is passed as an empty string.
            val obj = EquipEntity(item.goodsId, item.goodsName, item.image_url, "")
            ActivityUtil.goEquipInfo(mContext, obj)
        }


    }
}
