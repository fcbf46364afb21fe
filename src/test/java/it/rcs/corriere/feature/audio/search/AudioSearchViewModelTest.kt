/*
 * Drives the audio search view model through the app's Koin graph. It waits for search to be
 * enabled, then checks that a two-letter query is never submitted and that a longer query, with
 * its trailing space dropped, loads one matching audio news title.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.feature.AppGraphTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Audio search through the app's Koin graph, against the audio search stand-in. */
@RunWith(RobolectricTestRunner::class)
class AudioSearchViewModelTest : AppGraphTest() {

    @Test
    fun aSubmittedQueryFindsTheMatchingAudioNewsAndAShortOneIsNotSent() {
        bootstrap()
        val vm: AudioSearchViewModel = koinGet()
        vm.onEvent(AudioSearchEvent.Initialize)
        // Queries are only sent once the state reports search as enabled.
        vm.state.await { it.isSearchEnabled }

        vm.onEvent(AudioSearchEvent.QueryChanged("po"))
        vm.onEvent(AudioSearchEvent.SubmitQuery)
        // A two-character query stays unsubmitted, so submittedQuery remains null.
        assertEquals(null, vm.state.value.submittedQuery)

        vm.onEvent(AudioSearchEvent.QueryChanged("ponte "))
        vm.onEvent(AudioSearchEvent.SubmitQuery)
        val found = vm.state.await { it.phase == AudioSearchPhase.Loaded }
        // The trailing space of "ponte " is trimmed from the submitted query.
        assertEquals("ponte", found.submittedQuery)
        assertEquals(listOf("Il nuovo ponte apre al traffico"), found.audioNews.map { it.title })
    }
}
