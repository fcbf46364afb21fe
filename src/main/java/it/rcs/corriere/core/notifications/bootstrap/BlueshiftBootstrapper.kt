package it.rcs.corriere.core.notifications.bootstrap

import android.content.Context
import android.util.Log
import com.blueshift.Blueshift
import com.blueshift.BlueshiftLogger
import com.blueshift.BlueshiftRegion
import com.blueshift.model.Configuration
import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper
import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.notifications.config.BlueshiftConfig
import it.rcs.corriere.core.notifications.identity.BlueshiftIdentityApplier
import it.rcs.corriere.core.notifications.identity.BlueshiftUserIdentifier
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Initialises the Blueshift SDK once per process, only when the push vendor is consented, then
 * identifies the current user (logged-in user, or the anonymous device).
 *
 * A boot without consent, with a blank API key, or whose initialisation throws leaves the guard
 * open, so a later boot (e.g. after consent is granted) retries.
 */
class BlueshiftBootstrapper(
    private val context: Context,
    private val config: BlueshiftConfig,
    private val consentManager: ConsentManager,
    private val deviceIdProvider: DeviceIdProvider,
    private val authStateHolder: AuthStateHolder,
    private val identifier: BlueshiftUserIdentifier,
    private val isDebug: Boolean,
) : ConsentAwareSdkBootstrapper {

    private val booted = AtomicBoolean(false)

    override fun boot() {
        if (!consentManager.isVendorEnabled(PUSH_VENDOR_ID)) {
            Log.d(TAG, "Blueshift bootstrap skipped: vendor consent missing.")
            return
        }
        if (config.apiKey.isBlank()) {
            Log.w(TAG, "Blueshift bootstrap skipped: blank API key.")
            return
        }
        if (!booted.compareAndSet(false, true)) return
        try {
            if (isDebug) BlueshiftLogger.setLogLevel(BlueshiftLogger.VERBOSE)
            Blueshift.getInstance(context).initialize(buildConfiguration())
            BlueshiftIdentityApplier.applyCurrentAuthState(
                state = authStateHolder.authState.value,
                identifier = identifier,
                deviceIdProvider = { deviceIdProvider.getDeviceId() },
            )
            Log.d(TAG, "Blueshift initialised.")
        } catch (e: Exception) {
            booted.set(false)
            Log.w(TAG, "Blueshift bootstrap failed; will retry on next boot.", e)
        }
    }

    private fun buildConfiguration(): Configuration = Configuration().apply {
        apiKey = config.apiKey
        appIcon = config.appIconResId
        smallIconResId = config.smallIconResId
        largeIconResId = config.largeIconResId
        region = if (config.region.equals(BlueshiftRegion.US.name, ignoreCase = true)) {
            BlueshiftRegion.US
        } else {
            BlueshiftRegion.EU
        }
    }

    private companion object {
        const val TAG = "BlueshiftBootstrapper"

        /** Same push vendor that gates FCM and the Blueshift consent sink. */
        const val PUSH_VENDOR_ID = "c:airship-CF8wgMbL"
    }
}
