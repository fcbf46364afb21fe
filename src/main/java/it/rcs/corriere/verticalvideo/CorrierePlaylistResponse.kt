/*
 * Top-level playlist payload: optional video list and metadata, null when absent.
 */
package it.rcs.corriere.verticalvideo

internal data class CorrierePlaylistResponse(
    val videos: List<CorriereVideoData>? = null,
    val meta: CorriereMeta? = null,
)
