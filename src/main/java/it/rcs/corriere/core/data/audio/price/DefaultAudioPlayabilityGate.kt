package it.rcs.corriere.core.data.audio.price

import android.util.Log
import it.rcs.corriere.core.data.audio.entitlement.AudioEntitlement
import it.rcs.corriere.core.data.audio.price.AudioPlayCounterStore.UserKey
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.audio.price.AudioPlayabilityGate
import it.rcs.corriere.core.domain.audio.price.AudioPlayableContent
import it.rcs.corriere.core.domain.audio.price.AudioPriceMode
import it.rcs.corriere.core.domain.audio.price.AudioPriceRulesConfig
import it.rcs.corriere.core.domain.audio.price.AudioPriceRulesConfigRepository
import it.rcs.corriere.core.domain.audio.price.BlockAction
import it.rcs.corriere.core.domain.audio.price.PlayabilityDecision
import it.rcs.corriere.core.domain.audio.price.trialPeriodMillis
import it.rcs.corriere.core.domain.auth.model.AuthState

private const val TAG = "AudioPlayabilityGate"

/**
 * nowProvider is injectable so tests can control the trial window clock.
 */
class DefaultAudioPlayabilityGate(
    private val configRepository: AudioPriceRulesConfigRepository,
    private val authStateHolder: AuthStateHolder,
    private val subscriptionsHolder: LastSubscriptionsHolder,
    private val counterStore: AudioPlayCounterStore,
    private val nowProvider: () -> Long = { System.currentTimeMillis() },
) : AudioPlayabilityGate {

    override suspend fun evaluate(content: AudioPlayableContent): PlayabilityDecision {
        // A missing config allows playback. onEpisodePlaybackStarted also returns early in that
        // case, so these plays are not counted.
        val config = configRepository.getConfig() ?: return failOpen()
        val mode = resolveMode(config)

        return when (mode) {
            AudioPriceMode.FREEMIUM -> evaluateFreemium(config)
            AudioPriceMode.SPONSORSHIP -> evaluateSponsorship(config)
        }
    }

    override suspend fun onEpisodePlaybackStarted(content: AudioPlayableContent) {
        val config = configRepository.getConfig() ?: return
        if (resolveMode(config) != AudioPriceMode.FREEMIUM) return
        if (isEntitledToBypass()) return
        // The key follows the current auth state, so anonymous and logged-in plays are counted
        // separately.
        val key = currentUserKey()
        // Counting happens only here, at playback start, so calling evaluate alone never uses up
        // an allowance. Sponsorship mode and entitled users are never counted.
        counterStore.incrementCount(key)
    }

    private suspend fun evaluateFreemium(config: AudioPriceRulesConfig): PlayabilityDecision {
        val key = currentUserKey()

        // Step 1: TRIAL RESET — if the trial window has elapsed, clear the counter BEFORE
        // reading it, so the user immediately gets a fresh allowance. Order matters: reset
        // then read. This runs regardless of entitlement so the counter stays in sync.
        if (shouldResetTrial(config, key)) {
            counterStore.resetCount(key)
        }

        // Step 2: entitlement gate — entitled users always play and never count down.
        if (isEntitledToBypass()) return PlayabilityDecision.Allowed

        // Step 3: count gate — read the (possibly freshly-reset) counter.
        val maxPlays = config.freemiumPriceModeData?.freemiumMaxPlayLimit ?: 0
        val currentCount = counterStore.getCount(key)

        // maxPlays falls back to 0 when freemium data is absent, so every non-entitled play is
        // then blocked. With a limit of 3, counts 0 to 2 play and a count of 3 blocks.
        return if (currentCount < maxPlays) {
            PlayabilityDecision.Allowed
        } else {
            // Blocked still carries an empty message when the config gives none.
            val errorMessage = config.freemiumPriceModeData?.appCarPriceErrorMessage ?: ""
            PlayabilityDecision.Blocked(
                action = BlockAction.GoToPaywall,
                errorMessage = errorMessage,
            )
        }
    }

    // Sponsorship looks only at login state and ignores entitlement and the counter.
    private fun evaluateSponsorship(config: AudioPriceRulesConfig): PlayabilityDecision {
        return if (isLoggedIn()) {
            PlayabilityDecision.Allowed
        } else {
            val errorMessage = config.sponsorshipPriceModeData?.appCarPriceErrorMessage ?: ""
            PlayabilityDecision.Blocked(
                action = BlockAction.GoToLogin,
                errorMessage = errorMessage,
            )
        }
    }

    /**
     * Returns `true` when the freemium trial window has elapsed and the counter should be reset.
     *
     * Side effect: if no per-user `last_reset` is stored yet for [userKey], the anchor is
     * initialised via [AudioPlayCounterStore.initLastReset] and we do NOT reset (nothing to
     * clear). Reset only fires on a later [evaluate] call that observes the window has elapsed.
     *
     * The window does not depend on entitlement. The caller ([evaluateFreemium]) resets BEFORE
     * reading so entitled users do not accumulate silently.
     */
    private suspend fun shouldResetTrial(config: AudioPriceRulesConfig, userKey: UserKey): Boolean {
        val lastReset = counterStore.getLastReset(userKey)
        // A zero or negative anchor is treated as unset.
        if (lastReset <= 0L) {
            counterStore.initLastReset(userKey)
            return false
        }
        val windowDelta = config.freemiumPriceModeData?.trialPeriodMillis() ?: return false
        // The comparison is strict. With lastReset 1000 and a window of 500, there is no reset at
        // 1500 and a reset at 1501. A null window never resets.
        return nowProvider() > lastReset + windowDelta
    }

    /** Checks entitlement via [AudioEntitlement.isEntitledToBypass]. */
    private fun isEntitledToBypass(): Boolean =
        AudioEntitlement.isEntitledToBypass(subscriptionsHolder.state.value)

    /** Checks login state via [AuthStateHolder]. */
    private fun isLoggedIn(): Boolean =
        authStateHolder.authState.value is AuthState.Authenticated

    /** Derives the [UserKey] from the current [AuthState] (Anonymous vs LoggedIn(userId)). */
    private fun currentUserKey(): UserKey =
        when (val state = authStateHolder.authState.value) {
            is AuthState.Authenticated -> UserKey.LoggedIn(state.session.userId)
            AuthState.Anonymous -> UserKey.Anonymous
        }

    /** Absent mode resolves to [AudioPriceMode.FREEMIUM]. */
    private fun resolveMode(config: AudioPriceRulesConfig): AudioPriceMode =
        config.audioPriceMode ?: AudioPriceMode.FREEMIUM

    private fun failOpen(): PlayabilityDecision {
        Log.w(TAG, "audio_price_rules_config unavailable — fail-open (EC-01)")
        return PlayabilityDecision.Allowed
    }
}
