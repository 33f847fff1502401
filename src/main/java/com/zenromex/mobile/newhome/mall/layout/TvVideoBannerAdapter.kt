package com.zenromex.mobile.newhome.mall.layout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

/**
 * Pager adapter that repeats a shared list of banner views across an effectively endless page
 * range.
 */
class TvVideoBannerAdapter : PagerAdapter {


    var banners: List<View>? = null
        // An empty list is kept as null, so its pages show a blank view like a missing list.
        set(value) { field = value?.ifEmpty { null } }

    var mContext: Context

    private var onItemClickListener: OnItemClickListener? = null
    private var onItemLongClickListener: OnItemLongClickListener? = null
    var visibleListenr: VisibleListenr? = null

    constructor(mContext: Context) {
        this.mContext = mContext
    }

    constructor(context: Context, banners: List<View>?) {
        mContext = context
        this.banners = banners
    }

    /**
     * The pager picks up the new list only after notifyDataSetChanged() is called on this adapter.
     */
    fun setList(list: List<View>) {
        banners = list
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemLongClickListener(onItemLongClickListener: OnItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener
    }

    // Endless paging: positions wrap around the banner list
    override fun getCount(): Int {
        // Pages map back to banners by position % size: with 3 banners, page 7 shows banner 1.
        return Int.MAX_VALUE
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
        // A non-null list holds at least one view (see banners), as the index is taken modulo its size.
        banner = banners!![position % banners!!.size]
        else
        banner = View(mContext)
        // Many pages share one view instance, so it is detached from its previous parent first.
        // addView throws if the view still has a parent.
        val parent = banner.parent
        if (parent != null)
            (parent as ViewGroup).removeView(banner)
        // -1 is MATCH_PARENT, so the banner fills the page in both directions.
        container.addView(banner, -1, -1)
        if (visibleListenr != null)
            visibleListenr!!.visible(banner, position % (banners?.size ?: 1))
        banner.setOnClickListener {
            if (onItemClickListener != null)
            // Reports the wrapped banner index, not the raw pager position.
            onItemClickListener!!.onItemClick(position % (banners?.size ?: 1))
        }
        banner.setOnLongClickListener {
            if (onItemLongClickListener != null)
            // Banners must be ImageViews for this cast to succeed.
            onItemLongClickListener!!.onItemLongClick(banner as ImageView, position % banners!!.size)
            // The long press is consumed only when a listener handles it.
            onItemLongClickListener != null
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
