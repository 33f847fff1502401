/*
 * Hands a list of banner views to MyBannerViewAdapter and passes each view given to initViews,
 * with its position, to an optional VisibleListenr. It also keeps optional click and long-click
 * listeners, which are set through the setters.
 */
package com.zenromex.mobile.newhome.mall.layout

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.zenromex.mobile.club.widget.MyBannerViewAdapter

class TvVideoBannerAdapter1 : MyBannerViewAdapter {
    constructor(mContext: Context?, banners: List<View>?):super(mContext, banners) {
    }
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    var visibleListenr: VisibleListenr? = null


    override fun getPagerViewid(): Int {
        return 0
    }

    /**
     * Does nothing when no VisibleListenr is set. The view and position are forwarded exactly as
     * they are received.
     */
    override fun initViews(view: View, position: Int) {
        if (visibleListenr != null)
            visibleListenr!!.visible(view, position)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    interface OnItemLongClickListener {
        fun onItemLongClick(imageView: ImageView, position: Int)
    }

    interface VisibleListenr {
        fun visible(view: View, position: Int)
    }
}
