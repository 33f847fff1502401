/*
 * Shows a collapsible strip of recommended goods: a grey title bar with a toggle arrow sits above
 * a horizontal RecyclerView that EquipDetailRecommendGoodsAdapter fills. All views are built in
 * code from init. setData hands the items to the adapter and decides whether the arrow and the
 * list are visible. isDown records whether the list is expanded, and the arrow's click listener
 * flips it together with the list's visibility and the arrow icon.
 */
package com.zenromex.mobile.kotlin.equip

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenromex.mobile.R
import com.zenromex.mobile.kotlin.equip.model.EquipBannerModel
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FirstAndLastItemDecoration

/**
 * Only the constructor that takes an AttributeSet is declared, so building this view in code needs
 * one.
 */
class EquipDetailRecommendGoodsLayout(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    val titleLayout = RelativeLayout(context)
    val title = TextView(context)
    val arrow = ImageView(context)
    val rv = RecyclerView(context)
    val adapter = EquipDetailRecommendGoodsAdapter()
    /**
     * True means the list is visible and the down arrow is shown; setData and the arrow listener
     * keep this flag in step with rv.
     */
    var isDown = true

    init {
        orientation = VERTICAL
        setBackgroundResource(R.color.white)
        // The title is added before the list, so the vertical LinearLayout places the bar above
        // the goods.
        initTitle()
        initRecyclerView()
    }

    private fun initTitle() {
        addView(titleLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Common.dp2px(27.0f)))
        // Added without params, so the title gets RelativeLayout's default params, which the cast
        // below relies on.
        titleLayout.addView(title)
        // RelativeLayout converts these LinearLayout params into its own type when the view is
        // added, so the later cast succeeds and the 22dp size is kept.
        titleLayout.addView(arrow, LinearLayout.LayoutParams(Common.dp2px(22.0f), Common.dp2px(22.0f)))
        titleLayout.setBackgroundColor(Color.parseColor("#929292"))

        title.setTextSize(13.0f)
        title.setTextColor(Color.parseColor("#FFFFFF"))
        title.text = "麦大狮正在补货中，您先瞧瞧别的~"
        val titleRl = title.layoutParams as RelativeLayout.LayoutParams
        titleRl.addRule(RelativeLayout.CENTER_IN_PARENT)

        arrow.setBackgroundResource(R.drawable.ic_white_down_arrow)
        val arrowRl = arrow.layoutParams as RelativeLayout.LayoutParams
        arrowRl.addRule(RelativeLayout.CENTER_IN_PARENT)
        // With ALIGN_PARENT_RIGHT set, the arrow sits at the right edge, 8.5dp in, and
        // CENTER_IN_PARENT only centres it vertically.
        arrowRl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        arrowRl.setMargins(0, 0, Common.dp2px(8.5f), 0)
    }

    private fun initRecyclerView() {
        addView(rv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT))
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false)
        // The first item gets 15 on the left and 5 on the right, middle items get 5 on each side,
        // and the last item gets 5 on the left and 15 on the right. Every item gets 15 on top, so
        // neighbouring items end up 5+5=10 apart.
        val itemDecoration = FirstAndLastItemDecoration.Builder().setMode(FirstAndLastItemDecoration.FIRST_AND_LAST_NO_EQUAL_SPACE)
                .setFirstTopSpace(15.0f)
                .setFirstRightSpace(5.0f)
                .setLeftSpace(5.0f)
                .setRightSpace(5.0f)
                .setTopSpace(15.0f)
                .setFirstLeftSpace(15.0f)
                .setLastTopSpace(15.0f)
                .setLastLeftSpace(5.0f)
                .setLastRightSpace(15.0f)
                .build()
        rv.addItemDecoration(itemDecoration)
        rv.adapter = adapter
    }

    /**
     * An empty list hides both the list and the arrow but leaves the adapter's previous items in
     * place. A non-empty list resets the strip to expanded only if the arrow had been hidden, so a
     * collapse the user chose survives a refresh.
     */
    fun setData(data: List<EquipBannerModel.RecommendGoods>) {
        if (data.isEmpty()) {
            rv.visibility = View.GONE
            isDown = false
            arrow.visibility = View.GONE
        } else {
            if (arrow.visibility == View.GONE) {
                isDown = true
                rv.visibility = View.VISIBLE
                arrow.setBackgroundResource(R.drawable.ic_white_down_arrow)
            }
            arrow.visibility = View.VISIBLE
            adapter.setNewData(data)
            // The listener is replaced on every non-empty call, and each tap toggles between the
            // expanded state (down icon) and the collapsed state (up icon).
            arrow.setOnClickListener {
                if (isDown) {
                    isDown = false
                    rv.visibility = View.GONE
                    arrow.setBackgroundResource(R.drawable.ic_white_up_arrow)
                } else {
                    isDown = true
                    rv.visibility = View.VISIBLE
                    arrow.setBackgroundResource(R.drawable.ic_white_down_arrow)
                }
            }
        }
    }
}
