/*
 * Lists video quality options by name, coloring the entry whose is_default is "1" in yellow and
 * all others in white.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.topicmain.tv.detail.model.VideoInfoImageQualityModel

class TvQualityAdapter: BaseQuickAdapter<VideoInfoImageQualityModel, BaseViewHolder>(R.layout.tv_quality_layout) {

    override fun convert(helper: BaseViewHolder?, item: VideoInfoImageQualityModel) {

        val tvView: TextView = helper!!.getView(R.id.qualityTv)

        tvView.text = item.name

        // Both branches set a color, so a recycled row never keeps the highlight from a previous
        // item.
        if (item.is_default == "1") {
            tvView.setTextColor(Color.parseColor("#FFD538"))
        } else {
            tvView.setTextColor(Color.parseColor("#FFFFFF"))
        }

    }

}
