package it.rcs.corriere.feature.home.ultimenews

import it.rcs.corriere.core.domain.feed.exception.FeedException

private const val TAG = "UltimeNewsViewModel"

private const val SURFACE_LOG_LABEL = "ultime_news"

/**
 * Only casts: any Throwable other than a FeedException yields null.
 */
private fun Throwable.toFeedExceptionOrNull(): FeedException? = (this as? FeedException)
