package it.rcs.corriere.core.audioplayer.internal

import android.util.Log
import it.rcs.corriere.core.audioplayer.api.AudioPlayerController
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.overlay.BlockingSystemOverlayStateHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Pauses the shared media player when a
 * [BlockingSystemOverlayStateHolder] overlay is visible, and resumes it when
 * the overlay is dismissed and the user is still authenticated.
 */
internal class BlockingOverlayPlaybackObserver(
    private val controller: AudioPlayerController,
    private val overlayHolder: BlockingSystemOverlayStateHolder,
    private val authStateHolder: AuthStateHolder,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
) {

    /**
     * The SupervisorJob lets the scope outlive a failed child. The immediate main dispatcher runs
     * the collector on the main thread, without an extra dispatch when start() is already called
     * there.
     */
    private val scope = CoroutineScope(SupervisorJob() + mainDispatcher)

    /** True when *this* observer paused playback that must be resumed later. */
    private var pausedByOverlay = false

    /** When true, the next overlay dismissal must not schedule auto-resume. */
    private var suppressNextResume = false

    /**
     * Arms the one-shot resume suppression for the next overlay dismissal.
     */
    fun suppressNextAutoResume() {
        suppressNextResume = true
    }

    /**
     * Each call launches another collector. A second call would handle every visibility change
     * twice.
     */
    fun start() {
        scope.launch {
            overlayHolder.isBlockingOverlayVisible.collect { visible ->
                if (visible) onOverlayShown() else onOverlayDismissed()
            }
        }
    }

    private fun onOverlayShown() {
        // media is playing, pause it and save the state for later resuming
        if (!controller.state.value.isPlaying) return

        Log.d(TAG, "Blocking overlay shown while playing — pausing shared player")
        controller.pause()
        // This is set only when audio was playing. Playback the user had already paused stays
        // paused after dismissal.
        pausedByOverlay = true
    }

    private fun onOverlayDismissed() {
        // The suppression is used up on every dismissal, even one with nothing to resume, so it
        // never carries over to a later overlay.
        val suppress = suppressNextResume
        suppressNextResume = false

        // only playback that this observer paused is considered for resuming
        if (!pausedByOverlay) return
        // This is cleared before the suppression and auth checks. A pause that is not resumed here
        // is never resumed by a later dismissal.
        pausedByOverlay = false

        // the one-shot suppression was armed, so playback stays paused
        if (suppress) {
            Log.d(TAG, "Blocking overlay dismissed but auto-resume suppressed — staying paused")
            return
        }

        // resume only if the user is still authenticated
        if (authStateHolder.authState.value is AuthState.Authenticated) {
            Log.d(TAG, "Blocking overlay dismissed and still authenticated — resuming")
            controller.resume()
        } else {
            Log.d(TAG, "Blocking overlay dismissed but anonymous — staying paused")
        }
    }

    private companion object {
        const val TAG = "BlockingOverlayPlayback"
    }
}
