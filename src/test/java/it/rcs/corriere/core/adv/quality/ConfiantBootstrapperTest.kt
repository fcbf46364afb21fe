/*
 * Checks that ConfiantBootstrapper calls its service's initialise at most once over repeated boot
 * calls, both when that call returns and when it throws. A counting fake records each call and can
 * be told to throw.
 */
package it.rcs.corriere.core.adv.quality

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Ad-quality monitoring start-up: only the first boot starts the monitor, even when that start fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ConfiantBootstrapperTest {

    private class CountingService(private val fail: Boolean) : ConfiantMonitoringService {
        var starts = 0
        override fun initialise() {
            starts++
            if (fail) throw IllegalStateException("sdk down")
        }
    }

    @Test
    fun secondBootIsNoOp() {
        val service = CountingService(fail = false)
        val bootstrapper = ConfiantBootstrapper(service)
        bootstrapper.boot()
        bootstrapper.boot()
        assertEquals(1, service.starts)
    }

    @Test
    fun failingStartIsContainedAndNotRetried() {
        val service = CountingService(fail = true)
        val bootstrapper = ConfiantBootstrapper(service)
        // The thrown exception must not escape boot, and the second boot must not retry, so starts
        // stays at 1.
        bootstrapper.boot()
        bootstrapper.boot()
        assertEquals(1, service.starts)
    }
}
