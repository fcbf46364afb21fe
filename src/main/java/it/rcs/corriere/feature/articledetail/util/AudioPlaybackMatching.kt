/*
 * Checks whether an audio article is the item loaded or playing in a playback snapshot; an article
 * without a playable id never matches.
 */
package it.rcs.corriere.feature.articledetail.util

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.article.model.toPlayableId
import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot

fun AudioArticle.isLoadedIn(snapshot: AudioPlaybackSnapshot): Boolean {
    val id = toPlayableId() ?: return false
    return snapshot.isLoaded(id, mediaUrl)
}

fun AudioArticle.isPlayingIn(snapshot: AudioPlaybackSnapshot): Boolean =
    isLoadedIn(snapshot) && snapshot.isPlaying

/**
 * Unlike isLoadedIn, passes null instead of mediaUrl to the snapshot check.
 */
fun AudioArticle.isLoadedByIdIn(snapshot: AudioPlaybackSnapshot): Boolean {
    val id = toPlayableId() ?: return false
    return snapshot.isLoaded(id, null)
}
