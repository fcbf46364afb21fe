package it.rcs.corriere.core.notifications.render

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * Loads a remote image referenced by [NotificationPayload.imageUrl] (when present)
 * and returns it as a [Bitmap] suitable for attaching to a system notification.
 *
 * The class uses [HttpURLConnection] directly. The caller is expected to invoke [load]
 * from a background thread (the image fetch is blocking).
 *
 * The loader only fetches over HTTPS: cleartext (`http://`) and any other scheme are
 * rejected outright. The host is not allow-listed.
 *
 * Best-effort semantics: any I/O error (HTTP non-2xx, exception during fetch,
 * malformed bitmap) returns null. Callers fall back to a text-only notification.
 */
class NotificationImageLoader(
    private val connectionFactory: (String) -> HttpURLConnection = ::defaultConnection,
) {

    /**
     * Fetches [imageUrl] and decodes it as a [Bitmap].
     *
     * @param imageUrl absolute HTTPS URL pointing at an image. Null or blank URLs return
     *   null; URLs that parse to a non-`https` scheme are rejected without attempting a
     *   connection.
     * @param timeoutMs connect+read timeout. Defaults to [DEFAULT_TIMEOUT_MS].
     * @return decoded bitmap on success; null on any failure (no exception leaks).
     */
    fun load(imageUrl: String?, timeoutMs: Int = DEFAULT_TIMEOUT_MS): Bitmap? {
        if (imageUrl.isNullOrBlank()) return null
        if (!imageUrl.isHttpsUrl()) {
            Log.w(TAG, "Notification image rejected — non-HTTPS scheme: $imageUrl")
            return null
        }
        // Everything from opening the connection to decoding runs inside runCatching, so a throw
        // at any step becomes a logged null.
        return runCatching {
            val connection = connectionFactory(imageUrl).apply {
                // The 2,000 ms default applies separately to connecting and to reading.
                connectTimeout = timeoutMs
                readTimeout = timeoutMs
                requestMethod = "GET"
            }
            try {
                val code = connection.responseCode
                // A non-2xx code such as 304 returns null without a log line, and the finally
                // block still disconnects.
                if (code !in HTTP_OK_RANGE) return@runCatching null
                // decodeStream yields null for bytes it cannot decode, and that null is also
                // returned without a log line.
                connection.inputStream.use { input: InputStream ->
                    BitmapFactory.decodeStream(input)
                }
            } finally {
                connection.disconnect()
            }
        }.onFailure { error ->
            Log.w(TAG, "Notification image fetch failed for $imageUrl: ${error.message}")
        }.getOrNull()
    }

    /** True only for `https://...` URLs with a parseable scheme. */
    private fun String.isHttpsUrl(): Boolean {
        val parsed = runCatching { URI(this) }.getOrNull() ?: return false
        return parsed.scheme?.equals("https", ignoreCase = true) == true
    }

    private companion object {
        const val DEFAULT_TIMEOUT_MS = 2_000
        val HTTP_OK_RANGE = 200..299
        const val TAG = "NotifImageLoader"

        fun defaultConnection(url: String): HttpURLConnection =
            URL(url).openConnection() as HttpURLConnection
    }
}
