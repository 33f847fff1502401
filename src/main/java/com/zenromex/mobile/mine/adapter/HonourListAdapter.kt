/*
 * Shows experience entries as square tiles. Each tile holds the title and content on two lines and
 * the first image, if there is one. Every tile uses one side length, computed once per adapter
 * from the screen width.
 */
package com.zenromex.mobile.mine.adapter

import android.app.Activity
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.mine.model.AllExperienceListModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class HonourListAdapter : BaseQuickAdapter<AllExperienceListModel.ListModel?, BaseViewHolder?>(R.layout.honour_list_item) {
    /**
     * Side of each square is the screen width minus dip2px(62), split three ways. For example, if
     * dip2px returns 186 for 62, a 1080px width gives (1080-186)/3 = 298px.
     */
    val height = (Common.WIDTH - Common.dip2px(62f)) / 3
    override fun convert(helper: BaseViewHolder?, item: AllExperienceListModel.ListModel?) {
        val iv = helper!!.getView<RoundCornerImageView>(R.id.iv)
        val tv = helper!!.getView<TextView>(R.id.tv)
        tv.text = item!!.title + "\n" + item.content
        if (!Common.isEmpty(item.experience_img)) {
            GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.experience_img[0], iv)
        }
        // Sizing is posted so it runs once the view has layout params. The image gets the same
        // width and height, while the item only gets its width set, so its height is left to the
        // layout.
        iv.post {
            val params = iv.layoutParams
            params.height = height
            params.width = height
            iv.layoutParams = params
        }
        helper!!.itemView.post {
            val itemParams = helper!!.itemView.layoutParams
            itemParams.width = height
            helper!!.itemView.layoutParams = itemParams
        }
    }
}
