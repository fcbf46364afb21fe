/*
 * Checks PlayerViewModel with a real ExoPlayer and two fake rows registered as progress listeners.
 * After play loads the first row's episode at 30, updateProgressBar must report 30 to that row
 * alone. isLoadedEpisode must match only that episode, and a PlayerService start must be recorded.
 */
package it.rcs.corriere.utils.spreaker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.android.exoplayer2.ExoPlayer
import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode
import it.rcs.corriere.utils.spreaker.service.PlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The spreaker rows' player: it loads an episode where the row asks and reports to that row only. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class PlayerViewModelTest {

    /**
     * The id also names the title and media path, so episode(1) and episode(2) are distinct.
     */
    private fun episode(id: Int) = SpreakerEpisode(id, "E$id", "A", 120_000L, null, "http://127.0.0.1:9/$id.mp3", null)

    /**
     * Records each onProgress position. currentEpisode gives the view model the row's episode.
     */
    private class Row(val episode: SpreakerEpisode) : OnPlayerStateChange {
        val progress = mutableListOf<Int>()
        override fun onProgress(position: Int) { progress += position }
        override fun onSecondaryProgress(position: Int) {}
        override fun onStateChange(state: PlayerState) {}
        override fun currentEpisode() = episode
    }

    @Test
    fun playsTheEpisodeFromTheRowsPositionAndReportsToItsRowOnly() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val player = ExoPlayer.Builder(context).build()
        val viewModel = PlayerViewModel(context, player, PlaybackPreparer(player))
        val first = Row(episode(1))
        val second = Row(episode(2))
        viewModel.progressListeners += listOf(first, second)
        // initialize must succeed before play; the test stops here otherwise.
        assertTrue(viewModel.initialize())

        // 30 is the start position, and the same value is expected back through onProgress.
        viewModel.play(first.episode, 30)
        viewModel.updateProgressBar()

        assertTrue(viewModel.isLoadedEpisode(first.episode))
        assertFalse(viewModel.isLoadedEpisode(second.episode))
        assertEquals(listOf(30), first.progress)
        assertEquals(emptyList<Int>(), second.progress)
        // The started service is read from the shadow application's queue of started services.
        assertEquals(PlayerService::class.java.name, shadowOf(context).nextStartedService.component!!.className)
        // The test built this player, so the test releases it.
        player.release()
    }
}
