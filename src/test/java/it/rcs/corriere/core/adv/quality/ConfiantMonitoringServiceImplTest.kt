/*
 * Drives ConfiantMonitoringServiceImpl through injected settingsBuilder and initializer lambdas
 * and reads its outcome from the Robolectric log under the ConfiantMonitoringService tag. Each
 * test builds the service, calls initialise once, and checks which lambdas ran and the exact
 * messages logged. The last test instead resolves the service and its bootstrapper from advModule
 * to check the real wiring and a real SDK start.
 */
package it.rcs.corriere.core.adv.quality

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.confiant.android.sdk.Error
import com.confiant.android.sdk.Confiant
import com.confiant.android.sdk.Result
import com.confiant.android.sdk.Settings
import it.rcs.corriere.core.adv.di.advModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Ad-quality monitoring: the service builds the SDK settings for its property id and starts the SDK with
 * them; a settings failure stops before the start, a failed start is logged with its error, nothing throws.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class ConfiantMonitoringServiceImplTest {

    private val propertyId = "PROPERTY-ID"

    /**
     * Clearing first means the exact-list assertions below see only the current test's log
     * entries.
     */
    @Before
    fun clearLog() = ShadowLog.clear()

    private fun logged(): List<String> =
        ShadowLog.getLogsForTag("ConfiantMonitoringService").map { it.msg }

    @Test
    fun initialiseStartsTheSdkWithSettingsForThePropertyId() {
        val builtFor = mutableListOf<String>()
        var settingsBuilt: Settings? = null
        var settingsStarted: Settings? = null
        // The lambdas record which id settings were built for and which Settings object reached
        // the initializer, then start the real SDK with it. assertSame below requires the
        // initializer to receive the very object the builder produced.
        val service = ConfiantMonitoringServiceImpl(
            propertyId = propertyId,
            settingsBuilder = { id ->
                builtFor += id
                Settings.with(id).also { settingsBuilt = (it as Result.Success).value }
            },
            initializer = { settings, callback ->
                settingsStarted = settings
                Confiant.initialize(settings) { callback(it) }
            },
        )

        service.initialise()

        assertEquals(listOf(propertyId), builtFor)
        assertSame(settingsBuilt, settingsStarted)
        assertEquals(listOf("Confiant SDK initialised successfully"), logged())
    }

    @Test
    fun settingsFailureStopsBeforeTheSdkStartAndLogsTheError() {
        var started = false
        // A Failure from the settings builder must end initialise before the initializer runs; the
        // logged message carries the error's code name and its cause's message.
        val service = ConfiantMonitoringServiceImpl(
            propertyId = propertyId,
            settingsBuilder = { Result.Failure(Error.Unexpected(IllegalArgumentException("bad property id"))) },
            initializer = { _, _ -> started = true },
        )

        service.initialise()

        assertEquals(false, started)
        assertEquals(listOf("Confiant Settings build failed (code=Unexpected): bad property id"), logged())
    }

    @Test
    fun failedSdkStartIsLoggedWithItsError() {
        // No settingsBuilder is passed, so the default one runs. A failure delivered through the
        // init callback is logged with code and message rather than thrown.
        val service = ConfiantMonitoringServiceImpl(
            propertyId = propertyId,
            initializer = { _, callback -> callback(Result.Failure(Error.Unexpected(IllegalStateException("config unreachable")))) },
        )

        service.initialise()

        assertEquals(
            listOf("Confiant SDK init callback reported failure (code=Unexpected): config unreachable"),
            logged(),
        )
    }

    @Test
    fun throwingSdkCallIsContained() {
        // An exception thrown by the initializer is caught and logged exactly once, with the
        // throwable attached under a fixed message.
        val service = ConfiantMonitoringServiceImpl(
            propertyId = propertyId,
            initializer = { _, _ -> throw IllegalStateException("sdk crashed") },
        )

        service.initialise()

        val entry = ShadowLog.getLogsForTag("ConfiantMonitoringService").single()
        assertEquals("Confiant initialise threw", entry.msg)
        assertEquals("sdk crashed", entry.throwable.message)
    }

    @Test
    fun adModuleRegistersTheServiceAndItsBootstrapper() {
        // Koin is global, so it is stopped in finally even when an assertion fails.
        val koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(advModule)
        }.koin
        try {
            assertTrue(koin.get<ConfiantMonitoringService>() is ConfiantMonitoringServiceImpl)
            koin.get<ConfiantBootstrapper>().boot()
            assertEquals(listOf("Confiant SDK initialised successfully"), logged())
            // A successful start through the bootstrapper leaves nothing under its own log tag.
            assertNull(ShadowLog.getLogsForTag("ConfiantBootstrapper").firstOrNull())
        } finally {
            stopKoin()
        }
    }
}
