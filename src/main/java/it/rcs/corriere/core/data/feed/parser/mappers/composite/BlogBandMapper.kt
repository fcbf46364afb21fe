/*
 * Decodes a blog_band JSON object into a BlogBand composite entry. The DTO is deserialized with
 * the injected Json, each item is mapped to a BlogItemDomain, repeated item ids are made unique,
 * and the title, link and style become a header and a style model. Any exception thrown while
 * decoding or mapping ends up in the returned Result.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.buildCompositeHeader
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.BlogItemDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.BlogBandDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/** Maps the `blog_band` component to [FeedEntry.Composite.BlogBand]. */
public class BlogBandMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Composite> {
    override val component: String = "blog_band"

    @Suppress("TooGenericExceptionCaught")
    override fun map(
        json: JsonObject,
        parser: FeedParser,
    ): Result<FeedEntry.Composite> =
        runCatching {
            // this.json is the injected Json; the bare name json is the incoming JsonObject
            // parameter.
            val dto = this.json.decodeFromJsonElement(BlogBandDto.serializer(), json)
            val rawTitle = dto.title
            // Without an id, the band id comes from the title's hashCode, so bands with equal
            // titles share an id, and a null title hashes like an empty one.
            val id = dto.id ?: "$SYNTHETIC_ID_PREFIX${rawTitle.orEmpty().hashCode()}"

            var items: List<BlogItemDomain> = dto.items.map { it.toDomain() }
            // This first pass only detects repeats; lists of zero or one item skip it, and the
            // list is rebuilt only when some id occurs twice.
            if (items.size > 1) {
                val counts = mutableMapOf<String, Int>()
                var hasDuplicates = false
                for (item in items) {
                    val count = counts.getOrDefault(item.id, 0) + 1
                    counts[item.id] = count
                    if (count > 1) {
                        hasDuplicates = true
                    }
                }
                if (hasDuplicates) {
                    // Counts restart so the second pass numbers occurrences from zero: ids a, a,
                    // b, a become a, a_1, b, a_2.
                    counts.clear()
                    // Later repeats of an id get an "_n" suffix so every item id stays unique.
                    items =
                        items.map { item ->
                            val seen = counts.getOrDefault(item.id, 0)
                            counts[item.id] = seen + 1
                            if (seen != 0) item.copy(id = "${item.id}_$seen") else item
                        }
                }
            }

            FeedEntry.Composite.BlogBand(
                id = id,
                header =
                    buildCompositeHeader(
                        title = rawTitle?.decodeHtmlEntities(),
                        link = dto.link,
                        linkLabel = dto.linkLabel,
                        emptyList(),
                    ),
                items = items,
                style = dto.style?.toDomain(),
            )
        }

    private companion object {
        /**
         * Prefix of the synthetic id used when the band has no `id`.
         */
        @Deprecated("Synthetic id fallback for bands without an id")
        const val SYNTHETIC_ID_PREFIX = "blog_band_"
    }
}
