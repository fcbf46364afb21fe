/*
 * Treats two URLs as the same leaf page when their keys match, where a key is the trimmed URL in
 * canonical form, or the trimmed text if canonicalizing fails.
 */
package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.deeplink.usecase.PodcastAppLeafUrlCanonicalizer

object AudioLeafUrlMatcher {

    /**
     * A null or blank value on either side gives false, even when both are blank.
     */
    fun isSamePage(first: String?, second: String?): Boolean {
        val firstKey = keyOf(first) ?: return false
        val secondKey = keyOf(second) ?: return false
        return firstKey == secondKey
    }

    /** URL ripulito e canonicalizzato se possibile; null se vuoto. */
    fun keyOf(url: String?): String? {
        val trimmed = url?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return PodcastAppLeafUrlCanonicalizer.canonicalize(trimmed) ?: trimmed
    }
}
