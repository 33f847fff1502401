/*
 * Shows the top level of member categories. Each row sets the category name and builds its own
 * VipFragmentItemAdapter, handing it display_cate and cate_id, and fills a vertical nested list
 * with the category's childs. Only the last row shows a bottom spacer.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.MemberCateGoodsAllModel

class VipFragmentAdapter: BaseQuickAdapter<MemberCateGoodsAllModel.ListModel, BaseViewHolder>(R.layout.vip_fragment_layout) {
    override fun convert(helper: BaseViewHolder?, item: MemberCateGoodsAllModel.ListModel?) {
        val titleLeftIv = helper!!.getView<ImageView>(R.id.titleLeftIv)
        val titleRightIv = helper.getView<ImageView>(R.id.titleRightIv)
        val bottomView = helper.getView<View>(R.id.bottomView)
        val title = helper.getView<TextView>(R.id.title)
        val rv = helper.getView<RecyclerView>(R.id.rv)
        title.text = item!!.cate_name

        // A new inner adapter is created on each bind, and its fields are set before the data so
        // that its first convert already sees the right display_cate and cateId.
        val adapter = VipFragmentItemAdapter()
        adapter.display_cate = item.display_cate
        adapter.cateId = item.cate_id
        // Nested scrolling is off so that the outer list scrolls as one piece.
        rv.isNestedScrollingEnabled = false
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(mContext)
        adapter.setNewData(item.childs)
        // Only the last category shows the bottom spacer
        if (helper.adapterPosition == itemCount-1) {
            bottomView.visibility = View.VISIBLE
        } else {
            bottomView.visibility = View.GONE
        }

    }
}
