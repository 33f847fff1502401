/*
 * Header view that inflates collect_tv_header and sets up its SlideRecyclerView as a vertical list
 * that cannot scroll itself; the two constructors differ only in whether attributes are passed.
 */
package com.zenromex.mobile.newhome.topicmain.tv.main.collect.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.zenromex.mobile.R
import com.zenromex.mobile.util.SlideRecyclerView

class CollectTvHeader : LinearLayout {
    /**
     * Looked up from the inflated layout each time it is read.
     */
    val recyclerViewHeader: SlideRecyclerView get() = findViewById<SlideRecyclerView>(R.id.recyclerViewHeader)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

        View.inflate(getContext(), R.layout.collect_tv_header, this)

        // This layout manager refuses vertical scrolling, and nested scrolling is turned off
        // below, so the list never scrolls apart from its parent.
        recyclerViewHeader.layoutManager = object : LinearLayoutManager(getContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerViewHeader.isNestedScrollingEnabled = false
        recyclerViewHeader.setHasFixedSize(true)
        recyclerViewHeader.isFocusable = false
    }

    constructor(context: Context?) : super(context) {

        View.inflate(getContext(), R.layout.collect_tv_header, this)

        recyclerViewHeader.layoutManager = object : LinearLayoutManager(getContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerViewHeader.isNestedScrollingEnabled = false
        recyclerViewHeader.setHasFixedSize(true)
        recyclerViewHeader.isFocusable = false
    }
}
