/*
 * Immutable vertical video settings where every property defaults to null, so
 * VerticalVideoConfig() builds an instance with nothing set, adv included.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class VerticalVideoConfig(
    val playlistId: String? = null,
    val dailymotionPlayerId: String? = null,
    val pesAdPlayerId: String? = null,
    val playerPreview: String? = null,
    val verticalVideoPagesPlayer: String? = null,
    val adv: VerticalVideoAdv? = null
)
