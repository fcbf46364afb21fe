/*
 * Holds the user profile page URL as one compile-time constant.
 */
package it.rcs.corriere.webview

object AreaPersonaleUrls {
    const val PROFILO_UTENTE =
        "https://abbonamenti.newsapp.example/profilo-utente/?intcmp=appnews"
}
