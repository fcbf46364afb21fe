package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Decodes one element of a `cards[]` array. The envelope is flat — there is
 * no discriminator key between the two known shapes. We inspect the
 * `component` property instead:
 *   - `"ad_slot"` → [CardsEntryDto.AdSlot]
 *   - anything else → [CardsEntryDto.Card]
 *
 * Non-object elements and entries that fail to decode become
 * [CardsEntryDto.Unknown].
 */
public object CardsEntryDtoSerializer : KSerializer<CardsEntryDto> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("CardsEntryDto")

    override fun deserialize(decoder: Decoder): CardsEntryDto {
        // The shape is chosen by inspecting the parsed element, so only Json decoding works; other
        // formats fail here.
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("CardsEntryDtoSerializer requires a Json decoder")
        val element = jsonDecoder.decodeJsonElement()
        // Arrays, primitives and nulls in cards[] map to Unknown instead of failing the whole
        // list.
        val obj = element as? JsonObject ?: return CardsEntryDto.Unknown
        // A missing, null or non-primitive component never equals "ad_slot", so that entry is
        // tried as a Card.
        val isAdSlot = (obj[COMPONENT_KEY] as? JsonPrimitive)?.contentOrNull == COMPONENT_AD_SLOT
        // `runCatching` keeps decode errors local to a single cards[] entry
        // without affecting its siblings.
        return if (isAdSlot) {
            runCatching {
                // Decoding through jsonDecoder.json applies the caller's Json settings to the
                // nested entry.
                jsonDecoder.json.decodeFromJsonElement(CardsEntryDto.AdSlot.serializer(), obj)
            }.getOrDefault(CardsEntryDto.Unknown)
        } else {
            runCatching {
                jsonDecoder.json.decodeFromJsonElement(CardsEntryDto.Card.serializer(), obj)
            }.getOrDefault(CardsEntryDto.Unknown)
        }
    }

    override fun serialize(encoder: Encoder, value: CardsEntryDto) {
        throw SerializationException("CardsEntryDtoSerializer.serialize is not supported (read-only contract)")
    }

    private const val COMPONENT_KEY = "component"
    private const val COMPONENT_AD_SLOT = "ad_slot"
}
