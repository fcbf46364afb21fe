/*
 * Drives AdobeLifecycleAndEcidBridge with hand-written fakes and checks what reaches them.
 * FakeAdobe records lifecycle calls as strings and exposes a configured flow the test sets by
 * hand. FakeAppsFlyer records every map passed to setAdditionalData. The run helper builds fresh
 * fakes and a real AppForegroundActivityTracker, starts the bridge with observe() on a scope
 * backed by UnconfinedTestDispatcher, runs the test body, then cancels the scope. Coroutines on an
 * unconfined dispatcher run eagerly on the calling thread, so each assertion can read the fakes
 * right after a flow or the tracker changes, with no waiting.
 */
package it.rcs.corriere.tracking

import android.app.Activity
import android.app.Application
import it.rcs.corriere.core.adobe.AdobeService
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerEvent
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerService
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Adobe bridge: foreground/background reach Adobe's lifecycle; the ECID reaches AppsFlyer only once Adobe is configured and has one. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AdobeLifecycleAndEcidBridgeTest {

    /**
     * Returns the ecid given at construction from both experienceCloudId and
     * awaitExperienceCloudId, ignoring the timeout. A null ecid therefore models an Adobe that
     * never has one. configure() does nothing, so only the test flips configured.
     */
    private class FakeAdobe(private val ecid: String?) : AdobeService {
        /**
         * Holds the lifecycle calls in the order made, so the foreground test can compare the
         * whole sequence.
         */
        val calls = mutableListOf<String>()
        /**
         * Starts false, so the bridge first sees an unconfigured Adobe. Being a StateFlow, it
         * notifies collectors when the value changes, not when the same value is set again.
         */
        override val configured = MutableStateFlow(false)
        override fun configure() = Unit
        override fun lifecycleStart() { calls += "start" }
        override fun lifecyclePause() { calls += "pause" }
        override fun sendEvent(data: Map<String, Any?>) = Unit
        override fun trackState(stateName: String, data: Map<String, String?>) = Unit
        override fun trackAction(actionName: String, data: Map<String, String?>) = Unit
        override val experienceCloudId: String? get() = ecid
        /**
         * Hands the URL back unchanged and synchronously.
         */
        override fun appendVisitorInfoForUrl(url: String, callback: (String) -> Unit) = callback(url)
        override suspend fun awaitExperienceCloudId(timeoutMs: Long): String? = ecid
    }

    private class FakeAppsFlyer : AppsFlyerService {
        val additionalData = mutableListOf<Map<String, String>>()
        /**
         * A shared flow with no replay that nothing here emits into.
         */
        override val events: SharedFlow<AppsFlyerEvent> = MutableSharedFlow()
        override fun initialize() = Unit
        override fun start() = Unit
        override fun logEvent(name: String, params: Map<String, Any>) = Unit
        override fun setConsent(
            isSubjectToGdpr: Boolean,
            hasConsentForDataUsage: Boolean,
            hasConsentForAdsPersonalization: Boolean,
            hasConsentForAdStorage: Boolean,
        ) = Unit
        override fun stop() = Unit
        override fun trackAppLaunch() = Unit
        override fun setCustomerUserId(userId: String?) = Unit
        override fun updateUninstallToken(token: String) = Unit
        /**
         * Appends rather than merges, so each call is a separate list entry and a repeated forward
         * would show up twice.
         */
        override fun setAdditionalData(data: Map<String, String>) { additionalData += data }
        override fun isStarted(): Boolean = true
    }

    /**
     * Each test gets its own fakes and tracker, so recorded calls never carry over between tests.
     */
    private fun run(ecid: String?, block: (FakeAdobe, FakeAppsFlyer, AppForegroundActivityTracker) -> Unit) {
        val adobe = FakeAdobe(ecid)
        val appsFlyer = FakeAppsFlyer()
        val tracker = AppForegroundActivityTracker()
        val scope = CoroutineScope(UnconfinedTestDispatcher())
        // observe() runs before the body, so the bridge is already collecting when the body
        // changes configured or drives the tracker.
        AdobeLifecycleAndEcidBridge(adobe, appsFlyer, tracker, scope).observe()
        block(adobe, appsFlyer, tracker)
        scope.cancel()
    }

    @Test
    fun ecidIsForwardedOnceAdobeIsConfigured() = run("ecid-42") { adobe, appsFlyer, _ ->
        assertEquals(emptyList<Map<String, String>>(), appsFlyer.additionalData)
        // Setting configured to true triggers the forward. With ecid "ecid-42", the single
        // expected entry is APPSFLYER_ECID_KEY mapped to "ecid-42".
        adobe.configured.value = true
        assertEquals(listOf(mapOf(APPSFLYER_ECID_KEY to "ecid-42")), appsFlyer.additionalData)
    }

    @Test
    fun missingEcidLeavesAppsFlyerUntouched() = run(null) { adobe, appsFlyer, _ ->
        adobe.configured.value = true
        // With a null ecid, setAdditionalData must not be called at all, not even with an empty
        // map.
        assertEquals(emptyList<Map<String, String>>(), appsFlyer.additionalData)
    }

    @Test
    fun foregroundTransitionsReachAdobeLifecycle() = run(null) { adobe, _, tracker ->
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Resume and then pause move the tracker to foreground and back. That yields "start" then
        // "pause", after the initial "pause".
        tracker.onActivityResumed(activity)
        tracker.onActivityPaused(activity)
        // The initial background state is forwarded too.
        assertEquals(listOf("pause", "start", "pause"), adobe.calls)
    }
}
