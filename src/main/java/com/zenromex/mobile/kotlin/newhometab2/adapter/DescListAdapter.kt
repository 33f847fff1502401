/*
 * Binds privilege entries as an icon loaded through GlideUtil and a title.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.newhometab2.model.ClubInfoModel
import com.zenromex.mobile.util.GlideUtil

class DescListAdapter : BaseQuickAdapter<ClubInfoModel.PrivilegeBean, BaseViewHolder>(R.layout.desc_list_item) {

    override fun convert(helper: BaseViewHolder?, item: ClubInfoModel.PrivilegeBean?) {
        val iconIv = helper!!.getView<ImageView>(R.id.iconIv)
        val title = helper.getView<TextView>(R.id.title)
        // The Activity cast on mContext throws if the adapter's context is not an Activity, and
        // the non-null assertion on item throws if item is null.
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item!!.icon, iconIv)
        title.text = item.title
    }
}
