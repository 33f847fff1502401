/*
 * Backs a list of image strings. setView inflates equip_main_choice_item only for views it cannot
 * recycle, keeps the ViewHolder in the view tag, and loads the position's image through GlideUtil.
 * The see-more layout is shown only where isLast reports the position. Tapping it opens the choice
 * screen for goodId, which the owner sets on the adapter.
 */
package com.zenromex.mobile.kotlin.equip.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.util.ActivityUtilEquip
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

class EquipMainChoiceAdapter : MyBaseAdapter<String> {

    constructor(c: Activity?) : super(c)

    constructor(c: Activity?, listItem: List<String>?) : super(c, listItem)

    override fun setView(i: Int, view: View?, viewGroup: ViewGroup?): View {
        var holder: ViewHolder?
        var v = view
        // A null view means there is nothing to recycle, so a new row is inflated and its holder
        // is stored in the tag for later reuse.
        if (v == null) {
            v = android.view.View.inflate(this.mContext, R.layout.equip_main_choice_item, null)
            holder = ViewHolder(v)
            v.tag = (holder)
        } else {
            holder = v.getTag() as ViewHolder
        }

        GlideUtil.getInstance().getListImageBG(this.mContext, getItemI(i), holder.iv)

        // Both branches set visibility because a recycled row may still carry the state of its
        // previous position.
        if (isLast(i)) {
            holder.layoutSeeMore.visibility = View.VISIBLE
        } else {
            holder.layoutSeeMore.visibility = View.GONE
        }

        holder.layoutSeeMore.setOnClickListener {
            // Without a non-empty goodId the tap is ignored, which also keeps the !! below from
            // failing.
            if (Common.notEmpty(goodId)) {
                ActivityUtilEquip.goChoiceActivity(
                    mContext, goodId!!
                )
            }
        }

        return v!!
    }

    protected inner class ViewHolder(view: View) {
        val iv: ImageView = view.findViewById<View>(R.id.iv) as ImageView
        val layoutSeeMore: LinearLayout = view.findViewById<View>(R.id.layoutSeeMore) as LinearLayout

    }

    public var goodId: String? = null

}
