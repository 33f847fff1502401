package com.zenromex.mobile.newhome.selection.selection1911.destination.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * The lit-up people marquee (recyclerViewHeader) of a place's header: while started it scrolls its
 * endless list (DianLiangScrollPeopleAdapter) up a little every frame.
 */
class AutoPollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var running = false

    private val poll = object : Runnable {
        override fun run() {
            if (running) {
                scrollBy(0, 2)
                postDelayed(this, 16)
            }
        }
    }

    fun start() {
        stop()
        running = true
        postDelayed(poll, 16)
    }

    fun stop() {
        running = false
        removeCallbacks(poll)
    }

    fun onDestory() {
        stop()
    }
}
