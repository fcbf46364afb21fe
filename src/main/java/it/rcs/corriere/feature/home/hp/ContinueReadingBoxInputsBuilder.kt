/*
 * Bundles the most-read progress entries, the foreground flag and a login flag into one
 * ContinueReadingBoxInputs value.
 */
package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.feature.home.util.ContinueReadingBoxInputs

/** Costruisce gli input aggregati per il box "Continue Reading". */
private object ContinueReadingBoxInputsBuilder {
    /**
     * Only AuthState.Authenticated yields true for the third argument; every other auth state
     * yields false.
     */
    suspend operator fun invoke(
        mostReadEntries: List<ReadingProgressEntry>,
        isAppForegrounded: Boolean,
        authState: AuthState
    ): ContinueReadingBoxInputs =
        ContinueReadingBoxInputs(
            mostReadEntries,
            isAppForegrounded,
            authState is AuthState.Authenticated
        )
}
