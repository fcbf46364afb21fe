/*
 * Lists the one-off actions the showcase screen emits for its host to carry out, each holding only
 * the data it needs.
 */
package it.rcs.corriere.piano

import it.rcs.corriere.feature.onboarding.AuthScreen

/**
 * Side effects of the Piano showcase screen.
 */
sealed interface PianoShowcaseEffect {
    data object NavigateBack : PianoShowcaseEffect
    data class OpenInternalWebView(val url: String) : PianoShowcaseEffect
    data class OpenExternalUrl(val url: String) : PianoShowcaseEffect
    /**
     * Says which auth screen the flow opens first.
     */
    data class NavigateToAuth(val startScreen: AuthScreen) : PianoShowcaseEffect
    data class OpenUpsellingVetrina(val tag: String) : PianoShowcaseEffect
}
