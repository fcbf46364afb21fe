/*
 * Runs the app's Application class under Robolectric on SDK 35 and checks three things it keeps in
 * static members. It exposes its context through getAppContext. It keeps a flag that follows
 * whether an activity is started. It keeps a rules string that can be stored and read back per
 * context.
 */
package it.rcs.corriere.application

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older app's Application as the host creates it: its context, the foreground count and the body rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApplication::class, sdk = [35])
class CorriereApplicationTest {

    @Test
    fun startKeepsContextAndTracksActivitiesOnScreen() {
        val app = ApplicationProvider.getApplicationContext<CorriereApplication>()
        assertEquals(app.applicationContext, CorriereApplication.getAppContext())
        assertFalse(CorriereApplication.appInForeground)
        // create().start() brings one activity to started, which must set appInForeground; stop()
        // must clear it again, so the flag tracks activities on screen rather than being set once
        // at launch.
        val controller = Robolectric.buildActivity(Activity::class.java).create().start()
        assertTrue(CorriereApplication.appInForeground)
        controller.stop()
        assertFalse(CorriereApplication.appInForeground)
    }

    @Test
    fun bodyRulesAreNullUntilStoredAndEmptyCountsAsMissing() {
        val app = ApplicationProvider.getApplicationContext<CorriereApplication>()
        assertNull(CorriereApplication.getNoticeJsonRules(app))
        CorriereApplication.setParseJsonRules(app, "{\"rules\":[]}")
        assertEquals("{\"rules\":[]}", CorriereApplication.getNoticeJsonRules(app))
        // Storing an empty string reads back as null rather than as an empty string, so callers of
        // getNoticeJsonRules need only a null check.
        CorriereApplication.setParseJsonRules(app, "")
        assertNull(CorriereApplication.getNoticeJsonRules(app))
    }
}
