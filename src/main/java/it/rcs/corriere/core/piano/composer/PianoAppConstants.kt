/*
 * Holds the app identifiers that PianoCustomVariablesBuilder copies into the Custom Variables;
 * isCountrySupported defaults to "true".
 */
package it.rcs.corriere.core.piano.composer

/**
 * Primary constructor data for app-level constants.
 */
data class PianoAppConstants(
    val appId: String,
    val buildId: String,
    val appVersion: String,
    val isCountrySupported: String = DEFAULT_COUNTRY_SUPPORTED,
) {
    companion object {
        const val DEFAULT_COUNTRY_SUPPORTED = "true"
    }
}
