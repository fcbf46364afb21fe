/*
 * Derives an identifier by MD5-hashing the UTF-8 bytes of the given string into 32 lowercase hex
 * characters; blank input yields an empty string.
 */
package it.rcs.corriere.core.domain.adv.identity

import java.security.MessageDigest

object AdvPpidHasher {

    fun ppid(rcsAdobeEcid: String): String {
        if (rcsAdobeEcid.isBlank()) return ""
        val md5 = MessageDigest.getInstance(ALGORITHM_MD5)
            .digest(rcsAdobeEcid.toByteArray(Charsets.UTF_8))
        return md5.joinToString("") { HEX_BYTE_FORMAT.format(it) }
    }

    private const val ALGORITHM_MD5 = "MD5"
    private const val HEX_BYTE_FORMAT = "%02x"
}
