/*
 * Binds each GoodsInfoBean as a fixed-width goods card in a horizontal list. It sets a square
 * image area, a stock badge from is_valid and a first-order badge chosen by type. It also shows a
 * struck-through market price and real_price split across two text views. Tapping a card records
 * comeFrom with the goodsId through ComeFrom, then opens the detail screen through
 * ActivityUtil.goEquipInfo.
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
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView

class HotRecommendItemAdapter : BaseQuickAdapter<GoodsInfoBean, BaseViewHolder>(R.layout.hot_recommend_item_layout) {

    // 1 特权 2 精英
    var type = 0

    /**
     * Computed once when the adapter is constructed; for example, Common.WIDTH 1080 gives 324.
     * Both the card width and the image height use it, which keeps the image area square.
     */
    var itemWidth: Int = (Common.WIDTH.toDouble() * 0.3).toInt()

    var comeFrom : String = ""

    override fun convert(helper: BaseViewHolder, item: GoodsInfoBean) {
        val goodsIv = helper.getView<RoundCornerImageView>(R.id.goodsIv)
        val openTequanFirstOrderIv = helper.getView<ImageView>(R.id.openTequanFirstOrderIv)
        val addGoodsing = helper.getView<ImageView>(R.id.addGoodsing)
        val title = helper.getView<TextView>(R.id.title)
        val goodsMarketPrice = helper.getView<TextView>(R.id.goods_market_price)
        val price = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        price.setSpacing(-3f)
        val price1 = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        price1.setSpacing(-3f)

        // Reassigning the mutated params is what makes the new width take effect on a reused
        // holder.
        val lp = helper.itemView.layoutParams
        lp.width = itemWidth
        helper.itemView.layoutParams = lp

        val rlImg = helper.getView<RelativeLayout>(R.id.imgRl)
        val lp1 = rlImg.layoutParams
        lp1.height = itemWidth
        rlImg.layoutParams = lp1

        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.image_url, goodsIv)

        title.text = item.goodsName

        // "0" shows the sold-out icon and "1" the adding icon; any other value, including null,
        // hides the badge, so a reused holder does not keep a stale one.
        when (item.is_valid) {
            "0" -> {
                addGoodsing.visibility = View.VISIBLE
                addGoodsing.setImageResource(R.drawable.goods_slod_out_icon)
            }
            "1" -> {
                addGoodsing.visibility = View.VISIBLE
                addGoodsing.setImageResource(R.drawable.brand_equip_list_item_adding)
            }
            else -> {
                addGoodsing.visibility = View.GONE
            }
        }

        // 1 uses the tequan badge; every other value, including the default 0, uses the jingying
        // badge.
        if (type == 1) {
            openTequanFirstOrderIv.setImageResource(R.drawable.open_tequan_first_order)
        } else {
            openTequanFirstOrderIv.setImageResource(R.drawable.open_jingying_first_order)
        }

        goodsMarketPrice.paint.flags = goodsMarketPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG //设置中间横线
        goodsMarketPrice.text = String.format("¥%s", item.marketPrice)


        val realPrice = item.real_price

        // Reset on every bind so a holder that last showed a decimal price does not keep its old
        // decimal part.
        price1.visibility = View.GONE

        // When real_price is null, both price assignments are skipped.
        if (realPrice != null) {
            if (realPrice.contains(".")) {
                //是浮点型
                price1.visibility = View.VISIBLE
                // For example, "12.50" splits into "12" in price and ".50" in price1; "12" takes
                // the else branch.
                val list = realPrice.split(".")

                val integerPart = list.get(0)
                val decimalPart = list.get(1)

                price.text = integerPart// 把整数赋值给 第一个 价格组件
                price1.text = ".$decimalPart" // 把小数赋值给 第二个 价格组件

            } else {
                price.text = realPrice // 不是浮点数，直接赋值去第一个价格组件
            }
        }


        helper.itemView.setOnClickListener {

            // Records the source before navigating, using the comeFrom value held at click time.
            ComeFrom.getInstance().setFromEquip(comeFrom, item.goodsId)

            // Builds the entity passed to the detail screen from the item's id, name and image.
            val equipModel = EquipEntity(item.goodsId, item.goodsName, item.image_url, "")

            ActivityUtil.goEquipInfo(mContext, equipModel)

        }

    }
}
