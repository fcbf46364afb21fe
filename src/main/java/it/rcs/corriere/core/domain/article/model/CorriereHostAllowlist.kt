package it.rcs.corriere.core.domain.article.model

import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkHosts
import java.util.Locale

/**
 * Set of allowed hosts. A host matches if it equals an entry or is a subdomain of one,
 * ignoring case (see [matches]).
 */
data class CorriereHostAllowlist(
    val hosts: Set<String> = DEFAULT_HOSTS,
) {
    /** Lowercased copy of [hosts], computed once. */
    private val normalizedHosts: Set<String> = hosts.mapTo(HashSet(hosts.size)) { it.lowercase() }
    /**
     * The leading dot keeps suffix matching on label boundaries: "a.corriere.it" ends with
     * ".corriere.it" and matches, but "acorriere.it" does not.
     */
    private val dotPrefixedHosts: Set<String> =
        normalizedHosts.mapTo(HashSet(normalizedHosts.size)) { ".$it" }

    /** `true` if [host], case-insensitive, equals an entry of this allowlist or is a subdomain of one. */
    fun matches(host: String?): Boolean {
        // Null, empty or whitespace-only hosts never match.
        if (host.isNullOrBlank()) return false
        val normalized = host.lowercase()
        if (normalized in normalizedHosts) return true
        // Only misses on the exact lookup scan every suffix.
        return dotPrefixedHosts.any { normalized.endsWith(it) }
    }

    companion object {
        val DEFAULT_HOSTS: Set<String> = setOf(
            DeepLinkHosts.CORRIERE_IT,
            DeepLinkHosts.WWW,
            DeepLinkHosts.APPSERVICE,
            "eventi.${DeepLinkHosts.CORRIERE_IT}",
            "club.${DeepLinkHosts.CORRIERE_IT}",
        )
    }
}
