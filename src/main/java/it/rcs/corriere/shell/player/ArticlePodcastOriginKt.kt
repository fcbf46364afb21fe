/*
 * Maps the article-detail play origin to an engine origin: the date row goes to LEAF_DATE_ROW, and
 * both podcast placements go to LEAF_PODCAST, never HOME_CARD.
 */
package it.rcs.corriere.shell.player

import it.rcs.corriere.feature.articledetail.ArticleAudioPlayOrigin

fun ArticleAudioPlayOrigin.toArticlePodcastOrigin(): ArticlePodcastOrigin =
    when (this) {
        ArticleAudioPlayOrigin.DATE_ROW -> ArticlePodcastOrigin.LEAF_DATE_ROW
        ArticleAudioPlayOrigin.PODCAST_BLOCK,
        ArticleAudioPlayOrigin.STICKY_PODCAST,
        -> ArticlePodcastOrigin.LEAF_PODCAST
    }
