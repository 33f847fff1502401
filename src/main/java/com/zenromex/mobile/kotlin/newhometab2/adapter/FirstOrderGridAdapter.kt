/*
 * Renders grid cells for recommended first-order goods, each showing an entity's name and image,
 * with the image forced square to the measured width of the cell's main layout. setView reuses a
 * recycled view when given one; otherwise it inflates the item layout and stores a ViewHolder in
 * its tag. It then passes the item and holder to initializeViews. The measured width is cached in
 * myWidth and shared by every cell of the adapter, so only cells bound before the first
 * measurement register a layout listener, and later cells apply the cached value directly. Items
 * must be FirstOrderGoodsModel.RecommendEntity, because initializeViews casts them.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.FirstOrderGoodsModel
import com.zenromex.mobile.util.CommonKotlin
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

class FirstOrderGridAdapter<T> : MyBaseAdapter<T> {

    constructor(activity: Activity?) : super(activity)


    constructor(activity: Activity?, listItem: List<T>?) : super(activity, listItem)

    /**
     * Zero means not yet measured; once a layout pass reports a positive size it holds that width
     * in pixels, used as both width and height of each cell image.
     */
    private var myWidth = 0

    override fun setView(position: Int, view: View?, viewGroup: ViewGroup?): View {

        var view: View? = view
        val holder: ViewHolder
        // Recycled views already carry their ViewHolder in the tag, so the view lookups run once
        // per inflated view.
        if (view == null) {
            val v: View = View.inflate(mContext, R.layout.equip_header_first_order_item, null)
            v.tag = ViewHolder(v)
            view = v
        }

        val item = getItem(position)
        holder = view.tag as ViewHolder

        initializeViews(item, holder)

        return view
    }

    private fun initializeViews(item: Any?, holder: ViewHolder) {

        val lp: ViewGroup.LayoutParams? = holder.iv?.layoutParams
        if (myWidth == 0) {
            val cl = holder.layoutMain
            if (cl != null) {
                val kotlin: CommonKotlin? = CommonKotlin
                // Width is only known after layout; the image is then sized square to it
                holder.layoutMain?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Layout passes can report 0 before measurement; those are skipped. For
                        // example, a 320x400 layout sets myWidth to 320 and the image to 320x320,
                        // and the height is read but not used.
                        if (cl.measuredWidth > 0 && cl.measuredHeight > 0) {
                            // removeOnGlobalLayoutListener exists only from API 16, so on older
                            // devices the listener stays registered.
                            if (Build.VERSION.SDK_INT >= 16) {
                                cl.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                            val width = cl.measuredWidth
                            val height = cl.measuredHeight
                            myWidth = width
                            lp?.width = myWidth
                            lp?.height = myWidth
                            holder.iv?.layoutParams = lp
                        }
                    }
                })
            }

        } else {
            // Cached path: no listener is added, and the params are applied below.
            lp?.width = myWidth
            lp?.height = myWidth
        }

        holder.iv?.layoutParams = lp

        val entity = item as FirstOrderGoodsModel.RecommendEntity

        val imageurl = entity.image

        val name = entity.name

        holder.tv?.text = name
        GlideUtil.getInstance().getListImageBG(mContext, imageurl, holder.iv)

    }

    /**
     * The item layout must contain views with these ids and types; the casts throw if a view is
     * missing or of another class.
     */
    protected class ViewHolder(view: View) {

        var layoutMain: View? = null
        var iv: RoundCornerImageView? = null
        var tv: TextView? = null

        init {

            layoutMain = view.findViewById<View>(R.id.layoutMain)
            iv = view.findViewById<View>(R.id.iv) as RoundCornerImageView
            tv = view.findViewById(R.id.tv) as TextView
        }
    }
}
