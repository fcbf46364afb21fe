package it.rcs.corriere.core.network.feed.dto.composite

import kotlinx.serialization.Serializable

/** Azione di un carousel di sezione. */
@Serializable
data class SectionCarouselActionDto(
    val type: String,
    val url: String? = null,
    val title: String? = null,
)
