/*
 * Snaps a RecyclerView fling at most one item away from the currently snapped item, whatever the
 * fling's strength.
 */
package com.dailymotion.vvstory.ui.inline

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

internal class SingleItemSnapHelper : LinearSnapHelper() {

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int,
    ): Int {
        if (layoutManager == null) return RecyclerView.NO_POSITION

        val itemCount = layoutManager.itemCount
        if (itemCount == 0) return RecyclerView.NO_POSITION

        val currentView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val currentPos = layoutManager.getPosition(currentView)

        // Only the sign of velocityX counts and vertical velocity is ignored, so a fling of 5000
        // from position 3 targets 4, clamped below to the valid range.
        val delta = when {
            velocityX > 0 -> 1
            velocityX < 0 -> -1
            else -> 0
        }

        return (currentPos + delta).coerceIn(0, itemCount - 1)
    }
}
