package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.VideoBadge

/**
 * What the video renderers read off a video payload: its image, title, author, label, video
 * badge and whether the bookmark action is shown.
 */
internal data class VideoCardProjection(
  val image: FeedImage? = null,
  val title: String? = null,
  val author: String?,
  val label: ArticleLabel?,
  val videoBadge: VideoBadge?,
  val showsBookmark: Boolean,
)
