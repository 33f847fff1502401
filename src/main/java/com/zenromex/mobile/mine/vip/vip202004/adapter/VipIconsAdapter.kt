/*
 * Fills a small icon tile with an image and a title from one IconsModel. If the item is null, the
 * views are left unchanged.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.mine.vip.vip202004.model.IconsModel
import com.zenromex.mobile.util.GlideUtil

class VipIconsAdapter : BaseQuickAdapter<IconsModel,BaseViewHolder>(R.layout.open_vip_icons){
    override fun convert(helper: BaseViewHolder?, item: IconsModel?) {
        val titleTv = helper?.getView<TextView>(R.id.tv)
        val iconIv = helper?.getView<ImageView>(R.id.icon)
        if (item != null){
            if (iconIv != null) {
                // The view's context is cast to Activity, so this adapter must be used inside an
                // Activity.
                GlideUtil.getInstance().getListImageBG(iconIv.context as Activity,item.icon,iconIv)
            }
            titleTv?.text = item.title
        }
    }

}
