/*
 * Adapts `UrlKeyNormalizer` into a plain string function, so callers get the normalized form of a
 * URL.
 */
package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer

internal class FeedNavigationTargetNormalizer(
    private val normalizer: UrlKeyNormalizer,
) : (String) -> String {
    override fun invoke(url: String): String = normalizer.normalize(url)
}
