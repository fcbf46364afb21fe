package it.rcs.corriere.foreground

import java.util.concurrent.atomic.AtomicInteger

class SystemDialogClaim(
    private val surfacePauseCount: () -> Int,
) {
    /**
     * NOT_CLAIMED means no dialog is claimed; any other value is the pause count read at launch.
     */
    private val claimedAtPauseCount = AtomicInteger(NOT_CLAIMED)

    /**
     * Pause counts are compared rather than flags: launching reads the current count, and a later
     * pause raises it when the dialog covers the surface.
     */
    fun markLaunched() {
        claimedAtPauseCount.set(surfacePauseCount())
    }

    // Drops the claim if no pause happened since launch, i.e. the dialog never appeared.
    fun clearIfNotShown() {
        val claimed = claimedAtPauseCount.get()
        if (claimed == NOT_CLAIMED) return
        if (claimed == surfacePauseCount()) {
            // compareAndSet leaves a claim set by a newer markLaunched in place.
            claimedAtPauseCount.compareAndSet(claimed, NOT_CLAIMED)
        }
    }

    fun consumeReturn(): Boolean = claimedAtPauseCount.getAndSet(NOT_CLAIMED) != NOT_CLAIMED

    private companion object {
        const val NOT_CLAIMED = -1
    }
}
