/*
 * Builds grid cells for the goods on a VIP payment banner, using the classic view-holder pattern
 * on top of MyBaseAdapter. setView makes or reuses a row view, and ViewHolder.setDate writes one
 * GoodsInfoBean into it.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.RoundCornerImageView
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.util.GlideUtil
import com.zenromex.mobile.util.MyBaseAdapter

class VipPayBannerGoodsInfo : MyBaseAdapter<GoodsInfoBean>{

    constructor(c: Activity?) : super(c) {}
    constructor(c: Activity?, listItem: List<GoodsInfoBean>?) : super(c, listItem) {}

    override fun setView(i: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        var holder: ViewHolder
        // A new view is inflated only when no recycled view arrives. Its holder is stored in the
        // view's tag, so a reused view skips the findViewById lookups.
        if (null == convertView) {
            view = View.inflate(mContext, R.layout.vip_pay_banner_info, null)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        holder.setDate(getItem(i) as GoodsInfoBean)
        return view
    }

    protected inner class ViewHolder(view: View) {
        private val ivSelect: ImageView
        private val ivVip: RoundCornerImageView
        private val tvVipEquipTag1: TextView
        private val tvVipPayTitle: TextView
        private val tvVipPayPrice: TextView
        /**
         * The selection icon is set in both branches, so a recycled cell never shows a stale
         * state.
         */
        fun setDate(info: GoodsInfoBean) {
            GlideUtil.getInstance().getListImageBG(mContext, info.image_url, ivVip)
            tvVipPayTitle.text = info.goodsName
            // Shows the market price after a fixed prefix, with no number formatting.
            tvVipPayPrice.text = "价值 ¥" + info.marketPrice
            if (info.isSelected) {
                ivSelect.setImageResource(R.drawable.vip_pay_goods_selected)
            } else {
                ivSelect.setImageResource(R.drawable.vip_pay_goods_select)
            }
        }

        init {
            ivSelect = view.findViewById(R.id.ivSelect)
            ivVip = view.findViewById(R.id.ivVip)
            tvVipEquipTag1 = view.findViewById(R.id.tvVipEquipTag1)
            tvVipPayTitle = view.findViewById(R.id.tvVipPayTitle)
            tvVipPayPrice = view.findViewById(R.id.tvVipPayPrice)
            // The tag label is hidden once, when the holder is made, and nothing here shows it
            // again.
            tvVipEquipTag1.visibility = View.GONE
        }
    }
}
