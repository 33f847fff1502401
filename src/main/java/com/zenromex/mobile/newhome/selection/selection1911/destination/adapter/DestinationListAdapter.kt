/*
 * Renders a mixed result list in which each item is either a route (type "line") or a destination.
 * convert picks a branch on type, and each branch resets the visibility of every row it uses,
 * because recycled views can move between the two kinds. Route rows show a highlighted title, the
 * passed regions, a trace image, a day count and an experience count, and tapping opens the route
 * detail. Destination rows show a name, a check-in summary, either a mountain or a regular
 * two-line info block, and province/city, and tapping opens the location detail. setC must supply
 * mContext before binding, because convert casts it to Activity.
 */
package com.zenromex.mobile.newhome.selection.selection1911.destination.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.newhome.selection.selection1911.destination.model.DestinationListModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import android.content.Context

class DestinationListAdapter  : BaseQuickAdapter<DestinationListModel.ListModel, BaseViewHolder>(R.layout.destination_list_item) {
    fun setC(context:Context){
        mContext=context
    }

    public override fun convert(helper: BaseViewHolder?, item: DestinationListModel.ListModel?) {
        if(helper == null || item == null) {
            return
        }
        val coverIv = helper.itemView.findViewById<RoundCornerImageView>(R.id.coverIv)
        val nameTv = helper.itemView.findViewById<TextView>(R.id.nameTv)
        val descTv = helper.itemView.findViewById<TextView>(R.id.descTv)
        val timeTv = helper.itemView.findViewById<TextView>(R.id.timeTv)
        val timeLl = helper.itemView.findViewById<LinearLayout>(R.id.timeLl)
        val playTv = helper.itemView.findViewById<TextView>(R.id.playTv)
        val playLl = helper.itemView.findViewById<LinearLayout>(R.id.playLl)
        val weizhiLl = helper.itemView.findViewById<LinearLayout>(R.id.weizhiLl)
        val lineLl = helper.itemView.findViewById<LinearLayout>(R.id.lineLl)
        val locationAddressTv = helper.itemView.findViewById<TextView>(R.id.locationAddressTv)
        val lineDaysTv = helper.itemView.findViewById<TextView>(R.id.lineDaysTv)
        val lineDynamicTv = helper.itemView.findViewById<TextView>(R.id.lineDynamicTv)
        val lineTagIv = helper.itemView.findViewById<ImageView>(R.id.lineTagIv)
        val titleFirst = helper.itemView.findViewById<TextView>(R.id.titleFirst)
        val titleSecond = helper.itemView.findViewById<TextView>(R.id.titleSecond)
        val destinationTagIv = helper.itemView.findViewById<ImageView>(R.id.destinationTagIv)

        // Only the exact string "line" selects the route layout; null, empty or any other type
        // falls through to the destination layout.
        if(Common.notEmpty(item.type) && item.type == "line") {
            lineLl.visibility = View.VISIBLE
            timeLl.visibility = View.GONE
            playLl.visibility = View.GONE
            weizhiLl.visibility = View.GONE

            nameTv.maxLines = 2
            // The plain title is set first so that it still shows when title_arr is empty; the
            // block below replaces it when segments exist.
            nameTv.setText(item.title)
            if (!Common.isEmpty(item.title_arr)) {
                // Joins the text of every segment flagged highlight "1". Segments ("Mt","1"), ("
                // trail","0"), ("Hua","1") give "MtHua", which is passed with the full title to
                // Common.setTextHighLight.
                var str = ""
                for (i in 0..(item.title_arr.size - 1)) {
                    if (item.title_arr.get(i).highlight.equals("1")) {
                        str += item.title_arr.get(i).string
                    }
                }

                nameTv.setText(Common.setTextHighLight(str, item.title))
            }

            descTv.maxLines = 2
            descTv.visibility = View.VISIBLE
            descTv.setText(item.pass_region)

            GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.trace_img, coverIv)

            if (Common.notEmpty(item.trip_days)) {
                lineDaysTv.visibility = View.VISIBLE
                lineDaysTv.setText(item.trip_days.toString())
            } else {
                lineDaysTv.visibility = View.GONE
            }

            // A count of "0" is treated like a missing count. "12" displays as "12条经验" (12
            // experiences).
            if (Common.notEmpty(item.dynamic_num) && !item.dynamic_num.equals("0")) {
                lineDynamicTv.visibility = View.VISIBLE
                lineDynamicTv.setText(item.dynamic_num + "条经验")

            } else {
                lineDynamicTv.visibility = View.GONE
            }

            destinationTagIv.visibility = View.GONE
            lineTagIv.visibility = View.VISIBLE

            helper.itemView.setOnClickListener{
                ActivityUtil.goLineDetail(mContext as Activity, item.id, item.pv_log)
            }

        } else { // 目的地

            // Undoes the route branch's settings on a recycled view before the destination fields
            // are applied.
            lineTagIv.visibility = View.GONE
            lineLl.visibility = View.GONE
            timeLl.visibility = View.VISIBLE
            playLl.visibility = View.VISIBLE
            weizhiLl.visibility = View.VISIBLE

            nameTv.maxLines = 1
            descTv.maxLines = 1

            GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.thum_img, coverIv)

            nameTv.setText(item.poi_name)

            // Example: clock_in_num "5" and dynamic_num "3" give "5人在此打卡 · 3条经验". With no check-in
            // count the text starts with " · ". With neither value the string stays empty and the
            // description row is hidden.
            var descStr = ""
            if (Common.notEmpty(item.clock_in_num)) {
                descStr = item.clock_in_num + "人在此打卡"
            }
            if (Common.notEmpty(item.dynamic_num) && !item.dynamic_num.equals("0")) {
                descStr += " · " + item.dynamic_num + "条经验"
            }
            if (Common.notEmpty(descStr)) {
                descTv.visibility = View.VISIBLE
                descTv.setText(descStr)
            } else {
                descTv.visibility = View.GONE
            }

            // poi_type "1" switches to the mountain layout with climbing-season and altitude
            // labels, and the mountain corner icon is always shown.
            if (Common.notEmpty(item.poi_type) && item.poi_type == "1") {
                destinationTagIv.visibility = View.VISIBLE
                destinationTagIv.setImageResource(R.drawable.mountain_top_left_iv)

                timeLl.visibility = View.VISIBLE
                playLl.visibility = View.VISIBLE
                titleFirst.setText("攀登季节：")
                titleSecond.setText("海拔高度：")

                // The season row always stays visible here, using play_time when present and
                // otherwise climb_time.
                if (Common.notEmpty(item.play_time)) {
                    timeTv.setText(item.play_time)
                } else {
                    timeTv.setText(item.climb_time)
                }

                if (Common.notEmpty(item.height)) {
                    playLl.visibility = View.VISIBLE
                    playTv.setText(item.height)
                } else {
                    playLl.visibility = View.GONE
                }

            } else {
                // The classic tag appears only for is_classic "1". The tag image is set on every
                // bind because a recycled view may still hold the mountain icon.
                if (item.is_classic == "1") {
                    destinationTagIv.visibility = View.VISIBLE
                } else {
                    destinationTagIv.visibility = View.GONE
                }
                destinationTagIv.setImageResource(R.drawable.destination_tag_iv)

                // Labels are best time and best way to play; each row is hidden when its field is
                // empty.
                titleFirst.setText("最佳时间：")
                titleSecond.setText("最佳玩法：")
                if (Common.notEmpty(item.play_time)) {
                    timeLl.visibility = View.VISIBLE
                    timeTv.setText(item.play_time)
                } else {
                    timeLl.visibility = View.GONE
                }

                if (Common.notEmpty(item.tag_name)) {
                    playLl.visibility = View.VISIBLE
                    playTv.setText(item.tag_name)
                } else {
                    playLl.visibility = View.GONE
                }
            }

            // The location row depends only on province; city is appended after a space without
            // its own check.
            if (Common.notEmpty(item.province)) {
                weizhiLl.visibility = View.VISIBLE
                locationAddressTv.setText(item.province + " " + item.city)
            } else {
                weizhiLl.visibility = View.GONE
            }

            // The same highlight joining as for route titles, applied to poi_name_arr and
            // poi_name.
            if (!Common.isEmpty(item.poi_name_arr)) {
                var str = ""
                for (i in 0..item.poi_name_arr.size - 1) {
                    if (item.poi_name_arr.get(i).highlight.equals("1")) {
                        str += item.poi_name_arr.get(i).string
                    }
                }

                nameTv.setText(Common.setTextHighLight(str, item.poi_name))
            }

            helper.itemView.setOnClickListener {
                // Unlike the route click, the context is passed here without a cast.
                ActivityUtil.goLocationDetailInfoActivity(mContext, item.id, item.pv_log);
            }
        }

    }
}
