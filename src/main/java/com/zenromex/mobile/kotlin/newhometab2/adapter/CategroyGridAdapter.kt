/*
 * Fills a grid of category cells from items that arrive typed as Any but are bound as
 * TabBaseModel.ListBean. setView reuses a recycled view when one is given; otherwise it inflates
 * category_grid and stores a ViewHolder in the tag. initializeViews then casts the item and sets
 * its name and image through GlideUtil.
 */
package com.zenromex.mobile.kotlin.newhometab2.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.model.club_20200704.TabBaseModel
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

class CategroyGridAdapter : MyBaseAdapter<Any> {

    constructor(c: Activity?) : super(c) {}
    constructor(c: Activity?, listItem: List<Any>?) : super(c, listItem) {}

    override fun setView(i: Int, v: View?, arg2: ViewGroup?): View {
        val view = v ?: View.inflate(mContext, R.layout.category_grid, null).apply {
            tag = ViewHolder(this)
        }
        val info = getItem(i)
        val holder = view.tag as ViewHolder
        initializeViews(info, holder)
        return view
    }

    private fun initializeViews(info: Any?, holder: ViewHolder) {
        // Any item that is null or not a ListBean makes this cast throw.
        info as TabBaseModel.ListBean

        holder.tv.text = info.name
        GlideUtil.getInstance().getListImageBG(mContext, info.image, holder.iv)
    }

    protected inner class ViewHolder(v: View) {
        val iv = v.findViewById<View>(R.id.iv) as ImageView
        val tv = v.findViewById<View>(R.id.tv) as TextView
    }
}
