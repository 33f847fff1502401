package com.zenromex.mobile.newhome.secondkill.adapter

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the centred banner card into the middle, as a gallery does: a fling moves at most one card.
 */
class GallerySnapHelper : LinearSnapHelper() {

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        val centre = findSnapView(layoutManager) ?: return target
        val current = layoutManager.getPosition(centre)
        if (target == RecyclerView.NO_POSITION) return target
        return Math.max(current - 1, Math.min(current + 1, target))
    }
}
