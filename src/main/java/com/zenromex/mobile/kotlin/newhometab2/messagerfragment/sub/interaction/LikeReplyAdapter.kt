/*
 * Binds each like or reply notice to a list row and wires up that row's click handling. convert
 * stores a ViewHolder in the row view's tag so the view lookups run once per row view, then calls
 * setData for every bind. setData fills the texts and images, shows the reply text and unread dot
 * only when the item calls for them, and attaches the handlers. Most taps set isRead to "1" and
 * redraw the row; the content area and the reply text also open the target screen. A long press or
 * the delete button sends a MessageRequest delete and removes the item from the adapter data when
 * it succeeds.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.interaction

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.application.data.DataManager
import com.zenromex.mobile.application.data.UserBean
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageLikeReplyListModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.request.MessageRequest
import com.zenromex.mobile.model.CommentItem
import com.zenromex.mobile.newhome.mall.equip.util.DialogMenuUtil
import com.zenromex.mobile.newhome.video.activity.FullScreenVideoInfoActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.comefrom.Statistics
import com.zenromex.mobile.util.emotion.MyEmotionsUtil

class LikeReplyAdapter : BaseQuickAdapter<MessageLikeReplyListModel.InfoEntity, BaseViewHolder>(R.layout.interaction_like_reply_item) {

    /**
     * Mutable mode string with a default of "parise"; isReply is true only when it equals "reply".
     */
    var type = "parise"

    private fun isReply() = type == "reply"

    override fun convert(helper: BaseViewHolder, item: MessageLikeReplyListModel.InfoEntity) {
        // Any existing tag is reused, so the check below skips setData when the tag holds
        // something other than this ViewHolder.
        val holder = helper.itemView.tag ?: ViewHolder(helper.itemView).also {
            helper.itemView.tag = it
        }
        // adapterPosition is read once here, and the click handlers below use this captured value.
        if (holder is ViewHolder) holder.setData(item, helper.adapterPosition)
    }

    protected inner class ViewHolder(view: View) {

        private val delete: View = view.findViewById(R.id.delete)
        private val layoutContent: View = view.findViewById(R.id.layoutContent)
        private val itemView: View = view
        private val ivHeader: RoundCornerImageView = view.findViewById(R.id.ivHeader)
        private val layoutInfo: LinearLayout = view.findViewById(R.id.layoutInfo)
        private val tvName: TextView = view.findViewById(R.id.tvName)
        private val tvAction: TextView = view.findViewById(R.id.tvAction)
        private val ivDot = view.findViewById<View>(R.id.ivDot) as ImageView
        private val tvTime: TextView = view.findViewById(R.id.tvTime)
        private val tvReply: TextView = view.findViewById(R.id.tvReply)
        private val cardView: CardView = view.findViewById(R.id.cardView)
        private val ivInfo = view.findViewById<View>(R.id.ivInfo) as ImageView
        private val tvInfo: TextView = view.findViewById<TextView>(R.id.tvInfo)

        fun setData(item: MessageLikeReplyListModel.InfoEntity, position: Int) {

            // Setting isRead to "1" and then calling notifyItemChanged rebinds the row, which
            // hides the unread dot.
            itemView.setOnClickListener {
                item.isRead = "1"
                notifyItemChanged(position)
            }

            // Shared by four views; it shows a confirm dialog before deleting. On success the item
            // is looked up again with indexOf rather than the captured position, because earlier
            // removals may have shifted the list; a result of -1 removes nothing. Returning true
            // consumes the long press so no click also fires.
            val listener = View.OnLongClickListener {
                DialogMenuUtil.showMessageDialog(mContext) {
                    MessageRequest().apply {
                        getDeleteInteraction(item.noticeId, {
                            val current = data.indexOf(item)
                            if (current >= 0) remove(current)
                            ToastUtil.blackCenterToast(mContext, it.msg)
                        }, {

                        })
                    }
                }
                return@OnLongClickListener true
            }

            itemView.setOnLongClickListener(listener)
            ivHeader.setOnLongClickListener(listener)
            tvReply.setOnLongClickListener(listener)
            layoutContent.setOnLongClickListener(listener)

            // The delete button sends the same delete request, but without the confirm dialog.
            val listener2 = View.OnClickListener {
                MessageRequest().apply {
                    getDeleteInteraction(item.noticeId, {
                        val current = data.indexOf(item)
                        if (current >= 0) remove(current)
                        ToastUtil.blackCenterToast(mContext, it.msg)
                    }, {

                    })
                }
            }

            delete.setOnClickListener(listener2)

            // Opens the sender's home screen and also marks the notice read.
            ivHeader.setOnClickListener { v ->
                ActivityUtil.goUserHomeActivity(mContext, item.userId, item.pv_log)
                item.isRead = "1"
                notifyItemChanged(position)
            }

            GlideUtil.getInstance().getHeadImageView(mContext as Activity?, item.headicon, ivHeader)

            tvName.text = item.nickname

            tvAction.text = item.objectName

            tvTime.text = item.createtime

            tvInfo.text = MyEmotionsUtil.getInstance().getTextWithEmotion(mContext as Activity, item.title)

            GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.img, ivInfo)

            // Row views are recycled, so both the reply text and the dot are reset to GONE first;
            // otherwise a previous item's state could remain visible.
            tvReply.visibility = View.GONE
            if (Common.notEmpty(item.noticeContent)) {
                tvReply.visibility = View.VISIBLE
                tvReply.text = MyEmotionsUtil.getInstance().getTextWithEmotion(mContext as Activity,  item.noticeContent)
            }

            // "0" marks an unread notice
            ivDot.visibility = View.GONE
            // Any value other than "0", including null, leaves the dot hidden.
            if (item.isRead == "0") {
                ivDot.visibility = View.VISIBLE
            }

            tvReply.setOnClickListener {

                item.isRead = "1"
                notifyItemChanged(position)

                // With no commentUrl the tap only marks the notice read and opens nothing.
                if (!Common.notEmpty(item.commentUrl)) return@setOnClickListener

                var commentItem = CommentItem()
                commentItem.weburl = item.commentUrl
                commentItem.type = item.type
                commentItem.objectId = item.objectId
                // For "dynamic" notices, the objectId passed on is replaced by item.code.
                if (commentItem.type == "dynamic") {
                    commentItem.objectId = item.code
                }
                commentItem.firstLevelCommentId = item.replyId

                // The logged-in user's head icon is carried into the comment screen through
                // commentItem.
                var user: UserBean = DataManager.getInstance().user
                commentItem.currentLoginUserHeadUrl = user.headicon

                Statistics.setStatisticsEntitiyPositionAndId(item.pv_log, item.commentUrl)

                ActivityUtil.goSecondLevelCommentListActivity(mContext as Activity, commentItem)
            }

            layoutContent.setOnClickListener {
                item.isRead = "1"
                notifyItemChanged(position)

                // An objStatus of "1" shows a toast and stops before any navigation; the row is
                // still marked read.
                if ("1" == item.objStatus) {
                    ToastUtil.blackSquareToast(mContext, "该内容已被删除", R.drawable.dynamic_toast_icon_tips)
                    return@setOnClickListener
                }

                // Types other than "dynamic", "video" and "topic" open nothing, so the tap only
                // marks the notice read.
                when (item.type) {
                    "dynamic" -> {
                        ActivityUtil.goDongtaiInfoActivity(mContext, item.objectId, item.pv_log)
                    }

                    "video" -> {
                        FullScreenVideoInfoActivity.goVideoFullScreen(mContext as Activity, "", item.objectId,0,0,item.pv_log)
                    }

                    "topic" -> {
                        ActivityUtil.goRichTopic(mContext, item.objectId, item.pv_log)
                    }
                }
            }

        }
    }
}
