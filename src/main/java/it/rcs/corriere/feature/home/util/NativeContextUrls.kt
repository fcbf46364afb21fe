/*
 * Builds, for a native navigation target only, the list of feed content urls that are passed along
 * as native context. Other targets get null. The list keeps atomic entries whose action kind is in
 * the native set and whose url is non-blank and not a podcast episode url. It keeps
 * first-occurrence order with duplicates removed.
 */
package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.usecase.PodcastEpisodeUrlNormalizer

/**
 * A null action never matches, since `null in set` is false.
 */
val NATIVE_CONTEXT_ACTION_KINDS = setOf(
    ActionType.NATIVE,
    ActionType.NATIVE_FEED,
    ActionType.NATIVE_PAGE,
)

/**
 * One shared instance, reused by every extraction call.
 */
private val podcastEpisodeUrlNormalizer = PodcastEpisodeUrlNormalizer()

/**
 * Collects the distinct, non-blank content urls of atomic entries whose feed action is native,
 * skipping urls recognised as podcast episode detail urls.
 */
fun extractNativeContextUrls(entries: List<FeedEntry>): List<String> = entries
    .asSequence()
    .filterIsInstance<FeedEntry.Atomic>()
    .mapNotNull { atomic ->
        val item = atomic.item
        val feedAction = item.feedAction
        val contentUrl = item.contentUrl
        // Only urls that the normalizer does not map to an episode detail url pass, meaning the
        // call returns null for them.
        if (
            feedAction?.kind in NATIVE_CONTEXT_ACTION_KINDS &&
            contentUrl != null &&
            contentUrl.isNotBlank() &&
            podcastEpisodeUrlNormalizer.normalizeEpisodeDetailUrl(contentUrl) == null
        ) {
            contentUrl
        } else {
            null
        }
    }
    .distinct()
    .toList()

/**
 * Null separates non-native targets from native ones whose feed simply yields an empty list.
 */
fun nativeContextUrlsFor(target: ArticleNavigationTarget, entries: List<FeedEntry>): List<String>? =
    if (target is ArticleNavigationTarget.Native) {
        extractNativeContextUrls(entries)
    } else {
        null
    }
