/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns the digest as 64 lowercase hex
 * characters, two per byte.
 */
package it.rcs.corriere.core.domain.adv.identity

import java.security.MessageDigest

object LiveRampEmailHasher {

    fun sha256Hex(value: String): String = hexDigest(ALGORITHM_SHA256, value)

    private fun hexDigest(algorithm: String, value: String): String {
        val digest = MessageDigest.getInstance(algorithm).digest(value.toByteArray(Charsets.UTF_8))
        // %02x keeps leading zeros and treats bytes as unsigned, so 0x0a becomes "0a" and -1
        // becomes "ff".
        return digest.joinToString("") { HEX_BYTE_FORMAT.format(it) }
    }

    private const val ALGORITHM_SHA256 = "SHA-256"
    private const val HEX_BYTE_FORMAT = "%02x"
}
