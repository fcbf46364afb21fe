/*
 * Screen state holding the loading flag, loaded cards, playlist-saved ids and the player snapshot
 * that decides toggle versus play.
 */
package it.rcs.corriere.feature.audio.mycontents

import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot

data class ContinueListeningState(
    val isLoading: Boolean = false,
    val items: List<ContinueListeningCardModel> = emptyList(),
    val savedIds: Set<String> = emptySet(),
    val playbackSnapshot: AudioPlaybackSnapshot = AudioPlaybackSnapshot.IDLE,
)
