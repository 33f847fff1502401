/*
 * Binds one GoodsInfoBean into a fixed-width card in a horizontal list: image, name, savings text,
 * struck-through market price and real price split into integer and decimal parts. is_valid
 * chooses an overlay image. Tapping the card records comeFrom with goodsId through ComeFrom, then
 * opens the goods detail page.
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

class JingYingChengBenItemAdapter : BaseQuickAdapter<GoodsInfoBean, BaseViewHolder>(R.layout.jingying_chengben_item_layout) {

    /**
     * Screen width minus 30dp, divided by three, so three cards share the row. Computed once per
     * adapter instance; for example, WIDTH 1080 and 30dp as 90px gives 990 / 3 = 330px.
     */
    var itemWidth = ((Common.WIDTH - Common.dip2px(30f)) / 3)
    /**
     * Set by JingYingChengBenAdapter before data arrives.
     */
    var comeFrom = ""
    override fun convert(helper: BaseViewHolder?, item: GoodsInfoBean?) {
        helper!!
        item!!
        val ivGoods = helper.getView<ImageView>(R.id.ivGood)
        val gif: ImageView = helper.getView(R.id.addGoodsing)
        val tvName = helper.getView<TextView>(R.id.title)
        val tvMarketPrice = helper.getView<TextView>(R.id.goods_market_price)
        val jingyingSaveMoneyTv = helper.getView<TextView>(R.id.jingyingSaveMoneyTv)
        val goods_shop_price = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        goods_shop_price.setSpacing(-3f)
        val goods_shop_price1 = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        goods_shop_price1.setSpacing(-3f)

        var mlp = helper.itemView.layoutParams
        // The card width is applied on every bind so recycled holders always match itemWidth.
        mlp.width = itemWidth
        helper.itemView.layoutParams = mlp

        val rl = helper.getView<RelativeLayout>(R.id.imgRl)
        mlp = rl.layoutParams
        // The image box height equals the card width, which makes the image area square.
        mlp.height = itemWidth
        rl.layoutParams = mlp


        // Casting mContext to Activity throws if the adapter's context is not an Activity.
        GlideUtil
                .getInstance()
                .getListImageBG(mContext as Activity, item.image_url, ivGoods)

        jingyingSaveMoneyTv.text = "省¥${item.save_price}"
        tvName.text = item.goodsName

        val is_valid = item.is_valid
        // "1" shows the adding drawable and "0" shows the sold-out drawable. Any other value,
        // including null, hides the overlay.
        when {
            is_valid == "1" -> {
                gif.visibility = View.VISIBLE
                gif.setImageResource(R.drawable.brand_equip_list_item_adding)
            }
            is_valid == "0" -> {
                gif.visibility = View.VISIBLE
                gif.setImageResource(R.drawable.goods_slod_out_icon)
            }
            else -> gif.visibility = View.GONE
        }

        // 市场价
        tvMarketPrice.paint.let {
            // OR keeps the existing paint flags and adds strike-through, so repeated binds on a
            // recycled holder leave the flags unchanged.
            it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        tvMarketPrice.text = String.format("¥%s", item.marketPrice)

        // 商城价
        val str = item.real_price
        // Reset on each bind because a recycled holder may still show a previous decimal part.
        goods_shop_price1.visibility = View.GONE
        if (str != null) {
            if (str.contains(".")) {
                goods_shop_price1.visibility = View.VISIBLE
                // For example, "129.90" splits into "129" for the main view and ".90" for the
                // smaller one.
                val parts = str.split(".")
                goods_shop_price.text = parts[0]
                goods_shop_price1.text = ".${parts[1]}"
            } else {
                goods_shop_price.text = str
            }
        }
        helper.itemView.setOnClickListener {
            // The source is recorded before navigation, so the detail page can read it.
            ComeFrom.getInstance().setFromEquip(comeFrom, item.goodsId)
            val equipMode = EquipEntity(item.goodsId, item.goodsName, item.image_url, "")
            ActivityUtil.goEquipInfo(mContext, equipMode)
        }

    }
}
