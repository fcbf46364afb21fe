package it.rcs.corriere.core.domain.webview.repository

import it.rcs.corriere.core.domain.webview.model.PersistedCookie

/**
 * Serves user-specific server-side cookies to the WebView layer.
 *
 * Cookies are fetched from the remote endpoint for a session and persisted locally.
 */
public interface WebViewCookieRepository {
/**
 * Fetches cookies from the remote endpoint for the given session and replaces the persisted set.
 */
public suspend fun fetchAndPersistCookies(userId: String, sessionId: String): Result<Unit>

/**
 * Returns the persisted server-side cookies.
 */
public suspend fun getPersistedCookies(): List<PersistedCookie>

/**
 * Returns the value of a persisted cookie by name, or null if not present.
 */
public suspend fun getPersistedCookieValue(name: String): String? =
getPersistedCookies().firstOrNull { it.name == name }?.value

/**
 * Removes all persisted cookies.
 */
public suspend fun clearCookies()

/**
 * Stores the session id so a later getLastSessionId call can return it.
 */
public suspend fun saveLastSessionId(sessionId: String)

/**
 * Null means no session id is currently stored.
 */
public suspend fun getLastSessionId(): String?

public suspend fun getRcsLogin(): String?
}
