/*
 * Binds each GoodsInfoBean into a card one third of the screen width minus 40dp, with a square
 * image area, for a list. Each bind sizes the card, loads the image and fills the name, saving,
 * struck-through market price and a price split at its decimal point. A status badge follows
 * is_valid. Once a card has been laid out, its measured height is stored in itemHeight, which
 * GridLayoutManage in ChengBenMainAdapter reads to size its grid. Tapping a card records where it
 * came from and opens the goods detail screen.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.app.Activity
import android.graphics.Paint
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class ChengBenItemAdapter : BaseQuickAdapter<GoodsInfoBean, BaseViewHolder>(R.layout.second_chengben_item_layout) {

    /**
     * Computed once in init and shared by every card; for example, Common.WIDTH 1080 with
     * dip2px(40) returning 120 gives (1080 - 120) / 3 = 320 px.
     */
    var itemWidth = 0

    /**
     * Stays 0 until a bound card has been laid out with a nonzero size, and each laid-out card
     * overwrites it with its own height.
     */
    var itemHeight = 0

    init {
        itemWidth = (Common.WIDTH - Common.dip2px(40.toFloat())) / 3
    }

    override fun convert(helper: BaseViewHolder?, item: GoodsInfoBean?) {
        helper!!
        item!!

        val itemView = helper.itemView
        // Record the item height once the view has been measured
        itemView.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A layout pass can arrive before measurement, so the listener stays registered
                // until both sizes are positive, which keeps a zero height out of itemHeight.
                if (itemView.measuredWidth > 0 && itemView.measuredHeight > 0) {
                    // removeOnGlobalLayoutListener exists from API 16 on, so below that the
                    // listener stays attached and keeps updating itemHeight.
                    if (Build.VERSION.SDK_INT >= 16) {
                        itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    val w = itemView.measuredWidth
                    itemHeight = itemView.measuredHeight
                }
            }
        })

        val iv = helper.getView<ImageView>(R.id.brand_equip_list_item_imageIcon)
        val adding = helper.getView<ImageView>(R.id.addGoodsing)
        val title = helper.getView<TextView>(R.id.title)

        val market_price = helper.getView<TextView>(R.id.goods_market_price)
        val jingyingSaveMoneyTv = helper.getView<TextView>(R.id.jingyingSaveMoneyTv)

        val goods_shop_price = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        goods_shop_price.setSpacing(-3f)
        val goods_shop_price1 = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        goods_shop_price1.setSpacing(-3f)

        // Forces the card to itemWidth whatever the layout XML says, so three cards fill the
        // screen width.
        val p = helper.itemView.layoutParams
        p.width = itemWidth
        helper.itemView.layoutParams = p


        val rl = helper.getView<RelativeLayout>(R.id.imgRl)
        val lp = rl.layoutParams
        // Setting the image container height to itemWidth makes the image area square.
        lp.height = itemWidth
        rl.layoutParams = lp

        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.image_url, iv)

        jingyingSaveMoneyTv.setText("省¥${item.save_price}")


        title.text = item.goodsName

        // "0" shows the sold-out icon, "1" shows the adding icon, and null or any other value
        // hides the badge.
        if (item.is_valid != null) when (item.is_valid) {
            "0" -> {
                adding.visibility = View.VISIBLE
                adding.setImageResource(R.drawable.goods_slod_out_icon)
            }
            "1" -> {
                adding.visibility = View.VISIBLE
                adding.setImageResource(R.drawable.brand_equip_list_item_adding)
            }
            else -> adding.visibility = View.GONE
        }
        else adding.visibility = View.GONE

        // OR-ing onto the existing paint flags adds the strikethrough and keeps the flags already
        // set.
        market_price.paint.flags = market_price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        market_price.text = String.format("¥%s", item.marketPrice)

        val real_price = item.real_price
        // Hidden on every bind first because card views are recycled and may still show a decimal
        // part from an earlier item.
        goods_shop_price1.visibility = View.GONE
        if (real_price != null) {
            val sp = ".";
            // For example, "129.90" puts "129" in goods_shop_price and ".90" in goods_shop_price1,
            // while "129" goes whole into goods_shop_price with the second view left hidden.
            if (real_price.contains(sp)) {
                goods_shop_price1.visibility = View.VISIBLE
                val str = real_price?.split(sp)
                goods_shop_price.text = str?.get(0)
                goods_shop_price1.text = ".${str!![1]}";
            } else {
                goods_shop_price.text = real_price
            }
        }

        helper.itemView.setOnClickListener {
            // The source is recorded with ComeFrom before navigating, and the detail entity
            // carries only the id, name and pv_log.
            ComeFrom.getInstance().setFromEquip("find_equipment", item.goodsId)
            val entityGoods: EquipEntity = EquipEntity(item.goodsId, item.goodsName, null, null)
            entityGoods.pv_log = item.pv_log
            ActivityUtil.goEquipInfo(helper.itemView.context, entityGoods)
        }
    }
}
