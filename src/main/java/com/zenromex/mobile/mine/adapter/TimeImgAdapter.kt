/*
 * Fills each cell of an image strip by loading the item's image string into a rounded image view
 * through GlideUtil. The context must be an Activity, or the cast fails.
 */
package com.zenromex.mobile.mine.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.util.GlideUtil

class TimeImgAdapter : BaseQuickAdapter<String?, BaseViewHolder?>(R.layout.time_img_item) {
    override fun convert(helper: BaseViewHolder?, item: String?) {
        val view = helper!!.getView<RoundCornerImageView>(R.id.iv)
        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item!!, view)
    }
}
