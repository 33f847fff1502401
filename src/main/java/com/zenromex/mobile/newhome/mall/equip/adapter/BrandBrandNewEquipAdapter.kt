/*
 * Binds each GoodsBean into a fixed-width grid cell showing image, name, current price and a
 * struck-through market price, and opens the goods detail page on tap. The click handler records
 * brand_id through ComeFrom before navigating, so setBrandId should be called before items can be
 * tapped; until then null is recorded. The price shown depends on activity_type: "3" uses
 * groupPrice and any other value uses shopPrice, and CommonKotlin.priceDivision splits it across
 * priceTv and priceTv1.
 */
package com.zenromex.mobile.newhome.mall.equip.adapter

import android.app.Activity
import android.graphics.Paint
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.model.EquipEntity
import com.zenromex.mobile.newhome.model.GoodsBean
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CommonKotlin
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.view.CustomFontTextView
import kotlinx.android.synthetic.main.brand_brand_new_equip_layout.view.*

class BrandBrandNewEquipAdapter : BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.brand_brand_new_equip_layout) {

    // Passed to ComeFrom on every item click; it stays null until setBrandId assigns it.
    var brand_id: String? = null

    fun setBrandId(brandId: String) {
        this.brand_id = brandId
    }

    override fun convert(helper: BaseViewHolder?, item: GoodsBean?) {
        with(helper!!.itemView) {
            oldPriceTv.paintFlags = oldPriceTv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // three items per row
            val s = (Common.WIDTH - Common.dip2px(42f)) / 3
            val params = rl.layoutParams
            params.width = s
            rl.layoutParams = params
            // The image is made square, with each side equal to the cell width.
            val params1 = brandEquipIv.layoutParams
            params1.width = s
            params1.height = s
            brandEquipIv.layoutParams = params1

            if (item != null) {

                GlideUtil.getInstance().getDefualt(helper.itemView.context as Activity, item.imgOriginal, brandEquipIv)
                brandEquipName.text = item.goodsName
                if (item.activity_type.equals("3")) {
                    // Price text is written only when the chosen price is non-empty.
                    if (Common.notEmpty(item.groupPrice)) {

                        CommonKotlin.priceDivision(
                            item.groupPrice, this.findViewById<CustomFontTextView>(R.id.priceTv),
                            this.findViewById<CustomFontTextView>(R.id.priceTv1)
                        )
                    }
                } else {
                    if (Common.notEmpty(item.shopPrice)) {
                        CommonKotlin.priceDivision(
                            item.shopPrice, this.findViewById<CustomFontTextView>(R.id.priceTv),
                            this.findViewById<CustomFontTextView>(R.id.priceTv1)
                        )
                    }
                }

                priceTv.setSpacing(-2f)
                oldPriceTv.text = "¥" + item.marketPrice
                oldPriceTv.paint.flags = oldPriceTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                // The discount tag is shown only when discountType is "1" and discount is not an
                // empty string; every other case hides it.
                if (item.discountType.equals("1")) {
                    if (item.discount.equals("")) tagLl.visibility = View.GONE else {
                        tagLl.visibility = View.VISIBLE
                        discountTv.text = item.discount
                    }
                } else {
                    tagLl.visibility = View.GONE
                }
                // The brand tag is hidden for every item bound by this adapter.
                brandEquipTag.visibility = View.GONE


            }
            // The listener is set again on each bind so it captures the current item; a null item
            // does nothing on tap.
            setOnClickListener {
                if (item != null) {

                    ComeFrom.getInstance().setFromEquip("brandDetails_id_new", brand_id)
                    val equipEntity = EquipEntity(item.goodsId, item.goodsName, item.imgOriginal, item.webview)
                    // pv_log is not a constructor argument, so it is copied onto the entity
                    // separately.
                    equipEntity.pv_log = item.pv_log
                    ActivityUtil.goEquipInfo(helper.itemView.context, equipEntity)

                }
            }
        }
    }
}
