/*
 * Binds each reply to a dynamic into a row showing avatar, nickname, time, emotion-rendered text,
 * like state and up to two user tags, and wires the row's click actions. A like tap updates the
 * item and row at once, then sends the like request and a praise analytics event. A delete tap
 * sends a delete request whose callback removes the row and asks the hosting DynamicDetailActivity
 * to refresh. A text tap opens the reply composer with the values set through setDynamicCode.
 */
package com.zenromex.mobile.newhome.selection.selection1911.dynamic.adapter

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
import com.zenromex.mobile.newhome.selection.selection1911.dynamic.DynamicDetailActivity
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil
import com.zenromex.mobile.newhome.video.model.VideoFullScreenModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.emotion.MyEmotionsUtil

class ReplyRecyclerViewAdapter :
    BaseQuickAdapter<VideoFullScreenModel.DynamicEntity.TopicReplyListEntity, BaseViewHolder>(R.layout.reply_recyclerview_item) {

    /** 回复动态code */
    var dynamicsCode = ""
    /** 回复动态ID */
    var dynamicsId = ""

    override fun convert(
        helper: BaseViewHolder?,
        item: VideoFullScreenModel.DynamicEntity.TopicReplyListEntity?
    ) {

        if (helper == null || item == null)
            return

        val ivAvatar = helper.getView<RoundCornerImageView>(R.id.icon)

        val userLabel = helper.getView<TextView>(R.id.user_label)
        val userLabel2 = helper.getView<TextView>(R.id.user_label2)
        val tvCreateTime = helper.getView<TextView>(R.id.createtime)
        val tvComment = helper.getView<TextView>(butterknife.R.id.title)
        val tvDelete = helper.getView<TextView>(R.id.tvDelete)

        val tvLike = helper.getView<TextView>(R.id.tvLikeCount)
        val nickName = helper.getView<TextView>(R.id.nickname)
        val ivLike = helper.getView<ImageView>(R.id.ivLike)
        val ivHeadTag = helper.getView<ImageView>(R.id.ivHeadTag)
        val ivHeadTag1 = helper.getView<ImageView>(R.id.ivHeadTag1)
        val separaView = helper.getView<View>(R.id.separaLine)
        val layoutLike = helper.getView<RelativeLayout>(R.id.layoutLike)
        val headLl = helper.getView<LinearLayout>(R.id.head_ll)
        val userNameAndTagLl = helper.getView<LinearLayout>(R.id.userNameAndTagLl)

        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.headicon, ivAvatar)
        nickName.text = item.nickname
        tvCreateTime.text = item.createtime
        tvComment.text = MyEmotionsUtil.getInstance().getTextWithEmotion(mContext as Activity?, item.content)
        tvLike.text = item.replyLikeNum.toString()
        if (item.likeStatus == 1) {
            ivLike.setImageResource(R.drawable.ic_liked)
        } else {
            ivLike.setImageResource(R.drawable.ic_like)
        }
        // Tag views are hidden first so a recycled row never keeps tags from a previous reply;
        // only as many pairs as there are tags are shown again.
        userLabel.visibility = View.GONE
        userLabel2.visibility = View.GONE
        ivHeadTag.visibility = View.GONE
        ivHeadTag1.visibility = View.GONE
        // 用户标签
        if (!Common.isEmpty(item.userTagsList)) {

            if (item.userTagsList.size > 0) {
                userLabel.visibility = View.VISIBLE
                ivHeadTag.visibility = View.VISIBLE
                userLabel.text = item.userTagsList.get(0).name
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.userTagsList.get(0).images, ivHeadTag)
            }

            // At most two tags are shown: a list of three shows the first two and ignores the
            // third.
            if (item.userTagsList.size > 1) {
                userLabel2.visibility = View.VISIBLE
                ivHeadTag1.visibility = View.VISIBLE
                userLabel2.text = item.userTagsList.get(1).name
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.userTagsList.get(1).images, ivHeadTag1)
            }
        }

        // Both branches set both views, so a recycled row switches correctly between the current
        // user's replies, which get a delete button, and others' replies.
        if (item.userId.equals(Common.getUserId())) {
            tvDelete.visibility = View.VISIBLE
            separaView.visibility = View.GONE
        } else {
            tvDelete.visibility = View.GONE
            separaView.visibility = View.VISIBLE
        }

        // 点赞
        layoutLike.setOnClickListener {
            // Tapping an already liked reply does nothing, so a like can't be undone here, and a
            // user who is not logged in gets no local change or request.
            if (1 == item.likeStatus) {
                return@setOnClickListener
            } else if (!Common.isLogin(mContext as Activity?)) {
                return@setOnClickListener
            } else {
                item.likeStatus = 1
                // A count of 5 becomes 6, while a count of -1 becomes 1 rather than 0.
                item.replyLikeNum = if (item.replyLikeNum == -1) 1 else item.replyLikeNum + 1
                tvLike.text = item.replyLikeNum.toString()
                ivLike.setImageResource(R.drawable.ic_liked)
                // Rebinding from the updated item keeps the liked state when rows are recycled;
                // the like request passes no callback, so its result is not handled here.
                notifyDataSetChanged()
                ReplyRequestManager.getInstance()
                    .clickLike(mContext as Activity, DYNAMIC, item.id, null)

                // Both casts throw ClassCastException if the service returns other types; the
                // event records the reply's author and id as the liked target.
                val analyser = MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_USER_BEHAVIOR) as UserBehaviorAnalyser
                val analyseParam = analyser.getParam("praise") as UserBehaviorAnalyser.LikeParams
                analyseParam.dataType = "reply"
                analyseParam.toUid = item.userId
                analyseParam.bodyId = item.id
                analyser.commit(analyseParam)
            }
        }

        // 删除
        tvDelete.setOnClickListener {
            val callBack = object : CallBack() {
                override fun handler(mTask: MyTask) {
                    // The position is read when the request returns, since rows may have moved
                    // meanwhile; -1 means the holder is no longer bound, and nothing is removed.
                    val pos = helper.adapterPosition
                    if (pos == -1) {
                        return
                    }
                    remove(pos)
                    // The host is then cast to DynamicDetailActivity, so deleting only works when
                    // this adapter's context is that activity.
                    notifyDataSetChanged()
                    (mContext as DynamicDetailActivity).needRefresh = true
                    (mContext as DynamicDetailActivity).needRefreshView()
                }
            }
            // The delete request is keyed by dynamicsReplyCode, not by the reply id used for
            // likes.
            ReplyRequestManager.getInstance()
                .dynamicDelete(mContext as Activity, item.dynamicsReplyCode, callBack)
        }

        ivAvatar.setOnClickListener {
            ActivityUtil.goUserHomeActivity(
                helper.itemView.context,
                item.userId,
                item.pv_log
            )
        }
        userNameAndTagLl.setOnClickListener {
            ActivityUtil.goUserHomeActivity(
                helper.itemView.context,
                item.userId,
                item.pv_log
            )
        }

        // 回复
        tvComment.setOnClickListener {
            // The tapped reply's nickname, id and author become the reply target, while dynamicsId
            // and dynamicsCode are read at click time.
            SelectionActivityUtil.showReplyAndPublishFirst(
                mContext,
                dynamicsId,
                DYNAMIC,
                dynamicsCode,
                item.nickname,
                item.id,
                item.userId,
                null
            )
        }
    }

    companion object {
        private const val DYNAMIC = "dynamic"
    }

    /**
     * Sets both values the reply composer reads; binding does not read them, so they only need to
     * be set before a reply text is tapped.
     */
    fun setDynamicCode(dynamicsCode: String, dynamicsId: String) {
        this.dynamicsCode = dynamicsCode
        this.dynamicsId = dynamicsId
    }
}
