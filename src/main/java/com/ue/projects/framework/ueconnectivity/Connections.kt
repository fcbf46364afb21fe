package com.ue.projects.framework.ueconnectivity

import android.content.Context
import android.util.Log
import com.ue.projects.framework.ueconnectivity.cache.CacheManager
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Blocking downloads of JSON texts through the string caches of [CacheManager]. Call it off the
 * main thread.
 */
object Connections {

    private const val TAG = "Connections"

    /**
     * How a cached text is checked against the server.
     */
    enum class CachePolicy {
        /**
         * The request carries the modification time of the cached text; a "not modified" answer
         * serves the cached text.
         */
        MODIFICATION_TIME_CHECK
    }

    private var replacementDomains: Map<String, String>? = null

    /**
     * Domains replaced in the URLs of later downloads (key: domain, value: its replacement).
     */
    @JvmStatic
    fun setReplacementDomains(domains: Map<String, String>?) {
        replacementDomains = domains
    }

    /**
     * Downloads the text at [url]. On a network error or an error status the cached text is
     * returned, or null when there is none.
     */
    @JvmStatic
    fun getJSONFromURLConnection(
        context: Context,
        url: String,
        cacheType: CacheManager.CacheType,
        cachePolicy: CachePolicy,
        applyReplacementDomains: Boolean
    ): String? {
        val finalUrl = if (applyReplacementDomains) replaceDomains(url) else url
        val cache = CacheManager.getInstance().getStringCacheInstance(cacheType)
        val cached = cache?.getString(context, finalUrl)
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(finalUrl).openConnection() as HttpURLConnection
            if (cached != null && cachePolicy == CachePolicy.MODIFICATION_TIME_CHECK) {
                val lastModified = cache.getLastTimeModified(context, finalUrl)
                if (lastModified > 0) {
                    connection.ifModifiedSince = lastModified
                }
            }
            val code = connection.responseCode
            if (code !in 200..299) {
                cached
            } else {
                val body = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                cache?.putString(context, finalUrl, body, connection.lastModified, false)
                body
            }
        } catch (e: IOException) {
            Log.w(TAG, "Download failed: $finalUrl", e)
            cached
        } finally {
            connection?.disconnect()
        }
    }

    private fun replaceDomains(url: String): String {
        val domains = replacementDomains ?: return url
        var result = url
        for ((domain, replacement) in domains) {
            result = result.replace(domain, replacement)
            if (result != url) {
                break
            }
        }
        return result
    }
}
