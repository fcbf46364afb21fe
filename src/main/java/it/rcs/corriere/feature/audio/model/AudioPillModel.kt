/*
 * Immutable value describing one audio pill; feedUrl is null when omitted.
 */
package it.rcs.corriere.feature.audio.model

data class AudioPillModel(
    val id: String,
    val label: String,
    val isSavedContents: Boolean,
    val feedUrl: String? = null,
)
