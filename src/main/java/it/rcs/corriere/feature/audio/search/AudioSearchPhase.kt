package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.feature.audio.playlist.HardError

/** Lifecycle phase of the fetch-on-submit search slice. */
internal sealed interface AudioSearchPhase {
    /** No query has been submitted yet. */
    data object Idle : AudioSearchPhase

    /**
     * A submitted query is being fetched.
     */
    data object Loading : AudioSearchPhase

    data object Loaded : AudioSearchPhase

    /**
     * The last submitted query failed with this error.
     */
    data class Error(val error: HardError) : AudioSearchPhase
}
