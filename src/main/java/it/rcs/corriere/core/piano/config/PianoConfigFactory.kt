/*
 * Builds a PianoConfig for the given aid with the Composer production endpoint; a blank aid makes
 * construction throw.
 */
package it.rcs.corriere.core.piano.config

import io.piano.android.composer.Composer

object PianoConfigFactory {

    fun create(aid: String, isProduction: Boolean): PianoConfig {
        return PianoConfig(
            aid = aid,
            endpoint = Composer.Endpoint.PRODUCTION,
        )
    }
}
