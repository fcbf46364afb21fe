package it.rcs.corriere.shell.concurrent

/**
 * One-shot effects of [ConcurrentAccessViewModel], turned into navigation by
 * [ConcurrentAccessEffectCollector].
 */
sealed interface ConcurrentAccessEffect {
    /** Open the password reset flow for [email]. */
    data class ShowPasswordRecovery(val email: String) : ConcurrentAccessEffect

    /** Go back to the main shell. */
    data object NavigateHome : ConcurrentAccessEffect
}
