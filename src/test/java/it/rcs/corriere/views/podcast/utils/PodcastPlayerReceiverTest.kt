/*
 * Runs the notification's pause action through the whole chain under Robolectric. The shadow media
 * player is given media info so the podcast can prepare and play, and then the application posts
 * the player notification. The test fires the action's PendingIntent and idles the main looper so
 * the broadcast is delivered. Robolectric only records a started service, so the test creates the
 * service from the recorded intent and runs its start command itself. The result is checked on the
 * player and on the reposted notification.
 */
package it.rcs.corriere.views.podcast.utils

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import it.rcs.corriere.application.CorriereApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The older podcast player's notification: its play control, broadcast as the Application sends it while the user is
 * in the app, reaches the receiver, which hands it to the player service; the service pauses the podcast.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApplication::class, sdk = [35])
class PodcastPlayerReceiverTest {

    @Test
    fun thePlayControlOfTheNotificationPausesThePlayingPodcast() {
        val app = ApplicationProvider.getApplicationContext<CorriereApplication>()
        val audio = "http://127.0.0.1/podcast/episode.mp3"
        // ShadowMediaPlayer fails to prepare a data source it has no MediaInfo for. Here the info
        // gives a 60_000 ms duration and no preparation delay, so prepare() completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), ShadowMediaPlayer.MediaInfo(60_000, 0))
        PodcastPlayerHelper.createMediaPlayer()
        val player = PodcastPlayerHelper.mediaPlayer!!
        player.setDataSource(audio)
        player.prepare()
        player.start()
        CorriereApplication.showPlayerNotification()
        // The activity is started after the notification and stopped only after the service has
        // run, so the whole pause happens while a screen of the app is started.
        val screen = Robolectric.buildActivity(Activity::class.java).create().start()

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // While the podcast plays, the notification's control reads "Pausa". Once paused, it reads
        // "Play", as the last assertion expects.
        val play = notification.actions.single { it.title == "Pausa" }
        play.actionIntent.send()
        // Delivers the broadcast queued by send(), so the receiver has run before the started
        // service is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Pops the intent recorded by startService. Robolectric does not create the service
        // itself, so the next line builds it from this intent.
        val start = shadowOf(app).nextStartedService
        assertEquals(PodcastPlayerService::class.java.name, start.component!!.className)
        // Runs onStartCommand with flags 0 and startId 1, the step that acts on the notification's
        // command.
        Robolectric.buildService(PodcastPlayerService::class.java, start).create().startCommand(0, 1)
        screen.stop()

        assertFalse(player.isPlaying)
        // The notification is shown again, now offering to play.
        val refreshed = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertTrue(refreshed.actions.any { it.title == "Play" })
    }
}
