package it.rcs.corriere.settings.support

import android.content.Context
import android.os.Build

import it.rcs.corriere.R
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.notifications.fcm.FcmTokenProvider
import it.rcs.corriere.core.notifications.permission.NotificationPermissionChecker
import it.rcs.corriere.settings.version.AppVersionProvider

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Raccoglie i dati diagnostici da allegare alla mail per l'assistenza.
 *
 * La lettura del token FCM ha un timeout per non bloccare: se scade o fallisce,
 * il token resta vuoto.
 */
class SupportEmailInfoProviderImpl(
    private val context: Context,
    private val deviceIdProvider: DeviceIdProvider,
    private val authStateHolder: AuthStateHolder,
    private val permissionChecker: NotificationPermissionChecker,
    private val fcmTokenProvider: FcmTokenProvider,
    private val appVersionProvider: AppVersionProvider,
) : SupportEmailInfoProvider {

    /**
     * Reads each diagnostic once per call, so the mail shows the state at the moment it is built.
     */
    override suspend fun getInfo(): SupportEmailInfo {
        val deviceId = deviceIdProvider.getDeviceId()
        val authState = authStateHolder.authState.value
        // The `when` is used as a value with no `else`, so a new AuthState subtype will not
        // compile until it is handled here.
        val userId = when (authState) {
            is AuthState.Authenticated -> authState.session.userId
            // Anonymous users send an empty userId, not null.
            AuthState.Anonymous -> ""
        }
        // After 3_000 ms the block is cancelled and yields null. A failed read also gives null
        // through `getOrNull()`. `orEmpty()` then turns either case into "".
        val fcmToken = withTimeoutOrNull(FCM_TOKEN_TIMEOUT_MS) {
            fcmTokenProvider.currentToken().getOrNull()
        }.orEmpty()
        val version = appVersionProvider.getVersionInfo()
        // Arguments are positional and must follow the SupportEmailInfo constructor order. The
        // token-present flag is true only if the read finished in time with a non-empty value.
        return SupportEmailInfo(
            deviceId,
            userId,
            Build.VERSION.SDK_INT,
            Build.VERSION.RELEASE,
            Build.MODEL,
            context.getString(R.string.app_name),
            version.versionName,
            version.versionCode,
            permissionChecker.areNotificationsEnabled(),
            fcmToken.isNotEmpty(),
            fcmToken,
        )
    }

    private companion object {
        /**
         * Tetto sulla lettura del token FCM (vedi [getInfo]): oltre, il token
         * resta vuoto.
         */
        const val FCM_TOKEN_TIMEOUT_MS = 3_000L
    }
}
