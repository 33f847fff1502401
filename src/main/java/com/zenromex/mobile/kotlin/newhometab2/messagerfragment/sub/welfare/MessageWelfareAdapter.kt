/*
 * Binds each welfare entry to the message_welfare_item layout for BaseQuickAdapter, showing title,
 * subtitle, image and time, and makes the row open the entry's target. convert caches a ViewHolder
 * in the row view's tag, so the findViewById lookups run once per inflated row and recycled rows
 * reuse them.
 */
package com.zenromex.mobile.kotlin.newhometab2.messagerfragment.sub.welfare

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.newhometab2.messagerfragment.model.MessageWelfareModel
import com.zenromex.mobile.newhome.mall.model.BannerBean
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil

class MessageWelfareAdapter : BaseQuickAdapter<MessageWelfareModel.ListEntity, BaseViewHolder>(R.layout.message_welfare_item) {
    override fun convert(helper: BaseViewHolder, item: MessageWelfareModel.ListEntity) {
        var tag = helper.itemView.tag
        if (tag == null) {
            tag = ViewHolder(helper.itemView)
            helper.itemView.tag = tag
        }
        // The type check also covers a tag holding some other object, and in that case the row is
        // left unbound.
        if (tag is ViewHolder) {
            tag.setData(item, helper.adapterPosition)
        }
    }

    /**
     * It is inner so it can reach the adapter's mContext for image loading and clicks.
     */
    protected inner class ViewHolder(view: View) {
        private val itemView: View
        private val tvTitle: TextView
        private val tvInfo: TextView
        private val iv: ImageView
        private val tvWelfare: TextView
        private val tvTime: TextView
        fun setData(item: MessageWelfareModel.ListEntity, position: Int) {
            tvTitle.text = item.title
            tvInfo.text = item.sub_title
            // mContext is cast to Activity here, so the adapter works only with an Activity
            // context.
            GlideUtil.getInstance().getListImageBG(mContext as Activity, item.image, iv)
            tvTime.text = item.addTime
            // A click hands the entry to ActivityUtil.bannerGoto as a BannerBean.
            itemView.setOnClickListener { ActivityUtil.bannerGoto(mContext, (item as BannerBean)) }
        }

        init {
            itemView = view
            tvTitle = view.findViewById(R.id.tvTitle)
            tvInfo = view.findViewById(R.id.tvInfo)
            iv = view.findViewById(R.id.iv)
            tvWelfare = view.findViewById(R.id.tvWelfare)
            tvTime = view.findViewById(R.id.tvTime)
        }
    }
}
