package it.rcs.corriere.shell.player

import it.rcs.corriere.core.domain.audio.queue.ArticleAudioSurface

/** Una sola matrice dedup/auto-open per i 3 entry point articolo → engine. */
enum class ArticlePodcastOrigin(
    val audioSurface: ArticleAudioSurface,
    val dedupSurface: ArticlePodcastDedupSurface,
    val tracksStartPlay: Boolean,
    /** Skip play se stesso contenuto già in preparazione. */
    val ignoresSameContentInFlight: Boolean,
    /** Dedup key da media URL (es. home card). */
    val matchesByMediaUrl: Boolean,
) {
    /** Card home (feed). */
    HOME_CARD(
        audioSurface = ArticleAudioSurface.FEED_CARD,
        dedupSurface = ArticlePodcastDedupSurface.HOME,
        tracksStartPlay = true,
        ignoresSameContentInFlight = true,
        matchesByMediaUrl = true,
    ),

    /** Date-row dell'articolo leaf. */
    LEAF_DATE_ROW(
        audioSurface = ArticleAudioSurface.LEAF_ARTICLE_AUDIO,
        dedupSurface = ArticlePodcastDedupSurface.LEAF,
        tracksStartPlay = true,
        ignoresSameContentInFlight = false,
        matchesByMediaUrl = false,
    ),

    /** PODCAST_BLOCK / STICKY_PODCAST dell'articolo leaf. */
    LEAF_PODCAST(
        audioSurface = ArticleAudioSurface.LEAF_PODCAST,
        dedupSurface = ArticlePodcastDedupSurface.LEAF,
        tracksStartPlay = false,
        ignoresSameContentInFlight = true,
        matchesByMediaUrl = true,
    ),
}
