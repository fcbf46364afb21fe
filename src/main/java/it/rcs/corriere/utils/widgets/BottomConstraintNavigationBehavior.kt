/*
 * Hides a bottom ConstraintLayout during vertical nested scrolling by sliding it down by its own
 * height, and slides it back when the scroll reverses. Each layout pass records the child's
 * height, and onNestedScroll toggles the down flag so each change of direction starts one
 * animation. Every toggle writes the shared static fields of BottomNavigationBehaviourEvent and
 * posts a new event on the default EventBus.
 */
package it.rcs.corriere.utils.widgets

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import org.greenrobot.eventbus.EventBus

class BottomConstraintNavigationBehavior : CoordinatorLayout.Behavior<ConstraintLayout>() {
    /**
     * Set to true once the view has slid down, so later scroll steps in the same direction start
     * no new animation.
     */
    private var down = false
    private var height = 0

    /**
     * The event carries no instance data, so subscribers read these static fields, which every
     * behavior instance shares.
     */
    class BottomNavigationBehaviourEvent {
        companion object {
            @JvmField
            var HEIGHT: Int = 0
            @JvmField
            var DURATION: Int = 200
            /**
             * -1 once the view has slid up and 0 once it has slid down.
             */
            @JvmField
            var MULTIPLY: Int = -1
        }
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: ConstraintLayout,
        layoutDirection: Int
    ): Boolean {
        height = child.height
        BottomNavigationBehaviourEvent.HEIGHT = height
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ConstraintLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        // With deltas of +10, +8, -5, the first hides the view, the second is ignored and the
        // third shows it again.
        if (dyConsumed > 0 && !down) {
            down = true
            slideDown(child)
        } else if (dyConsumed < 0 && down) {
            down = false
            slideUp(child)
        }
    }

    private fun slideUp(child: ConstraintLayout) {
        child.clearAnimation()
        BottomNavigationBehaviourEvent.MULTIPLY = -1
        EventBus.getDefault().post(BottomNavigationBehaviourEvent())
        child.animate().translationY(0.0f).setDuration(200)
    }

    private fun slideDown(child: ConstraintLayout) {
        child.clearAnimation()
        BottomNavigationBehaviourEvent.MULTIPLY = 0
        EventBus.getDefault().post(BottomNavigationBehaviourEvent())
        // The view slides down by exactly the recorded height, so a 56 px bar ends just below its
        // laid-out position.
        child.animate().translationY(height.toFloat()).setDuration(200)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ConstraintLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only a purely vertical scroll starts tracking, so onNestedScroll receives only those
        // scrolls.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
