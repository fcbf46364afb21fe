/*
 * Initialises KruxController with the application on an xlarge-qualifier configuration and checks
 * that the log it builds reports device_type "tablet" in its page attributes.
 */
package it.rcs.corriere.utils.analytics.krux

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.CorriereApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The page attributes every audience log carries, on a large-screen device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApp::class, qualifiers = "xlarge")
class KruxControllerTest {

    @After
    fun tearDown() {
        // Koin's global context outlives the test, so it is stopped to let the next application
        // start its own.
        stopKoin()
    }

    @Test
    fun aTabletIsReportedAsTablet() {
        KruxController.init(ApplicationProvider.getApplicationContext<Application>())
        // buildLog is fetched with getDeclaredMethod and made accessible, then invoked on the
        // KruxController object; the result is cast to KruxController.Bundles.
        val log = KruxController.javaClass.getDeclaredMethod("buildLog").apply { isAccessible = true }
            .invoke(KruxController) as KruxController.Bundles
        assertEquals("tablet", log.pageAttributes.getString("device_type"))
    }
}
