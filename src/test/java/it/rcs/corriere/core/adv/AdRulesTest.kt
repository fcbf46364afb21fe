/*
 * Checks the ad module's interstitial ad-unit paths and frequency cap against one fixed DFP
 * config, and then the banner path helpers. The first test starts Koin with advModule and
 * overrides DfpConfigRepository with a fake that returns the config, so the provider, the gate and
 * the store all read the same adunits and times. The later tests build the gate and the path
 * helpers directly with small fakes and need no Koin. Koin is stopped in finally because startKoin
 * keeps a global context that a later start would collide with.
 */
package it.rcs.corriere.core.adv

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.adv.di.advModule
import it.rcs.corriere.core.adv.dfp.model.AdvDfpConfig
import it.rcs.corriere.core.adv.dfp.model.AdvFormatType
import it.rcs.corriere.core.adv.dfp.model.AdvModelConfig
import it.rcs.corriere.core.adv.dfp.model.AdvParam
import it.rcs.corriere.core.adv.dfp.model.AdvPositionConfig
import it.rcs.corriere.core.adv.dfp.model.AdvTimesConfig
import it.rcs.corriere.core.adv.dfp.model.AdvTypeConfig
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigResult
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigState
import it.rcs.corriere.core.adv.frequencycap.FrequencyCapSnapshot
import it.rcs.corriere.core.adv.frequencycap.GateDecision
import it.rcs.corriere.core.adv.frequencycap.InterstitialFrequencyCapGate
import it.rcs.corriere.core.adv.frequencycap.InterstitialFrequencyCapStore
import it.rcs.corriere.core.adv.ui.composeArticlePath
import it.rcs.corriere.core.adv.ui.composeFeedPath
import it.rcs.corriere.core.domain.adv.context.AdContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Ads: ad-unit paths from the DFP config, and when an interstitial may show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AdRulesTest {

    /**
     * Repository fake: get() returns lastKnownConfig, state stays Idle and refresh() throws, so
     * the test shows the provider reads the config without ever refreshing it.
     */
    private class Dfp(override val lastKnownConfig: AdvDfpConfig?) : DfpConfigRepository {
        override val state: StateFlow<DfpConfigState> = MutableStateFlow(DfpConfigState.Idle)
        override suspend fun get() = lastKnownConfig
        override suspend fun refresh(): DfpConfigResult = error("unused")
    }

    /**
     * Builds a model with one banner position and one interstitial position per suffix, numbered
     * from 1, each with pos=interstitial targeting; with no suffixes the interstitial list is
     * empty.
     */
    private fun interstitialModel(id: String, vararg suffixes: String) = AdvModelConfig(
        id,
        listOf(
            AdvTypeConfig(AdvFormatType.BANNER, listOf(AdvPositionConfig(1, "banner/top"))),
            AdvTypeConfig(AdvFormatType.INTERSTITIAL, suffixes.mapIndexed { i, s -> AdvPositionConfig(i + 1, s, params = listOf(AdvParam("pos", "interstitial"))) }),
        ),
    )

    /**
     * The adunits cover the provider's cases: a prefix with a trailing slash, one without, a blank
     * prefix, and a prefix with no model. The times allow a 60 s gap per ad, 30 s globally and 3
     * shows a day.
     */
    private val config = AdvDfpConfig(
        version = 1,
        adunits = mapOf("homepage" to "/1234/app/", "article" to "/1234/app", "blank" to " ", "nomodel" to "/1234/x"),
        video = null,
        amazonSlots = null,
        models = listOf(interstitialModel("homepage", "/home/interstitial"), interstitialModel("article"), interstitialModel("blank", "x")),
        times = AdvTimesConfig(timeGap = 60, globalAppTimeGap = 30, maxDailyShows = 3),
        config = null,
    )

    @Test
    fun interstitialOfTheAdModuleComposesItsUnitAndShowsOnlyAfterTheServersGap() {
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(advModule, module { single<DfpConfigRepository> { Dfp(config) } })
        }.koin
        try {
            val provider = koin.get<AdConfigProviding>()
            // With a page path the unit is the prefix, then the page, then interstitial, joined
            // with single slashes: /1234/app/ + /cronaca/ gives /1234/app/cronaca/interstitial.
            // With a blank page the next line shows the configured suffix /home/interstitial being
            // used instead.
            val onPage = provider.getInterstitialPosition1("homepage", "/cronaca/")!!
            assertEquals("/1234/app/cronaca/interstitial", onPage.adUnitId)
            assertEquals(mapOf("pos" to "interstitial"), onPage.customTargeting)
            assertEquals("/1234/app/home/interstitial", provider.getInterstitialPosition1("homepage", " ")!!.adUnitId)
            // article has an interstitial type but no positions, blank has a blank prefix, nomodel
            // has a prefix but no model, and unknown has neither, so each gives null.
            assertNull(provider.getInterstitialPosition1("article", null))
            assertNull(provider.getInterstitialPosition1("blank", null))
            assertNull(provider.getInterstitialPosition1("nomodel", null))
            assertNull(provider.getInterstitialPosition1("unknown", null))

            val gate = koin.get<InterstitialFrequencyCapGate>()
            val store = koin.get<InterstitialFrequencyCapStore>()
            runBlocking {
                val t0 = 1_000_000L
                assertEquals(GateDecision.Allowed, gate.canShow(t0))
                store.recordShown(t0)
                // After a show at t0 and 10 s elapsed, the 60 s timeGap leaves 50 s; the 30 s
                // global gap is shorter, so it does not decide the wait.
                assertEquals(GateDecision.BlockedByCooldown(60_000L - 10_000L), gate.canShow(t0 + 10_000L))
                // At exactly t0 + 60 s the gap counts as passed, so the boundary itself is
                // allowed.
                assertEquals(GateDecision.Allowed, gate.canShow(t0 + 60_000L))
            }
        } finally {
            stopKoin()
        }
    }

    /**
     * Store fake whose snapshot the test can swap between calls; recordShown does nothing, so each
     * canShow sees only the snapshot set here.
     */
    private class Store(var snapshot: FrequencyCapSnapshot) : InterstitialFrequencyCapStore {
        override suspend fun snapshot() = snapshot
        override suspend fun recordShown(now: Long) = Unit
    }

    @Test
    fun gateTakesTheLongerGapCountsShowsPerDayAndDistrustsAClockGoingBack() = runBlocking {
        val day = 24L * 60 * 60 * 1000
        val store = Store(FrequencyCapSnapshot(lastShowTimestampMillis = 10_000L, dailyShowCount = 2, dailyWindowStartMillis = 5_000L))
        // The first and third lambdas give gaps of 1 s and 4 s and the second a daily limit of 2;
        // the assertions below show the gate applying the longer, 4 s gap.
        val gate = InterstitialFrequencyCapGate(store, { 1_000L }, { 2 }, { 4_000L })
        // One second has passed since the show at 10 s, so 4 s - 1 s = 3 s remain.
        assertEquals(GateDecision.BlockedByCooldown(3_000L), gate.canShow(11_000L))
        // At 20 s both gaps have passed, but 2 shows have reached the limit; the window opened at
        // 5 s, so it reopens at 5 s + day, which is day - 15 s away.
        assertEquals(GateDecision.BlockedByDailyLimit(day - 15_000L), gate.canShow(20_000L))
        // At the window start plus one day the count no longer blocks and the gap is long past, so
        // the show is allowed.
        assertEquals(GateDecision.Allowed, gate.canShow(5_000L + day))
        // A now of 9 s lies before the last show at 10 s; instead of trusting a negative elapsed
        // time, the gate blocks for the full 4 s gap.
        assertEquals(GateDecision.BlockedByCooldown(4_000L), gate.canShow(9_000L))
        store.snapshot = FrequencyCapSnapshot(lastShowTimestampMillis = 10_000L, dailyShowCount = 1, dailyWindowStartMillis = 5_000L)
        // With 1 show of 2 the daily limit is not reached, so the same 20 s that was blocked above
        // is now allowed.
        assertEquals(GateDecision.Allowed, gate.canShow(20_000L))
    }

    @Test
    fun bannerPathsJoinPrefixPageAndSlotAndNeedAPrefix() {
        // Delegates to a proxy that throws on every call, so getAdUnitPrefix is the only method
        // the path helpers may use.
        val provider = object : AdConfigProviding by StubProvider {
            override fun getAdUnitPrefix(modelId: String): String? = mapOf("homepage" to "/1234/app/", "empty" to "")[modelId]
        }
        val page = AdContext(adUnit = "/sport", modelId = "homepage", correlator = "c")
        val noPage = page.copy(adUnit = null)
        // A feed path is prefix, page adUnit and slot joined with single slashes: /1234/app/ +
        // /sport + /top gives /1234/app/sport/top. Without a page adUnit, the slot follows the
        // prefix and a missing leading slash is added.
        assertEquals("/1234/app/sport/top", composeFeedPath("/top", page, provider))
        assertEquals("/1234/app/top", composeFeedPath("top", noPage, provider))
        // A blank slot or an empty prefix gives null, not a partial path.
        assertNull(composeFeedPath(" ", page, provider))
        assertNull(composeFeedPath("top", page.copy(modelId = "empty"), provider))
        // In an article path, a non-blank first argument takes the place of the page adUnit. A
        // null one falls back to /sport and a blank slot is dropped. A blank first argument with
        // no page adUnit leaves only the slot. With nothing to append, the result is null.
        assertEquals("/1234/app/item/mid", composeArticlePath("item", "mid", page, provider))
        assertEquals("/1234/app/sport", composeArticlePath(null, " ", page, provider))
        assertEquals("/1234/app/mid", composeArticlePath(" ", "mid", noPage, provider))
        assertNull(composeArticlePath(null, null, noPage, provider))
    }

    /**
     * Dynamic proxy implementing AdConfigProviding that throws AssertionError on any method, used
     * as the delegate so that any call not overridden fails the test.
     */
    private val StubProvider: AdConfigProviding = java.lang.reflect.Proxy.newProxyInstance(
        AdConfigProviding::class.java.classLoader, arrayOf(AdConfigProviding::class.java),
    ) { _, method, _ -> throw AssertionError("unexpected ${method.name}") } as AdConfigProviding
}
