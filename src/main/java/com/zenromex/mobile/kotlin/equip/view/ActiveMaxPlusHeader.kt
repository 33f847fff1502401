/*
 * Fills a price header from an EquipInfoModel: the second-info price name and price, with the
 * price split so its integer and decimal parts land in separate views, plus the goods' market
 * price struck through. setData can be called again on the same view, because it hides the decimal
 * view before each fill.
 */
package com.zenromex.mobile.kotlin.equip.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.util.CommonKotlin

public class ActiveMaxPlusHeader : RelativeLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.equip_active_max_plus_header, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.equip_active_max_plus_header, this)
    }

    private var model: EquipInfoModel? = null

    fun setData(model: EquipInfoModel) {

        // Without secondInfo nothing is updated, so the views keep whatever text they had before.
        val sencod = model.secondInfo ?: return

        val textPriceName = findViewById<TextView>(R.id.tvPriceName)
        textPriceName.text = sencod.goodsPriceName

        val price = CommonKotlin
        val activePrice = sencod.goodsPrice

        // integer part goes to tvPrice, the decimal part (if any) to tvPrice1
        val tv = findViewById<TextView?>(R.id.tvPrice)
        val tv1 = findViewById<TextView?>(R.id.tvPrice1)
        if (tv1 != null) {
            // Hidden first so that a price without a decimal point does not leave an earlier
            // call's decimal part showing.
            tv1.visibility = View.GONE
        }
        activePrice?.let {
            if (activePrice.contains(".")) {
                tv1?.visibility =View.VISIBLE
                // For example "12.50" gives "12" in tvPrice and ".50" in tvPrice1; only the first
                // two pieces of the split are used.
                val p = activePrice.split(".")
                tv?.text = p[0]
                tv1?.text = ".${p[1]}"
            } else {
                tv?.text = activePrice
            }
        }

        val tvPrice2 = findViewById<TextView>(R.id.tvPrice2)
        tvPrice2.text = model.goodsInfo?.marketPrice?.toString() ?: ""

        // The strike-through flag is OR'd into the paint's existing flags, so the other flags stay
        // set.
        tvPrice2.getPaint().setFlags(tvPrice2.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
    }
}
