/*
 * Binds each sale site to an item_sale row, showing its cover, name, brief and a countdown worked
 * out from diffTime in seconds. When timeStatus is "0" the row shows an hour:minute:second clock,
 * and for any other value it shows days, hours and minutes. Rows re-bind each time SaleActivity's
 * tick calls notifyDataSetChanged, so the countdown follows the lowered diffTime. Tapping a row
 * opens the brand site goods list for that item.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910

import android.app.Activity
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.SaleModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.GlideUtil

import kotlinx.android.synthetic.main.item_sale.view.*

class SaleAdapter:BaseQuickAdapter<SaleModel.ListBean, BaseViewHolder>(R.layout.item_sale){
    override fun convert(helper: BaseViewHolder?, item: SaleModel.ListBean?) {
        if (helper==null||item==null) return
        helper.itemView.run {
        GlideUtil.getInstance().getListImageBG(mContext as Activity?, item.brandSiteCover, cover)
        title.text = item.brandSiteName
        content.text = item.brandSiteBrief
        // Rows are recycled, so all four countdown views are hidden first and then only one pair
        // is shown.
        ft_remaining_time.visibility = View.GONE
        remaining_time.visibility = View.GONE
        ft_end_of_distance.visibility = View.GONE
        end_of_distance.visibility = View.GONE
        if (item.timeStatus == "0"){
            ft_end_of_distance.visibility = View.VISIBLE
            end_of_distance.visibility = View.VISIBLE
            // Whole days are dropped here. For example, 90061 % 86400 = 3661, which gives 1 hour,
            // 1 minute and 1 second, shown as 01:01:01.
            val seconds = item.diffTime.toLong() % 86400
            val hour = (seconds / 3600).toInt()
            val minute = ((seconds - hour * 3600) / 60).toInt()
            val second = ((seconds - hour * 3600 - minute * 60) / 1).toInt()
            tv_hour.text = getTime(hour)
            tv_minute.text = getTime(minute)
            tv_s.text = getTime(second)
        }else{
            ft_remaining_time.visibility = View.VISIBLE
            remaining_time.visibility = View.VISIBLE
            // For example, 90061 gives 1 day, 1 hour and 1 minute, shown as "01天01时01分". Seconds
            // are not shown.
            val days = item.diffTime.toLong() / 86400
            val hours = (item.diffTime.toLong() % 86400) / 3600
            val minutes = (((item.diffTime.toLong() % 86400) % 3600) / 60)
            remaining_time.text = String.format("%s天%s时%s分", getTime(days.toInt()), getTime(hours.toInt()), getTime(minutes.toInt()))
        }
        setOnClickListener {
            ActivityUtil.goBrandSiteGoodsListActivity(mContext, item.id, item.pv_log)
        }
    }
    }

    // Pads values below 10 with a leading zero, so 5 becomes "05" and 12 stays "12".
    fun getTime(time:Int):String{
        return when {
            time<10 -> {
                "0$time"
            }
            else -> {
                time.toString()
            }
        }
    }
}
