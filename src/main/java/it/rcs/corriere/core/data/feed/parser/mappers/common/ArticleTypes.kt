package it.rcs.corriere.core.data.feed.parser.mappers.common

/**
 * Wire-level values for [ArticleDto.type] used by parser mappers.
 */
object ArticleTypes {
    const val ARTICLE = "article"
    const val VIDEO = "video"
    /**
     * Matched by exact equality; it enables a media badge without video.
     */
    const val DATAROOM = "dataroom"
    const val LIVE = "live"
}
