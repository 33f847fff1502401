/*
 * Binds each GoodsTypeCost category as a titled section that holds a nested WrapRecyclerView of
 * its goods. isOpenVipAfter chooses the form of each section. When it is true, the section gets a
 * horizontal ChengBenItemAdapter list with a tappable footer and a hidden divider. Otherwise it
 * gets a three-column ChengBenGridItemAdapter grid with the divider shown. The inner
 * GridLayoutManage works out its height from ChengBenItemAdapter.itemHeight.
 */
package com.zenromex.mobile.mine.vip.vip202004.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.vip.model.GoodsTypeCost
import com.zenromex.mobile.newhome.mall.equip.equip_april.WrapRecyclerView
import com.zenromex.mobile.util.ActivityUtil

class ChengBenMainAdapter : BaseQuickAdapter<GoodsTypeCost, BaseViewHolder>(R.layout.chengben_item_main) {


    /**
     * Read on every convert, so it must be set before rows are bound; rows already on screen keep
     * their form until they are bound again.
     */
    var isOpenVipAfter = false;

    override fun convert(helper: BaseViewHolder?, item: GoodsTypeCost?) {
        helper!!
        item!!
        val title = helper.getView<TextView>(R.id.title)
        val rv = helper.getView<WrapRecyclerView>(R.id.rv)
        val line = helper.getView<View>(R.id.line)

        title.text = item.cate_name

        // A new footer view is inflated on every bind, and it is added to the list only in the
        // horizontal branch.
        val v = View.inflate(mContext, R.layout.footer_eye, null)
        val footerLl = v.findViewById<LinearLayout>(R.id.footerLl)
        val tv = v.findViewById<TextView>(R.id.footerTv)
        tv.setTextColor(Color.parseColor("#ffffff"))

        // New child adapters are created for each bind, so rows never share child adapter state.
        val chengBenItemAdapter = ChengBenItemAdapter()
        val chengBenGridItemAdapter = ChengBenGridItemAdapter()
        if (isOpenVipAfter) {
            rv.addFootView(v)

            rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)

            rv.adapter = chengBenItemAdapter
            chengBenItemAdapter.setNewData(item.list)
            line.visibility = View.GONE
        } else {
            rv.layoutManager = GridLayoutManager(mContext, 3)
            rv.adapter = chengBenGridItemAdapter
            chengBenGridItemAdapter.setNewData(item.list)
            line.visibility = View.VISIBLE
        }
        // Match the footer height to the list height
        rv.post {
            val p = rv.height
            val pp = footerLl.layoutParams
            pp.height = p
            footerLl.layoutParams = pp
        }

        // Tapping the footer opens the VIP second screen through ActivityUtil.
        v.setOnClickListener { ActivityUtil.goVipSecondActivity(mContext, "1", 3,"0") }
    }

    /**
     * Vertical scrolling is turned off so the grid can sit inside the outer list, and it takes its
     * height from the card height that the item adapter has recorded.
     */
    inner class GridLayoutManage : GridLayoutManager{


        private var adapter: ChengBenItemAdapter? = null

        constructor(context: Context, spanCount: Int) : super(context, spanCount) {}

        constructor(context: Context, spanCount: Int, adapter: ChengBenItemAdapter) : super(context, spanCount) {
            this.adapter = adapter
        }

        override fun canScrollVertically(): Boolean {
            return false
        }

        /**
         * The row count is itemCount divided by spanCount, rounded up. For example, 7 items with 3
         * spans give 2 + 1 = 3 rows, and an itemHeight of 400 then gives a height of 1200. The
         * default measurement is used when there is no adapter, when itemHeight is still 0, or
         * when any exception is thrown.
         */
        override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
            try {
                adapter?.let {
                    if (it.itemHeight > 0) {
                        // Despite its name, this value holds the width size from widthSpec and is
                        // used as the measured width.
                        val height = View.MeasureSpec.getSize(widthSpec)
                        var line = it.itemCount / spanCount
                        if (it.itemCount % spanCount > 0) line++

                        setMeasuredDimension(height, it.itemHeight * line);
                    } else {
                        super.onMeasure(recycler, state, widthSpec, heightSpec)
                    }
                } ?: run {
                    super.onMeasure(recycler, state, widthSpec, heightSpec)
                }
            } catch (e : Exception) {
                super.onMeasure(recycler, state, widthSpec, heightSpec)
            }


        }
    }
}
