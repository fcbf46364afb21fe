/*
 * Holds the fixed privacy-policy address as a compile-time constant.
 */
package it.rcs.corriere.settings

internal object Url {
    const val PRIVACY_POLICY: String = "https://www.news.example/privacy.shtml?app_v2=true"
}
