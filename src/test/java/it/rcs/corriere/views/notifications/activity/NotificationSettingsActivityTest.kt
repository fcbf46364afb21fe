package it.rcs.corriere.views.notifications.activity

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.utils.widgets.NotificationSubscriptionDisabledBottomDialogFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The older notification settings screen with the system's notifications turned off. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun notificationsOffAtSystemLevelAskToTurnThemOn() {
        val manager = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(NotificationManager::class.java)
        shadowOf(manager).setNotificationsEnabled(false)
        val activity = Robolectric.buildActivity(NotificationSettingsActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.fragments.any { it is NotificationSubscriptionDisabledBottomDialogFragment })
    }
}
