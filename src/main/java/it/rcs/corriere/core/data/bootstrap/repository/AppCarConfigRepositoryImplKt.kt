package it.rcs.corriere.core.data.bootstrap.repository

import android.util.Log
import it.rcs.corriere.core.data.bootstrap.mapper.MasterMapper
import it.rcs.corriere.core.domain.bootstrap.model.AppCarSectionItem
import it.rcs.corriere.core.network.bootstrap.dto.AppCarHomeElementsDto
import it.rcs.corriere.core.network.interceptor.InactivityTimeout
import java.net.URI
import java.net.URISyntaxException
import retrofit2.Response

private const val TAG = "AppCarConfigRepo"

/** Inactivity timeout applied to the remote home elements request. */
internal val HOME_ELEMENTS_INACTIVITY_TIMEOUT = InactivityTimeout(5000L)

/**
 * Schemes are compared in lower case, so "HTTPS" passes; a relative URL has a null scheme and is
 * rejected.
 */
private val REMOTE_URL_SCHEMES = setOf("http", "https")

/**
 * Maps the Retrofit outcome onto the repository contract. A failure (non-2xx, empty body or
 * missing `elements` key) is logged with the URL and the status only, and yields null.
 */
internal fun mapRemoteResponse(
    url: String,
    response: Response<AppCarHomeElementsDto>,
): List<AppCarSectionItem>? {
    val body = response.body()
    val dtos = body?.items

    // Only the presence of a body is logged, never its content.
    if (!response.isSuccessful || body == null) {
        Log.w(TAG, "remote elements failed — url=$url http=${response.code()} body=${body != null}")
        return null
    }
    // An empty elements list is still a success; only an absent key yields null.
    if (dtos == null) {
        Log.w(TAG, "remote elements failed — url=$url payload without elements key")
        return null
    }

    val items = MasterMapper.toAppCarSectionItems(dtos)
    Log.i(TAG, "remote elements success — url=$url elements=${items.size}")
    return items
}

/**
 * Returns a human-readable reason when the URL is unusable here, or null when it is fine.
 * A malformed value is reported with the parser's reason and index.
 */
internal fun invalidRemoteUrlReason(url: String): String? =
    try {
        val uri = URI(url)
        when {
            uri.scheme?.lowercase() !in REMOTE_URL_SCHEMES -> "unsupported scheme=${uri.scheme}"
            // URI leaves host null when the authority is not a valid server name.
            uri.host.isNullOrBlank() -> "missing host"
            else -> null
        }
    } catch (e: URISyntaxException) {
        "not parsable (${e.reason} at index ${e.index})"
    }
