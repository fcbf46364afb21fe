/*
 * Messages for the app shell: a call-to-action snackbar chosen by kind, or a plain snackbar built
 * from a string resource id.
 */
package it.rcs.corriere.navigation

import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind

sealed interface AppUiEvent {
    data class ShowCtaSnackbar(val kind: CtaSnackbarKind) : AppUiEvent
    data class ShowSnackbar(val messageResId: Int) : AppUiEvent
}
