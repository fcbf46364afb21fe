package it.rcs.corriere.tracking

import it.rcs.corriere.AppGraphTest
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog
import java.util.Collections

/** Analytics (T1): the served AppsFlyer SDK starts as the foreground observer starts it, and an action reaches it. */
class AppsFlyerTrackingTest : AppGraphTest() {

    @Test
    fun anActionIsSentToTheStartedSdkWithoutTheLicenceCheckFailing() {
        // The SDK runs its licence check and its sends on threads of its own.
        val uncaught = Collections.synchronizedList(mutableListOf<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            online()
            val appsFlyer = app<AppsFlyerService>()
            appsFlyer.initialize()
            appsFlyer.start()
            assertTrue(appsFlyer.isStarted())
            app<TrackEventUseCase>()(TrackingEvent.TrackingAction.Logout)
            until { ShadowLog.getLogs().any { "AppsFlyer.logEvent → SDK COR/logout" in it.msg } }
            Thread.sleep(1000)
            assertEquals(emptyList<Throwable>(), uncaught.filter { generateSequence(it) { c -> c.cause }.any { c -> c is NoClassDefFoundError } })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
