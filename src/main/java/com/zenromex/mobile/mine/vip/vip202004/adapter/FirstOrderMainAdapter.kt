/*
 * Lists goods categories, one GoodsTypeCost per row. Each row shows cate_name in a colour chosen
 * by memberType and holds a nested vertical RecyclerView. A new FirstOrderItemAdapter fed with the
 * category's list backs that nested list. LinearLayoutM is a layout manager that can fix a list's
 * height from an item adapter's measured row height.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.vip.model.GoodsTypeCost

class FirstOrderMainAdapter : BaseQuickAdapter<GoodsTypeCost,BaseViewHolder>(R.layout.open_vip_second_first_order_group) {

    /**
     * Only "0" and "1" set a colour. Any other value leaves the colour from the layout or from the
     * last bind of a recycled row.
     */
    var memberType = "0" // 普通会员0， 1白银，2钻石

    override fun convert(helper: BaseViewHolder?, item: GoodsTypeCost?) {
        helper!!
        item!!

        val firstOrderTv = helper.getView<TextView>(R.id.firstOrderTv)

        when(memberType){
            "0" -> {
                // 普通会员
                firstOrderTv.setTextColor(Color.parseColor("#9B6E1D"))
            }

            "1" -> {
                // 白银
                firstOrderTv.setTextColor(Color.parseColor("#F4D7AD"))
            }
        }

        firstOrderTv.text = item.cate_name

        val firstOrderRecyclerView = helper.getView<RecyclerView>(R.id.firstOrderRecyclerView)

        // A new inner adapter is created on every bind. Its itemHeight therefore starts again at
        // 0, and its comeFrom keeps the empty default.
        val firstOrderItemAdapter = FirstOrderItemAdapter()

        val linearLayoutManager = LinearLayoutManager(helper.itemView.context, RecyclerView.VERTICAL, false)
        firstOrderRecyclerView.layoutManager = linearLayoutManager
        firstOrderRecyclerView.adapter = firstOrderItemAdapter

        firstOrderItemAdapter.setNewData(item.list)
    }

    /**
     * When the adapter has a measured row height, the measured height is that height times the row
     * count. For example, 120 px times 3 rows gives 360 px, and the width is taken from the width
     * spec.
     */
    class LinearLayoutM(private val mainAdapter: FirstOrderMainAdapter, context: Context, orientation: Int, reverseLayout: Boolean, private var adapter: FirstOrderItemAdapter?) : LinearLayoutManager(context, orientation, reverseLayout){

        override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
            try {
                if (adapter != null && adapter!!.itemHeight > 0){
                    val width = View.MeasureSpec.getSize(widthSpec)
                    // 这里就设置recyclerview的宽高
                    setMeasuredDimension(width, adapter!!.itemHeight * adapter!!.itemCount)
                }else{
                    super.onMeasure(recycler, state, widthSpec, heightSpec)
                }
            }catch (e: java.lang.Exception){
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }
        }
    }
}
