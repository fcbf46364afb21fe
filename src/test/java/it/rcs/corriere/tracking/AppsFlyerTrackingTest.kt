package it.rcs.corriere.tracking

import it.rcs.corriere.AppGraphTest
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** Analytics: the served AppsFlyer SDK starts as the foreground observer starts it, and an action reaches it. */
class AppsFlyerTrackingTest : AppGraphTest() {

    @Test
    fun anActionIsSentToTheStartedSdk() {
        online()
        val appsFlyer = app<AppsFlyerService>()
        appsFlyer.initialize()
        // The SDK's start runs its licence check, which the stand-in refuses.
        appsFlyer.start()
        assertTrue(appsFlyer.isStarted())
        app<TrackEventUseCase>()(TrackingEvent.TrackingAction.Logout)
        until { ShadowLog.getLogs().any { "AppsFlyer.logEvent → SDK COR/logout" in it.msg } }
    }
}
