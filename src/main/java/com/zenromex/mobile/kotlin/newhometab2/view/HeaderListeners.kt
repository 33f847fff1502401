package com.zenromex.mobile.kotlin.newhometab2.view

import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.club.widget.BannerView
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.newhome.mall.equip.equip1910.adapter.EquipChannelAdapter
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipHeaderModel
import com.zenromex.mobile.util.ActivityUtil

/** The header banner: its images, and a tap goes where the banner points. */
class BannerItemActionListener(private val model: EquipHeaderModel) : BannerView.ItemActionListener {
    override fun displayedUrl(position: Int): String = model.banner[position].image

    override fun onItemClick(position: Int) {
        ActivityUtil.bannerGoto(ActivityPattern.activity, model.banner[position])
    }
}

/** Once the channel list has its width, five entries fill a row. */
class ViewMeasureListener(private val recyclerView: RecyclerView) : (Int, Int) -> Unit {
    override fun invoke(width: Int, height: Int) {
        (recyclerView.adapter as? EquipChannelAdapter)?.let {
            it.itemWidth = width / 5
            it.notifyDataSetChanged()
        }
    }
}

/** The channel list's scrolling; the buy header has no indicator to move with it. */
class ChannelScrollListener : RecyclerView.OnScrollListener()
