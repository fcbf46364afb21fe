package it.rcs.corriere.shell.orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log

/**
 * Applies the resolved [ShellOrientation] to an [Activity] and tracks changes.
 *
 * Two entry points:
 * - [update] actively drives orientation from the current display size.
 * - [normalize] passively maps a requested orientation (as returned by
 *   `Activity.getRequestedOrientation()`) onto the tracked one.
 */
internal class ShellOrientationController(
    private val tracker: ShellOrientationTracker = ShellOrientationTracker(),
    private val measureSmallestDisplayWidthDp: (Activity) -> Float = ::smallestDisplayWidthDp,
) {

    /**
     * Resolves the policy for [activity] and applies it only when it changed.
     * Idempotent: a no-op when the orientation is already the desired one.
     */
    fun update(activity: Activity) {
        val smallestWidthDp = measureSmallestDisplayWidthDp(activity)
        val resolved = ShellOrientationPolicy.resolve(smallestWidthDp)
        // A new orientation is applied only while the activity requests one of the shell's
        // own base orientations (portrait or unspecified).
        val isShellOwningOrientation = isShellBaseRequest(activity.requestedOrientation)
        // The tracker records a changed resolution even when the activity holds another
        // orientation, but then returns null. A later update with the same resolution will not
        // reapply it.
        val appliedOnlyWhenChanged = tracker.onResolved(resolved, isShellOwningOrientation) ?: return

        val target = appliedOnlyWhenChanged.toActivityOrientation()
        // Skips the write when the activity already requests the target, so no redundant
        // orientation request is made.
        if (activity.requestedOrientation != target) {
            Log.d(
                TAG,
                "Device class changed (smallest width $smallestWidthDp dp): " +
                    "orientation $appliedOnlyWhenChanged",
            )
            activity.requestedOrientation = target
        }
    }

    /**
     * Normalizes a [requested] orientation: before any resolution the tracker is idle and
     * [requested] passes through unchanged; afterwards a request in the shell's base set
     * (portrait or unspecified) is mapped to the tracked orientation, while any other
     * request passes through.
     */
    fun normalize(requested: Int): Int {
        // Null until update has resolved once, so requests pass through untouched before then.
        val owned = tracker.current ?: return requested
        return if (isShellBaseRequest(requested)) {
            owned.toActivityOrientation()
        } else {
            requested
        }
    }

    private companion object {
        const val TAG = "ShellOrientation"
    }
}

/**
 * Both results fall inside the base set that isShellBaseRequest accepts, so the shell keeps owning
 * orientation after applying either one.
 */
private fun ShellOrientation.toActivityOrientation(): Int = when (this) {
    ShellOrientation.LockPortrait -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    ShellOrientation.Free -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

/**
 * Smallest display side expressed in density-independent pixels for [activity].
 *
 * Uses the maximum WindowMetrics on Android R+ and the real DisplayMetrics of the default
 * display below API 30.
 */
@Suppress("DEPRECATION")
private fun smallestDisplayWidthDp(activity: Activity): Float {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Maximum window metrics give the largest window the display allows, so a split-screen
        // window does not shrink the measured width.
        val metrics = activity.windowManager.maximumWindowMetrics
        val bounds = metrics.bounds
        ShellOrientationPolicy.smallestSideDp(
            widthPx = bounds.width(),
            heightPx = bounds.height(),
            density = activity.resources.displayMetrics.density,
        )
    } else {
        val displayMetrics = DisplayMetrics()
        // Real metrics include system decoration areas, matching the full-display bounds used on
        // R+.
        activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        ShellOrientationPolicy.smallestSideDp(
            widthPx = displayMetrics.widthPixels,
            heightPx = displayMetrics.heightPixels,
            density = displayMetrics.density,
        )
    }
}

/**
 * Any other request (landscape, sensor, etc.) belongs to someone else and is left alone.
 */
private fun isShellBaseRequest(requested: Int): Boolean =
    requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ||
        requested == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
