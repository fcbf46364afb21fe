/*
 * Decides whether audio may be played or saved from the price rules in the audio configuration,
 * whose price mode defaults to FREEMIUM when missing. Freemium compares a stored playback count
 * with a limit and resets that count once the trial period since a stored timestamp has passed;
 * sponsorship playback needs only a login.
 */
package it.rcs.corriere.views.audio.domain

import android.content.Context

import it.rcs.corriere.data.SessionData
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.getAppCarPlaybackCount
import it.rcs.corriere.utils.getLastAudioContentResetTimeInMillis
import it.rcs.corriere.utils.resetAppCarPlaybackCount
import it.rcs.corriere.utils.saveLastAudioContentResetTimestamp
import it.rcs.corriere.views.audio.data.remote.model.appcar.AudioPriceMode
import it.rcs.corriere.views.audio.data.remote.model.appcar.AudioPriceRulesConfig
import it.rcs.corriere.views.audio.data.remote.model.appcar.getTrialPeriodInMillis

/**
 * Manages the price and playability logic for audio content.
 */
class AudioContentPriceManager(
    private val audioConfigurationUseCase: AudioConfigurationUseCase
) {

    private fun getAudioPriceRulesConfig(): AudioPriceRulesConfig? {
        return audioConfigurationUseCase.getConfig()?.audioPriceRulesConfig
    }
    
    internal fun getAudioPriceMode(): AudioPriceMode {
        return getAudioPriceRulesConfig()?.audioPriceMode ?: AudioPriceMode.FREEMIUM
    }

    fun getAppCarPriceErrorMessage(): String? {
        return when(getAudioPriceMode()) {
            AudioPriceMode.FREEMIUM -> getAudioPriceRulesConfig()?.freemiumPriceModeData?.appCarPriceErrorMessage
            AudioPriceMode.SPONSORSHIP -> getAudioPriceRulesConfig()?.sponsorshipPriceModeData?.appCarPriceErrorMessage
        }
    }

    /**
     * FREEMIUM maps to the paywall and SPONSORSHIP to login, so Nothing is never returned here.
     */
    fun getAppNewsPriceErrorAction(): PriceErrorAction {
        return when(getAudioPriceMode()) {
            AudioPriceMode.FREEMIUM -> PriceErrorAction.GoToPayWall
            AudioPriceMode.SPONSORSHIP -> PriceErrorAction.GoToLogin
        }
    }

    private fun shouldResetPlaybackCount(context: Context): Boolean {
        // A stored value of zero or less means no window has started yet, so the current time is
        // saved and used as the start.
        val timeAt = PersistentData.getLastAudioContentResetTimeInMillis(c = context).let {
            if (it > 0) it else {
                PersistentData.saveLastAudioContentResetTimestamp(c = context)
                System.currentTimeMillis()
            }
        }

        val freemiumData = getAudioPriceRulesConfig()?.freemiumPriceModeData
        // Without freemium data this is false; with a start of 1000 and a trial period of 500 ms,
        // a reset is due once the current time exceeds 1500.
        val shouldReset = freemiumData?.let { data ->
            System.currentTimeMillis() > (timeAt + data.getTrialPeriodInMillis())
        } ?: false

        return shouldReset && getAudioPriceMode() == AudioPriceMode.FREEMIUM
    }

    fun isAudioPlayable(context: Context, onPlaybackCountReset: () -> Unit): Boolean {
        return when(getAudioPriceMode()) {
            AudioPriceMode.FREEMIUM -> {
                // The reset runs before the count is read below, and the callback fires only if
                // the session reports the credit as reached.
                if (shouldResetPlaybackCount(context)) {
                    PersistentData.resetAppCarPlaybackCount(c = context)
                    if (SessionData.isAppCarUserCreditReached()) onPlaybackCountReset()
                }
                // Both subscription checks must pass to skip the limit; a missing limit becomes 0,
                // and the count must stay strictly below it.
                val isUserSubscribed = SessionData.isAbbonati(context = context) && SessionData.isPOSubscriptor(context = context)
                isUserSubscribed ||
                        PersistentData.getAppCarPlaybackCount(c = context) < (getAudioPriceRulesConfig()?.freemiumPriceModeData?.freemiumMaxPlayLimit ?: 0)
            }
            AudioPriceMode.SPONSORSHIP -> SessionData.isLogged(context = context)
        }
    }

    /**
     * Saving needs only a login, whatever the price mode.
     */
    fun isAudioSavable(context: Context): Boolean {
        return SessionData.isLogged(context = context)
    }
}
