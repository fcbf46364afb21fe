/*
 * Renders a feed carousel entry as a column with a header and a hosted InlineCarouselView. The
 * header's arrow callbacks, the lifecycle observer and the hosted view all share one mutable
 * handle. The strip creates the view, gives it the video list, stores it in the handle, and
 * reports binding and card clicks through onEvent. Because the view can be absent or replaced at
 * any time, every access through the handle tolerates null.
 */
package it.rcs.corriere.verticalvideo.carousel

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.dailymotion.vvstory.model.Video
import com.dailymotion.vvstory.ui.inline.InlineCarouselView

import it.rcs.corriere.core.designsystem.components.editorial.VerticalCarouselHeader
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.model.FeedEntry

/**
 * Renders a Dailymotion inline video carousel: a header with optional
 * previous/next arrows that drive the [InlineCarouselView] held by
 * [viewHandle], followed by the carousel itself hosted in an `AndroidView`.
 * Nothing is rendered until the state is [VerticalCarouselStatus.Ready].
 */
@Composable
fun VerticalCarouselContent(
    entry: FeedEntry.Composite.VerticalCarousel,
    state: VerticalCarouselState,
    onEvent: (VerticalCarouselEvent) -> Unit,
    viewHandle: InlineCarouselViewHandle,
    modifier: Modifier = Modifier,
) {
    // Any other status returns early, so neither the header nor the strip is composed.
    val ready = state.status as? VerticalCarouselStatus.Ready ?: return
    val videos = ready.videos
    // With zero or one video both arrow callbacks are passed to the header as null.
    val showArrows = videos.size > 1

    // These lambdas read the handle at click time, so they reach whichever view is currently
    // stored and do nothing while it is null.
    val onPrev = remember(viewHandle) { { viewHandle.view?.movePrevious(); Unit } }
    val onNext = remember(viewHandle) { { viewHandle.view?.moveNext(); Unit } }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Spacing.xl),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl),
        horizontalAlignment = Alignment.Start,
    ) {
        VerticalCarouselHeader(
            title = entry.title,
            titleHtml = entry.titleHtml,
            onPreviousClick = if (showArrows) onPrev else null,
            onNextClick = if (showArrows) onNext else null,
        )
        // A new video list recreates the hosted view.
        key(ready.videos) {
            InlineCarouselStrip(
                videos = ready.videos,
                onEvent = onEvent,
                viewHandle = viewHandle,
            )
        }
    }
}

@Composable
private fun InlineCarouselStrip(
    videos: List<Video>,
    onEvent: (VerticalCarouselEvent) -> Unit,
    viewHandle: InlineCarouselViewHandle,
) {
    // The view's click listener is set once, inside the factory, and reads this state so it always
    // calls the newest onEvent without recreating the view.
    val latestOnEvent = rememberUpdatedState(onEvent)

    val factory = remember(latestOnEvent, videos, viewHandle) {
        { context: Context ->
            InlineCarouselView(context).also { view ->
                view.setOnCardClick { _, index ->
                    latestOnEvent.value(VerticalCarouselEvent.CardClicked(index.toInt()))
                }
                view.setVideos(videos, 0)
                // Storing the view here is what lets the arrow callbacks and the lifecycle
                // observer reach it.
                viewHandle.view = view
                // The handle is set before this event is sent, so a receiver can already reach the
                // view through it.
                latestOnEvent.value(VerticalCarouselEvent.CarouselBound)
            }
        }
    }

    val onRelease = remember(viewHandle) {
        { detached: InlineCarouselView ->
            if (viewHandle.view === detached) viewHandle.view = null
            detached.release()
            Unit
        }
    }

    AndroidView(
        factory = factory,
        modifier = Modifier.fillMaxWidth(),
        onRelease = onRelease,
    )

    LifecycleActiveStateEffect(viewHandle)
}

/**
 * Bridges the host lifecycle into [InlineCarouselView.setActive]:
 * the carousel is activated on resume and deactivated on pause.
 */
@Composable
private fun LifecycleActiveStateEffect(
    viewHandle: InlineCarouselViewHandle,
) {
    val owner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new lifecycle owner gets a fresh observer and the old one is
    // removed.
    DisposableEffect(owner, viewHandle) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> viewHandle.view?.setActive(true)
                Lifecycle.Event.ON_PAUSE -> viewHandle.view?.setActive(false)
                else -> Unit
            }
        }
        owner.lifecycle.addObserver(observer)
        // Removing the observer stops pause and resume events from reaching the handle once this
        // effect leaves composition.
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
