package it.rcs.corriere.core.piano.manina

import it.rcs.corriere.core.common.security.HostAllowlist

/**
 * Matcher link "Rinnova con la tua carta di credito".
 */
object RenewCreditCardLinkMatcher {
    private const val SUBSCRIPTION_PROFILE_HOST = "abbonamenti.publisher.example"

    /**
     * Built once around the single profile host, so links to any other host are not renew links.
     */
    private val allowlist = HostAllowlist(setOf(SUBSCRIPTION_PROFILE_HOST))

    /** True se l'URL è https e il suo host è nell'allowlist del profilo abbonamenti. */
    fun isSubscriptionProfileUrl(url: String): Boolean = allowlist.isAllowedHttpsUri(url)
}
