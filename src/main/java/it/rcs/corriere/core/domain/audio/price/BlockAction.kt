package it.rcs.corriere.core.domain.audio.price

/**
 * What a blocked audio asks the user to do: sign in ([GoToLogin]) or subscribe ([GoToPaywall]).
 */
sealed interface BlockAction {
    data object GoToLogin : BlockAction
    data object GoToPaywall : BlockAction
}
