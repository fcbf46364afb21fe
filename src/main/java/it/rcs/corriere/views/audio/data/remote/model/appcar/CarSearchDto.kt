/*
 * Wraps a search query with its result count and matching items; all three fields are nullable.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

data class CarSearchDto(
    val searchQuery: String?,
    val totalResults: Int?,
    val results: List<CarSearchItemDto>?
)
