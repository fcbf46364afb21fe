package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.core.domain.feed.exception.FeedException

private const val MAX_NAVIGATION_DEPTH = 5

private const val TAG = "SectionDetailVM"

/**
 * Gives null for any other Throwable instead of throwing.
 */
internal fun Throwable.toFeedExceptionOrNull(): FeedException? = this as? FeedException

/**
 * An empty list yields just the item; otherwise a copy is changed and the receiver stays as it
 * was.
 */
internal fun <E> List<E>.replaceLast(item: E): List<E> =
    if (isEmpty()) listOf(item) else toMutableList().also { it[lastIndex] = item }
