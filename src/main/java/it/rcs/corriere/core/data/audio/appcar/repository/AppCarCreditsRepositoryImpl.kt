package it.rcs.corriere.core.data.audio.appcar.repository

import android.util.Log
import it.rcs.corriere.core.data.audio.appcar.datasource.AppCarCreditsRemoteDataSource
import it.rcs.corriere.core.data.audio.appcar.mapper.toDomain
import it.rcs.corriere.core.data.audio.playlist.util.redactRunaId
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.appcar.model.AppCarCreditsStatus
import it.rcs.corriere.core.domain.audio.appcar.repository.AppCarCreditsRepository
import it.rcs.corriere.core.domain.auth.model.AuthState
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Default [AppCarCreditsRepository]: resolve runaId dallo [AuthStateHolder], calls
 * [AppCarCreditsRemoteDataSource.credits] e mapping DTO -> domain.
 * Nessuna logica di caching o state.
 */
class AppCarCreditsRepositoryImpl(
    private val remote: AppCarCreditsRemoteDataSource,
    private val authStateHolder: AuthStateHolder,
    /**
     * Base URL del UserManager (root, SENZA path finale). Il path interpolato è
     * `userStatus/{{idUser}}/credits`.
     */
    private val userManagerBaseUrl: String,
) : AppCarCreditsRepository {

    override suspend fun checkCredits(): Result<AppCarCreditsStatus> {
        val runaId = currentRunaIdOrNull()
            ?: return Result.failure(IllegalStateException("App Car credits check requires a runaId"))

        val url = buildCreditsUrl(runaId)
        // runaId sempre redatto nei log.
        Log.d(TAG, "checkCredits user=${redactRunaId(runaId)}")
        return remote.credits(url)
            .map { it.toDomain() }
            .onFailure { e -> Log.w(TAG, "checkCredits failed for user=${redactRunaId(runaId)}: ${e.message}") }
    }

    /**
     * Compone l'URL completo concatenando la base URL con il path interpolato
     * (`userStatus/{{idUser}}/credits`, `{{idUser}}` -> runaId URL-encoded).
     */
    private fun buildCreditsUrl(runaId: String): String {
        val encodedUserId = URLEncoder.encode(runaId, StandardCharsets.UTF_8.name())
        val path = if ("userStatus/{{idUser}}/credits".contains("{{idUser}}")) {
            "userStatus/{{idUser}}/credits".replace("{{idUser}}", encodedUserId)
        } else {
            // Fallback difensivo: path senza placeholder -> query param idUser.
            "${"userStatus/{{idUser}}/credits".trimEnd('/')}?idUser=$encodedUserId"
        }
        // baseUrl + path; assicura un solo '/' di separazione.
        val base = userManagerBaseUrl.trimEnd('/')
        val tail = path.trimStart('/')
        return "$base/$tail"
    }

    private fun currentRunaIdOrNull(): String? =
        (authStateHolder.authState.value as? AuthState.Authenticated)
            ?.session?.userId
}

private const val TAG = "AppCarUserManager"
