/*
 * Shows a live-stream banner header. Either constructor inflates the layout into this view.
 * setData hides the whole header when Common.isEmpty reports no entries; otherwise it sizes the
 * banner and hands the entries to a LiveHeaderAdapter.
 */
package com.zenromex.mobile.newhome.selection.selection1911.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.adapter.LiveHeaderAdapter
import com.zenromex.mobile.newhome.selection.selection1911.model.LiveListModel
import com.zenromex.mobile.util.Common

import kotlinx.android.synthetic.main.recommend_live_header.view.*

class LiveHeader : LinearLayout {

    constructor(context: Context?): super(context) {
        View.inflate(getContext(), R.layout.recommend_live_header, this)
    }
    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        View.inflate(getContext(), R.layout.recommend_live_header, this)
    }

    fun setData(info: List<LiveListModel.LiveBannerEntity>?) {
        if (Common.isEmpty(info)) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        info?.let {
            // A single entry gets a 375dp banner and two or more get 410dp, converted to pixels by
            // Common.dip2px.
            var height = if (it.size == 1) 375f else 410f
            // The layout params are read, changed and assigned back so that the banner takes the
            // new height.
            val params = banner.layoutParams
            params.height = Common.dip2px(height)
            banner.layoutParams = params
            banner.setDot(R.drawable.live_banner_dot_select, R.drawable.live_banner_dot_nomal)
            banner.setInDicaterMarginBottom(Common.dip2px(18f))
            banner.defaultInit(LiveHeaderAdapter(context, it.size, it), null)
            banner.setScrollAction(false)
        }
    }

}
