/*
 * Maps article-detail state into the sticky podcast inputs, hiding the leaf while loading or on
 * error.
 */
@file:JvmName("StickyPodcastStateProjectionKt")

package it.rcs.corriere.feature.articledetail.stickypodcast

import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.feature.articledetail.ArticleDetailState

fun ArticleDetailState.toStickyPodcastProjection(): StickyPodcastStateProjection =
    StickyPodcastStateProjection(
        loadedLeaf = if (isLoading || error != null) {
            // A stale leaf during a reload or an error becomes NO_CANDIDATE downstream.
            null
        } else {
            articleLeaf
        },
        isDismissed = isStickyPodcastDismissed,
        isSubscriber = isSubscriber,
        playback = audioPlayback,
        wallVisible = wallVisible,
        maninaActive = leafPromptOutcome == LeafPianoPromptOutcome.Manina && !leafManinaDismissed,
    )
