/*
 * Binds topic rows in one of two modes chosen by the adapter-wide isRecommend flag. The
 * recommended mode uses a narrower title, hides the bottom divider, swaps the viewer count for an
 * animated dot when scan_num is empty, and falls back to a local icon when no image URL is given.
 * The normal mode always loads icon_img and shows the hot_new_icon beside the title. Rows in both
 * modes open the topic page with card_id and pv_log. Changing isRecommend affects only rows bound
 * afterwards.
 */
package com.zenromex.mobile.newhome.selection.selection1911.topic.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection1911.topic.model.GetTopicListModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class RightRecyclerViewAdapter : BaseQuickAdapter<GetTopicListModel.TopicListModel, BaseViewHolder>
(R.layout.right_recyclerview_item){
    /** 是否为热门推荐，true为是，false为否，默认为false*/
    var isRecommend: Boolean = false
    override fun convert(helper: BaseViewHolder?, item: GetTopicListModel.TopicListModel?) {
        helper!!
        item!!
        var itemView = helper.itemView
        val iv = itemView.findViewById<RoundCornerImageView>(R.id.ivRecyclerviewItem)
        var tvTitle = itemView.findViewById<TextView>(R.id.topicName)
        tvTitle.text = "${item.title}"
        var topicInfo = itemView.findViewById<TextView>(R.id.topicInfo)
        //text最右边的小红点
        var textViewRightIv = helper.getView<ImageView>(R.id.textViewRightIv)
        //topicinfo右边的动画
        var topicInfoRightIv = helper.getView<ImageView>(R.id.topicInfoRightIv)
        var bottomView = helper.getView<View>(R.id.bottomView)
        var poepleLl = helper.getView<View>(R.id.poepleLl)
        if (isRecommend){//热门
            textViewRightIv.visibility = View.GONE
            // The title is limited to 40% of the screen here, against 48% in normal mode; on a
            // 1080 px screen that is 432 px.
            tvTitle.maxWidth = (Common.WIDTH.toDouble() * 0.4).toInt()
            // For example, scan_num "120" and join_num "8" give "120人围观 8人讨论"; the normal mode
            // puts " · " between the two parts.
            topicInfo.text = item.scan_num + "人围观 " +""+
                    item.join_num  + "人讨论"
            // In this mode hot_new_icon goes beside the info line; in normal mode it goes beside
            // the title.
            if (Common.notEmpty(item.hot_new_icon)){
                topicInfoRightIv.visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(itemView.context as Activity,item.hot_new_icon,topicInfoRightIv)
            }else{
                topicInfoRightIv.visibility = View.GONE
            }

            //小圆点和围观人数，如果围观人数有值的话显示正常的，没有的话显示小圆点
            //icon_img：服务器返回的图片    icon_res：本地图片
            if(Common.notEmpty(item.scan_num)){
                poepleLl.visibility = View.VISIBLE
                textViewRightIv.visibility = View.GONE
            }else{
                poepleLl.visibility = View.GONE
                textViewRightIv.visibility = View.VISIBLE

                //把小圆点的宽高设置为20
                var textViewRightIvLp =  textViewRightIv.layoutParams
                // Layout params are in pixels, so the dot is 20×20 px whatever the screen density.
                textViewRightIvLp.width = 20
                textViewRightIvLp.height = 20
                textViewRightIv.layoutParams = textViewRightIvLp
                GlideUtil.getInstance().getGifNative(itemView.context as Activity,R.drawable.dot_right,textViewRightIv)
            }
            // With no server image, the local resource in icon_res is shown instead.
            if (!Common.notEmpty(item.icon_img)){
                GlideUtil.getInstance().getGifNative(mContext as Activity, item.icon_res,iv)
            }else{
                GlideUtil.getInstance().getListImageBG(itemView.context as Activity,item.icon_img,iv)
            }
            bottomView.visibility = View.GONE
        }else{
            // Normal mode loads icon_img directly, with no local fallback.
            GlideUtil.getInstance().getListImageBG(itemView.context as Activity,item.icon_img,iv)
            topicInfoRightIv.visibility = View.GONE
            tvTitle.maxWidth = (Common.WIDTH.toDouble() * 0.48).toInt()
            topicInfo.text = item.scan_num + "人围观 · " +""+
                    item.join_num  + "人讨论"
            if (Common.notEmpty(item.hot_new_icon)){
                textViewRightIv.visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(itemView.context as Activity,item.hot_new_icon,textViewRightIv)
            }else{
                textViewRightIv.visibility = View.GONE
            }
            bottomView.visibility = View.VISIBLE
        }
        // Set again on each bind so the listener uses the item currently in this row.
        itemView.setOnClickListener {
            if (isRecommend){
                ActivityUtil.goTopicMain(mContext as Activity, item.card_id, item.pv_log)
            } else {
                ActivityUtil.goTopicMain(mContext as Activity, item.card_id, item.pv_log)
            }
        }
    }

    /**
     * Same effect as assigning isRecommend directly.
     */
    fun setIsRecommend(boolean: Boolean) {
        isRecommend = boolean
    }
}
