/*
 * A header view for the reduction offer that inflates its layout in both constructors. setData
 * stores the model and shows the share message, followed by either the reference-price block or
 * the buy view.
 */
package com.zenromex.mobile.kotlin.equip.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipInfoModel
import com.zenromex.mobile.util.Common
import kotlinx.android.synthetic.main.equip_active_manjian_header.view.*

class ActiveManJianHeader : RelativeLayout {

    constructor(context:Context?): super(context) {
        View.inflate(getContext(),R.layout.equip_active_manjian_header,this)
    }
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs){
        View.inflate(getContext(),R.layout.equip_active_manjian_header,this)
    }

    private var model:EquipInfoModel?=null

    fun setData(model: EquipInfoModel) {

        this.model = model

        // All optional views are hidden first, so a model without reduceInfo leaves none of them
        // visible.
        tvReferenceTitle.visibility = View.GONE
        layoutRefernce.visibility = View.GONE

        tvBuy.visibility = View.GONE
        model.reduceInfo?.let {

            tvInfo.text = it.appShareMsg
            // A reference price that parses to zero, such as "0" or "0.00", shows the buy view
            // instead of the reference block.
            if (Common.string2Double(it.referencePrice) != 0.0) {
                tvReferenceTitle.visibility = View.VISIBLE
                layoutRefernce.visibility = View.VISIBLE
                tvPrice.text = it.referencePrice
            } else {
                tvBuy.visibility = View.VISIBLE
            }

        }
    }

}
