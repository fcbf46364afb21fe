package it.rcs.corriere.shell

/**
 * Eventi dalla UI verso la shell principale.
 */
sealed interface MainShellEvent {
    /** Selezione tab bottom nav. */
    data class SelectTab(
        val index: Int,
        val userInitiated: Boolean = true,
    ) : MainShellEvent

    /** Avvio della shell; [hadBootstrapError] indica un errore in fase di bootstrap. */
    data class Initialize(
        val hadBootstrapError: Boolean = false,
    ) : MainShellEvent

    /** Visibilità della bottom bar. */
    data class SetBottomBarVisibility(
        val visible: Boolean,
    ) : MainShellEvent

    /** Chiusura del foglio di login For You. */
    data object DismissForYouLoginSheet : MainShellEvent

    /** Prosecuzione dal foglio di login For You. */
    data object ProceedFromForYouLoginSheet : MainShellEvent

    /** Selezione della tab Audio. */
    data object SelectAudioTab : MainShellEvent
}
