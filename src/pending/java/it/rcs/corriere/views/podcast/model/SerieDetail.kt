/*
 * Holds a series' optional id, its detail rows and background colors as a Java-serializable value.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

data class SerieDetail(
    val id: String?,
    val detailItems: List<SerieDetailRow>,
    val backgroundColors: List<Int>,
) : Serializable
