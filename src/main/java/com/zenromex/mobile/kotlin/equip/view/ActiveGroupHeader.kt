/*
 * A header view for a group-buy product that inflates its layout in both constructors. setData
 * fills in the tag name, a fixed slogan, the group price split at the dot, and the struck-through
 * market price.
 */
package com.zenromex.mobile.kotlin.equip.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.util.CommonKotlin
import kotlinx.android.synthetic.main.equip_active_group_header.view.*

class ActiveGroupHeader : RelativeLayout {

    constructor(context:Context):super(context) {
        View.inflate(getContext(),R.layout.equip_active_group_header,this)
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        View.inflate(getContext(),R.layout.equip_active_group_header,this)
    }

    fun setData(model : EquipInfoModel) {

        // Nothing is filled when goodsInfo is null, even if groupInfo is present.
        model.goodsInfo?.let {

            tvTag.text = model.groupInfo?.goods_price_name
            tvInfo.text = "拼着买更优惠"
            val kotlin = CommonKotlin
            val pp = model.groupInfo?.group_price
            // The fraction view is hidden first, so a whole group price such as "30" shows only
            // the integer view.
            tvPrice1.visibility = View.GONE
            if (pp != null) {
                if (pp.contains(".")) {
                    tvPrice1.visibility = View.VISIBLE
                    val p = pp.split(".")
                    tvPrice.text = p[0]
                    tvPrice1.text = ".${p[1]}"
                } else {
                    tvPrice.text = pp
                }
            }

            // A null marketPrice is rendered by the string template as "市场价 ¥null".
            tvPrice2.text = "市场价 ¥${it.marketPrice}"
            tvPrice2.paint.flags = tvPrice2.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
