package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.jsonPrimitive

/**
 * Se l'elemento non è un oggetto restituisce un oggetto vuoto; altrimenti tiene
 * solo le chiavi note il cui valore è una stringa, lasciando gli altri campi nulli.
 */
internal object LenientRelatedActionSerializer : JsonTransformingSerializer<RelatedActionDto>(RelatedActionDto.serializer()) {
    /**
     * Taken from the descriptor, so fields added to RelatedActionDto are kept without edits here.
     */
    private val knownKeys = RelatedActionDto.serializer().descriptor.elementNames.toSet()

    override fun transformDeserialize(element: JsonElement): JsonElement {
        val jsonObject = element as? JsonObject ?: return JsonObject(emptyMap())
        // Numbers, booleans and JSON null are dropped, e.g. {"type":"x","url":5} keeps only type.
        val scalars = jsonObject.filterKeys { it in knownKeys && jsonObject[it] is JsonPrimitive && jsonObject[it]!!.jsonPrimitive.isString }
        return JsonObject(scalars)
    }
}
