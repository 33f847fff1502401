/*
 * Binds one privilege list entry into a grid cell: its icon is loaded through GlideUtil, title and
 * desc are copied in, and type picks the desc text color.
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

class OpenVipServiceItemAdapter : BaseQuickAdapter<MemberMainBeforeOpenModel.Privilege.PrivilegeBean.ListBean, BaseViewHolder>(R.layout.open_vip_service_item) {

    /**
     * 0 gives the first desc color and any other value gives the second. OpenVipServiceAdapter
     * sets it from its own type before supplying data.
     */
    var type = 0

    override fun convert(helper: BaseViewHolder, item: MemberMainBeforeOpenModel.Privilege.PrivilegeBean.ListBean) {

        val icon = helper.getView<ImageView>(R.id.imgIv)
        val title = helper.getView<TextView>(R.id.title)
        val desc = helper.getView<TextView>(R.id.desc)

        // mContext has to be an Activity, otherwise this cast throws ClassCastException.
        GlideUtil.getInstance().getListImageBG(
            mContext as Activity,
            item.icon,
            icon)

        title.text = item.title
        desc.text = item.desc

        if (type == 0) {
            desc.setTextColor(Color.parseColor("#9C9794"))
        } else {
            desc.setTextColor(Color.parseColor("#CEB590"))
        }
    }
}
