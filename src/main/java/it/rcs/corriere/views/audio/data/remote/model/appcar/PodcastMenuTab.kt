/*
 * Holds one podcast menu tab read from JSON by Gson; the key "texto" fills name, and the other
 * keys fill their matching fields.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class PodcastMenuTab(
    @SerializedName("id") val id: String,
    @SerializedName("texto") val name: String,
    @SerializedName("modelo_dfp") val modeloDfp: String,
    @SerializedName("id_analitica") val idAnalitica: String,
    @SerializedName("url") val url: String,
    @SerializedName("json") val json: String
)
