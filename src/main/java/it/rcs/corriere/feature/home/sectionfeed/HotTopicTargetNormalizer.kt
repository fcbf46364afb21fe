/*
 * Exposes `UrlKeyNormalizer` as a `(String) -> String` function that returns each URL in its
 * normalized key form.
 */
package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer

internal class HotTopicTargetNormalizer(
    private val normalizer: UrlKeyNormalizer,
) : (String) -> String {
    override fun invoke(url: String): String = normalizer.normalize(url)
}
