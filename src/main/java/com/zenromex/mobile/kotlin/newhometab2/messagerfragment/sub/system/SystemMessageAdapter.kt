/*
 * Binds system-message rows into a RecyclerView list, turning each ListsEntity into a title, time,
 * icon, optional goods picture and a message with one tinted substring. SystemMessageAdapter hands
 * every row to an inner ViewHolder that is cached on the row view. ViewHolder.setData first resets
 * recycled views, then wires the delete click and the navigation clicks. Every click sets the
 * entity's isNew to "1" and redraws the row, which hides the dot shown for isNew "0". When isJump
 * is "1", jumpType picks which screen a click opens.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.system

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kf.easemob.KFCommon
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.SystemMessageMainListModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.request.MessageRequest
import com.zenromex.mobile.kotlin.order.LogisticsActivity
import com.zenromex.mobile.newhome.NewHomeActivity
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.ToastUtil

/**
 * Every row uses system_message_main_list_item. mContext is cast to Activity in several places, so
 * the adapter must run with an Activity context or those casts throw.
 */
class SystemMessageAdapter : BaseQuickAdapter<SystemMessageMainListModel.ListsEntity, BaseViewHolder>(R.layout.system_message_main_list_item) {

    override fun convert(helper: BaseViewHolder, item: SystemMessageMainListModel.ListsEntity) {
        // The row view's tag holds the ViewHolder, so view lookups run once per inflated view
        // rather than on every bind. A recycled view already carries its holder.
        var holder = helper.itemView.tag
        if (holder == null)
        {
            holder = ViewHolder(helper.itemView)
            helper.itemView.tag = holder
        }
        // If the tag holds some other object, the row is left unbound.
        if (holder is ViewHolder)
        {
            holder.setData(item, helper.adapterPosition)
        }
    }
    /**
     * Keeps references to the row's child views and rebinds them for each entity.
     */
    protected inner class ViewHolder constructor(
            private val itemView: View
    ) {

        private val ivHeader: RoundCornerImageView = itemView.findViewById(R.id.ivHeader)
        private val ivEquip: ImageView = itemView.findViewById<View>(R.id.ivEquip) as ImageView
        private val cardEquip: CardView = itemView.findViewById(R.id.cardEquip)
        private val ivDot: ImageView = itemView.findViewById<View>(R.id.ivDot) as ImageView
        private val layoutHeader: LinearLayout = itemView.findViewById(R.id.layoutHeader)

        private val tvName: TextView = itemView.findViewById(R.id.tvName)
        private val tvInfo: TextView = itemView.findViewById(R.id.tvInfo)
        private val tvTips: TextView = itemView.findViewById(R.id.tvTips)
        private val tvTime: TextView = itemView.findViewById(R.id.tvTime)

        private val layoutMenu: LinearLayout = itemView.findViewById(R.id.layoutMenu)
        private val layoutInfo: LinearLayout = itemView.findViewById(R.id.layoutInfo)
        private val delete: ImageView = itemView.findViewById<View>(R.id.delete) as ImageView

        //微信复制
        private val layoutCopy: View = itemView.findViewById(R.id.layoutCopy)
        private val tvCopy: TextView = itemView.findViewById(R.id.tvCopy)

        /**
         * The click handlers reuse the position captured at bind time for notifyItemChanged. The
         * delete handler looks the item up again instead.
         */
        fun setData(item: SystemMessageMainListModel.ListsEntity, position: Int) {

            // Row views are recycled, so the copy block, tips text and goods card are reset here.
            // Without this, a row that showed "联系客服" or a copy block would keep it for an item of
            // another jump type.
            layoutCopy.visibility = View.GONE
            tvTips.visibility = View.GONE
            tvTips.text = "查看详情"

            cardEquip.visibility = View.GONE

            // The default click only sets isNew to "1" and redraws the row. The jumpType branches
            // below replace this listener when they navigate.
            itemView.setOnClickListener {
                item.isNew = "1"
                notifyItemChanged(position)
            }
            // The goods card shows only when goods exists and its img_original is non-empty.
            if (item.goods != null) {
                if (Common.notEmpty(item.goods!!.img_original)) {
                    cardEquip.visibility = View.VISIBLE
                    GlideUtil.getInstance().getListImageBG(mContext as Activity, item.goods!!.img_original, ivEquip)
                }
            }
            // Deletion asks the server first. The success callback finds the item's current index,
            // because earlier rows may have been removed since binding. It skips removal when
            // indexOf returns -1, since the item is already gone.
            delete.setOnClickListener {
                val request = MessageRequest()
                request.getSystemMessageDelete(item.id, {
                    val current = data.indexOf(item)
                    if (current != -1) remove(current)
                    ToastUtil.blackCenterToast(mContext, it.msg)
                }, {

                })
            }

            GlideUtil.getInstance().getListImageBG(mContext as Activity, item.image, ivHeader)
            tvName.text = item.title
            tvTime.text = item.createTime

            val message = item.message
            val boldMessage = item.boldMessage

            // Tints the first occurrence of boldMessage black. If boldMessage is empty or not
            // found in message, the plain text is shown.
            if (Common.notEmpty(boldMessage)) {
                val positionOfPipe = message.indexOf(boldMessage)
                if (positionOfPipe != -1) { // 确保找到了
                    // The end index is exclusive. For example, message "Order A123 shipped" with
                    // boldMessage "A123" gives start 6 and end 10, covering characters 6 to 9.
                    val positionOfPipeEnd = positionOfPipe + boldMessage.length
                    val spannableString = SpannableString(message)

                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                    // color.
                    spannableString.setSpan(
                            ForegroundColorSpan(Color.BLACK),
                            positionOfPipe,
                            positionOfPipeEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvInfo.text = spannableString
                } else tvInfo.text = message
            } else tvInfo.text = message

            // Only isNew "0" shows the dot. Any other value, including the "1" set by clicks,
            // hides it.
            ivDot.visibility = View.GONE
            if (item.isNew == "0") ivDot.visibility = View.VISIBLE
            // Each handled jumpType gives the row and the tips label the same action. A jumpType
            // with no branch, such as "4", keeps the default click and leaves tips hidden.
            if (item.isJump == "1") {
                when (item.jumpType) {
                    "1" -> {
                        // Opens the target with objId and pv_log. The tips label keeps the default
                        // text "查看详情".
                        itemView.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            ActivityUtil.goTopicMain((mContext as Activity?), item.objId, item.pv_log)
                        }
                        tvTips.visibility = View.VISIBLE
                        tvTips.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            ActivityUtil.goTopicMain((mContext as Activity?), item.objId, item.pv_log)
                        }
                    }

                    "2" -> {
                        itemView.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            // The cart is opened without any item data.
                            ActivityUtil.goCartActivity(mContext)
                        }
                        tvTips.visibility = View.VISIBLE
                        tvTips.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            ActivityUtil.goCartActivity(mContext)
                        }
                    }

                    "3" -> {
                        itemView.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            NewHomeActivity.goNewHomeVipCenter(mContext)
                        }
                        tvTips.visibility = View.VISIBLE
                        tvTips.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            NewHomeActivity.goNewHomeVipCenter(mContext)
                        }
                    }

                    "5" -> {
                        itemView.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            // Passes the same objId and pv_log as type "1", but to goEquipInfo.
                            ActivityUtil.goEquipInfo(mContext, item.objId, item.pv_log)
                        }
                        tvTips.visibility = View.VISIBLE
                        tvTips.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            ActivityUtil.goEquipInfo(mContext, item.objId, item.pv_log)
                        }
                    }

                    "6" -> {
                        itemView.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            // Sends the current user ID inside the message extension. For this
                            // type the tips label reads "联系客服".
                            KFCommon.goKFActivityInGoods(mContext as Activity?, KFCommon.getMessageExtFromPicture("安卓,用户ID-" + Common.getUserId(), true))
                        }
                        tvTips.visibility = View.VISIBLE
                        tvTips.text = "联系客服"
                        tvTips.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            KFCommon.goKFActivityInGoods(mContext as Activity?, KFCommon.getMessageExtFromPicture("安卓,用户ID-" + Common.getUserId(), true))
                        }
                    }

                    "7" -> {
                        itemView.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            //商品订单详情
                            mContext.startActivity(Intent(mContext, LogisticsActivity::class.java).apply {
                                // objId is passed to LogisticsActivity as the "order_id" extra.
                                this.putExtra("order_id", item.objId)
                            })
                        }
                        tvTips.visibility = View.VISIBLE
                        tvTips.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            mContext.startActivity(Intent(mContext, LogisticsActivity::class.java).apply {
                                this.putExtra("order_id", item.objId)
                            })
                        }
                    }

                    "8" -> {
                        // Shows the copy block with the weixin text and copies it on tap. The row
                        // click keeps only the default isNew update, and the tips label stays
                        // hidden.
                        layoutCopy.visibility = View.VISIBLE
                        tvCopy.text = item.weixin
                        layoutCopy.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            Common.copyText(mContext as Activity?, item.weixin)
                        }
                    }

                    "9" -> {
                        itemView.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            NewHomeActivity.goTabOneRecommend(mContext)
                        }
                        // For this type the tips label reads "去发布动态".
                        tvTips.visibility = View.VISIBLE
                        tvTips.text = "去发布动态"
                        tvTips.setOnClickListener {
                            item.isNew = "1"
                            notifyItemChanged(position)
                            NewHomeActivity.goTabOneRecommend(mContext)
                        }
                    }
                }
            }
        }
    }
}
