/*
 * Feeds data-only FCM messages into CorriereMessagingService under Robolectric and checks what the
 * shadow NotificationManager ends up holding: the channel, the decoded title and the intent a tap
 * fires. setUp must start Koin, create the channels and grant POST_NOTIFICATIONS before any
 * message is received. tearDown stops Koin so the next setUp can start it again. The last test
 * calls NotificationPayloadParser directly. It pins down which field picks the payload kind and
 * how a display block merges with the data map.
 */
package it.rcs.corriere.core.notifications.service

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import it.rcs.corriere.core.domain.notifications.NotificationPayload
import it.rcs.corriere.core.notifications.channel.CorriereNotificationChannelFactory
import it.rcs.corriere.core.notifications.parser.FcmDisplayNotification
import it.rcs.corriere.core.notifications.parser.NotificationPayloadParser
import it.rcs.corriere.core.notifications.render.NotificationRenderer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Receiving a push and what its tap opens: parsed, posted on the channel of its kind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CorriereMessagingServiceTest {

    /**
     * The manager is shared by every receive in a test, so its list of posted notifications grows
     * across calls and the counts below add up.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        // The test graph binds only a parser and a renderer, and the renderer takes a platform
        // icon as its small icon.
        startKoin {
            modules(
                module {
                    single { NotificationPayloadParser() }
                    single { NotificationRenderer(android.R.drawable.ic_dialog_info) }
                },
            )
        }
        // Channels are created before anything is posted, so the channel ids asserted below exist
        // on the manager.
        CorriereNotificationChannelFactory(context).createChannels()
        // From Android 13 posting needs this runtime permission; one test revokes it again to
        // check that nothing is posted.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Koin refuses to start twice, so each test stops it before the next setUp calls startKoin.
     */
    @After
    fun tearDown() = stopKoin()

    private fun receive(data: Map<String, String>) {
        // Each receive builds a fresh service through its create lifecycle and then calls
        // onMessageReceived directly with a data-only message.
        val service = Robolectric.buildService(CorriereMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build())
    }

    @Test
    fun editorialPushIsPostedOnTheEditorialChannelAndOpensItsLink() {
        // The title carries an HTML entity, and the test expects it decoded to a plain ampersand.
        receive(mapOf("mid" to "m-1", "title" to "Roma &amp; Milano", "body" to "Il voto", "deepLink" to "corappnews://article/123"))
        // single() fails the test unless exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals(CorriereNotificationChannelFactory.ChannelId.EDITORIAL, posted.channelId)
        assertEquals("Roma & Milano", posted.extras.getCharSequence("android.title").toString())
        // Robolectric's shadow exposes the Intent saved inside the PendingIntent, so the tap
        // target can be checked without firing it.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("corappnews://article/123", tap.dataString)
        assertTrue(tap.getBooleanExtra("it.rcs.corriere.extra.FROM_NOTIFICATION", false))
        assertEquals("Il voto", tap.getStringExtra("it.rcs.corriere.extra.PUSH_BODY"))
    }

    @Test
    fun campaignPushGoesToThePromotionalChannelAndCrmAndEmptyPushesAreNotPosted() {
        // A campaign_id is enough to route the push to the promotional channel.
        receive(mapOf("mid" to "m-2", "title" to "Offerta", "campaign_id" to "c-9"))
        assertEquals(
            CorriereNotificationChannelFactory.ChannelId.PROMOTIONAL,
            shadowOf(manager).allNotifications.single().channelId,
        )
        receive(mapOf("bsft_message_uuid" to "crm-1", "title" to "CRM"))
        receive(emptyMap())
        // The CRM-keyed push and the empty map add nothing: the count stays at the single campaign
        // notification.
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun withoutNotificationPermissionNothingIsPosted() {
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        receive(mapOf("mid" to "m-3", "title" to "Ultim'ora"))
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun kindThenLegacyTypeThenCampaignWithoutArticleDecideTheKindAndTheDisplayBlockWins() {
        // A fixed idGenerator makes the id of a payload without mid predictable.
        val parser = NotificationPayloadParser(idGenerator = { "generated" })
        fun parse(data: Map<String, String>, display: FcmDisplayNotification? = null) = parser.parse(data, display).getOrThrow()
        // kind wins over an articleId, and " Promo " still counts as promotional despite its
        // spaces and capital letter.
        assertTrue(parse(mapOf("kind" to " Promo ", "articleId" to "1")) is NotificationPayload.Promotional)
        // An explicit news kind keeps the payload editorial even when a campaignId is present.
        assertTrue(parse(mapOf("kind" to "news", "campaignId" to "c")) is NotificationPayload.Editorial)
        assertTrue(parse(mapOf("articleType" to "upselling")) is NotificationPayload.Promotional)
        // A campaign only makes a payload promotional when it has no article: with article_id "7"
        // it stays editorial.
        assertTrue(parse(mapOf("campaignId" to "c", "article_id" to "7")) is NotificationPayload.Editorial)
        // The display title "shown" wins over the data title. The display body " " is blank, so
        // the data "message" supplies the body. With no mid, the id comes from the generator.
        val fromDisplay = parse(mapOf("title" to "data title", "message" to "data body"), FcmDisplayNotification(title = "shown", body = " "))
        assertEquals("shown", fromDisplay.title)
        assertEquals("data body", fromDisplay.body)
        assertEquals("generated", fromDisplay.id)
        // A blank display title and no data title leave nothing to show, so parsing fails.
        assertTrue(parser.parse(emptyMap(), FcmDisplayNotification(title = " ")).isFailure)
    }
}
