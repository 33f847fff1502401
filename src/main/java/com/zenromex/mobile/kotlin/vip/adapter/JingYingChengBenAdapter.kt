/*
 * Binds each GoodsTypeCost into a row with the category title and a horizontal nested list of its
 * goods, which JingYingChengBenItemAdapter renders from item.list. comeFrom is copied into every
 * nested adapter, so clicks on goods report the same source tag as this row. A footer view is
 * added to the nested list, sized after layout, and opens the VIP second page when tapped.
 */
package com.zenromex.mobile.kotlin.vip.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.vip.model.GoodsTypeCost
import com.zenromex.mobile.newhome.mall.equip.equip_april.WrapRecyclerView
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.comefrom.Statistics

class JingYingChengBenAdapter : BaseQuickAdapter<GoodsTypeCost, BaseViewHolder>(R.layout.jingying_chengben_item) {

    /**
     * Read at bind time and copied into the nested adapter, so it must be set before rows are
     * bound for them to get the new value.
     */
    var comeFrom = ""
    override fun convert(helper: BaseViewHolder?, item: GoodsTypeCost?) {
        // The non-null assertions make a null holder or item throw instead of binding an empty
        // row.
        helper!!
        item!!

        val tvTitle = helper.getView<TextView>(R.id.title)
        val rvGoods = helper.getView<WrapRecyclerView>(R.id.rvList)
        tvTitle.text = item.cate_name
        val eyeView = View.inflate(mContext, R.layout.footer_eye, null)
        val footerLl = eyeView.findViewById<LinearLayout>(R.id.footerLl)
        val goodsAdapter = JingYingChengBenItemAdapter()
        goodsAdapter.comeFrom = comeFrom
        rvGoods.addFootView(eyeView)
        rvGoods.adapter = goodsAdapter
        rvGoods.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        goodsAdapter.setNewData(item.list)

        // Footer fills the list height minus 34dp once the list is laid out
        rvGoods.post(object : Runnable {
            override fun run() {
                // The post puts this after rvGoods is measured, since height is not yet known
                // while convert runs. For example, with 34dp as 102px at density 3, a 300px list
                // gives a 198px footer.
                val height = rvGoods.height - Common.dp2px(34f)
                val ll = footerLl.layoutParams
                ll.height = height
                footerLl.layoutParams = ll
            }
        })


        // Records the statistics event before starting the VIP second activity with fixed
        // arguments.
        eyeView.setOnClickListener {
            Statistics.setStatisticsEntitiyPositionAndId("mall_member_before_cate_diamond_cost", null)
            ActivityUtil.goVipSecondActivity(mContext, "1", 3, "0")
        }
    }

}
