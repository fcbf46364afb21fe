/*
 * Exchanges a user's identifier and session id for a JWT token and caches it in a private
 * SharedPreferences file. getPianoJWTToken first checks the cache, keyed by "runaId|sessionId"
 * with one shared expiration timestamp. On a miss it gets the rcsLogin cookie, either rebuilt from
 * SessionData or fetched from the cookie service, then sends the cookie value to the token
 * service. Both network calls run asynchronously on one Volley queue, and every failure path
 * clears the whole cache and passes null to the callback.
 */
package it.rcs.corriere.utils.piano.usertoken

import android.content.Context
import android.content.SharedPreferences
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.utils.piano.entities.UserJWTToken
import it.rcs.corriere.utils.piano.entities.UserLoginCookie
import it.rcs.corriere.utils.piano.entities.UserLoginCookies
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * This class is responsible for exchanging the login cookie for a JWT token which will be used
 * in order to access the premium pages.
 */
class UserTokenHelper(context: Context, val cookieServiceEndpoint: String, val userTokenServiceEndpoint: String) {

    /**
     * Every cache miss clears this file before a fetch starts, so after a success it holds one
     * token key plus the expiration timestamp.
     */
    private val jwtTokenCache: SharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE)
    private val requestQueue: RequestQueue = Volley.newRequestQueue(context)

    /**
     * Asynchronously retrieve the JWT token for accessing the articles/galleries.
     * @param context the context
     * @param runaId the user's RUNAID
     * @param sessionId the current session id
     * @param onTokenAvailable the callback which will be executed when the JWT token becomes available
     */
    fun getPianoJWTToken(context: Context, runaId: String?, sessionId: String?, onTokenAvailable: (String?) -> Unit) {
        // If either id is missing, no request is sent: the cache is cleared and the callback gets
        // null.
        if (runaId != null && sessionId != null) {
            val cachedToken = getCachedToken(runaId, sessionId)
            if (cachedToken != null) {
                onTokenAvailable(cachedToken)
                return
            }
            // Expiration is stored in epoch seconds as now plus the cookie's maxage minus one
            // hour. For example, maxage 86400 fetched at time T expires at T+82800. A maxage below
            // 3600 gives a token that is already expired on the next lookup.
            getCookies(context, runaId, sessionId, { cookie ->
                getUserJwtToken(cookie.value, { userJwtToken ->
                    jwtTokenCache.edit()
                            //cache runaid|sessionId key/value pair
                            .putString("$runaId|$sessionId", userJwtToken)
                            //cache the token expiration date
                            .putLong(KEY_JWT_TOKEN_EXPIRATION_DATE, (Date().time / 1000) + cookie.maxage - 3600) //-3600 for removing 1h just to be safe
                            .apply()
                    onTokenAvailable(userJwtToken)
                }, {
                    cleanCachedJwtTokenData()
                    onTokenAvailable(null)
                })
            }, {
                cleanCachedJwtTokenData()
                onTokenAvailable(null)
            })
        } else {
            cleanCachedJwtTokenData()
            onTokenAvailable(null)
        }
    }

    /**
     * Stored SessionData is reused only when a cookie string exists and the last session id
     * matches. Otherwise the new session id is recorded before the request is sent, so a later
     * call with the same session takes the local path even if this request fails.
     */
    private fun getCookies(context: Context, runaId: String, sessionId: String, onSuccess: (cookie: UserLoginCookie) -> Unit, onFailure: () -> Unit) {
        val sessionCookie = SessionData.getCookies(context)
        val lastSesssionId = SessionData.getLastSessionId(context)
        val rcsLogin: JSONObject?
        if (sessionCookie == null || sessionCookie.isEmpty() || lastSesssionId != sessionId) {
            SessionData.setLastSessionId(context, sessionId)
            // The URL is endpoint/runaId/sessionId, with both ids inserted as given.
            val requestUrl = "${cookieServiceEndpoint!!}/$runaId/$sessionId"
            val request = object : JsonObjectRequest(Request.Method.GET, requestUrl, null, Response.Listener<JSONObject> { response ->
                try {
                    val cookies = UserLoginCookies(response)
                    // Only the cookie named rcsLogin is used. If it is absent, or the response is
                    // malformed JSON, onFailure is called.
                    val rcsLogin = cookies.getCookie("rcsLogin")
                    if (rcsLogin != null) {
                        onSuccess(rcsLogin)
                    } else {
                        onFailure()
                    }
                } catch (e: JSONException) {
                    onFailure()
                }
            }, Response.ErrorListener { onFailure() }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    headers["Content-Type"] = "application/json"
                    return headers
                }
            }
            // Default initial timeout, one retry, backoff multiplier 1.
            request.retryPolicy = DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1f)
            requestQueue!!.add(request)
        } else {
            // Builds the same JSON shape the network path yields, so both branches hand a
            // UserLoginCookie to onSuccess. The stored login value is converted to a string, and
            // maxage_default_value is fixed at 31536000 seconds (365 days).
            rcsLogin = JSONObject()
                    .put("name", "rcsLogin")
                    .put("value", SessionData.getRcsLogin(context).toString())
                    .put("path", "")
                    .put("domain", "")
                    .put("maxage", SessionData.getRcsLoginMaxage(context))
                    .put("maxage_default_value", 31536000L)
            onSuccess(UserLoginCookie(rcsLogin))
        }
    }

    private fun getUserJwtToken(rcsLoginCookie: String, onSuccess: (jwt: String) -> Unit, onFailure: () -> Unit) {
        // The cookie value is appended to the query string as given.
        val requestUrl = "$userTokenServiceEndpoint?rcsLogin=$rcsLoginCookie"
        val request = object : JsonObjectRequest(Request.Method.GET, requestUrl, null, Response.Listener<JSONObject> { response ->
            try {
                val userJwtToken = UserJWTToken(response)
                // A response counts as a token only when status is exactly "OK"; the JWT is then
                // read from the message field.
                if (userJwtToken.status == "OK") {
                    onSuccess(userJwtToken.message)
                } else {
                    onFailure()
                }
            } catch (e: JSONException) {
                onFailure()
            }
        }, Response.ErrorListener { onFailure() }) {
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                params["Content-Type"] = "application/json"
                return params
            }
        }
        request.retryPolicy = DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, 1f)
        requestQueue.add(request)
    }

    /**
     * The token is returned only while the current epoch second is below the stored expiration.
     * The default of -1 means a missing expiration always counts as expired. Every other outcome
     * clears the entire file.
     */
    private fun getCachedToken(runaId: String, sessionId: String): String? {
        val cachedUserJwtToken = jwtTokenCache.getString("$runaId|$sessionId", null)
        val tokenExpirationDate = jwtTokenCache.getLong(KEY_JWT_TOKEN_EXPIRATION_DATE, -1)
        if (cachedUserJwtToken != null) {
            if (Date().time / 1000 < tokenExpirationDate) {
                return cachedUserJwtToken
            } else {
                cleanCachedJwtTokenData()
                return null
            }
        }
        cleanCachedJwtTokenData()
        return null
    }

    private fun cleanCachedJwtTokenData() {
        // This removes every key in the file, not just one user's entry, and apply writes the
        // change asynchronously.
        jwtTokenCache.edit().clear().apply()
    }

    companion object {
        private val KEY_JWT_TOKEN_EXPIRATION_DATE = "PIANO_JWT_TOKEN_EXPIRATION_DATE"
        private val SHARED_PREFERENCES_FILE = "pianopaywallclientcache"
    }

}
