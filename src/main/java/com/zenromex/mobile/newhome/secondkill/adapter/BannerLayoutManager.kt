package com.zenromex.mobile.newhome.secondkill.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the banner cards out in one horizontal row; the current card is the one whose centre is
 * nearest the centre of the list.
 */
class BannerLayoutManager : LinearLayoutManager(null, RecyclerView.HORIZONTAL, false) {

    /** Adapter position of the centred card, or -1 while no card is laid out. */
    fun getCurrentPosition(): Int {
        val center = width / 2
        var best = -1
        var bestDistance = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - center)
            if (distance < bestDistance) {
                bestDistance = distance
                best = getPosition(child)
            }
        }
        return best
    }
}
