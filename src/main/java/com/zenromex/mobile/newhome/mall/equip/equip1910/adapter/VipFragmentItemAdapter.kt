/*
 * Binds each child category as a row holding a title bar, a horizontal list of goods shown by
 * VipFragmentItemGoodsAdapter and an inflated footer view. display_cate and cateId are set by the
 * parent adapter and decide the row's look and the ids passed on. Tapping the footer or the "all"
 * text opens the VIP first-order screen with the parent and child category ids. After layout, the
 * footer height is matched to the list height.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.newhome.mall.equip.equip1910.model.MemberCateGoodsAllModel
import com.zenromex.mobile.newhome.mall.equip.equip_april.WrapRecyclerView
import com.zenromex.mobile.util.ActivityUtil
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration

class VipFragmentItemAdapter: BaseQuickAdapter<MemberCateGoodsAllModel.ChildsModel, BaseViewHolder>(R.layout.vip_fragment_item) {

    /**
     * Only the value "1" shows the title bar with the "down" background. Any other value hides the
     * bar and uses the "all" background.
     */
    var display_cate: String = "0"
    /**
     * This is the parent category id. It is passed to the goods adapter as parentCateId and to the
     * first-order screen.
     */
    var cateId: String = ""

    /**
     * The decoration is built once per adapter and shared by all rows. It uses a first left space
     * of 9f and a left space of 2f.
     */
    private val itemDecoration1 = FirstAndLastItemDecoration.Builder()
            .setMode(FirstAndLastItemDecoration.ONLY_FIRST_NO_EQUAL_SPACE)
            .setHeaderCount(0)
            .setFirstLeftSpace(9f)
            .setLeftSpace(2f)
            .build()

    override fun convert(helper: BaseViewHolder?, item: MemberCateGoodsAllModel.ChildsModel?) {
        val title = helper!!.getView<TextView>(R.id.title)
        val allTv = helper.getView<TextView>(R.id.allTv)
        val line = helper.getView<View>(R.id.line)
        val titleRl = helper.getView<RelativeLayout>(R.id.titleRl)
        val rv = helper.getView<WrapRecyclerView>(R.id.rv)
        title.text = item!!.cate_name

        val view = View.inflate(mContext, R.layout.footer_eyes, null)

        val footerLl = view.findViewById<LinearLayout>(R.id.footerLl)

        val adapter = VipFragmentItemGoodsAdapter()
        adapter.cateId = item.cate_id
        adapter.parentCateId = cateId
        // Removing the decoration before adding it keeps a recycled row at a single copy instead
        // of adding another on each bind.
        rv.removeItemDecoration(itemDecoration1)
        rv.addItemDecoration(itemDecoration1)
        rv.addFootView(view)
        rv.isNestedScrollingEnabled = false
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        adapter.setNewData(item.list)

        if (display_cate == "1") {
            titleRl.visibility = View.VISIBLE
            rv.setBackgroundResource(R.drawable.vip_fragment_layout_down)
        } else {
            titleRl.visibility = View.GONE
            rv.setBackgroundResource(R.drawable.vip_fragment_layout_all)
        }
        // The divider line is hidden only for the first child row.
        if (helper.adapterPosition == 0) {
            line.visibility = View.GONE
        } else {
            line.visibility = View.VISIBLE
        }

        // Once laid out, size the footer to the list height minus 18dp
        rv.post {
            // For example, if the list is 300px high and dp2px(18f) gives 54px, the footer is set
            // to 246px.
            val height = rv.height - Common.dp2px(18f)
            val layoutParams = footerLl.layoutParams
            layoutParams.height = height
            footerLl.layoutParams = layoutParams
        }

        view.setOnClickListener {
            // This reads memberType from the first goods entry, so nothing opens when item.list
            // is empty.
            if (!item.list.isNullOrEmpty()) {
                ActivityUtil.goVipFirstOrderActivity(mContext, item.list[0].memberType, cateId, item.cate_id, "1")
            }
        }
        // The "all" text uses the same navigation and the same empty-list guard as the footer.
        allTv.setOnClickListener {
            if (!item.list.isNullOrEmpty()) {
                ActivityUtil.goVipFirstOrderActivity(mContext, item.list[0].memberType, cateId, item.cate_id, "1")
            }
        }

    }
}
