/*
 * Persists the login session and the signed-in user. Session fields and the hasSession flow pass
 * straight through to AuthSessionDataStore, while a user is copied into AuthUserDto and stored as
 * a single JSON string. getUserData reverses that path field by field, and a read that fails to
 * decode yields null instead of an exception.
 */
package it.rcs.corriere.core.data.auth.repository

import android.util.Log
import it.rcs.corriere.core.data.auth.datasource.AuthSessionDataStore
import it.rcs.corriere.core.domain.auth.model.AuthUser
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.repository.AuthSessionRepository
import it.rcs.corriere.core.domain.auth.repository.SavedSession
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json

/**
 * Log tag used only by the decode warning in getUserData.
 */
private const val TAG = "AuthSessionRepo"

/**
 * DataStore-backed implementation of [AuthSessionRepository].
 *
 * User data is serialised manually to a JSON string via [json] (a plain
 * [kotlinx.serialization.json.Json] instance — no `isLenient` nor `prettyPrint`
 * flags).  Unknown keys are silently ignored.
 */
class AuthSessionRepositoryImpl(
    private val dataStore: AuthSessionDataStore,
) : AuthSessionRepository {

    /**
     * Built once and shared by saveUserData and getUserData, so encoding and decoding use the same
     * settings.
     */
    private val json = Json {
        // Extra keys in stored JSON are skipped instead of throwing, so they don't push
        // getUserData into its null fallback.
        ignoreUnknownKeys = true
    }

    override suspend fun saveSession(
        sessionId: String,
        userId: String,
        email: String,
        loginType: LoginType,
        password: String?,
        accessToken: String?,
    ) {
        // Arguments are passed by position, so their order must match the data store's parameter
        // order; password and accessToken may be null.
        dataStore.saveSession(
            sessionId, userId, email, loginType, password, accessToken
        )
    }

    override suspend fun getSavedSession(): SavedSession? =
        dataStore.getSavedSession()

    override suspend fun saveUserData(user: AuthUser) {
        val dto = mapToDto(user)
        // Encodes with the DTO's generated serializer to produce the string handed to
        // saveUserDataJson.
        val serialized = json.encodeToString(AuthUserDto.serializer(), dto)
        dataStore.saveUserDataJson(serialized)
    }

    override suspend fun getUserData(): AuthUser? {
        // When nothing is stored, this returns null without attempting a decode.
        val dtoJson = dataStore.getUserDataJson() ?: return null
        return try {
            // Malformed text or a missing required field throws here and is caught below.
            val dto: AuthUserDto = json.decodeFromString(AuthUserDto.serializer(), dtoJson)
            mapToDomain(dto)
        } catch (e: Exception) {
            // Corrupted persisted data is logged and treated as absent.
            Log.w(TAG, "Failed to decode persisted user data JSON", e)
            null
        }
    }

    override suspend fun clearSession() {
        dataStore.clearSession()
    }

    /**
     * Reads the data store's flow on each access; nothing is cached in this class.
     */
    override val hasSession: Flow<Boolean> get() = dataStore.hasSession

    // ── Domain ↔ DTO mapping ──────────────────────────────────────────────────
    // Pure structural copy — field names are preserved verbatim.

    private fun mapToDto(user: AuthUser) = AuthUserDto(
        idUser           = user.idUser,
        email            = user.email,
        userType         = user.userType,
        birthDate        = user.birthDate,
        gender           = user.gender,
        provincia        = user.provincia,
        stato            = user.stato,
        privacyOthers    = user.privacyOthers,
        privacyRcs       = user.privacyRcs,
        privacyTracking  = user.privacyTracking,
        registrationDate = user.registrationDate,
    )

    /**
     * Inverse of mapToDto. A field added to AuthUser must also be added to AuthUserDto and to both
     * mappers, or it is lost on a save and load round trip.
     */
    private fun mapToDomain(dto: AuthUserDto) = AuthUser(
        idUser           = dto.idUser,
        email            = dto.email,
        userType         = dto.userType,
        birthDate        = dto.birthDate,
        gender           = dto.gender,
        provincia        = dto.provincia,
        stato            = dto.stato,
        privacyOthers    = dto.privacyOthers,
        privacyRcs       = dto.privacyRcs,
        privacyTracking  = dto.privacyTracking,
        registrationDate = dto.registrationDate,
    )
}
