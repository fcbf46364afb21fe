/*
 * Lists the inputs the audio playlist screen can emit. The object events carry no data, while each
 * Tap event carries the itemId of the row it acts on, so one handler can dispatch on the event
 * type alone.
 */
package it.rcs.corriere.feature.audio.playlist

sealed interface AudioPlaylistEvent {
    data object EmptyStateCtaClicked : AudioPlaylistEvent

    data object Initialize : AudioPlaylistEvent

    data object LoadMore : AudioPlaylistEvent

    data object Refresh : AudioPlaylistEvent

    data object Retry : AudioPlaylistEvent

    data object MenuRemove : AudioPlaylistEvent

    data object MenuShare : AudioPlaylistEvent

    data object MenuDismiss : AudioPlaylistEvent

    data object BackPressed : AudioPlaylistEvent

    data class TapBookmark(val itemId: String) : AudioPlaylistEvent

    data class TapCard(val itemId: String) : AudioPlaylistEvent

    data class TapMore(val itemId: String) : AudioPlaylistEvent

    data class TapPlay(val itemId: String) : AudioPlaylistEvent
}
