package it.rcs.corriere.shell

import androidx.compose.runtime.MutableState
import it.rcs.corriere.navigation.AppNavigationViewModel

/**
 * Opens a section by `section_id`.
 * Delegates the resolve/dispatch to [dispatchSectionTarget]; the in-flight guard is set back
 * to `false` in `finally` on every exit.
 */
internal suspend fun openSectionDetail(
    sectionId: String,
    resolver: SectionUrlResolver,
    appNavigationViewModel: AppNavigationViewModel,
    inFlight: MutableState<Boolean>,
) {
    try {
        dispatchSectionTarget(
            sectionId,
            resolver,
            appNavigationViewModel,
        )
    } finally {
        // Resetting here also runs on a thrown exception or coroutine cancellation, so the guard
        // never stays set after a failed open.
        inFlight.value = false
    }
}
