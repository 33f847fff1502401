/*
 * Binds a chat message list, picking one of four layouts for each item from its itemType. Received
 * rows and sent rows each get a small holder object that is cached in the row view's tag, so views
 * are looked up once for each inflated row view. Received rows draw the partner's avatar from
 * userInfo, and setting userInfo rebinds every row. Sent rows show error views chosen by errCode,
 * and after the user confirms a resend dialog they hand the item back to the hosting
 * SiXinActivity.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.application.data.DataManager
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.SiXinActivity
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sixin.model.SiXinItemModel
import com.zenromex.mobile.model.UserInfoBeanModel
import com.zenromex.mobile.newhome.mall.equip.util.DialogMenuUtil
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.emotion.MyEmotionsUtil

/*
  *
  * 消息的adapter 现在分为3种类型
  * 1 左侧接收的信息
  * 2 右侧自己的信息
  * 3 中间的提示
  *
  */

class SiXinMessageAdapter : BaseMultiItemQuickAdapter<SiXinItemModel,BaseViewHolder>(null) {

    /**
     * Each item type is registered with its own distinct layout, so any given row view only ever
     * belongs to one type.
     */
    init {

        addItemType(SiXinItemModel.TYPE_TIPS_TITLE,R.layout.sixin_type_tips_title)
        addItemType(SiXinItemModel.TYPE_RECEIVE,R.layout.sixin_type_recive)
        addItemType(SiXinItemModel.TYPE_SEND,R.layout.sixin_type_send)
        addItemType(SiXinItemModel.TYPE_TIPS_BETWEEN,R.layout.sixin_type_between)

    }

    /**
     * Holds the conversation partner. The setter refreshes the whole list so that rows already
     * bound pick up the new avatar and click target.
     */
    var userInfo:UserInfoBeanModel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(helper: BaseViewHolder, item: SiXinItemModel) {

        when (item.itemType) {
            SiXinItemModel.TYPE_TIPS_BETWEEN -> {
                val textView = helper.getView<TextView>(R.id.tvMsg)

                // The "以下为新消息" divider has its background cleared (resource 0). Any other divider
                // text gets the rounded drawable.
                if ("以下为新消息" == item.betweenStr) {

                    textView.setBackgroundResource(0)
                } else {
                    textView.setBackgroundResource(R.drawable.round_f4f5f7_13dp)
                }

                textView.setText(item.betweenStr)

            }
            // Title rows show their layout as inflated; nothing is bound here.
            SiXinItemModel.TYPE_TIPS_TITLE -> {

            }
            SiXinItemModel.TYPE_RECEIVE -> {
                // The tag caches the holder, so a recycled receive-layout view reuses its
                // ReceiveViewHolder. The is-check skips binding if the tag holds anything else.
                var viewHolder = helper.itemView.tag
                if (viewHolder == null) {
                    viewHolder = ReceiveViewHolder(helper.itemView)
                    helper.itemView.tag = viewHolder
                }
                if (viewHolder is ReceiveViewHolder) viewHolder.setData(item,helper.adapterPosition)
            }
            SiXinItemModel.TYPE_SEND -> {

                var viewHolder = helper.itemView.tag
                if (viewHolder == null) {
                    viewHolder = SenderViewHolder(helper.itemView)
                    helper.itemView.tag = viewHolder
                }
                if (viewHolder is SenderViewHolder) viewHolder.setData(item,helper.adapterPosition)

            }
            else -> {}
        }


    }

    protected inner class ReceiveViewHolder (private val itemView:View) {

        private val ivHead = itemView.findViewById(R.id.ivHead) as ImageView
        private val tvMsg = itemView.findViewById(R.id.tvMsg) as TextView

        fun setData(item:SiXinItemModel,position:Int) {

            // Avatar loading and the click listener are only set while userInfo is non-null.
            // Otherwise only the message text is bound.
            userInfo?.let { user ->
                GlideUtil.getInstance().getHeadImageView(mContext as Activity?,user.headicon,ivHead)

                ivHead.setOnClickListener {

                    ActivityUtil.goUserHomeActivity(mContext,user.userId,user.pv_log)
                }


            }

            // Content is converted through the emotion utility, so emotion codes in the text can
            // render as images.
            tvMsg.text = MyEmotionsUtil.getInstance().getTextWithEmotion(mContext as Activity?,item.content)
        }
    }

    protected inner class SenderViewHolder (private val itemView:View) {
        private val tvMsg:TextView = itemView.findViewById(R.id.tvMsg)
        private val tvSendErr:TextView = itemView.findViewById(R.id.tvSendErr)
        private val tvSendErrTipss:TextView = itemView.findViewById(R.id.tvSendErrTipss)
        private val cardView:CardView = itemView.findViewById<CardView>(R.id.cardView)


        private val ivHead = itemView.findViewById(R.id.ivHead) as ImageView

        fun setData(item:SiXinItemModel,position:Int) {

            // All error views are reset first because the holder is reused across rows. Otherwise
            // a recycled row would keep the previous message's error state.
            tvSendErr.visibility = View.GONE
            tvSendErrTipss.visibility = View.GONE
            tvSendErrTipss.text = ""


            // Your own avatar comes from the logged-in user held by DataManager, not from
            // userInfo. Its click opens the current user's home page with no pv_log.
            GlideUtil.getInstance().getHeadImageView(mContext as Activity?,DataManager.getInstance().user.headicon,ivHead)
            ivHead.setOnClickListener {

                ActivityUtil.goUserHomeActivity(mContext,Common.getUserId(),null)
            }

            tvMsg.text = MyEmotionsUtil.getInstance().getTextWithEmotion(mContext as Activity?,item.content)

            // The error text is filled in whenever errMsg is non-empty. It only becomes visible if
            // the errCode branch below shows it.
            if (Common.notEmpty(item.errMsg)) {

                tvSendErrTipss.text = item.errMsg
            }
            if (item.msgType == SiXinItemModel.msgERROR) {

                // Example: msgErrSendTips shows both the resend button and the tip, msgErrTips
                // shows only the tip, msgErrSend shows only the button, and any other code leaves
                // both hidden.
                when (item.errCode) {
                    SiXinItemModel.msgErrSendTips -> {
                        tvSendErr.visibility = View.VISIBLE
                        tvSendErrTipss.visibility = View.VISIBLE

                        tvSendErr.setOnClickListener {
                            // The resend only runs after the dialog is confirmed. It casts
                            // mContext to SiXinActivity, so this adapter must be hosted by that
                            // activity.
                            DialogMenuUtil.showMessageReSendDialog(mContext) {

                                (mContext as SiXinActivity).reSendMsg(item)
                            }
                        }
                    }
                    SiXinItemModel.msgErrTips -> {
                        tvSendErrTipss.visibility = View.VISIBLE


                    }
                    SiXinItemModel.msgErrSend -> {
                        tvSendErr.visibility = View.VISIBLE

                        tvSendErr.setOnClickListener {
                            DialogMenuUtil.showMessageReSendDialog(mContext) {

                                (mContext as SiXinActivity).reSendMsg(item)
                            }
                        }

                    }
                }

            }


        }
    }
}
