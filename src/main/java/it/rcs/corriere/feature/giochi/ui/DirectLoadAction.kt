package it.rcs.corriere.feature.giochi.ui

/**
 * Decisione di rilancio per il pannello Giochi.
 */
enum class DirectLoadAction {
    /**
     * Produced by GiochiWebViewHostState.resolveDirectLoad; the order of its checks sets
     * precedence.
     */
    SKIP_NOT_MOUNTED,
    SKIP_MOUNT_LOAD_PENDING,
    REMOUNT,
    LOAD,
}
