/*
 * Holds the Piano aid and Composer endpoint, rejecting a blank aid at construction with
 * IllegalArgumentException.
 */
package it.rcs.corriere.core.piano.config

import io.piano.android.composer.Composer

@ConsistentCopyVisibility
data class PianoConfig internal constructor(
    val aid: String,
    val endpoint: Composer.Endpoint,
) {
    init {
        require(aid.isNotBlank()) { "PianoConfig.aid must not be blank." }
    }
}
