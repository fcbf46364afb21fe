/*
 * Derives the owner key for recent audio searches from the auth state, giving each signed-in user
 * id its own key.
 */
package it.rcs.corriere.core.domain.audio.audiosearch.recent

import it.rcs.corriere.core.domain.auth.model.AuthState

object RecentAudioSearchOwner {
    const val ANONYMOUS_KEY: String = "anonymous"

    private const val USER_KEY_PREFIX = "user:"

    /**
     * Example: user id 42 gives "user:42", while anonymous use always gives "anonymous".
     */
    fun keyOf(authState: AuthState): String = when (authState) {
        AuthState.Anonymous -> ANONYMOUS_KEY
        is AuthState.Authenticated -> "$USER_KEY_PREFIX${authState.session.userId}"
    }
}
