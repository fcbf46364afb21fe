/*
 * Sends the credits-exhausted signal: notifyCreditsExhausted builds the body, joins the request
 * path onto the configured base URL, and hands both to the remote data source. buildRequest picks
 * the identity field from loggedInRunaIdOrNull, which reads the current auth state once, at send
 * time. Both request variants share the same type string and the same meta block.
 */
package it.rcs.corriere.core.data.audio.appcar.notifier

import android.util.Log
import it.rcs.corriere.core.data.audio.appcar.datasource.AppCarCreditsRemoteDataSource
import it.rcs.corriere.core.data.audio.playlist.util.redactRunaId
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.audio.appcar.notifier.AppCarCreditsNotifier
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.network.usermanager.appcar.dto.UserSignalMetaDto
import it.rcs.corriere.core.network.usermanager.appcar.dto.UserSignalRequestDto
import kotlin.text.startsWith
import kotlin.text.toIntOrNull
import kotlin.text.trimEnd
import kotlin.text.trimStart

/**
 * `:core:data` implementation of [AppCarCreditsNotifier]. Sends a
 * `user.credits_exhausted` signal via [AppCarCreditsRemoteDataSource].
 *
 * Builds the request body itself: when [AuthStateHolder] reports a
 * [Authenticated][AuthState.Authenticated] state with a valid int
 * `userId`, the body carries `runaId` (int); if the user is anonymous
 * (or the `userId` is not a valid int), the body carries `deviceId`.
 *
 * Failures are only logged.
 */
class AppCarCreditsNotifierImpl(
    private val remoteDataSource: AppCarCreditsRemoteDataSource,
    private val authStateHolder: AuthStateHolder,
    private val deviceIdProvider: DeviceIdProvider,
    private val userManagerBaseUrl: String,
    private val appBuild: String,
) : AppCarCreditsNotifier {

    override suspend fun notifyCreditsExhausted() {
        val body = buildRequest()
        val url = absolutize("userSignal/signal")
        // A failed Result is only logged and never rethrown, so the caller returns normally
        // whether or not the signal reached the server.
        remoteDataSource.signal(url, body).onFailure { error ->
            Log.w(TAG, "credits_exhausted signal failed: ${error.message}")
        }
    }

    private fun buildRequest(): UserSignalRequestDto {
        val meta = UserSignalMetaDto(
            platform = META_PLATFORM,
            channel = META_CHANNEL,
            build = appBuild,
        )
        // A non-null value means the user is authenticated and has a numeric userId; anything else
        // sends the deviceId variant.
        val loggedInRunaId = loggedInRunaIdOrNull()
        return if (loggedInRunaId != null) {
            // The id is logged only through redactRunaId.
            Log.d(TAG, "credits_exhausted signal as logged-in user=${redactRunaId(loggedInRunaId.toString())}")
            UserSignalRequestDto(
                idUser = loggedInRunaId,
                type = "user.credits_exhausted",
                meta = meta,
            )
        } else {
            Log.d(TAG, "credits_exhausted signal as anonymous device")
            UserSignalRequestDto(
                deviceId = deviceIdProvider.deviceId,
                type = "user.credits_exhausted",
                meta = meta,
            )
        }
    }

    private fun loggedInRunaIdOrNull(): Int? {
        // Only the Authenticated state carries a session; every other state yields null here.
        val session = (authStateHolder.authState.value as? AuthState.Authenticated)?.session
        // For example, userId "123" gives 123, while "12a" gives null and falls back to the
        // deviceId body.
        return session?.userId?.toIntOrNull()
    }

    private fun absolutize(path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        // Trimming both sides leaves exactly one slash: base "api/" plus "/userSignal/signal"
        // gives "api/userSignal/signal".
        return "${userManagerBaseUrl.trimEnd('/')}/${path.trimStart('/')}"
    }
}
