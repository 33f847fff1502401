/*
 * Binds route cards. Each bind looks up the views, loads trace_img, shows the classic marker only
 * for is_classic "1", and shows the day count, experience count and first tag only when present. A
 * tap opens the route detail with the entry's id and pv_log. Every visibility is set in both
 * branches, so recycled rows carry no stale state.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.LocationDetailInfoModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil

class LineRecyclerViewAdapter  : BaseQuickAdapter<LocationDetailInfoModel.LineListModel , BaseViewHolder>(R.layout.location_line_list_item) {

    override fun convert(helper: BaseViewHolder?, item: LocationDetailInfoModel.LineListModel?) {
        // These assertions throw NullPointerException if the adapter passes a null holder or
        // entry.
        helper!!
        item!!
        val iv = helper.itemView.findViewById<RoundCornerImageView>(R.id.lineImage)
        val lineDaysTv = helper.itemView.findViewById<TextView>(R.id.lineDaysTv)
        val lineTitleTv = helper.itemView.findViewById<TextView>(R.id.lineTitleTv)
        val lineTipTv = helper.itemView.findViewById<TextView>(R.id.lineTipTv)
        val lineTagTv = helper.itemView.findViewById<TextView>(R.id.lineTagTv)
        val lineTagIv = helper.itemView.findViewById<ImageView>(R.id.lineTagIv)

        // mContext is cast to Activity here and in the click handler, so the adapter needs an
        // Activity context.
        GlideUtil.getInstance().getListImageBG(mContext as Activity , item.trace_img , iv)
        if(item.is_classic.equals("1")){
            lineTagIv.visibility = View.VISIBLE
        }else{
            lineTagIv.visibility = View.GONE
        }
        if (Common.notEmpty(item.trip_days)) {
            lineDaysTv.visibility = View.VISIBLE
            lineDaysTv.text = "${item.trip_days}"
        } else {
            lineDaysTv.visibility = View.GONE
        }
        lineTitleTv.text =item.title
        // Both an empty value and "0" hide the tip; "5" shows "5条经验".
        if (Common.notEmpty(item.dynamic_num) && !item.dynamic_num.equals("0")) {
            lineTipTv.visibility = View.VISIBLE
            lineTipTv.text = "${item.dynamic_num}条经验"
        } else {
            lineTipTv.visibility = View.GONE
        }
        if (Common.isEmpty(item.tag_name)) {
            lineTagTv.visibility = View.GONE
        } else {
            lineTagTv.visibility = View.VISIBLE
            // Only the first tag name is shown.
            lineTagTv.text = item.tag_name[0]
        }
        // A new listener is set on each bind so it captures the entry currently shown in this
        // recycled row.
        helper.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                ActivityUtil.goLineDetail(mContext as Activity , item.id , item.pv_log)
            }

        })
    }

}
