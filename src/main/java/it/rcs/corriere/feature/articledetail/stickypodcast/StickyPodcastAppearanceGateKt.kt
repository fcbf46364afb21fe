/*
 * Holds the gate's default delay, its log tag, the Logcat logger it uses by default, and the
 * mapping from an audio article to mini-player data.
 */
@file:JvmName("StickyPodcastAppearanceGateKt")

package it.rcs.corriere.feature.articledetail.stickypodcast

import android.util.Log
import it.rcs.corriere.core.designsystem.components.audio.sticky.StickyPodcastMiniPlayerData
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.article.model.toPlayableId

public const val STICKY_PODCAST_APPEARANCE_DELAY_MILLIS: Long = 500L
public const val STICKY_PODCAST_LOG_TAG: String = "StickyPodcast"

/** Logger that writes to Logcat under [STICKY_PODCAST_LOG_TAG]. */
public val AndroidStickyPodcastLogger: StickyPodcastLogger = StickyPodcastLogger { message ->
    Log.d(STICKY_PODCAST_LOG_TAG, message)
}

/**
 * The id prefers the playable id, falls back to mediaUrl, then to an empty string; a null title
 * becomes empty.
 */
public fun AudioArticle.toMiniPlayerData(): StickyPodcastMiniPlayerData =
    StickyPodcastMiniPlayerData(
        id = toPlayableId() ?: mediaUrl.orEmpty(),
        title = title.orEmpty(),
        coverUrl = coverUrl,
    )
