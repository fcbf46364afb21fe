/*
 * Holds a series' nullable id, its detail rows and background color ints; Serializable.
 */
package it.rcs.corriere.views.audio.model

import java.io.Serializable

data class SerieDetail(
		val id: String?,
		val detailItems: List<SerieDetailRow>,
		val backgroundColors: List<Int>
) : Serializable
