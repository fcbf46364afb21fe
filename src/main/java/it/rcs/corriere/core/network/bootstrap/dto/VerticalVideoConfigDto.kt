/*
 * Serializable settings: a playlist id, player ids, preview and page options, plus nested ad data.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads that omit any key still decode.
 */
@Serializable
data class VerticalVideoConfigDto(
    val playlistId: String? = null,
    val dailymotionPlayerId: String? = null,
    val pesAdPlayerId: String? = null,
    val playerPreview: String? = null,
    val verticalVideoPagesPlayer: String? = null,
    val adv: VerticalVideoAdvDto? = null,
)
