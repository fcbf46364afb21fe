/*
 * Debounces clicks by dropping any that arrive within defaultInterval milliseconds of the last
 * accepted click, timed with the monotonic elapsedRealtime.
 */
package it.rcs.corriere.utils

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        // Dropped clicks leave lastTimeClicked unchanged; after a click at 5000, one at 5600 is
        // dropped and one at 6000 runs.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
