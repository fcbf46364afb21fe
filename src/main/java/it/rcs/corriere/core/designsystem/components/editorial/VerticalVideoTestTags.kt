package it.rcs.corriere.core.designsystem.components.editorial

/**
 * Stable instrumentation hooks for the vertical video card: its root, title, play button, author
 * row and bookmark action.
 */
object VerticalVideoTestTags {
  /**
   * Each tag is matched by its exact string, so keep every value unique and stable.
   */
  const val Root = "vertical-video-root"
  const val Title = "vertical-video-title"
  const val PlayButton = "vertical-video-play-button"
  const val AuthorRow = "vertical-video-author-row"
  const val BookmarkAction = "vertical-video-bookmark-action"
}
