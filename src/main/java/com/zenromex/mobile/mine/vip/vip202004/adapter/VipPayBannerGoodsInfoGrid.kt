/*
 * Pages the VIP payment goods as a banner, with one grid per page. Page n shows
 * boxGiftList[n].list through a VipPayBannerGoodsInfo adapter. A tap on a cell wraps that
 * GoodsInfoBean in a MyTask and passes it to callBack. Assign boxGiftList before pages are built.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.AdapterView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.widget.MyBannerViewAdapter
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.kotlin.equip.model.GoodsInfoBean
import com.zenromex.mobile.mine.vip.vip202004.model.VipPayGoodsInfoModel
import com.zenromex.mobile.view.MyGridView

class VipPayBannerGoodsInfoGrid(context: Context?, pageCount: Int) : MyBannerViewAdapter(context, pageCount) {

    var boxGiftList: List<VipPayGoodsInfoModel.BoxGiftListEntity>? = null//控制数据源

    var callBack: CallBack? = null

    override fun initViews(view: View, position: Int) {
        val grid: MyGridView = view.findViewById(R.id.grid)
        val adapter = VipPayBannerGoodsInfo(mContext as Activity)

        // When boxGiftList is set, it must hold at least position + 1 entries. A null list leaves
        // the grid empty.
        adapter.setList(boxGiftList?.get(position)?.list)
        grid.adapter = adapter

        // This lambda's position is the cell index within the grid, and it hides the page
        // position.
        grid.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val info = adapter.getItem(position) as GoodsInfoBean
            // With no callBack set, taps do nothing.
            if (callBack != null) {
                val task = MyTask()
                task.resultModel = info
                callBack!!.handler(task)
            }
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager rebuild every page on a data change, so new boxGiftList
        // contents show up.
        return POSITION_NONE
    }

    override fun getPagerViewid(): Int {
        return R.layout.vip_pay_banner_grid
    }
}
