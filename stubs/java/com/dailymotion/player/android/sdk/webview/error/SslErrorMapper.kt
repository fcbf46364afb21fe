// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// turns a WebView SSL error into a PlayerError.
package com.dailymotion.player.android.sdk.webview.error

import android.net.http.SslError

object SslErrorMapper {
    fun map(error: SslError?): PlayerError {
        val name = when (error?.primaryError) {
            SslError.SSL_NOTYETVALID -> "SSL_NOTYETVALID"
            SslError.SSL_EXPIRED -> "SSL_EXPIRED"
            SslError.SSL_IDMISMATCH -> "SSL_IDMISMATCH"
            SslError.SSL_UNTRUSTED -> "SSL_UNTRUSTED"
            SslError.SSL_DATE_INVALID -> "SSL_DATE_INVALID"
            SslError.SSL_INVALID -> "SSL_INVALID"
            else -> "SSL_UNKNOWN"
        }
        return PlayerError(
            code = name,
            message = "SSL error while loading url: ${error?.url}",
            description = error?.toString() ?: "",
        )
    }
}
