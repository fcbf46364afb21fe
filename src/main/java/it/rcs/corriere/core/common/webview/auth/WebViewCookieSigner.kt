/*
 * Builds signed paywall cookie values. sign makes a dot-delimited message from an expiry time and
 * the user ids, then appends a web-safe Base64 HMAC-SHA256 of that message, keyed by secretKey.
 * The expiry comes from the system clock on every call, so repeated calls can return different
 * values. Each call creates its own Mac, so calls share no mutable state.
 */
package it.rcs.corriere.core.common.webview.auth

import it.rcs.corriere.core.domain.webview.auth.PaywallCookieSigner
import java.util.Base64
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * HMAC-SHA256 implementation of [PaywallCookieSigner].
 *
 * - HMAC-SHA256 with Base64 encoding replacing +→- and /→_ (web-safe, no padding)
 *
 * Message format (dot-delimited):
 * "expireTimestamp.userId..remoteUserId"
 *
 * No Android dependencies — pure JVM implementation.
 */
class WebViewCookieSigner(private val secretKey: String) : PaywallCookieSigner {

    override val cookieName: String = COOKIE_NAME

    override fun sign(userId: String, sessionId: String): String {
        val expireTimestamp = computeExpireTimestamp()
        // An empty sessionId falls back to userId, so ("u1", "") signs "T.u1..u1".
        val remoteUserId = sessionId.ifEmpty { userId }
        val message = buildMessage(expireTimestamp, userId, remoteUserId)
        val hmac = hmacSha256Base64Url(message)
        // The result is the message, then a dot, then its signature.
        return "$message.$hmac"
    }

    /**
     * Build the dot-delimited message to sign.
     * Format: "expireTimestamp.userId..remoteUserId"
     */
    private fun buildMessage(expireTimestamp: Long, userId: String, remoteUserId: String): String {
        // The double dot leaves an empty field between userId and remoteUserId.
        return "$expireTimestamp.$userId..$remoteUserId"
    }

    /**
     * HMAC-SHA256 → Base64 → web-safe encoding (replace + with -, / with _, strip padding).
     */
    private fun hmacSha256Base64Url(message: String): String {
        val mac = Mac.getInstance(HMAC_ALGORITHM)
        val keySpec = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), HMAC_ALGORITHM)
        mac.init(keySpec)
        val rawBytes = mac.doFinal(message.toByteArray(Charsets.UTF_8))
        // The 32 HMAC bytes encode to 44 Base64 characters with one '=' pad, so 43 characters are
        // returned.
        return Base64.getEncoder().encodeToString(rawBytes)
            .trimEnd('=')
            .replace('+', '-')
            .replace('/', '_')
    }

    private fun computeExpireTimestamp(): Long {
        val currentSeconds = System.currentTimeMillis() / MS_PER_SECOND
        val validitySeconds = TimeUnit.DAYS.toSeconds(VALIDITY_DAYS)
        // MAX_AGE_SECONDS is a further 365 days, so the expiry lands 730 days (63,072,000 seconds)
        // after now.
        return currentSeconds + validitySeconds + MAX_AGE_SECONDS
    }

    companion object {
        const val COOKIE_NAME = "apw_auth"
        private const val HMAC_ALGORITHM = "HmacSHA256"
        private const val VALIDITY_DAYS = 365L
        private const val MS_PER_SECOND = 1000L
        const val MAX_AGE_SECONDS = 31536000L  // 365 days
    }
}
