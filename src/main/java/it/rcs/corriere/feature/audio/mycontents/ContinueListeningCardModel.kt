/*
 * Immutable data for one continue-listening card, covering text, artwork, progress, links, price
 * type and content type.
 */
package it.rcs.corriere.feature.audio.mycontents

import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType

/**
 * Only contentUrl has a default, so every other field must be passed explicitly, even the nullable
 * ones.
 */
data class ContinueListeningCardModel(
    val id: String,
    val title: String,
    val authorName: String?,
    val artworkUrl: String?,
    val remainingMinutes: Int,
    val progressFraction: Float,
    val jsonUrl: String?,
    val contentUrl: String? = null,
    val shareUrl: String?,
    val mediaUrl: String?,
    val priceType: Int,
    val type: ListeningContentType,
)
