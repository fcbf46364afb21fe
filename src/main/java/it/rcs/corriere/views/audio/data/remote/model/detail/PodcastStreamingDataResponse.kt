/*
 * Holds a row's streaming block; type is required, while iframe and id may be absent.
 */
package it.rcs.corriere.views.audio.data.remote.model.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PodcastStreamingDataResponse(
    @SerializedName("type") val type: String,
    @SerializedName("iframe") val iframe: String?,
    @SerializedName("id") val id: String?
) : Serializable
