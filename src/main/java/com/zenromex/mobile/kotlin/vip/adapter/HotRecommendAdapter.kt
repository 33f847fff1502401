/*
 * Renders one row per GoodsTypeCost category, each with a title, a horizontal nested goods list
 * and a footer. The nested list is driven by HotRecommendItemAdapter. type picks the colour scheme
 * and is copied, together with comeFrom, into each nested adapter at bind time. Tapping the footer
 * opens the first-order screen for that row's cate_id.
 */
package com.zenromex.mobile.kotlin.vip.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.vip.model.GoodsTypeCost
import com.zenromex.mobile.newhome.mall.equip.equip_april.WrapRecyclerView
import com.zenromex.mobile.util.ActivityUtil

class HotRecommendAdapter :
    BaseQuickAdapter<GoodsTypeCost, BaseViewHolder>(R.layout.hot_recommend_item) {

    /**
     * 1 selects dark text and black title icons; any other value selects white. It is also
     * forwarded to the nested adapter and to the footer navigation.
     */
    var type: Int = 0

    var comeFrom = ""

    override fun convert(helper: BaseViewHolder, item: GoodsTypeCost) {
        val titleLeftIv = helper.getView<ImageView>(R.id.titleLeftIv)
        val titleRightIv = helper.getView<ImageView>(R.id.titleRightIv)
        val title = helper.getView<TextView>(R.id.title)
        val rv = helper.getView<WrapRecyclerView>(R.id.rv)
        title.text = item.cate_name

        // A fresh footer view is inflated on every bind, along with its own click listener.
        val footer = View.inflate(mContext, R.layout.footer_eye, null)
        val footerTv = footer.findViewById<TextView>(R.id.footerTv)
        val footerLl = footer.findViewById<LinearLayout>(R.id.footerLl)

        if (type == 1) {
            title.setTextColor(Color.parseColor("#31353B"))
            titleLeftIv.setImageResource(R.drawable.hot_recommend_title_left_black_iv)
            titleRightIv.setImageResource(R.drawable.hot_recommend_title_right_black_iv)
            footerTv.setTextColor(Color.parseColor("#959595"))
        } else {
            title.setTextColor(Color.parseColor("#ffffff"))
            titleLeftIv.setImageResource(R.drawable.hot_recommend_title_left_white_iv)
            titleRightIv.setImageResource(R.drawable.hot_recommend_title_right_white_iv)
            footerTv.setTextColor(Color.parseColor("#ffffff"))
        }

        // Each bind builds a new nested adapter from the current type and comeFrom, so later
        // changes to these fields only reach rows bound afterwards.
        val adapter = HotRecommendItemAdapter()

        adapter.comeFrom = comeFrom

        adapter.type = type

        rv.addFootView(footer)
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(mContext,  RecyclerView.HORIZONTAL, false)

        adapter.setNewData(item.list)

        // 底部"查看更多"与列表等高
        rv.post {

            // Running inside post defers the read until after layout, when rv has a measured
            // height; before its first layout the height is 0.
            val h = rv.height

            val lp = footerLl.layoutParams

            lp.height = h

            footerLl.layoutParams = lp

        }

        footer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // The second argument is type minus one as text: type 1 gives "0", type 2 gives
                // "1", and the default 0 gives "-1".
                ActivityUtil.goVipFirstOrderActivity(mContext, "${type - 1}", item.cate_id, "-1", "0")

            }
        })

    }


}
