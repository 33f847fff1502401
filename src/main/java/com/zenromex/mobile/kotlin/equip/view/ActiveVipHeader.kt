/*
 * Renders a member-activity price header from an EquipInfoModel. setData shows goodsPrice when
 * memberStatus is "0" and memberPrice otherwise, next to a struck-through market price. If
 * goodsTypeInfo is present, it then loads that block's icon and background, sets its text and
 * applies its colours. The tag views start hidden, and only the icon is revealed, when one is
 * given.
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
import kotlinx.android.synthetic.main.equip_active_vip_header.view.*

class ActiveVipHeader : RelativeLayout {

    // Both constructors hide the tag views so that only a non-empty icon in setData can show one.
    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.equip_active_vip_header, this)
        tvTag.visibility = View.GONE
        ivTag.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.equip_active_vip_header, this)
        tvTag.visibility = View.GONE
        ivTag.visibility = View.GONE
    }

    private var model : EquipInfoModel? = null
    private var info : EquipInfoModel.GoodsTypeInfoBean? = null
    fun setData(pModel: EquipInfoModel){


        // Any status other than "0", including a null goodsInfo or status, falls to memberPrice.
        val price =  when (pModel.goodsInfo?.memberStatus) {
            "0" -> {
                pModel.goodsInfo?.goodsPrice
            } else -> {
                pModel.goodsInfo?.memberPrice
            }
        }

        CommonKotlin.setFloatPrice(price,tvPrice, tvPrice1)

        tvPrice2.text = pModel.goodsInfo?.marketPrice?.toString() ?: ""
        tvPrice2.paint.flags = tvPrice2.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

        // info ends as goodsTypeInfo itself, or null when absent; then images, text and colours
        // keep their earlier values.
        this.info = pModel.goodsTypeInfo?.let { info ->

            if (Common.notEmpty(info.icon)) {
                ivTag.visibility = View.VISIBLE
                // Both image loads cast the context, so the view must sit in an Activity.
                GlideUtil.getInstance().getListImageBG(context as Activity, info.icon, ivTag)
            }

            GlideUtil.getInstance().getListImageBG(context as Activity, info.image, ivBg)
            tvInfo.text = info.text
            // Color.parseColor throws on an unparseable string; the catch swallows it, so a bad
            // priceColor leaves all price colours unchanged and skips textColor too.
            try {
                if (Common.notEmpty(info.priceColor)) {
                    tvP.setTextColor(Color.parseColor(info.priceColor))
                    tvPrice.setTextColor(Color.parseColor(info.priceColor))
                    tvPrice1.setTextColor(Color.parseColor(info.priceColor))
                    tvPName.setTextColor(Color.parseColor(info.priceColor))
                    tvPrice2.setTextColor(Color.parseColor(info.priceColor))
                }
                if (Common.notEmpty(info.textColor)) {
                    tvInfo.setTextColor(Color.parseColor(info.textColor))
                }
            }catch (e: Exception){
                null
            }
            info
        }
    }
}
