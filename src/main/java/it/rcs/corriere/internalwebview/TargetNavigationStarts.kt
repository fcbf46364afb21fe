/*
 * Counts page starts for the newest load key only; older keys are ignored, and a newer key
 * restarts the count at one.
 */
package it.rcs.corriere.internalwebview

internal class TargetNavigationStarts {
    private var loadKey: Int? = null
    private var count = 0

    fun onPageStarted(loadKey: Int) {
        val current = this.loadKey
        // For example, while tracking key 3, a call with key 2 is dropped, and a call with key 4
        // makes countFor(4) return 1.
        if (current != null && loadKey < current) return
        if (current == null || current != loadKey) {
            this.loadKey = loadKey
            count = 0
        }
        count += 1
    }

    fun countFor(loadKey: Int): Int = if (this.loadKey == loadKey) count else 0
}
