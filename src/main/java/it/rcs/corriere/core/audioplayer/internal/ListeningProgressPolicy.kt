package it.rcs.corriere.core.audioplayer.internal

/** Pure, unit-testable rules for when listening progress is persisted. */
object ListeningProgressPolicy {

    /** Periodic write cadence. */
    const val WRITE_INTERVAL_MS = 30_000L

    /** Cadence for polling the current item and playhead for persistence. */
    const val POLL_INTERVAL_MS = 10_000L

    /** Whether enough time has passed since the last write for a periodic persisted write. */
    fun shouldWritePeriodic(
        nowMs: Long,
        lastWriteAtMs: Long,
        intervalMs: Long = WRITE_INTERVAL_MS,
    ): Boolean = nowMs - lastWriteAtMs >= intervalMs
}
