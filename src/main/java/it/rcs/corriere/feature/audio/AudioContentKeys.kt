/*
 * Groups two string constants named as state keys for landing and search results.
 */
package it.rcs.corriere.feature.audio

object AudioContentKeys {
    const val LANDING_STATE_KEY = "audio_landing_body"
    const val SEARCH_RESULTS_STATE_KEY = "audio_search_results"
}
