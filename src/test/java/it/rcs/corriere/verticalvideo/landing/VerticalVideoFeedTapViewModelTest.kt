package it.rcs.corriere.verticalvideo.landing

import it.rcs.corriere.feature.AppGraphTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A vertical video tapped in the feed opens the vertical player at that video, through
 * the app's Koin graph and the stand-in's playlist.
 */
@RunWith(RobolectricTestRunner::class)
class VerticalVideoFeedTapViewModelTest : AppGraphTest() {

    private fun tap(videoId: String): VerticalVideoFeedTapEffect {
        val vm: VerticalVideoFeedTapViewModel = koinGet()
        vm.onEvent(VerticalVideoFeedTapEvent.OpenFromFeed(videoId, " vertical-hp "))
        return vm.effect.next()
    }

    @Test
    fun theTappedVideoOpensAtItsPlaceInThePlaylistAndAnUnknownOneAtTheStart() {
        assertEquals(VerticalVideoFeedTapEffect.OpenPlayer("vertical-hp", 2, LandingSource.Feed("v-503")), tap("v-503"))
        assertEquals(VerticalVideoFeedTapEffect.OpenPlayer("vertical-hp", 0, LandingSource.Feed("v-999")), tap("v-999"))
    }
}
