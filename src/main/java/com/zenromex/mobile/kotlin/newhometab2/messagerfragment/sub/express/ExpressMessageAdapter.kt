/*
 * Shows express and logistics messages in a list, one row per message entity. Each row keeps one
 * ViewHolder in its view tag, and every bind runs setData. setData first resets the row, then
 * fills in the image, title, time, the highlighted text and the unread dot. It then attaches a
 * click action chosen by jumpType. Clicking a row marks the message read by setting isNew to "1"
 * and redrawing that row. Deleting sends a request and removes the row only when the server
 * replies with success.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.express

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
 * The row layout is fixed to express_message_main_list_item, so every view id looked up in
 * ViewHolder.init must exist in that layout.
 */
class ExpressMessageAdapter() : BaseQuickAdapter<SystemMessageMainListModel.ListsEntity, BaseViewHolder>(R.layout.express_message_main_list_item) {

    /**
     * A recycled row view carries the ViewHolder it was given on its first bind, so findViewById
     * runs only once per view instead of on every scroll. The is-check skips rows whose tag holds
     * another kind of object.
     */
    override fun convert(helper: BaseViewHolder, item: SystemMessageMainListModel.ListsEntity) {

        var holder = helper.itemView.tag
        if (holder == null) {
            holder = ViewHolder(helper.itemView)
            helper.itemView.tag = holder
        }
        if (holder is ViewHolder) {
            // The adapter position is read now and captured by the click closures, so they redraw
            // the position the row had when it was bound.
            holder.setData(item, helper.adapterPosition)
        }
    }

    /**
     * An inner class, so its listeners can reach the adapter's data, mContext, remove and
     * notifyItemChanged.
     */
    protected inner class ViewHolder(view: View) {
        private val itemView: View
        private val layoutHeader: LinearLayout
        private val delete: ImageView
        private val tvCopy: TextView
        /**
         * Holds the copy area. It is shown only for jumpType "8", where tvCopy shows item.weixin.
         */
        private val layoutCopy: View

        // 商品图片容器
        private val cardEquip: CardView

        // 商品图片
        private val ivEquip: ImageView

        // 内容信息容器
        private val layoutInfo: LinearLayout

        // 标题
        private val tvName: TextView

        // 内容
        private val tvInfo: TextView

        // 时间
        private val tvTime: TextView

        // 未查看红点
        private val ivDot: ImageView
        /**
         * The call-to-action label. Only the jump branches show it, and only jumpType "6" changes
         * its text.
         */
        private val tvTips: TextView

        // 容器
        private val layoutMenu: LinearLayout
        /**
         * Recycled rows keep the visibility and text left by an earlier message, so each of these
         * fields is reset before the item's own values are applied.
         */
        fun setData(item: SystemMessageMainListModel.ListsEntity, position: Int) {
            layoutCopy.visibility = View.GONE
            tvTips.visibility = View.GONE
            tvTips.text = "查看详情"

            cardEquip.visibility = View.GONE

            // This default click only marks the message read. When isJump is "1" and the jump type
            // is 1, 2, 3, 5, 6 or 7, it is replaced by a listener that also navigates; jumpType
            // "8" and any other type keep this one.
            itemView.setOnClickListener {
                item.isNew = "1"
                notifyItemChanged(position)
            }

            // The product image shows only when goods exists and img_original is not empty.
            // Otherwise cardEquip stays hidden from the reset above.
            if ((item.goods != null) && (Common.notEmpty(item.goods.img_original))) {
                cardEquip.visibility = View.VISIBLE
                GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.goods.img_original, ivEquip)
            }
            delete.setOnClickListener {
                var request = MessageRequest()
                // If the request fails, the empty failure callback leaves the row in place.
                request.getExpressMessageDelete(item.id, { responseModel ->
                    val index = data.indexOf(item)
                    if (index != -1) {
                        remove(index)
                    }
                    ToastUtil.blackCenterToast(mContext, responseModel.msg)
                }, {})
            }

            tvName.text = item.title
            tvTime.text = item.createTime

            val allString = item.message
            val blodString = item.boldMessage

            // Only the first match of boldMessage is colored black. It is colored, not made bold.
            // For example, message "Your parcel SF123 shipped" with boldMessage "SF123" gives pos
            // 12 and end 17. If there is no match, the plain message is shown.
            if (Common.notEmpty(blodString)) {
                val pos = allString.indexOf(blodString)
                if (pos != -1) {
                    val end = pos + blodString.length
                    val sp = SpannableString(allString)
                    val blackSpan = ForegroundColorSpan(Color.BLACK)
                    sp.setSpan(blackSpan, pos, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) //Spannable.SPAN_EXCLUSIVE_EXCLUSIVE表示在范围两端的字符输入时不应用新样式

                    tvInfo.text = sp
                } else {
                    tvInfo.text = allString
                }
            } else {
                tvInfo.text = allString
            }


            ivDot.visibility = View.GONE
            // The red dot shows only while isNew is "0". A click sets it to "1", and the
            // notifyItemChanged that follows rebinds the row and hides the dot.
            if (item.isNew == "0") {
                ivDot.visibility = View.VISIBLE
            }

            // 只有可跳转的消息才有跳转动作
            if (item.isJump == "1") {
                // 1:话题 2购物车列表 3vip中心 5器材 6客服 7物流信息 8复制微信
                val jumpType = item.jumpType
                // A null jumpType, or a value not listed (for example "4"), adds no navigation.
                // The row keeps the mark-as-read click and tvTips stays hidden.
                if (jumpType != null)
                    when (jumpType) {
                        "1" -> {
                            // In each navigating branch, the row and the tvTips label run the same
                            // steps: mark read, redraw the row, then open the target.
                            itemView.setOnClickListener {
                                item.isNew = "1"
                                notifyItemChanged(position)
                                ActivityUtil.goTopicMain(mContext as Activity?, item.objId, item.pv_log)
                            }
                            tvTips.visibility = View.VISIBLE
                            tvTips.setOnClickListener {
                                item.isNew = "1"
                                notifyItemChanged(position)
                                ActivityUtil.goTopicMain(mContext as Activity?, item.objId, item.pv_log)
                            }
                        }
                        "2" -> {
                            itemView.setOnClickListener {
                                item.isNew = "1"
                                notifyItemChanged(position)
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
                                // The non-null cast needs mContext to be an Activity. The extra
                                // text passed to the customer-service screen includes the current
                                // user id.
                                KFCommon.goKFActivityInGoods(mContext as Activity, KFCommon.getMessageExtFromPicture("安卓,用户ID-" + Common.getUserId(), true))
                            }
                            tvTips.visibility = View.VISIBLE
                            // This text stays only until the next bind, because setData resets it
                            // to the default label at the start.
                            tvTips.text = "联系客服"
                            tvTips.setOnClickListener {
                                item.isNew = "1"
                                notifyItemChanged(position)
                                KFCommon.goKFActivityInGoods(mContext as Activity, KFCommon.getMessageExtFromPicture("安卓,用户ID-" + Common.getUserId(), true))
                            }
                        }
                        "7" -> {
                            itemView.setOnClickListener {
                                item.isNew = "1"
                                notifyItemChanged(position)
                                // objId is passed as the "order_id" extra, so for this type objId
                                // is read as an order id.
                                mContext.startActivity(Intent(mContext, LogisticsActivity::class.java).apply {
                                    putExtra("order_id", item.objId)
                                })
                            }
                            tvTips.visibility = View.VISIBLE
                            tvTips.setOnClickListener {
                                item.isNew = "1"
                                notifyItemChanged(position)
                                mContext.startActivity(Intent(mContext, LogisticsActivity::class.java).apply {
                                    putExtra("order_id", item.objId)
                                })
                            }
                        }
                        "8" -> {
                            // Copy messages show the copy area instead of tvTips. Only tapping
                            // that area copies item.weixin; tapping the rest of the row just marks
                            // the message read.
                            layoutCopy.visibility = View.VISIBLE
                            tvCopy.text = item.weixin

                            layoutCopy.setOnClickListener {
                                item.isNew = "1"

                                notifyItemChanged(position)
                                Common.copyText(mContext as Activity?, item.weixin)
                            }
                        }
                    }
            }
        }

        /**
         * Runs once per row view, because convert caches the holder. The plain ImageView casts
         * only restate the declared types of those fields.
         */
        init {
            layoutCopy = view.findViewById(R.id.layoutCopy)
            tvCopy = view.findViewById(R.id.tvCopy)
            itemView = view

            layoutMenu = view.findViewById(R.id.layoutMenu)

            cardEquip = view.findViewById(R.id.cardEquip)
            ivEquip = view.findViewById(R.id.ivEquip) as ImageView
            layoutHeader = view.findViewById(R.id.layoutHeader)
            layoutInfo = view.findViewById(R.id.layoutInfo)
            tvName = view.findViewById(R.id.tvName)
            ivDot = view.findViewById(R.id.ivDot) as ImageView
            tvTime = view.findViewById(R.id.tvTime)
            tvInfo = view.findViewById(R.id.tvInfo)
            tvTips = view.findViewById(R.id.tvTips)
            delete = view.findViewById(R.id.delete) as ImageView
        }
    }

}
