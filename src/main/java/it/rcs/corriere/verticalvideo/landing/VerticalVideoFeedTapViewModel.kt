package it.rcs.corriere.verticalvideo.landing

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import kotlinx.coroutines.launch

/**
 * ViewModel for the vertical-video feed tap.
 *
 * Resolves the tapped reel's landing (via [VerticalVideoFeedLandingResolver])
 * and emits an [VerticalVideoFeedTapEffect.OpenPlayer]. The effect's
 * [LandingSource.Feed] carries the routing intent, so the caller does not
 * need to know which player flow serves that source.
 */
internal class VerticalVideoFeedTapViewModel(
    private val resolver: VerticalVideoFeedLandingResolver,
) : BaseCorriereViewModel<VerticalVideoFeedTapState, VerticalVideoFeedTapEvent, VerticalVideoFeedTapEffect>(
    initialState = VerticalVideoFeedTapState(),
) {

    private companion object {
        const val TAG = "VerticalVideoFeedTapVM"
    }

    override fun onEvent(event: VerticalVideoFeedTapEvent) {
        when (event) {
            is VerticalVideoFeedTapEvent.OpenFromFeed -> handleOpenFromFeed(event)
        }
    }

    private fun handleOpenFromFeed(event: VerticalVideoFeedTapEvent.OpenFromFeed) {
        // Only one landing resolution runs at a time. Taps that arrive while one is in flight are
        // dropped, not queued.
        if (state.value.isResolving) {
            Log.d(TAG, "vertical_video tap ignored — a landing resolution is already in flight")
            return
        }
        // The flag is set before launching so a second tap, even one arriving before the coroutine
        // starts, hits the guard above.
        updateState { copy(isResolving = true) }
        viewModelScope.launch {
            try {
                val landing = resolver.resolve(
                    dailymotionVideoId = event.dailymotionVideoId,
                    fallbackPlaylistId = event.fallbackPlaylistId,
                )
                // A null landing emits no effect, so the tap has no visible result.
                if (landing != null) {
                    sendEffect(
                        VerticalVideoFeedTapEffect.OpenPlayer(
                            playlistId = landing.playlistId,
                            startIndex = landing.startIndex,
                            source = LandingSource.Feed(event.dailymotionVideoId),
                        ),
                    )
                }
                // null → tap ignored.
            } finally {
                // This runs even if resolve throws or the coroutine is cancelled. Without it,
                // isResolving would stay true and every later tap would be ignored.
                updateState { copy(isResolving = false) }
            }
        }
    }
}
