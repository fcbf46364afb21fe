package it.rcs.corriere.verticalvideo.config

import kotlin.ranges.coerceAtLeast

/**
 * Stabilisce quali slide (ordinale 1-based) del carosello verticale video sono "ad slot": una ogni
 * `cadence + 1` posizioni contate dal punto di ancoraggio della sessione, nella direzione da cui la
 * slide viene raggiunta.
 */
object VerticalVideoAdSlotPolicy {

    /** L'indice ordinale (almeno 1) dell'ad slot corrente rispetto al punto di ancoraggio della sessione. */
    fun adOrdinal(
        slideOrdinal: Int,
        sessionStartIndex: Int,
        currentIndex: Int,
        playlistSize: Int,
        cadence: Int
    ): Int {
        val slidesFromStart = directionalSteps(slideOrdinal, sessionStartIndex, currentIndex, playlistSize)
        // Example with cadence 4: 9 steps give (9 + 1) / 5 = 2, 4 steps give 1; slides before the
        // first slot are also reported as ordinal 1.
        return ((slidesFromStart + 1) / (cadence + 1)).coerceAtLeast(1)
    }

    /**
     * Vero se [slideOrdinal] si trova, in avanti e modulo [playlistSize], a non più di mezza playlist
     * da [currentIndex].
     */
    private fun isApproachedForward(
        slideOrdinal: Int,
        currentIndex: Int,
        playlistSize: Int,
    ): Boolean {
        // mod keeps delta in 0 until playlistSize, and exactly half a playlist still counts as
        // forward. Example: size 10, currentIndex 8, ordinal 2 gives (1 - 8) mod 10 = 3, so
        // forward.
        val delta = (slideOrdinal - 1 - currentIndex).mod(playlistSize)
        return delta <= playlistSize / 2
    }

    /** Distanza dall'ancora contata nella direzione di avvicinamento alla slide. */
    private fun directionalSteps(
        slideOrdinal: Int,
        sessionStartIndex: Int,
        currentIndex: Int,
        playlistSize: Int
    ): Int {
        // A playlist size of zero or less always counts steps forward and linearly, since mod(0)
        // would throw.
        if (playlistSize > 0 && !isApproachedForward(slideOrdinal, currentIndex, playlistSize)) {
            return slidesBackFromSessionStart(slideOrdinal, sessionStartIndex, playlistSize)
        }
        return slidesFromSessionStart(slideOrdinal, sessionStartIndex, playlistSize)
    }

    fun isAdSlot(
        slideOrdinal: Int,
        sessionStartIndex: Int,
        currentIndex: Int,
        playlistSize: Int,
        cadence: Int
    ): Boolean {
        val steps = directionalSteps(slideOrdinal, sessionStartIndex, currentIndex, playlistSize)
        // The anchor itself (steps 0) is never a slot when the size is positive, and negative
        // linear steps never are. With cadence 4, slots fall at steps 4, 9, 14…
        return (if (playlistSize <= 0) steps >= 0 else steps != 0) &&
            (steps + 1) % (cadence + 1) == 0
    }

    /**
     * Posizioni in avanti da [sessionStartIndex] a [slideOrdinal]; modulo [playlistSize] quando questo
     * è positivo, lineari altrimenti.
     */
    fun slidesFromSessionStart(
        slideOrdinal: Int,
        sessionStartIndex: Int,
        playlistSize: Int
    ): Int {
        val linear = slideOrdinal - 1 - sessionStartIndex
        if (playlistSize <= 0) return linear
        // Example: size 10, start 8, ordinal 2 gives (1 - 8) mod 10 = 3.
        return (slideOrdinal - 1 - sessionStartIndex).mod(playlistSize)
    }

    /**
     * Posizioni all'indietro da [sessionStartIndex] a [slideOrdinal]; modulo [playlistSize] quando
     * questo è positivo, lineari altrimenti.
     */
    fun slidesBackFromSessionStart(
        slideOrdinal: Int,
        sessionStartIndex: Int,
        playlistSize: Int
    ): Int {
        val linear = sessionStartIndex - (slideOrdinal - 1)
        if (playlistSize <= 0) return linear
        // Example: size 10, start 1, ordinal 10 gives (1 - 9) mod 10 = 2.
        return (sessionStartIndex - (slideOrdinal - 1)).mod(playlistSize)
    }
}
