package it.rcs.corriere.core.adv.security

import it.rcs.corriere.core.common.security.HostAllowlist

/**
 * Host allowlist of the ADV module, backed by the shared [HostAllowlist].
 */
object AdvHostAllowlist {

    const val HTTPS_SCHEME: String = "https"

    /** Hosts the ADV module is allowed to open / observe. */
    val ADV_HOSTS: Set<String> = setOf(
        "publisher.example",
        "publisher-assets.example",
        "rubiconproject.com",
    )

    /**
     * Built once, from ADV_HOSTS as declared. The host-matching rules are in HostAllowlist.
     */
    private val delegate: HostAllowlist = HostAllowlist(ADV_HOSTS)

    /**
     * Delegates to [HostAllowlist.isAllowedHttpsUri] with the [ADV_HOSTS] entries.
     */
    fun isAllowedHttpsUri(url: String): Boolean = delegate.isAllowedHttpsUri(url)
}
