package it.rcs.corriere.core.adv.consent

import android.util.Log
import it.rcs.corriere.core.common.consent.AdvertisingConsentSink
import it.rcs.corriere.core.common.consent.DidomiManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Implementation of the public [AdvertisingConsentSink] callback for the
 * `:core:adv` module.
 *
 * Backed by a [MutableStateFlow] so collectors always see the most recent
 * TCF token, even if they subscribe after the callback fired.
 */
class AdvConsentSink(
    private val didomiManager: DidomiManager,
) : AdvertisingConsentSink {

    private val _tcfConsentString = MutableStateFlow<String?>(null)

    /**
     * Most-recently-observed TCF consent token. `null` until one has been
     * received.
     */
    val tcfConsentString: StateFlow<String?> = _tcfConsentString.asStateFlow()

    /**
     * Receives a consent transition from the host app.
     *
     * The boolean is only logged; the authoritative consent state is read
     * from [DidomiManager.isPurposeAllowed] in [currentMode].
     */
    override fun onAdvertisingConsentChanged(
        hasConsent: Boolean,
        tcfConsentString: String?,
    ) {
        // Setting null clears any earlier token. StateFlow skips equal values, so repeating the
        // same token does not re-notify collectors.
        _tcfConsentString.value = tcfConsentString
        Log.d(
            TAG,
            "Consent transition observed: hasConsent=$hasConsent, " +
                "tcfPresent=${tcfConsentString != null}",
        )
    }

    /**
     * Returns the [AdvConsentMode] for the current Didomi state.
     */
    fun currentMode(): AdvConsentMode {
        // The minimum consent gate is the Didomi purpose "select_basic_ads".
        return if (didomiManager.isPurposeAllowed("select_basic_ads")) {
            AdvConsentMode.Granted
        } else {
            // Anything not allowed maps to Denied, so this method never returns Unresolved.
            AdvConsentMode.Denied
        }
    }

    private companion object {
        private const val TAG = "AdvConsentSink"
    }
}
