/*
 * Pages through a list of banner views in a ViewPager, one page per view, with no wrap-around.
 * instantiateItem adds the view at full size (-1 is MATCH_PARENT), tells the optional
 * VisibleListenr about it and attaches click handlers that report the position. destroyItem
 * removes the view, and isViewFromObject matches each page by the view that was returned.
 */
package com.zenromex.mobile.newhome.mall.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

class VideoBannerAdapter : PagerAdapter {


    /**
     * Null means no pages. The pager sees a list given through setList only after
     * notifyDataSetChanged, which setList does not call.
     */
    var banners: List<View>?
    var mContext: Context


    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    var visibleListenr: VisibleListenr? = null

    constructor(mContext: Context) {
        this.mContext = mContext
        banners = null
    }

    constructor(context: Context, banners: List<View>?) {
        mContext = context
        this.banners = banners
    }

    fun setList(list:List<View>){
        banners = list
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    override fun getCount(): Int {
        // For example, a list of 3 views gives pages 0 to 2, and a null or empty list gives 0
        // pages.
        return if (banners != null) banners!!.size else 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner: View
        if (banners != null)
        // The position indexes the list directly and stays in range because getCount returns the
        // list size.
        banner = banners!![position]
        else
        banner = View(mContext)
        container.addView(banner, -1, -1)
        if (visibleListenr != null)
            visibleListenr!!.visible(banner, position)
        banner.setOnClickListener {
            if (onItemClickListener != null)
                onItemClickListener!!.onItemClick(position)
        }
        banner.setOnLongClickListener {
            if (onItemLongClickListener != null && banner is ImageView)
                // Only ImageView banners are reported to the long-click listener.
                onItemLongClickListener!!.onItemLongClick(banner as ImageView, position)
            // Returning false leaves the long press unconsumed, so on release the click handler
            // above also runs.
            false
        }
        return banner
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
