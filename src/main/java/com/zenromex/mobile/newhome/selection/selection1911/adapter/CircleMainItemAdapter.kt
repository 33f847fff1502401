/*
 * Fills each circle list row from a RecommendModel: up to three image thumbnails, a picture-count
 * badge, the post text, and the author's head image and nickname. Tapping any row opens the circle
 * detail screen for the adapter-wide parent entry, not for the row's own item, so every row in one
 * adapter leads to the same circle. The parent field must be set before a tap for navigation to
 * happen.
 */
package com.zenromex.mobile.newhome.selection.selection1911.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel
import com.zenromex.mobile.newhome.selection.selection1911.model.CirCleMainListModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil

//主页圈子
class CircleMainItemAdapter :
    BaseQuickAdapter<RecommendModel, BaseViewHolder>(R.layout.circle_main_item_adapter_item) {

    /**
     * Shared by all rows and read when a row is tapped, not when it is bound; while it is null,
     * taps do nothing.
     */
    var  parent : CirCleMainListModel.ListEntity? = null

    override fun convert(helper: BaseViewHolder?, item: RecommendModel?) {

        val ivImage1 = helper!!.getView<RoundCornerImageView>(R.id.ivImage1)
        val ivImage2 = helper.getView<RoundCornerImageView>(R.id.ivImage2)
        val ivImage3 = helper.getView<RoundCornerImageView>(R.id.ivImage3)
        val tvDynamicInfo = helper.getView<TextView>(R.id.tvDynamicInfo)

        val ivUserHead = helper.getView<RoundCornerImageView>(R.id.ivUserHead)
        val tvUserTag = helper.getView<TextView>(R.id.tvUserTag)
        val tvPictrueNum = helper.getView<TextView>(R.id.tvPictrueNum)

        val cardView = helper.getView<CardView>(R.id.cardView)

        item?.run {

            val size = img.size

            // The badge shows only when there are more images than thumbnails, e.g. 5 images gives
            // "5+", while 3 or fewer hide the card.
            if (size > 3){
                tvPictrueNum.text = "$size+"
                cardView.visibility = View.VISIBLE
            }else{
                cardView.visibility = View.GONE
            }

            // The counter maps the first three image URLs, in list order, to the three thumbnails;
            // any further URLs are skipped.
            var index = 0
            img.forEach {
                if (index == 0){
                    GlideUtil.getInstance()
                        .getListImageBG(helper.itemView.context as Activity, it ,ivImage1)
                }else if (index == 1){
                    GlideUtil.getInstance()
                        .getListImageBG(helper.itemView.context as Activity, it ,ivImage2)
                }else if (index == 2){
                    GlideUtil.getInstance()
                        .getListImageBG(helper.itemView.context as Activity, it ,ivImage3)
                }
                index++
            }

            tvDynamicInfo.text = content

            userInfo?.let {
                // The item view's context is cast to Activity here and in the click handler, so
                // the list must be hosted with an Activity context.
                GlideUtil.getInstance().getHeadImageView(helper.itemView.context as Activity, it.headicon, ivUserHead)
                tvUserTag.text = it.nickname
            }

            helper.itemView.setOnClickListener {
                //圈子详情
                this@CircleMainItemAdapter.parent?.run {
                    ActivityUtil.goCircleDetailActivity(helper.itemView.context as Activity, id, pv_log)
                }
            }

        }

    }
}
