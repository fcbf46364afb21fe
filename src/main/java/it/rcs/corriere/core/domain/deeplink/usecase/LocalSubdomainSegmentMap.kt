/*
 * Extracts the label in front of the main-site suffix of a host. Plain subdomains are mapped to
 * local edition segments through the routing config, and video subdomains are recognized
 * separately.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

import it.rcs.corriere.core.domain.article.model.NativeLeafRoutingConfig

object LocalSubdomainSegmentMap {

    fun subdomainLabelOf(host: String): String? {
        val normalized = host.lowercase()
        if (!normalized.endsWith(CORRIERE_SUFFIX)) return null
        val label = normalized.removeSuffix(CORRIERE_SUFFIX)
        // A label containing a dot, such as "a.b", is rejected, so only single-level subdomains
        // count.
        if (label.isEmpty() || label.contains(HOST_SEPARATOR)) return null
        if (label == WWW_LABEL) return null
        return label
    }

    fun segmentForLocalHost(host: String, config: NativeLeafRoutingConfig): String? {
        val label = subdomainLabelOf(host) ?: return null
        return config.localEditions[label]
    }

    fun videoSubdomainOf(host: String): String? {
        val normalized = host.lowercase()
        if (!normalized.endsWith(CORRIERE_SUFFIX)) return null
        val label = normalized.removeSuffix(CORRIERE_SUFFIX)
        if (label.isEmpty()) return null
        // Unlike subdomainLabelOf, nested labels pass here: "video.sport" is returned whole
        // because its first part is "video".
        if (label.substringBefore(HOST_SEPARATOR) != VIDEO_FIRST_LABEL) return null
        return label
    }

    private const val CORRIERE_SUFFIX = ".${DeepLinkHosts.CORRIERE_IT}"
    private const val HOST_SEPARATOR = '.'
    private const val WWW_LABEL = "www"
    private const val VIDEO_FIRST_LABEL = "video"
}
