/*
 * Wraps the categories of an audio news response, with an empty list by default.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import kotlin.collections.emptyList

data class AudioNewsResponse(
    val categories : List<Category> = emptyList()
)
