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
 * Decodes a single `fotozoom` array entry into [GalleryEntryDto], dispatching on the `component`
 * discriminator. A non-object entry yields [GalleryEntryDto.Unknown]. A `component`-tagged entry
 * (ad_slot / banner_promo_piano) is decoded only by its discriminator. Any other entry is decoded
 * as a photo when it carries an image `url`/`url_full`, otherwise it becomes
 * [GalleryEntryDto.Unknown]. A decode failure also degrades to [GalleryEntryDto.Unknown].
 */
internal object GalleryEntryDtoSerializer : KSerializer<GalleryEntryDto> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("GalleryEntryDto")

    override fun deserialize(decoder: Decoder): GalleryEntryDto {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("GalleryEntryDtoSerializer requires a Json decoder")
        val element = jsonDecoder.decodeJsonElement()
        // A non-object array item (scalar, nested array) is unknown.
        val obj = element as? JsonObject ?: return GalleryEntryDto.Unknown
        val json = jsonDecoder.json
        // Route on the `component` discriminator first; other fields are only checked for untagged entries.
        val component = (obj[COMPONENT_KEY] as? JsonPrimitive)?.contentOrNull
        // Matching is exact and case-sensitive. An unrecognized component value also reaches the
        // else branch and may still decode as a photo.
        return when (component) {
            // Recognized ad / piano-promo: decode as-is; a parse failure degrades to an Unknown slot.
            COMPONENT_AD_SLOT -> runCatching {
                json.decodeFromJsonElement(GalleryEntryDto.AdSlot.serializer(), obj)
            }.getOrDefault(GalleryEntryDto.Unknown)
            COMPONENT_BANNER_PROMO_PIANO -> runCatching {
                json.decodeFromJsonElement(GalleryEntryDto.PianoBanner.serializer(), obj)
            }.getOrDefault(GalleryEntryDto.Unknown)
            // Any other entry: treat it as a photo only when it actually carries an image `url`/`url_full`.
            else -> if (obj[URL_FULL_KEY] != null || obj[URL_KEY] != null) {
                // Every branch uses runCatching so one malformed entry never fails the whole
                // gallery list.
                runCatching { json.decodeFromJsonElement(GalleryEntryDto.Photo.serializer(), obj) }
                    .getOrDefault(GalleryEntryDto.Unknown)
            } else {
                GalleryEntryDto.Unknown
            }
        }
    }

    /** Read-only contract: the DTO is never re-serialized. */
    override fun serialize(encoder: Encoder, value: GalleryEntryDto) {
        throw SerializationException("GalleryEntryDtoSerializer.serialize is not supported (read-only contract)")
    }

    /**
     * These must match the wire keys and values exactly; renaming them changes which entries are
     * recognized.
     */
    private const val COMPONENT_KEY = "component"
    private const val URL_KEY = "url"
    private const val URL_FULL_KEY = "url_full"
    private const val COMPONENT_AD_SLOT = "ad_slot"
    private const val COMPONENT_BANNER_PROMO_PIANO = "banner_promo_piano"
}
