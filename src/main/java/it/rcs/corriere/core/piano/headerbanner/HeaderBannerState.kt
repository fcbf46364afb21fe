/*
 * Immutable banner UI state whose defaults describe an empty, idle, undismissed banner with no
 * error.
 */
package it.rcs.corriere.core.piano.headerbanner

data class HeaderBannerState(
    val templateUrl: String? = null,
    val isTemplateReady: Boolean = false,
    val isLoading: Boolean = false,
    val error: HeaderBannerError? = null,
    val dismissedForSession: Boolean = false,
)
