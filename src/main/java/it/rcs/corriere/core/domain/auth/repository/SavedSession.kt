package it.rcs.corriere.core.domain.auth.repository

import it.rcs.corriere.core.domain.auth.model.LoginType

/**
 * Complete session data stored locally.
 * Contains all information needed to restore authentication.
 */
data class SavedSession(
    val sessionId: String,
    val userId: String,
    val email: String,
    val loginType: LoginType,
    val password: String?,
    val accessToken: String?,
    val userDataJson: String?,
)
