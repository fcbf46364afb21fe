package it.rcs.corriere.core.network.feed.audio.dto.top

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every field has a default, so a payload missing any key still decodes, giving null or empty
 * lists.
 */
@Serializable
data class SerieItemWrapperDto(
  val id: String? = null,
  @SerialName("background_colors")
  val backgroundColors: List<String> = emptyList(),
  /* NOTE: gli elementi della lista items sono mantenuti come JsonObject generico. */
  val items: List<JsonObject> = emptyList()
)
