/*
 * Binds brand recommendation items into grid rows built from equip_main_brand_item, reusing each
 * row's ViewHolder through the view tag. For each position, setView casts the item to
 * BrandRecommendListEntity and fills the image, name and brief. It turns the entity's diffTime
 * into a countdown label, or hides the countdown views when there is nothing positive to show.
 * Tapping a row records the brand as the entry source in ComeFrom and then opens the brand site
 * goods list.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.EquipHeaderModel
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.ComeFrom
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

class BrandGridAdapter : MyBaseAdapter<Any?> {
    constructor(c: Activity) : super(c)
    constructor(c: Activity, listItem: List<Any?>) : super(c, listItem)

    override fun setView(position: Int, cv: View?, gv: ViewGroup?): View? {
        // A recycled row already carries its ViewHolder in tag, so findViewById only runs when a
        // new row is inflated.
        val convertView = cv ?: View.inflate(mContext, R.layout.equip_main_brand_item, null).let {
            it.apply {
                tag = ViewHolder(it)
            }
        }
        val model = getItem(position)
        initializeViews(model, convertView?.tag as ViewHolder)
        return convertView
    }

    private fun initializeViews(model: Any?, holder: ViewHolder?) {
        // Every item must be a BrandRecommendListEntity; any other type throws ClassCastException
        // here.
        val value = model as EquipHeaderModel.BrandRecommendListEntity
        holder?.apply {
            GlideUtil.getInstance().getListImageBG(mContext, value.brandSiteEntrance, iv)
            tvTitle.text = value.brandSiteName
            tvSellOff.text = value.brandSiteBrief
            val time = getCountDownTime(value.diffTime)
            // An empty string is the signal from getCountDownTime that no time is left, so the tag
            // and the countdown text are both hidden.
            if (time == "") {
                ivTag.visibility = View.GONE
                tvCountDown.visibility = View.GONE
            } else {
                tvCountDown.text = time
                ivTag.visibility = View.VISIBLE
                tvCountDown.visibility = View.VISIBLE
            }
            // The click listener is set again on every bind, so a recycled row always opens the
            // entity it shows now.
            itemView.setOnClickListener {
                ComeFrom.getInstance().setFromEquip("TM_brandField_id", value.brandId)
                ActivityUtil.goBrandSiteGoodsListActivity(mContext, value.id, value.pv_log)
            }
        }
    }

    /**
     * Treats diffTime as seconds and splits it into days, hours, minutes and seconds. For example,
     * 90061 gives 1 day, 1 hour, 1 minute and 1 second, which is shown as 01天01时01分 because
     * seconds are dropped once a day is present. 3725 gives 01时02分05秒. Zero or a negative parse
     * result returns an empty string.
     */
    private fun getCountDownTime(time: String): String {
        val longTime = Common.string2Long(time)
        if (longTime <= 0) return ""

        val day = (longTime / 86400).toInt()
        val hour = ((longTime - 86400 * day) / 3600).toInt()
        val minute = ((longTime - 86400 * day - 3600 * hour) / 60).toInt()
        val second = (longTime - 86400 * day - 3600 * hour - 60 * minute).toInt()

        return if (day > 0) {
            String.format("%s天%s时%s分", getTime(day), getTime(hour), getTime(minute))
        } else {
            String.format("%s时%s分%s秒", getTime(hour), getTime(minute), getTime(second))
        }
    }

    /**
     * Zero-pads single digits so the fields keep a fixed width: 5 becomes "05" and 12 stays "12".
     */
    private fun getTime(time: Int): String {
        return if (time < 10) {
            "0$time"
        } else {
            time.toString()
        }
    }

    /**
     * Looks up the row's child views once per inflated row so that later binds reuse them.
     */
    protected class ViewHolder(var itemView: View) {
        var ivTag: TextView = itemView.findViewById(R.id.ivTag)
        val iv: ImageView = itemView.findViewById(R.id.iv)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSellOff: TextView = itemView.findViewById(R.id.tvSellOff)
        val tvBtn: TextView = itemView.findViewById(R.id.tvBtn)
        val tvCountDown: TextView = itemView.findViewById(R.id.tvCountDown)
    }
}
