/*
 * Packs reading-progress entries, the enabled flag and whether the auth state is `Authenticated`
 * into `ContinueReadingBoxInputs`, passing the three values by position in that order.
 */
package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.feature.home.util.ContinueReadingBoxInputs

internal fun combineContinueReadingBoxInputs(
    entries: List<ReadingProgressEntry>,
    isReadingProgressEnabled: Boolean,
    authState: AuthState,
): ContinueReadingBoxInputs =
    ContinueReadingBoxInputs(
        entries,
        isReadingProgressEnabled,
        authState is AuthState.Authenticated,
    )
