package it.rcs.corriere.core.data.webview.repository

import android.util.Log
import it.rcs.corriere.core.data.webview.datasource.WebViewCookieDataStore
import it.rcs.corriere.core.domain.deeplink.usecase.DeepLinkHosts
import it.rcs.corriere.core.domain.webview.model.PersistedCookie
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieEndpointProvider
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.network.managecookies.ManageCookiesApi
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/** Log-Tag für Cookie-Repository-Operationen. */
private const val TAG = "WebViewCookieRepo"

/**
 * Data-Ebene-Implementation von [WebViewCookieRepository].
 *
 * Orchestriert [ManageCookiesApi], [WebViewCookieDataStore] und [WebViewCookieEndpointProvider]
 * für das Fetch-Persist-Query-Muster.
 *
 * Verwendet [Json] aus `kotlinx.serialization` für das Serialisieren/Deserialisieren der
 * Cookie-Liste als JSON-String im DataStore.
 *
 * @property dataStore        [WebViewCookieDataStore] für persistente Storage.
 * @property manageCookiesApi [ManageCookiesApi] für den HTTP-Aufruf.
 * @property endpointProvider [WebViewCookieEndpointProvider] für die Base-URL.
 *
 * @see WebViewCookieRepository für die vollständige Vertragsbeschreibung.
 */
class WebViewCookieRepositoryImpl(
    private val dataStore: WebViewCookieDataStore,
    private val manageCookiesApi: ManageCookiesApi,
    private val endpointProvider: WebViewCookieEndpointProvider,
) : WebViewCookieRepository {

    private companion object {
        /** Standard-Domain für Cookies, wenn der Proxy `null` zurückgibt. */
        const val DEFAULT_COOKIE_DOMAIN: String = ".${DeepLinkHosts.CORRIERE_IT}"

        /** Standard-Pfad für Cookies, wenn der Proxy `null` zurückgibt. */
        const val DEFAULT_COOKIE_PATH: String = "/"

        /**
         * Name des `rcsLogin`-Cookies.
         *
         * Der Wert von `rcsLogin` wird in Anführungszeichen gewrappt in der Cookie-Liste gespeichert.
         */
        const val RCS_LOGIN_COOKIE_NAME: String = "rcsLogin"
    }

    /** Interner JSON-Encoder/Decoder für die Cookie-Serialisierung (nur für DataStore-Integration). */
    private val json = Json {
        // Stored entries with extra fields still decode.
        ignoreUnknownKeys = true
    }

    override suspend fun fetchAndPersistCookies(
        userId: String,
        sessionId: String,
    ): Result<Unit> = runCatching {
        // (0) Base-URL holen.
        val baseUrl = endpointProvider.getEndpoint()

        // (1) URL zusammenbauen: base + "/" + userId + "/" + sessionId
        val fullUrl = buildManageCookiesUrl(userId, sessionId, baseUrl)

        val response = manageCookiesApi.manageCookies(fullUrl)

        val persistedCookies = mutableListOf<PersistedCookieDto>()
        var rcsLoginValue = ""
        var rcsLoginMaxAge = 0
        for (rawCookie in response.cookies) {
            // Defensive null-skip: API returned null name/value.
            val name = rawCookie.name ?: continue
            val rawValue = rawCookie.value ?: continue

            // A missing domain or path falls back to the defaults above.
            val domain = rawCookie.domain ?: DEFAULT_COOKIE_DOMAIN
            val path = rawCookie.path ?: DEFAULT_COOKIE_PATH

            // (2) rcsLogin-Wert abfangen
            if (name == RCS_LOGIN_COOKIE_NAME) {
                // If several rcsLogin cookies arrive, the last one in the response wins.
                rcsLoginValue = rawValue
                rcsLoginMaxAge = rawCookie.maxage
            }

            // rcsLogin wird in Anführungszeichen gewrappt gespeichert.
            val storedValue = if (name == RCS_LOGIN_COOKIE_NAME) {
                "\"$rawValue\""
            } else {
                rawValue
            }

            // rcsLogin goes into the list wrapped in quotes, while saveRcsLogin below receives the
            // raw value. Example: raw abc is stored here as "abc".
            persistedCookies += PersistedCookieDto(
                name = name,
                value = storedValue,
                domain = domain,
                path = path,
                maxAgeSeconds = rawCookie.maxage,
            )
        }

        // (4) Cookie-Liste als JSON persistieren
        val cookiesJson: String = json.encodeToString(persistedCookies)
        // The list is saved even when it is empty, as "[]".
        dataStore.saveCookiesJson(cookiesJson)

        // (5) rcsLogin separat persistieren
        if (rcsLoginValue.isNotEmpty()) {
            dataStore.saveRcsLogin(rcsLoginValue, rcsLoginMaxAge)
        }

        // (6) sessionId persistieren
        dataStore.saveLastSessionId(sessionId)

        Unit
    }

    override suspend fun getPersistedCookies(): List<PersistedCookie> {
        val json: String? = dataStore.getCookiesJson()
        if (json == null) {
            return emptyList()
        }
        // Any decode failure yields an empty list, so callers never see an exception from this
        // method.
        return try {
            this.json.decodeFromString<List<PersistedCookieDto>>(json).map { it.toDomain() }
        } catch (e: Exception) {
            // Logge den Fehler, damit ein korrupter Cookie-Cache im Log sichtbar ist.
            Log.w(TAG, "Failed to decode persisted cookies JSON — returning empty list", e)
            emptyList()
        }
    }

    override suspend fun getRcsLogin(): String? = dataStore.getRcsLogin()

    override suspend fun clearCookies() {
        dataStore.clear()
    }

    override suspend fun getLastSessionId(): String? = dataStore.getLastSessionId()

    override suspend fun saveLastSessionId(sessionId: String) {
        dataStore.saveLastSessionId(sessionId)
    }

    /**
     * Erstellt die vollständige Manage-Cookies-URL aus Basis-URL, userId und sessionId.
     *
     * Format: `{baseUrl}/{userId}/{sessionId}`.
     *
     * @param userId    Benutzer-ID.
     * @param sessionId Session-ID.
     * @param baseUrl   Manage-Cookies-Endpunkt.
     * @return Vollständige URL für den [ManageCookiesApi.manageCookies]-Aufruf.
     */
    private fun buildManageCookiesUrl(userId: String, sessionId: String, baseUrl: String): String {
        // Entferne trailing slash aus der Basis-URL, falls vorhanden.
        val cleanBase = baseUrl.trimEnd('/')
        return "$cleanBase/$userId/$sessionId"
    }
}
