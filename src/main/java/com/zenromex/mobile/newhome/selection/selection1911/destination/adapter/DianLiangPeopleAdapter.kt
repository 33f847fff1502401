/*
 * Shows one avatar per lit-up user entry by loading item.images into the row's
 * RoundCornerImageView through GlideUtil, with the item view's context cast to Activity.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationDetailInfoModel
import com.zenromex.mobile.util.GlideUtil

class DianLiangPeopleAdapter : BaseQuickAdapter<LocationDetailInfoModel.Light.ListModel , BaseViewHolder>(R.layout.dian_liang_people_item) {

    override fun convert(helper: BaseViewHolder?, item: LocationDetailInfoModel.Light.ListModel?) {
        // Binding is skipped when either the holder or the entry is null.
        if (helper != null && item != null) {
            val iv = helper.itemView.findViewById<RoundCornerImageView>(R.id.userHeadIv)
            GlideUtil.getInstance().getListImageBG(helper.itemView.context as Activity , item.images , iv)
        }
    }
}
