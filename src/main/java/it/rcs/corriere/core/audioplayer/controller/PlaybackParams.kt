package it.rcs.corriere.core.audioplayer.controller

/** Normalizzazione dei parametri di riproduzione. */
internal object PlaybackParams {
    /**
     * Values outside 0.5..2 are clamped, e.g. 3f becomes 2f.
     */
    fun clampSpeed(speed: Float): Float = speed.coerceIn(0.5f, 2f)

    /**
     * The queue must not be empty: size 0 gives range 0..-1, which coerceIn rejects.
     */
    fun coerceStartIndex(startIndex: Int, queueSize: Int): Int =
        startIndex.coerceIn(0, queueSize - 1)

    /**
     * Con [requested] pari a -1 riparte da [resumePositionMs];
     * le posizioni negative diventano 0.
     */
    fun resolveStartPositionMs(requested: Long, resumePositionMs: Long): Long =
        if (requested == -1L) resumePositionMs.coerceAtLeast(0L) else requested.coerceAtLeast(0L)
}
