package it.rcs.corriere.views.podcast.model

import java.io.Serializable

/**
 * A partner of a podcast series, shown by its logo.
 */
data class Partner(
    val name: String = "",
    val imageUrl: String = "",
) : Serializable
