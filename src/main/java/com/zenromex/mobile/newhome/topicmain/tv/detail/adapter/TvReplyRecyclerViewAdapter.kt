/*
 * Binds the replies of one video dynamic into list rows and wires each row's taps. On each bind
 * the row gets its avatar, name, date, emotion-rendered text, like count and up to two user tags.
 * A like tap updates the row at once, then sends the like request and logs a praise event. A
 * delete tap asks the server to delete the reply and removes the row only in the callback. Avatar
 * and name taps open the author's home page, and a text tap opens a reply editor using the ids
 * stored by setDynamicCode. Several handlers cast mContext to TvDetailActivity, so the adapter
 * must live inside that activity.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService
import com.zenromex.mobile.newhome.analyse.UserBehaviorAnalyser
import com.zenromex.mobile.newhome.selection.selection190101.reply.ReplyRequestManager
import com.zenromex.mobile.newhome.selection.util.FormatUtil
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil
import com.zenromex.mobile.newhome.topicmain.tv.detail.TvDetailActivity
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.emotion.MyEmotionsUtil

class TvReplyRecyclerViewAdapter : BaseQuickAdapter<VideoFullScreenModel.DynamicEntity.TopicReplyListEntity, BaseViewHolder>(R.layout.tv_reply_recyclerview_item) {

    /**
     * Passed to the reply editor on text taps; stays empty until setDynamicCode is called.
     */
    var dynamicsCode = ""
    var dynamicsId = ""
    /**
     * When true, like and text taps only show a toast; delete and profile taps are not checked
     * against it.
     */
    var isInvald = false
    /**
     * Runs on every bind of a recycled holder, so every view state and listener is set again here
     * rather than left from an earlier row.
     */
    override fun convert(helper: BaseViewHolder?, item: VideoFullScreenModel.DynamicEntity.TopicReplyListEntity?) {

        if (helper == null || item == null) {
            return
        }

        val ivUserHead = helper.getView<RoundCornerImageView>(R.id.ivUserHead)
        val user_label = helper.getView<TextView>(R.id.user_label)
        val user_label2 = helper.getView<TextView>(R.id.user_label2)
        val tvDate = helper.getView<TextView>(R.id.tvDate)
        val title = helper.getView<TextView>(R.id.title)
        val tvDelete = helper.getView<TextView>(R.id.tvDelete)
        val tvLike = helper.getView<TextView>(R.id.tvLike)
        val tvUserName = helper.getView<TextView>(R.id.tvUserName)
        val ivLike = helper.getView<ImageView>(R.id.ivLike)
        val ivTag1 = helper.getView<ImageView>(R.id.ivHeadTag)
        val ivTag2 = helper.getView<ImageView>(R.id.ivHeadTag1)
        val emptyView = helper.getView<View>(R.id.emptyView)
        val layoutLike = helper.getView<RelativeLayout>(R.id.layoutLike)
        val head_ll = helper.getView<LinearLayout>(R.id.head_ll)
        val userNameAndTagLl = helper.getView<LinearLayout>(R.id.userNameAndTagLl)

        GlideUtil.getInstance().getListImageBG(mContext as Activity, item.headicon, ivUserHead)
        tvUserName.text = item.nickname
        tvDate.text = item.createtime

        title.text = MyEmotionsUtil.getInstance().getTextWithEmotion(mContext as Activity, item.content)
        tvLike.text = FormatUtil.formatLikeAndReply(item.replyLikeNum.toString())
        if (item.likeStatus == 1) {
            ivLike.setImageResource(R.drawable.tv_liked_small_icon)
        } else {
            ivLike.setImageResource(R.drawable.tv_like_small_icon)
        }
        // Tags are hidden first because holders are reused; without this a row with one tag could
        // still show a second tag from a previous row.
        user_label.visibility = View.GONE
        user_label2.visibility = View.GONE

        ivTag1.visibility = View.GONE
        ivTag2.visibility = View.GONE

        // Each tag shows a label plus an icon, for example a list of three tags shows only the
        // first two.
        if (!Common.isEmpty(item.userTagsList)) {

            if (item.userTagsList.size > 0) {
                user_label.visibility = View.VISIBLE
                ivTag1.visibility = View.VISIBLE
                user_label.text = item.userTagsList[0].name
                GlideUtil.getInstance().getListImageBG(mContext as Activity, item.userTagsList[0].images, ivTag1)
            }
            if (item.userTagsList.size > 1) {
                user_label2.visibility = View.VISIBLE
                ivTag2.visibility = View.VISIBLE
                user_label2.text = item.userTagsList[1].name
                GlideUtil.getInstance().getListImageBG(mContext as Activity, item.userTagsList[1].images, ivTag2)
            }

        }

        // tvDelete is hidden and emptyView shown on every bind.
        tvDelete.visibility = View.GONE
        emptyView.visibility = View.VISIBLE
        // Checks run in order: source gone shows a toast, an already liked reply is ignored, and a
        // logged-out user gets no change.
        layoutLike.setOnClickListener {
            if (isInvald) {
                ToastUtil.blackCenterToast(mContext, "哇咧！原视频找不到啦～")
                return@setOnClickListener
            }
            if (1 == item.likeStatus) {
                return@setOnClickListener
            }

            if (!Common.isLogin(mContext as Activity)) {
                return@setOnClickListener
            }
            item.likeStatus = 1
            // A count of -1 is treated as zero before adding one, so -1 becomes 1 and 5 becomes 6.
            item.replyLikeNum = if (item.replyLikeNum == -1) 0 else item.replyLikeNum
            item.replyLikeNum = item.replyLikeNum + 1
            tvLike.text = item.replyLikeNum.toString()
            ivLike.setImageResource(R.drawable.tv_liked_small_icon)
            // This rebind passes the new count through FormatUtil.formatLikeAndReply again,
            // replacing the raw text set just above.
            notifyDataSetChanged()

            // The local state changes before this request with a null callback, so nothing here
            // reverts the like if the request fails.
            ReplyRequestManager.getInstance().clickLike(mContext as Activity, "dynamic", item.id, null)
            // The praise event records the reply type, the reply author as target and the reply id
            // as body.
            val analyseBean = MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR) as UserBehaviorAnalyser
            val likeParams = analyseBean.getParam("praise") as UserBehaviorAnalyser.LikeParams
            likeParams.dataType = "reply"
            likeParams.toUid = item.userId
            likeParams.bodyId = item.id
            analyseBean.commit(likeParams)

        }
        // The server delete uses the reply's dynamicsReplyCode; the row is removed only when the
        // callback runs.
        tvDelete.setOnClickListener {

            //删除列表中的数据，刷新列表
            val callback = object : CallBack() {
                override fun handler(mTask: MyTask) {

                    // The position is read when the callback runs, not at bind time, because rows
                    // may have shifted while the request was pending.
                    val position = helper.adapterPosition
                    // -1: the holder is no longer bound to a position
                    if (position == -1) {
                        return
                    }

                    // The activity is flagged so it knows the reply list changed.
                    remove(position)
                    notifyDataSetChanged()
                    (mContext as TvDetailActivity).needRefresh = true
                }
            }

            //删除服务器的数据
            ReplyRequestManager.getInstance().dynamicDelete(mContext as Activity, item.dynamicsReplyCode, callback)

        }
        // The avatar and the name-and-tag area both open the same user home page with the item's
        // pv_log.
        ivUserHead.setOnClickListener {

            ActivityUtil.goUserHomeActivity(helper.itemView.context, item.userId, item.pv_log)
        }

        userNameAndTagLl.setOnClickListener {

            ActivityUtil.goUserHomeActivity(helper.itemView.context, item.userId, item.pv_log)
        }


        // The activity's showReplyList flag is set before the editor opens. The reply targets this
        // reply's id and author within the stored dynamic.
        title.setOnClickListener {

            if (isInvald) {
                ToastUtil.blackCenterToast(mContext, "哇咧！原视频找不到啦～")
                return@setOnClickListener
            }
            (mContext as TvDetailActivity).showReplyList = true
            //出现评论编辑框

            SelectionActivityUtil.showReplyAndPublishFirst(mContext, dynamicsId, "dynamic", dynamicsCode, item.nickname, item.id, item.userId, 2, null)

        }




    }

    /**
     * Call before text taps can happen, since the editor reads both values from the fields.
     */
    fun setDynamicCode(dynamicsCode: String, dynamicsId: String) {
        this.dynamicsCode = dynamicsCode
        this.dynamicsId = dynamicsId
    }
}
