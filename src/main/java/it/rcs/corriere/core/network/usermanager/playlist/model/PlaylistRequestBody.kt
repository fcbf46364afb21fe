package it.rcs.corriere.core.network.usermanager.playlist.model

import kotlinx.serialization.Serializable

/** Body of the v2 playlist calls: the article ids travel in `toView`. */
@Serializable
data class PlaylistRequestBody(
    val toView: List<String>? = null,
) {
    /** Names of the fields this body carries (for logging; values are never logged). */
    fun keys(): List<String> = listOfNotNull(if (toView != null) "toView" else null)
}
