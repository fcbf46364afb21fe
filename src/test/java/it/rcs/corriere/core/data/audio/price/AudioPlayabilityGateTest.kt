/*
 * Exercises the audio playability gate against a rules repository whose config the test swaps
 * mid-run, plus the auth and subscription holders the gate reads. The first test gets the gate
 * from audioPriceDataModule through Koin and walks the cases in order: freemium play counting per
 * user, a subscription pid, sponsorship requiring login, and unreadable rules. The second test
 * builds the counter store and the gate by hand with one shared clock lambda, so the trial window
 * can be moved forward to the exact millisecond.
 */
package it.rcs.corriere.core.data.audio.price

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.core.data.audio.price.di.audioPriceDataModule
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.audio.price.AudioPlayabilityGate
import it.rcs.corriere.core.domain.audio.price.AudioPlayableContent
import it.rcs.corriere.core.domain.audio.price.AudioPriceMode
import it.rcs.corriere.core.domain.audio.price.AudioPriceRulesConfig
import it.rcs.corriere.core.domain.audio.price.AudioPriceRulesConfigRepository
import it.rcs.corriere.core.domain.audio.price.AudioPriceTrialPeriod
import it.rcs.corriere.core.domain.audio.price.BlockAction
import it.rcs.corriere.core.domain.audio.price.FreemiumPriceModeData
import it.rcs.corriere.core.domain.audio.price.PlayabilityDecision
import it.rcs.corriere.core.domain.audio.price.SponsorshipPriceModeData
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.inapp.config.InAppConfig
import it.rcs.corriere.core.inapp.config.ServicePaths
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItem
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItemWithProducts
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The audio paywall: free plays per user and trial window, login for sponsored audio, subscribers pass. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AudioPlayabilityGateTest {

    /**
     * The mutable config lets one test switch between freemium, sponsorship and null rules without
     * rebuilding the gate. The assertions after each reassignment show that the gate reads the
     * config again on each evaluate.
     */
    private class Rules(var config: AudioPriceRulesConfig?) : AudioPriceRulesConfigRepository {
        override suspend fun getConfig() = config
    }

    /**
     * Builds freemium rules with no sponsorship data. Period and duration default to null, and the
     * second test shows that then the count never starts again.
     */
    private fun freemium(maxPlays: Int, period: AudioPriceTrialPeriod? = null, duration: Int? = null) =
        AudioPriceRulesConfig(AudioPriceMode.FREEMIUM, FreemiumPriceModeData(period, duration, maxPlays, "Limite raggiunto"), null)

    private val episode = AudioPlayableContent("ep-1", priceType = 1)
    private val paywall = PlayabilityDecision.Blocked(BlockAction.GoToPaywall, "Limite raggiunto")
    private val user = AuthState.Authenticated(AuthSession("s", "u-1", "u@example.org", LoginType.STANDARD))

    private fun subscriber(pid: String) = Subscriptions(
        listOf(SubscriptionItemWithProducts(SubscriptionItem(pid = pid, canAccess = true), emptyList())),
        InAppConfig("https://inapp.example", "", services = ServicePaths("", "", "", "", "", "", "", "", "", "", "", "", "", "", "")),
    )

    @Test
    fun freePlaysAreCountedPerUserUntilThePaywallAndSubscribersAlwaysPlay() {
        val rules = Rules(freemium(maxPlays = 2))
        val auth = AuthStateHolder()
        val subscriptions = LastSubscriptionsHolder()
        // The extra module supplies the rules, auth and subscription instances that the test later
        // mutates, so the gate built from audioPriceDataModule sees those changes.
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(
                audioPriceDataModule,
                module {
                    single<AudioPriceRulesConfigRepository> { rules }
                    single { auth }
                    single { subscriptions }
                },
            )
        }.koin
        // stopKoin runs in finally so a failed assertion does not leave the global Koin context
        // running, which would make startKoin throw in the next test.
        try {
            val gate = koin.get<AudioPlayabilityGate>()
            runBlocking {
                // The anonymous count is process-wide: plays of earlier tests are set aside.
                koin.get<AudioPlayCounterStore>().resetCount(AudioPlayCounterStore.UserKey.Anonymous)
                // With maxPlays = 2 and a count of 0, the episode is allowed. Two playback starts
                // bring the count to 2, and the next evaluate returns the paywall, so the limit is
                // hit when the count equals maxPlays.
                assertEquals(PlayabilityDecision.Allowed, gate.evaluate(episode))
                gate.onEpisodePlaybackStarted(episode)
                gate.onEpisodePlaybackStarted(episode)
                assertEquals(paywall, gate.evaluate(episode))

                // The signed-in user "u-1" has a count of its own that starts at zero, so the same
                // episode plays again.
                auth.updateState(user)
                assertEquals(PlayabilityDecision.Allowed, gate.evaluate(episode))
                auth.updateState(AuthState.Anonymous)
                // The listener is anonymous again and at the limit. A subscription with pid "PO"
                // still lets them play, and one with "GM" does not.
                subscriptions.update(subscriber("PO"))
                assertEquals(PlayabilityDecision.Allowed, gate.evaluate(episode))
                subscriptions.update(subscriber("GM"))
                assertEquals(paywall, gate.evaluate(episode))

                // With sponsorship rules, an anonymous listener is blocked with GoToLogin and the
                // configured message, and the authenticated user is allowed.
                rules.config = AudioPriceRulesConfig(
                    AudioPriceMode.SPONSORSHIP, null, SponsorshipPriceModeData("Accedi", false, false, null, null),
                )
                assertEquals(PlayabilityDecision.Blocked(BlockAction.GoToLogin, "Accedi"), gate.evaluate(episode))
                auth.updateState(user)
                assertEquals(PlayabilityDecision.Allowed, gate.evaluate(episode))

                // Rules that can't be read let everything play.
                auth.updateState(AuthState.Anonymous)
                rules.config = null
                assertEquals(PlayabilityDecision.Allowed, gate.evaluate(episode))
            }
        } finally {
            stopKoin()
        }
    }

    @Test
    fun theCountStartsAgainOnlyAfterTheTrialPeriod() = runBlocking {
        // One day in milliseconds, to match the clock values the store and the gate read.
        val day = 24L * 60 * 60 * 1000
        var now = 1_000L
        val file: File = Files.createTempDirectory("gate").resolve("counter.preferences_pb").toFile()
        val store = AudioPlayCounterStore(PreferenceDataStoreFactory.create { file }) { now }
        val rules = Rules(freemium(maxPlays = 1, period = AudioPriceTrialPeriod.DAILY, duration = 2))
        // The gate and the store take the same clock lambda, so incrementing now moves both at
        // once.
        val gate = DefaultAudioPlayabilityGate(rules, AuthStateHolder(), LastSubscriptionsHolder(), store) { now }

        assertEquals(PlayabilityDecision.Allowed, gate.evaluate(episode))
        gate.onEpisodePlaybackStarted(episode)
        // The first play happened at now = 1000. At exactly 1000 plus two days, a DAILY period of
        // duration 2 still holds and the paywall stays.
        now += 2 * day
        assertEquals(paywall, gate.evaluate(episode))
        // One millisecond later a new window begins and the count is back to zero, so one more
        // play is allowed before the paywall returns.
        now += 1
        assertEquals(PlayabilityDecision.Allowed, gate.evaluate(episode))
        gate.onEpisodePlaybackStarted(episode)
        assertEquals(paywall, gate.evaluate(episode))
        // Without a trial period the count never starts again.
        rules.config = freemium(maxPlays = 1)
        // The play from the second window keeps the count at 1, equal to maxPlays, and with no
        // period the count never starts again however far the clock moves.
        now += 100 * day
        assertEquals(paywall, gate.evaluate(episode))
    }
}
