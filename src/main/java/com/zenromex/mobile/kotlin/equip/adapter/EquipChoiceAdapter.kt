/*
 * Shows each string item as an image in an equip_choice_item cell by handing it to GlideUtil. A
 * tap on that image calls goPreView on the parent EquipChoiceActivity with the tapped position.
 */
package com.zenromex.mobile.kotlin.equip.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.EquipChoiceActivity
import com.zenromex.mobile.util.GlideUtil

class EquipChoiceAdapter : BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * While this is null, image taps do nothing because of the safe call below.
     */
    var parent: EquipChoiceActivity? = null

    constructor(data: List<String>?) : super(R.layout.equip_choice_item, data)

    constructor() : super(R.layout.equip_choice_item)

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.let {
            val iv = helper.getView<ImageView>(R.id.iv)
            GlideUtil.getInstance().getListImageBG(iv.context as Activity, item, iv)
            iv.setOnClickListener {
                parent?.goPreView(helper.adapterPosition)
            }
        }
    }
}
