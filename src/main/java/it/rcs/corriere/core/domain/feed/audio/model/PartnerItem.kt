package it.rcs.corriere.core.domain.feed.audio.model

/**
 * Un partner con immagine e nome opzionale.
 */
data class PartnerItem(
    val imageUrl: String,
    val name: String?,
)
