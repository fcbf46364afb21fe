package it.rcs.corriere.feature.articledetail.poll

/**
 * Shared log tag for the article poll feature, visible only within this module.
 */
internal const val ARTICLE_POLL_LOG_TAG = "ArticlePoll"
