/*
 * Shows a grid of LikeMainListModel.ListEntity items, inflating like_main_grid_item for each cell.
 * It keeps a ViewHolder in the view's tag, so recycled cells skip the findViewById lookups.
 * setView fetches the item for a position through getItemI and passes it to the holder. The holder
 * then loads the image, sets the name and picks a background that marks selected entries.
 */
package com.zenromex.mobile.newhome.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.selection.selection1911.model.LikeMainListModel
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

class LikeMainGridAdapter : MyBaseAdapter<LikeMainListModel.ListEntity> {

    constructor(c: Activity?) : super(c)

    constructor(c: Activity?, listItem: List<LikeMainListModel.ListEntity?>?) : super(c, listItem)




    override fun setView(i: Int, convertView: View?, viewGroup: ViewGroup?): View {
        var view = convertView
        // A null convertView means there is no recycled cell, so a new one is inflated and given a
        // holder; recycled cells reuse the holder already in their tag.
        if (view == null) {
            view = View.inflate(mContext, R.layout.like_main_grid_item, null) as View
            view.tag = ViewHolder(view)
        }
        (view.tag as ViewHolder).setData(getItemI(i))
        return view
    }


    protected inner class ViewHolder(view: View) {
        private val iv = view.findViewById<ImageView>(R.id.iv)
        private val tv= view.findViewById<TextView>(R.id.tv)
        private val layoutBg = view.findViewById<ConstraintLayout>(R.id.layoutBg)
        fun setData(info: LikeMainListModel.ListEntity){
            GlideUtil.getInstance().getListImageBG(mContext, info.images, iv)
            tv.text = info.name
            // The white background is reset first because a recycled cell may still show the
            // orange selected background from an earlier item.
            layoutBg.setBackgroundResource(R.drawable.round_white_bg_10dp)
            if (info.isSelect){
                layoutBg.setBackgroundResource(R.drawable.round_oranged33_10dp)
            }
        }
    }



}
