/*
 * A header view for an active-promotion product. Each constructor inflates the layout with the tag
 * icon hidden, and setData then fills it from an EquipInfoModel. The price shown is goodsPrice
 * when memberStatus is "0" and memberPrice otherwise, split at the dot into an integer view and a
 * fraction view, and the market price is struck through. Optional type info can add a tag icon,
 * background image, text and colors.
 */
package com.zenromex.mobile.kotlin.equip.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CommonKotlin
import com.zenromex.mobile.util.GlideUtil
import kotlinx.android.synthetic.main.equip_active_active_header.view.*

class ActiveActiveHeader:RelativeLayout {

    constructor(context:Context): super(context){
        View.inflate(getContext(), R.layout.equip_active_active_header,this)
        ivTag.visibility = View.GONE
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        View.inflate(getContext(), R.layout.equip_active_active_header,this)
        ivTag.visibility = View.GONE
    }

    private var model: EquipInfoModel? = null
    private var info: EquipInfoModel.GoodsTypeInfoBean? = null


    fun setData(model: EquipInfoModel) {

        // For example, memberStatus "0" with goodsPrice "12.50" shows the goods price, and any
        // other status, null included, picks memberPrice.
        var pp = when(model.goodsInfo?.memberStatus ) {
            "0" -> model.goodsInfo?.goodsPrice
            else -> model.goodsInfo?.memberPrice
        }
        val kotlin = CommonKotlin
        // The fraction view starts hidden, so a price without a dot such as "12" shows only the
        // integer part.
        tvPrice1.visibility = View.GONE
        if (pp != null) {
            if (pp.contains(".")) {
                tvPrice1.visibility = View.VISIBLE
                // For "12.50" this gives "12" in tvPrice and ".50" in tvPrice1.
                val p = pp.split(".")
                tvPrice.text = p[0]
                tvPrice1.text = ".${p[1]}"
            } else {
                tvPrice.text = pp
            }
        }

        tvPrice2.text = model.goodsInfo?.marketPrice?.toString() ?: ""
        tvPrice2.paint.flags = tvPrice2.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        model.goodsTypeInfo?.let {

            if (Common.notEmpty(it.icon)) {

                ivTag.visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(context as Activity,it.icon,ivTag)
            }

            //背景
            GlideUtil.getInstance().getListImageBG(context as Activity,it.image,ivBg)
            tvInfo.text = it.text

            // Colors change only when a value is given, and Color.parseColor throws
            // IllegalArgumentException on a malformed color string.
            if (Common.notEmpty(it.priceColor)) {

                tvP.setTextColor(Color.parseColor(it.priceColor))
                tvPrice.setTextColor(Color.parseColor(it.priceColor))
                tvPrice1.setTextColor(Color.parseColor(it.priceColor))
                tvPName.setTextColor(Color.parseColor(it.priceColor))
                tvPrice2.setTextColor(Color.parseColor(it.priceColor))
            }
            if (Common.notEmpty(it.textColor)) {

                tvInfo.setTextColor(Color.parseColor(it.textColor))
            }

        }

        this.info = model.goodsTypeInfo
    }
}
