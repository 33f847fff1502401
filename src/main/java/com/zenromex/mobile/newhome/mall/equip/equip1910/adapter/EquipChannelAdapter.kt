/*
 * Shows channel entry tiles in a multi-item list that has a single layout, type 0. Each tile is
 * forced to itemWidth, shows the first image of its entity and the entity's title, and a tap
 * passes the entity to equipChannelJump.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.newhome.mall.equip.equip1812.util.ActivityUtil
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.ChannelAccessEntity
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class EquipChannelAdapter(data: MutableList<ChannelAccessEntity> ?) : BaseMultiItemQuickAdapter<ChannelAccessEntity, EquipChannelAdapter.ViewHolder>(data) {

    init {
        // Only item type 0 is registered, so every ChannelAccessEntity must report type 0 to find
        // a layout.
        addItemType(0, R.layout.equip_main_channel_items)
    }

    /**
     * Defaults to 68dp converted to pixels. convert reads it on each bind, so changing it only
     * affects tiles bound after the change.
     */
    var itemWidth: Int = Common.dip2px(68.toFloat())

    var listener : CallBack? = null

    fun setWidthListener(callBack: CallBack) {
        this.listener = callBack
    }

    override fun convert(helper: ViewHolder ?, item : ChannelAccessEntity?) {
        item ?: return
        helper?.apply {
            // Overrides the layout width so that every tile uses the current itemWidth.
            layoutMain?.layoutParams?.width = itemWidth
            // Only the first image is loaded. A null or empty list skips the load.
            item.image?.firstOrNull()?.let {
                GlideUtil.getInstance().getDefualt(itemView.context as Activity, it, iv)
            }
            // An empty title is shown as "MAX".
            tv?.text = if (item.title.isEmpty()) "MAX" else item.title
            itemView.setOnClickListener {
                ActivityUtil.equipChannelJump(mContext, item)
            }
        }
    }

    /**
     * Finds the views once. A missing id leaves the field null, and convert then skips that view.
     */
    class ViewHolder(view : View?) : BaseViewHolder(view) {
        var layoutMain: View ?= null // 用于修改宽度
        var iv: ImageView ?= null
        var tv: TextView ?= null
        init {
            view?.apply {
                layoutMain = findViewById(R.id.layoutMain)
                iv = findViewById(R.id.iv)
                tv = findViewById(R.id.tv)
            }
        }
    }
}
