package it.rcs.corriere.core.data.giochi.piano

import it.rcs.corriere.core.domain.giochi.piano.GiochiPianoPage
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current [GiochiPianoPage] state for the Piano
 * paywall flow of the "Giochi" section.
 *
 * Backed by a [StateFlow] so screens can observe the current page.
 */
interface GiochiPianoPageStateHolder {

    /** The current Piano page, or `null` before one has been set. */
    val state: StateFlow<GiochiPianoPage?>

    /** Replace the current page. */
    fun update(page: GiochiPianoPage)

    /** Clear the current page. */
    fun clear()
}
