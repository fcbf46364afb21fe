package it.rcs.corriere.shell.player

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSessionService
import it.rcs.corriere.core.audioplayer.api.AudioPlayerController
import it.rcs.corriere.core.audioplayer.service.CorriereAudioLibraryService
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.feature.AppGraphTest
import it.rcs.corriere.feature.audio.feed.AudioFeedEffect
import it.rcs.corriere.feature.audio.feed.AudioFeedEvent
import it.rcs.corriere.feature.audio.feed.AudioFeedViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Playing an episode of a series from the Audio tab's landing page queues that series, read
 * from its series page on the content stand-in, so "next" moves to the series' following episode.
 */
@RunWith(RobolectricTestRunner::class)
class AudioSeriesQueueTest : AppGraphTest() {

    @Test
    fun anEpisodeOfASeriesPlaysWithItsSeriesQueued() {
        // The player's controller binds the app's media service, as Android binds it.
        val component = ComponentName(context, CorriereAudioLibraryService::class.java)
        val serviceController = Robolectric.buildService(CorriereAudioLibraryService::class.java).create()
        val service = serviceController.get()
        for (action in listOf(MediaSessionService.SERVICE_INTERFACE, MediaLibraryService.SERVICE_INTERFACE)) {
            val bind = Intent(action).setClassName(context.packageName, component.className)
            shadowOf(context as Application).setComponentNameAndServiceForBindServiceForIntent(bind, component, service.onBind(bind))
        }
        bootstrap()
        // A signed-in listener of its own: the free plays are counted per user, in DataStores other tests share.
        koinGet<AuthStateHolder>().updateState(AuthState.Authenticated(AuthSession("session-q", "series-listener", "q@mail.example", LoginType.STANDARD)))
        val feed: AudioFeedViewModel = koinGet()
        feed.onEvent(AudioFeedEvent.Initialize("${servers.contentBaseUrl}/audio/home.json", "Tutti", ownsPageContext = true))
        val latest = feed.state.await { it.entries.isNotEmpty() }.entries.first { it is AudioFeedEntry.ListVerticalEpisodes }
        feed.onEvent(AudioFeedEvent.OnChildPlayClicked(latest.id, "ep-201"))
        val play = feed.effect.next() as AudioFeedEffect.StartRemoteQueuePlayback

        val player: AudioPlayerViewModel = koinGet()
        player.startPlayback(remoteQueuePlayRequest(play.request))
        val controller: AudioPlayerController = koinGet()
        assertEquals(listOf("ep-201", "ep-202"), controller.state.await { it.queueSize > 1 }.queueItemIds)
        player.onEvent(AudioPlayerEvent.SkipNext)
        assertEquals("ep-202", controller.state.await { it.currentItem?.id != "ep-201" }.currentItem?.id)
        serviceController.destroy()
    }
}
