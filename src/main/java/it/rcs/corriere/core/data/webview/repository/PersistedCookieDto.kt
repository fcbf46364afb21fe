/*
 * Serializable storage form of a persisted cookie, mapped field by field to the domain
 * PersistedCookie.
 */
package it.rcs.corriere.core.data.webview.repository

import it.rcs.corriere.core.domain.webview.model.PersistedCookie
import kotlinx.serialization.Serializable

@Serializable
internal data class PersistedCookieDto(
    val name: String,
    val value: String,
    val domain: String,
    val path: String,
    val maxAgeSeconds: Int,
) {
    /**
     * Copies every field unchanged, so maxAgeSeconds is neither converted nor checked here.
     */
    fun toDomain(): PersistedCookie = PersistedCookie(
        name = name,
        value = value,
        domain = domain,
        path = path,
        maxAgeSeconds = maxAgeSeconds,
    )
}
