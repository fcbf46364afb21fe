/*
 * Identifies a document and layer; the layer name defaults to empty.
 */
package io.nutrient.data.models

import kotlinx.serialization.Serializable
import org.json.JSONObject

@Serializable
data class Document(
    val documentId: String,
    val layerName: String = ""
) {
    /**
     * Builds an org.json object whose keys equal the property names.
     */
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put("documentId", documentId)
            put("layerName", layerName)
        }
    }
}
