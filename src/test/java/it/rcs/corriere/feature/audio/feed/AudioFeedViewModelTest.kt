package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.feature.AppGraphTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An audio page and a podcast series with its follow pill, through the ViewModel the app's Koin graph builds,
 * against the content stand-in's audio feeds.
 */
@RunWith(RobolectricTestRunner::class)
class AudioFeedViewModelTest : AppGraphTest() {

    private fun open(base: String = servers.contentBaseUrl): AudioFeedViewModel {
        val vm: AudioFeedViewModel = koinGet()
        vm.onEvent(AudioFeedEvent.Initialize("$base/audio/home.json", "Tutti", ownsPageContext = true))
        return vm
    }

    @Test
    fun theAudioPageLoadsAndASeriesOpensOnTopOfIt() {
        // The master's feature flags switch the follow pill on.
        bootstrap()
        val vm = open()
        val root = vm.state.await { it.entries.isNotEmpty() }
        assertEquals("Podcast in evidenza", (root.entries[0] as AudioFeedEntry.Header).title)

        vm.onEvent(AudioFeedEvent.NavigateToLeaf("${servers.contentBaseUrl}/audio/serie-mercati.json", "Mercati aperti"))
        val series = vm.state.await { it.levels.size == 2 && it.entries.isNotEmpty() }
        assertEquals("Mercati aperti", (series.entries[0] as AudioFeedEntry.SeriesHeader).title)
        vm.state.await { it.podcastFollow != null }

        vm.onEvent(AudioFeedEvent.OnBackClicked)
        assertEquals(true, vm.state.await { it.levels.size == 1 }.isAtRoot)
    }

    @Test
    fun aFeedOutsideTheAllowedHostsEndsInAnError() {
        // The app's own validator takes the stand-in's address only as the setting names it.
        val vm = open(servers.contentBaseUrl.replace("127.0.0.1", "localhost"))
        assertEquals(AudioFeedHardError.Generic, vm.state.await { it.hardError != null }.hardError)
    }
}
