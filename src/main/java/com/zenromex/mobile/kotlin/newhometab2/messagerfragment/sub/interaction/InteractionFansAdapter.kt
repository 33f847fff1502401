/*
 * Binds fan-interaction notices into list rows and connects each row's actions to server requests.
 * convert reuses a ViewHolder stored on the item view's tag, and setData fills the avatar, name,
 * unread dot, time and follow button from one InfoEntity. Tapping a row opens that user's home and
 * marks the notice read. The delete view, or a long press followed by the menu dialog's callback,
 * deletes the notice on the server and then removes the matching entry from the adapter's data.
 * The follow button sends a follow or unfollow request and redraws the row from the updated
 * InfoEntity, which holds all row state.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.interaction

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageFansListModel
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.request.MessageRequest
import com.zenromex.mobile.newhome.mall.equip.util.DialogMenuUtil
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.LSRequestManager
import com.zenromex.mobile.util.ToastUtil

/**
 * Each row is inflated from interaction_fans_item, and the adapter's data list holds the
 * InfoEntity items.
 */
class InteractionFansAdapter : BaseQuickAdapter<MessageFansListModel.InfoEntity,BaseViewHolder>(R.layout.interaction_fans_item) {

    override fun convert(helper: BaseViewHolder, item: MessageFansListModel.InfoEntity) {
        // The ViewHolder is cached in the item view's tag so the views are looked up only once
        var viewHolder = helper.itemView.tag

        if (viewHolder == null) {
            viewHolder = ViewHolder(helper.itemView)
            helper.itemView.tag = viewHolder
        }

        // The tag is typed Any, so the is check smart-casts it before use; a tag of another type
        // would leave the row unbound.
        if (viewHolder is ViewHolder) {
            viewHolder.setData(item,helper.adapterPosition)
        }
    }

    /**
     * Declared inner so the holder can reach the adapter's data, mContext, remove and
     * notifyItemChanged.
     */
    protected inner class ViewHolder(private val itemView: View) {

        private val delete: View                        = itemView.findViewById(R.id.delete)
        private val ivHeader: RoundCornerImageView      = itemView.findViewById(R.id.ivHeader)
        private val tvFollow: TextView                  = itemView.findViewById(R.id.tvFollow)
        private val layoutInfo: LinearLayout            = itemView.findViewById(R.id.layoutInfo)
        private val tvName: TextView                    = itemView.findViewById(R.id.tvName)
        private val ivDot: ImageView                    = itemView.findViewById(R.id.ivDot)
        private val tvInfo: TextView                    = itemView.findViewById(R.id.tvInfo)

        /**
         * Listeners are reassigned on every bind, so a recycled row's handlers act on the item it
         * currently shows.
         */
        fun setData(item: MessageFansListModel.InfoEntity,position: Int){
            delete.setOnClickListener {
                MessageRequest().getDeleteInteraction(item.noticeId,{
                    // The entry is found by reference rather than by position, since earlier
                    // removals may have shifted rows. For example, an item bound at 3 sits at 2
                    // after row 1 is deleted and is found there. If the entry is already gone, the
                    // index is -1 and only the toast is shown.
                    val index = data.indexOfFirst { d -> d === item }
                    if (index >= 0) remove(index)
                    ToastUtil.blackCenterToast(mContext, it.msg)
                },{

                })
            }

            itemView.setOnLongClickListener {
                // The dialog's callback runs the same delete request as the delete view.
                DialogMenuUtil.showMessageDialog(mContext,{
                    MessageRequest().getDeleteInteraction(item.noticeId,{
                        val index = data.indexOfFirst { d -> d === item }
                        if (index >= 0) remove(index)
                        ToastUtil.blackCenterToast(mContext, it.msg)
                    },{

                    })
                })
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                true
            }

            itemView.setOnClickListener {
                ActivityUtil.goUserHomeActivity(mContext,item.userId,item.pv_log)
                item.isRead = "1"
                notifyItemChanged(position)
            }

            GlideUtil.getInstance().getHeadImageView(mContext as Activity,item.headicon,ivHeader)

            tvName.text = item.nickname
            // The dot is reset to GONE first because views are recycled; a row that showed the dot
            // for an unread item must hide it when rebound to a read one.
            ivDot.visibility = View.GONE
            if (item.isRead == "0") {
                ivDot.visibility = View.VISIBLE
            }

            // "0" means not followed back, so the button offers to follow back; any other value
            // shows the followed-back style.
            if (item.isFollow == "0") {
                tvFollow.text = "回关"
                tvFollow.setBackgroundResource(R.drawable.round_fff5d5_14dp)
                tvFollow.setTextColor(Color.parseColor("#D7A313"))
            } else {
                tvFollow.text = "已回关"
                tvFollow.setBackgroundResource(R.drawable.round_f4f5f7_14dp)
                tvFollow.setTextColor(Color.parseColor("#969696"))
            }

            tvFollow.setOnClickListener {
                // The current isFollow value picks the request, so each tap toggles it. The entity
                // changes only in the success callback, and the redraw then updates the label.
                if (item.isFollow == "0") {
                    LSRequestManager.getInstance().followTo(item.userId, object : CallBack() {
                        override fun handler(mTask: MyTask?) {
                            item.isFollow = "1"
                            item.isRead = "1"
                            notifyItemChanged(position)
                        }
                    })
                } else {
                    LSRequestManager.getInstance().unfollow(item.userId, object : CallBack() {
                        override fun handler(mTask: MyTask?) {
                            item.isFollow = "0"
                            item.isRead = "1"
                            notifyItemChanged(position)
                        }
                    })
                }
            }

            // createtime is shown as received, with no formatting.
            tvInfo.text = item.createtime

        }

    }

}
