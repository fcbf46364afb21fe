package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer

/**
 * Adapts UrlKeyNormalizer to a (String) -> String function that returns normalize's result.
 */
private class HotTopicNormalizer(
    private val normalizeUrl: UrlKeyNormalizer
) : (String) -> String {
    override fun invoke(url: String): String = normalizeUrl.normalize(url)
}
