/*
 * Binds one GoodsInfoBean into a card showing the image, name, extra-savings text, struck-through
 * market price and real price split at the decimal point. is_valid chooses an overlay image.
 * Tapping records comeFrom with goodsId through ComeFrom before opening the goods detail page.
 * Card sizing comes from the layout only, because no width is set in code.
 */
package com.zenromex.mobile.kotlin.vip.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class OpenTequanUpToJingyingAdapter : BaseQuickAdapter<GoodsInfoBean, BaseViewHolder>(R.layout.open_tequan_up_to_jingying_item) {

    /**
     * The source tag reported on click; it is read at click time, so the latest value applies.
     */
    var comeFrom = ""
    override fun convert(helper: BaseViewHolder?, item: GoodsInfoBean?) {
        helper!!
        item!!

        val ivGoods = helper.getView<RoundCornerImageView>(R.id.ivGood)
        val gif: ImageView = helper.getView(R.id.addGoodsing)
        val tvName = helper.getView<TextView>(R.id.title)
        val tvMarketPrice = helper.getView<TextView>(R.id.goods_market_price)
        val moreSaveTv = helper.getView<TextView>(R.id.moreSaveTv)
        val goods_shop_price = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        goods_shop_price.setSpacing(-3f)
        val goods_shop_price1 = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        goods_shop_price1.setSpacing(-3f)

        GlideUtil
                .getInstance()
                .getListImageBG(mContext as Activity, item.image_url, ivGoods)

        tvName.text = item.goodsName
        moreSaveTv.text = "再省¥${item.extra_save_price}"

        val is_valid = item.is_valid
        // "1" shows the adding drawable and "0" shows the sold-out drawable; anything else,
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

        tvMarketPrice.paint.let {
            // Adds strike-through without clearing other paint flags, and stays the same across
            // rebinds.
            it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        tvMarketPrice.text = String.format("¥%s", item.marketPrice)
        val str = item.real_price
        // Hidden first so a recycled holder does not keep a decimal part from an earlier item.
        goods_shop_price1.visibility = View.GONE
        if (str != null) {
            if (str.contains(".")) {
                goods_shop_price1.visibility = View.VISIBLE
                // For example, "59.5" gives "59" in the main view and ".5" in the smaller one,
                // while "59" fills only the main view.
                val parts = str.split(".")
                goods_shop_price.text = parts[0]
                goods_shop_price1.text = ".${parts[1]}"
            } else {
                goods_shop_price.text = str
            }
        }
        helper.itemView.setOnClickListener {
            ComeFrom.getInstance().setFromEquip(comeFrom, item.goodsId)
            val equipMode = EquipEntity(item.goodsId, item.goodsName, item.image_url, "")
            // The EquipEntity carries the id, name and image for the detail page, with an empty
            // last argument.
            ActivityUtil.goEquipInfo(mContext, equipMode)
        }

    }


}
