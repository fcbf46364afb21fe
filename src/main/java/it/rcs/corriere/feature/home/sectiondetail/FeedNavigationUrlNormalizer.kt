/*
 * Adapts UrlKeyNormalizer to a plain String-to-String function by forwarding each url to
 * normalize.
 */
package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer

private class FeedNavigationUrlNormalizer(private val normalizer: UrlKeyNormalizer) : (String) -> String {
    override fun invoke(url: String): String = normalizer.normalize(url)
}
