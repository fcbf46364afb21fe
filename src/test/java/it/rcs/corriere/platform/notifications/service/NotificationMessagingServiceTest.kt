/*
 * Feeds hand-built FCM RemoteMessages to NotificationMessagingService and inspects the
 * notification it posts. tapTarget sets up the service, delivers one message with the given data
 * pairs, and returns the Intent saved inside the last posted notification's content PendingIntent,
 * which is what a tap would send. Article pushes open SplashActivity, with the relative url made
 * absolute on the site's host and the campaign copied through. A catalog push opens the showcase
 * even when it also carries an upselling type. Koin is stopped after each test.
 */
package it.rcs.corriere.platform.notifications.service

import android.app.NotificationManager
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.splash.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A plain FCM push received by the older messaging service: the notification it posts and where a tap leads. */
@RunWith(RobolectricTestRunner::class)
class NotificationMessagingServiceTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Each call sets up a new service, but all of them post to the application's
     * NotificationManager. Notifications therefore pile up within a test, and last() picks the one
     * this call posted.
     */
    private fun tapTarget(vararg data: Pair<String, String>): Intent {
        val service = Robolectric.setupService(NotificationMessagingService::class.java)
        val message = RemoteMessage.Builder("sender@fcm.example").apply { data.forEach { addData(it.first, it.second) } }.build()
        service.onMessageReceived(message)
        val posted = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.last()
        // savedIntent is the Intent the PendingIntent was built from, so its component and extras
        // are exactly what a tap delivers.
        return shadowOf(posted.contentIntent).savedIntent
    }

    @Test
    fun articlePushOpensTheAppOnItsFullUrl() {
        // The url is relative. The service prefixes it with the site's https host, giving the full
        // URL asserted below, while internalCampaign passes through unchanged.
        val target = tapTarget("url" to "/cronache/26_dicembre_16/ponte.shtml", "internalCampaign" to "evening")
        assertEquals(SplashActivity::class.java.name, target.component?.className)
        assertEquals("https://www.newspaper.example/cronache/26_dicembre_16/ponte.shtml", target.getStringExtra("url"))
        assertEquals("evening", target.getStringExtra("internalCampaign"))
    }

    @Test
    fun twoArticlePushesEachOpenTheirOwnArticle() {
        // Two pushes with different urls. The set below must hold both, so each notification keeps
        // its own intent extras and one does not overwrite the other.
        tapTarget("url" to "/cronache/26_dicembre_16/ponte.shtml")
        tapTarget("url" to "/sport/26_dicembre_17/derby.shtml")
        // This reads the same application-wide manager that both service instances posted to.
        val posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(
            setOf("https://www.newspaper.example/cronache/26_dicembre_16/ponte.shtml", "https://www.newspaper.example/sport/26_dicembre_17/derby.shtml"),
            posted.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("url") }.toSet(),
        )
    }

    @Test
    fun catalogPushOpensTheShowcaseBeforeAnUpsellingType() {
        // catalogName takes precedence: the tap opens the catalog showcase even though articleType
        // is upselling.
        val target = tapTarget("catalogName" to "PromoNatale", "articleType" to "upselling")
        assertEquals(CarouselAbbonatiActivity::class.java.name, target.component?.className)
        assertEquals("PromoNatale", target.getStringExtra("catalogName"))
        assertTrue(target.getBooleanExtra("fromNotification", false))
    }
}
