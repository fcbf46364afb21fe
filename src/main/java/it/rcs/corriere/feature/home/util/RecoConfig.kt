/*
 * Holds a single constant: the canonical homepage url string.
 */
package it.rcs.corriere.feature.home.util

internal object RecoConfig {
    const val CANONICAL_HP_URL = "https://www.newsroom.example/"
}
