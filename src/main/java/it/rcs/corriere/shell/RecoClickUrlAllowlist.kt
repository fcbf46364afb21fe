package it.rcs.corriere.shell

import it.rcs.corriere.core.common.security.HostAllowlist

/**
 * Gate before opening an impression-reco `clickUrl`: only HTTPS URLs whose host
 * passes the partner allowlist are allowed.
 */
object RecoClickUrlAllowlist {

    private val allowlist = HostAllowlist(setOf("cxense.com"))

    /**
     * Rejects any URL that is not HTTPS, even when its host matches.
     */
    fun isAllowed(url: String): Boolean = allowlist.isAllowedHttpsUri(url)
}
