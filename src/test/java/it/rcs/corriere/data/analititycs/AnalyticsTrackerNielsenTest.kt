package it.rcs.corriere.data.analititycs

import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.application.CorriereApplication
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older app's Nielsen measurement, set up when the older Application starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApplication::class, sdk = [35])
class AnalyticsTrackerNielsenTest {

    @Test
    fun theApplicationStartGivesTheTrackerAMeasuringSdk() {
        ApplicationProvider.getApplicationContext<CorriereApplication>()
        val tracker = AnalyticsTracker.get().nielsenTracker
        assertNotNull(tracker)
        // The tracker keeps the SDK only when it accepted the app id: without it nothing is measured.
        val sdk = tracker!!.javaClass.getDeclaredField("appSdk").apply { isAccessible = true }.get(tracker)
        assertNotNull(sdk)
    }
}
