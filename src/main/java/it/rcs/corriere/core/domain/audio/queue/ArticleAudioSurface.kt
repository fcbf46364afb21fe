package it.rcs.corriere.core.domain.audio.queue

/**
 * Where an article's audio was started: a feed card, the article's audio version on its leaf, or
 * a podcast on the leaf.
 */
enum class ArticleAudioSurface {
    FEED_CARD,
    LEAF_ARTICLE_AUDIO,
    LEAF_PODCAST,
}
