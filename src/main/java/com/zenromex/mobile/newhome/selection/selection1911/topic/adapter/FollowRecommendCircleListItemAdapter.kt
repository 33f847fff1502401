/*
 * Binds image URLs into square rounded thumbnails sized so three fit across the screen, then loads
 * each URL through GlideUtil.
 */
package com.zenromex.mobile.newhome.selection.selection1911.topic.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class FollowRecommendCircleListItemAdapter : BaseQuickAdapter<String, BaseViewHolder>
(R.layout.follow_recommend_circle_list_item_layout){
    /**
     * Screen width minus 57dp, split by three with integer division: width 1080 px and dip2px(57f)
     * = 171 gives (1080 − 171) / 3 = 303 px per side.
     */
    var ivHeight = (Common.WIDTH - Common.dip2px(57f)) / 3
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!
        item!!
        var iv = helper.getView<RoundCornerImageView>(R.id.ivRecyclerviewItem)
        // Resizes after the view's pending work, using the same layoutParams object written back
        // so the new size takes effect.
        iv.post {
            with(iv.layoutParams){
                height = ivHeight
                width = ivHeight
                iv.layoutParams = this
            }
        }
        GlideUtil.getInstance().getListImageBG(mContext as Activity, item, iv)
    }

}
