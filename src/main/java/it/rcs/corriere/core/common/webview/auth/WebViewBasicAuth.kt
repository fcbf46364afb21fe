/*
 * Pairs a username and password for WebView Basic Auth, and builds a pair only when both are
 * usable.
 */
package it.rcs.corriere.core.common.webview.auth

/**
 * Optional Basic Auth credentials for WebView navigation.
 */
data class WebViewBasicAuth(
    val username: String,
    val password: String
) {
    companion object {
        /**
         * Returns null unless both values are non-null and not blank; for example ("user", " ")
         * gives null.
         */
        fun fromCredentials(username: String?, password: String?): WebViewBasicAuth? {
            return if (!username.isNullOrBlank() && !password.isNullOrBlank()) {
                WebViewBasicAuth(username, password)
            } else {
                null
            }
        }
    }
}
