/*
 * Inflates the open_vip_second_first_order_header layout into this LinearLayout and sets its
 * firstOrderRecyclerView up as a three-column grid of OpenVipSecondGoodsAdapter items. Both
 * constructors repeat the same steps in the same order: inflation must come before findViewById,
 * and the adapter field must be built before the grid is given it.
 */
package com.zenromex.mobile.mine.vip.vip202004.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.R
import com.zenromex.mobile.mine.vip.vip202004.adapter.OpenVipSecondGoodsAdapter

class FirstOrderHeader : LinearLayout {
    private lateinit var adapter: OpenVipSecondGoodsAdapter

    constructor(context: Context?): super(context){
        View.inflate(getContext(), R.layout.open_vip_second_first_order_header, this)
        adapter = OpenVipSecondGoodsAdapter()
        findViewById<RecyclerView>(R.id.firstOrderRecyclerView).apply {
            isNestedScrollingEnabled = false//可上下滑动
            layoutManager = GridLayoutManager(getContext(), 3)
            // Inside apply the bare name adapter is the RecyclerView's own property, so the
            // qualified this is needed to read the header's field instead.
            adapter = this@FirstOrderHeader.adapter
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        View.inflate(getContext(), R.layout.open_vip_second_first_order_header, this)
        adapter = OpenVipSecondGoodsAdapter()
        findViewById<RecyclerView>(R.id.firstOrderRecyclerView).apply {
            isNestedScrollingEnabled = false//可上下滑动
            layoutManager = GridLayoutManager(getContext(), 3)
            adapter = this@FirstOrderHeader.adapter
        }
    }


}
