package it.rcs.corriere.core.adv.liveramp.securesignals

/**
 * Process-wide shared slot for the current LiveRamp envelope. Written by
 * [LiveRampSecureSignalWriteThrough] and read by
 * [RampIdSecureSignalAdapterDelegate].
 *
 * **Thread‑safety**: the slot is a single `@Volatile String`. Reads and
 * writes are both atomic at the JVM level for object references, so the
 * value never tears between readers and writers.
 */
object LiveRampSecureSignalCache {
    /**
     * Latest envelope, or empty string if no emittable LiveRamp id is
     * available.
     */
    @Volatile
    private var envelope: String = ""

    /** Read the current envelope. Returns the empty sentinel on absence. */
    internal fun current(): String = envelope

    /**
     * Push the latest envelope into the slot. [envelope] should be the
     * emittable envelope or an empty string for the absent case.
     */
    internal fun publish(envelope: String) {
        // Last write wins with no compare step: readers see either the whole old or the whole new
        // string, never a mix.
        this.envelope = envelope
    }
}
