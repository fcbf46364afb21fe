/*
 * Describes one section entry read from JSON: a name, an image URI, an id and a nullable
 * SectionItemType.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class SectionItem(
    @SerializedName("name")
    val name: String,
    @SerializedName("imageUri")
    val imageUri: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: SectionItemType?
)
