/*
 * Accepts a URL only if it is non-blank, parses without returning null, and passes the allowlist's
 * HTTPS check.
 */
package it.rcs.corriere.security

import it.rcs.corriere.core.domain.security.UrlValidator
import it.rcs.corriere.piano.UrlAllowlist

class UrlValidatorImpl : UrlValidator {
    override fun isAllowedHttpsUri(url: String): Boolean {
        if (url.isBlank()) return false
        val uri = UrlAllowlist.parseSafely(url) ?: return false
        return UrlAllowlist.isAllowedHttpsUri(uri)
    }
}
