package it.rcs.corriere.feature.articledetail

/**
 * Which control started playback; reported alongside each play outcome to the handler.
 */
enum class ArticleAudioPlayOrigin {
    /** Play control on the date row. */
    DATE_ROW,

    /** Play control in the podcast block. */
    PODCAST_BLOCK,

    /** Play control on the sticky podcast bar. */
    STICKY_PODCAST,
}
