package it.rcs.corriere.shell.player

/** UI events emitted by the audio player. */
sealed interface AudioPlayerEvent {
  data object PlayPauseClicked : AudioPlayerEvent

  data object SkipPrevious : AudioPlayerEvent

  data object SkipNext : AudioPlayerEvent

  data object SeekBackward : AudioPlayerEvent

  data object SeekForward : AudioPlayerEvent

  /**
   * fraction is not range-checked here, so the handler must handle values outside zero to one.
   */
  data class SeekTo(val fraction: Float) : AudioPlayerEvent

  /**
   * Carries no target speed, so the handler picks the next one.
   */
  data object SpeedClicked : AudioPlayerEvent

  /** Tap on the author row. */
  data object AuthorClicked : AudioPlayerEvent

  data object ShareClicked : AudioPlayerEvent

  /** Tap on the close button. */
  data object CloseClicked : AudioPlayerEvent

  /** Tap on the collapse button. */
  data object CollapseClicked : AudioPlayerEvent

  data object ExpandClicked : AudioPlayerEvent

  /** Toggles saving the playlist. */
  data object SavePlaylistToggled : AudioPlayerEvent
}
