package it.rcs.corriere.core.designsystem.components.poll

/**
 * Modalità della parte bassa del footer del poll.
 */
sealed interface PollFooterMode {
    /**
     * Azione di voto.
     */
    data class Vote(
        val hasSelection: Boolean,
        val isSubmitting: Boolean,
    ) : PollFooterMode

    /**
     * Unlike Vote it holds no state, so one shared instance serves every footer.
     */
    data object ResultsDisabled : PollFooterMode

    data object BackToVote : PollFooterMode
}
