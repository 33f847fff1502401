/*
 * Binds one MemberService into a row: its icon is loaded through GlideUtil, title and desc are
 * copied into their views, and item.type sets the title color.
 */
package com.zenromex.mobile.kotlin.vip.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.vip.model.MemberMainBeforeOpenModel
import com.zenromex.mobile.util.GlideUtil

class OpenVipServiceTequanAdapter :
    BaseQuickAdapter<MemberMainBeforeOpenModel.MemberService, BaseViewHolder>(R.layout.open_vip_service_tequan_item) {

    override fun convert(helper: BaseViewHolder, item: MemberMainBeforeOpenModel.MemberService) {

        val icon = helper.getView<ImageView>(R.id.imgIv)
        val title = helper.getView<TextView>(R.id.title)
        val desc = helper.getView<TextView>(R.id.descTv)

        // The adapter's context has to be an Activity for this cast to succeed.
        GlideUtil.getInstance().getListImageBG(
            mContext as Activity,
            item.icon,
            icon)

        title.text = item.title
        desc.text = item.desc

        // Only types 1, 2 and 3 set a color, each a different one. Any other type leaves the title
        // color as it already was on this view.
        when (item.type) {
            3 -> title.setTextColor(Color.parseColor("#FA911D"))
            1 -> title.setTextColor(Color.parseColor("#E73A39"))
            2 -> title.setTextColor(Color.parseColor("#1875D2"))
        }
    }
}
