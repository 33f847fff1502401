/*
 * Binds one goods card per GoodsInfoBean. The card has a cover sized from the screen width, a
 * stock badge, at most one savings label, a struck-through market price and a real price split at
 * the decimal point. The savings label is chosen by allow_first, goods_type and memberType.
 * Optional views are hidden before being shown again, so a recycled row does not keep the previous
 * item's state. Tapping a card records comeFrom with the goods id in the ComeFrom singleton and
 * then opens the equipment detail screen.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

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

class ClubVipAndJingyingGoodsAdapter : BaseQuickAdapter<GoodsInfoBean, BaseViewHolder>(R.layout.club_vip_and_jingying_goods_item) {

    /**
     * Thirty percent of Common.WIDTH, truncated: a width of 1080 gives 324. It becomes the cover
     * container height on each bind.
     */
    var itemWidth: Int = (0.3 * Common.WIDTH).toInt()
    /**
     * Passed to ComeFrom when a card is tapped. It stays empty unless the caller sets it before
     * clicks happen.
     */
    var comeFrom = ""
    var type = ""

    override fun convert(helper: BaseViewHolder?, item: GoodsInfoBean?) {
        val coverIv = helper!!.getView<RoundCornerImageView>(R.id.coverIv)
        val addIv = helper.getView<ImageView>(R.id.addGoodsing)
        val newIconIv = helper.getView<ImageView>(R.id.clubNewIconIv)
        val titleTv = helper.getView<TextView>(R.id.title)
        val saveMoneyTv = helper.getView<TextView>(R.id.tequanSaveMoneyTv)
        val tequanFirstOrderTv = helper.getView<TextView>(R.id.tequanFirstOrderTv)
        val jingyingFirstOrderTv = helper.getView<TextView>(R.id.jingyingFirstOrderTv)
        val jingyingSaveMoneyTv = helper.getView<TextView>(R.id.jingyingSaveMoneyTv)
        val marketPriceTv = helper.getView<TextView>(R.id.goods_market_price)
        val shopPriceTv = helper.getView<CustomFontTextView>(R.id.goods_shop_price)
        shopPriceTv.setSpacing(-3f)
        val shopPrice1Tv = helper.getView<CustomFontTextView>(R.id.goods_shop_price1)
        shopPrice1Tv.setSpacing(-3f)
        val imgRl = helper.getView<RelativeLayout>(R.id.imgRl)
        val imgRlLaoutParams = imgRl.layoutParams
        imgRlLaoutParams.height = this.itemWidth
        imgRl.layoutParams = imgRlLaoutParams
        // mContext must be an Activity, since it is cast before the image is loaded. item is
        // asserted non-null from here on.
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item!!.image_url, coverIv!!)
        titleTv!!.text = item.goodsName
        // is_valid "0" shows the sold-out icon and "1" shows the adding icon. Any other value,
        // including null, hides the icon.
        when (item.is_valid) {
            "0" -> {
                addIv.visibility = View.VISIBLE
                addIv.setImageResource(R.drawable.goods_slod_out_icon)
            }
            "1" -> {
                addIv.visibility = View.VISIBLE
                addIv.setImageResource(R.drawable.brand_equip_list_item_adding)
            }
            else -> {
                addIv.visibility = View.GONE
            }
        }
        // All four savings views start hidden, so the branches below show at most one of them.
        saveMoneyTv.visibility = View.GONE
        tequanFirstOrderTv.visibility = View.GONE
        jingyingFirstOrderTv.visibility = View.GONE
        jingyingSaveMoneyTv.visibility = View.GONE
        if (Common.notEmpty(item.allow_first) && item.allow_first == "1") {      //首单立省装备及特权首单立省装备
            // First-order eligibility takes precedence over goods_type. memberType "1" routes to
            // the jingying view and any other value to the tequan view.
            if (item.memberType.equals("1")) {
                jingyingFirstOrderTv.visibility = View.VISIBLE
                jingyingFirstOrderTv.text = "省¥" + item.save_price
            } else {
                tequanFirstOrderTv.visibility = View.VISIBLE
                tequanFirstOrderTv.text = "省¥" + item.save_price
            }
        } else {
            // goods_type "0", "1" and any unlisted value behave the same: save_price appears on
            // the save view for the member type. Only "2" and "5" differ.
            when(item.goods_type){
                "0" -> {
                    if (item.memberType.equals("1")) {
                        jingyingSaveMoneyTv.visibility = View.VISIBLE
                        jingyingSaveMoneyTv.text = "省¥" + item.save_price
                    } else {
                        saveMoneyTv.visibility = View.VISIBLE
                        saveMoneyTv.text = "省¥" + item.save_price
                    }
                }
                "1" -> {
                    if (item.memberType.equals("1")) {
                        jingyingSaveMoneyTv.visibility = View.VISIBLE
                        jingyingSaveMoneyTv.text = "省¥" + item.save_price
                    } else {
                        saveMoneyTv.visibility = View.VISIBLE
                        saveMoneyTv.text = "省¥" + item.save_price
                    }
                }
                "2" -> {
                    if (item.memberType.equals("1")) {
                        jingyingSaveMoneyTv.visibility = View.VISIBLE
                        jingyingSaveMoneyTv.text = "省¥" + item.save_price
                    } else {
                        // For goods_type "2" without memberType "1", the jingying view is still
                        // used, but it shows extra_save_price with a different prefix.
                        jingyingSaveMoneyTv.visibility = View.VISIBLE
                        jingyingSaveMoneyTv.text = "再省¥" +item.extra_save_price
                    }
                }
                "5" -> {
                    // goods_type "5" reuses the first-order views, so it looks like a first-order
                    // item even when allow_first is not "1".
                    if (item.memberType.equals("1")) {
                        jingyingFirstOrderTv.visibility = View.VISIBLE
                        jingyingFirstOrderTv.text = "省¥" + item.save_price
                    } else {
                        tequanFirstOrderTv.visibility = View.VISIBLE
                        tequanFirstOrderTv.text = "省¥" + item.save_price
                    }
                }
                else -> {
                    if (item.memberType.equals("1")) {
                        jingyingSaveMoneyTv.visibility = View.VISIBLE
                        jingyingSaveMoneyTv.text = "省¥" + item.save_price
                    } else {
                        saveMoneyTv.visibility = View.VISIBLE
                        saveMoneyTv.text = "省¥" + item.save_price
                    }
                }
            }
        }

        if (Common.notEmpty(item.is_new) && item.is_new == "1") {
            newIconIv.visibility = View.VISIBLE
        } else {
            newIconIv.visibility = View.GONE
        }
        // Adds the strike-through flag to the existing paint flags rather than replacing them.
        marketPriceTv.paint.flags = marketPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        marketPriceTv.text = java.lang.String.format("¥%s", item.marketPrice)
        val s = item.real_price
        shopPrice1Tv.visibility = View.GONE
        // Splits the price so the whole and fractional parts are styled separately. For "128.50"
        // the main view shows "128" and the second view ".50". For "128" the second view stays
        // hidden.
        if (s != null) {
            if (s.contains(".")) {
                shopPrice1Tv.visibility = View.VISIBLE
                val temps = s.split(".")
                shopPriceTv.text = temps[0]
                shopPrice1Tv.text = "." + temps[1]
            } else {
                shopPriceTv.text = s
            }
        }

        // The listener is replaced on every bind, so it always captures the item currently shown
        // in this row.
        helper.itemView.setOnClickListener {
            ComeFrom.getInstance().setFromEquip(comeFrom, item.goodsId)

            var model = EquipEntity(item.goodsId, item.goodsName, item.image_url, "")
            ActivityUtil.goEquipInfo(mContext, model)

        }
    }
}
