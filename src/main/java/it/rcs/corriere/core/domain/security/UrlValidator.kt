/*
 * Abstracts a check of whether a URL string is an allowed HTTPS URI.
 */
package it.rcs.corriere.core.domain.security

interface UrlValidator {

    fun isAllowedHttpsUri(url: String): Boolean
}
