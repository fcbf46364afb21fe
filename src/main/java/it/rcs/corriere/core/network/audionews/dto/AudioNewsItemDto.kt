package it.rcs.corriere.core.network.audionews.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * Every field defaults to null, so missing keys still decode; duration and premium stay raw
 * primitives that callers must convert themselves.
 */
@Serializable
data class AudioNewsItemDto(
    // stringhe
    val id: String? = null,
    val title: String? = null,
    val author: String? = null,
    val artworkUrl: String? = null,
    val timestamp: String? = null,
    val publicationDate: String? = null,
    val shareUrl: String? = null,
    val mediaUrl: String? = null,
    val formattedDuration: String? = null,
    // primitivo JSON generico, senza tipo fissato
    val durationInSeconds: JsonPrimitive? = null,
    // primitivo JSON generico, senza tipo fissato
    val isPremium: JsonPrimitive? = null
)
