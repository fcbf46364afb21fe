package it.rcs.corriere.shell.userlocal

import androidx.annotation.StringRes
import it.rcs.corriere.navigation.WebSyncMessageVariant

/**
 * One-shot effects of the city/location selector.
 */
sealed interface UserLocalCitySelectorEffect {
    /** Dismiss the selector. */
    data object Dismiss : UserLocalCitySelectorEffect

    /** Open the login screen. */
    data object NavigateToLogin : UserLocalCitySelectorEffect

    /** Open the signup screen. */
    data object NavigateToSignup : UserLocalCitySelectorEffect

    /** Snackbar for a failure, carrying the message string resource. */
    data class ShowErrorSnackbar(@StringRes val messageResId: Int) : UserLocalCitySelectorEffect

    /**
     * The web ↔ in-app location sync notice. Carries only the variant; the copy is supplied by
     * the host that renders it.
     */
    data class ShowWebSyncConfirmation(val variant: WebSyncMessageVariant) : UserLocalCitySelectorEffect
}
