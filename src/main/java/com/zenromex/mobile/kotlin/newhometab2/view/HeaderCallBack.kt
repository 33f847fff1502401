/*
 * Applies a loaded EquipHeaderModel to an EquipBuyHeaderLayout. It stores the model on the header,
 * then shows or hides three sections: the inline web view, the banner and the channel-entry grid.
 * Each section depends only on whether its own field in the model has content, so an empty field
 * hides just that section. The header's channelAdapter is reused from call to call.
 */
package com.zenromex.mobile.kotlin.newhometab2.view

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.club.widget.banner.RoundImagePageAdapter
import com.zenromex.mobile.engine.base.EasyCallBack
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipHeaderModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.CommonKotlin

class HeaderCallBack(private val header: EquipBuyHeaderLayout) : EasyCallBack<EquipHeaderModel>() {

    override fun handle(model: EquipHeaderModel) {

        header.headModel = model

        //插播
        header.webviewHead?.let {
            // The return@let below exits only this block, so the banner and channel sections still
            // refresh when the page is unchanged.
            if (Common.notEmpty(model.midhtml)) {
                // Skip reloading when the same page is already shown
                if (Common.notEmpty(it.url) && it.url == model.midhtml) return@let
                it.setShowLoading(false)
                it.loadUrl(model.midhtml)
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }

        //banner
        if (Common.isEmpty(model.banner)) {
            header.findViewById<BannerView>(R.id.banner).visibility = View.GONE
        } else {
            header.findViewById<BannerView>(R.id.banner).visibility = View.VISIBLE
            // The page adapter is sized by the number of banner entries, and the item listener
            // receives the whole model rather than a single entry.
            header.findViewById<BannerView>(R.id.banner).defaultInit(RoundImagePageAdapter(header.context, model.banner.size), BannerItemActionListener(model))
        }

        //频道入口
        if (Common.isEmpty(model.channelAccess)) {
            header.findViewById<LinearLayout>(R.id.layoutChannel).visibility = View.GONE
        } else {
            header.findViewById<LinearLayout>(R.id.layoutChannel).visibility = View.VISIBLE

            header.channelAdapter.setNewData(model.channelAccess)
            // A horizontal grid with span count 2 gives two rows that scroll sideways; for
            // example, five entries fill three columns, and the last column holds one item.
            header.findViewById<RecyclerView>(R.id.recyclerViewBanner).layoutManager = GridLayoutManager(header.context, 2, RecyclerView.HORIZONTAL, false)
            header.findViewById<RecyclerView>(R.id.recyclerViewBanner).adapter = header.channelAdapter
            CommonKotlin.viewMeasure(header.findViewById<RecyclerView>(R.id.recyclerViewBanner), ViewMeasureListener(header.findViewById<RecyclerView>(R.id.recyclerViewBanner)))
            // Old listeners are removed first, so if handle runs again, ChannelScrollListener
            // instances do not pile up on the same RecyclerView.
            header.findViewById<RecyclerView>(R.id.recyclerViewBanner).clearOnScrollListeners()
            header.findViewById<RecyclerView>(R.id.recyclerViewBanner).addOnScrollListener(ChannelScrollListener())
        }
    }

}
