package it.rcs.corriere.core.data.feed.parser.mappers.composite

import android.util.Log
import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.buildCompositeHeader
import it.rcs.corriere.core.data.feed.parser.mappers.common.normalisedDurationSeconds
import it.rcs.corriere.core.data.feed.parser.mappers.common.resolvedId
import it.rcs.corriere.core.data.feed.parser.mappers.common.seriesSlugOrNull
import it.rcs.corriere.core.data.feed.parser.mappers.common.toActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toImageDomain
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.PodcastItemDomain
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.PodcastBandDto
import it.rcs.corriere.core.network.feed.dto.composite.VerticalPodcastDto
import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Maps the `podcast_band` envelope to [FeedEntry.Composite.PodcastBand].
 * Each element of `items[]` is decoded individually as a `vertical_podcast`
 * element component; an item that fails to decode is logged and dropped,
 * and the band is still returned with the surviving items.
 */
class PodcastBandMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Composite> {

    override val component: String = COMPONENT

    override fun map(
        json: JsonObject,
        parser: FeedParser,
    ): Result<FeedEntry.Composite> = runCatching {
        val dto: PodcastBandDto = this.json.decodeFromJsonElement(
            PodcastBandDto.serializer(),
            json,
        )
        // `index` is the position in the raw `items[]`, so synthetic ids keep the original
        // positions even after earlier items are dropped.
        val rawItems = dto.items.mapIndexedNotNull { index, raw ->
            decodeItem(raw, index)
        }
        // Same fallback as other sections: the prefix plus the raw title hash, shared by id-less
        // bands with equal titles.
        FeedEntry.Composite.PodcastBand(
            id = dto.id ?: SYNTHETIC_ID_PREFIX + (dto.title.orEmpty()).hashCode(),
            header = buildCompositeHeader(
                title = dto.title?.decodeHtmlEntities(),
                link = dto.link,
                linkLabel = dto.linkLabel,
                hotTopics = emptyList(),
            ),
            items = ensureUniqueIds(rawItems),
            style = dto.style?.let(StyleDto::toDomain),
        )
    }

    /**
     * Decodes a single band item. A decode failure is logged with the
     * `PodcastBandMapper` tag and the item is dropped instead of breaking
     * the surrounding envelope. An item without an `article` becomes a
     * placeholder with a synthetic, index-based id.
     */
    private fun decodeItem(
        element: JsonObject,
        index: Int,
    ): PodcastItemDomain? {
        // Catching per item keeps one bad element from failing the whole band; the outer
        // `runCatching` covers only the envelope decode.
        val vertical: VerticalPodcastDto = runCatching {
            json.decodeFromJsonElement(
                VerticalPodcastDto.serializer(),
                element,
            )
        }.getOrElse { error ->
            Log.d(
                TAG,
                "Dropping podcast_band item at index=$index — decode failure: " +
                    "${error.message}",
            )
            // Non-local return from the inline `getOrElse` lambda: `decodeItem` yields null, and
            // `mapIndexedNotNull` drops the item.
            return null
        }
        // A mismatched component is only logged, never rejected, and a missing or blank one passes
        // silently.
        if (!vertical.component.isNullOrBlank() &&
            vertical.component != ELEMENT_COMPONENT
        ) {
            Log.d(
                TAG,
                "Keeping podcast_band item with unexpected component=" +
                    "${vertical.component} (index=$index)",
            )
        }
        val embedded = vertical.article
        if (embedded == null) {
            // The placeholder carries only an id and a native action. Index 2 gives
            // "vertical_podcast_2".
            return PodcastItemDomain(
                id = "$SYNTHETIC_ITEM_ID_PREFIX$index",
                action = ArticleAction(type = ActionType.NATIVE),
            )
        }

        // `isAudio` depends only on whether an `audio` object is present, not on whether it has a
        // media URL.
        return PodcastItemDomain(
            id = embedded.resolvedId(SYNTHETIC_ITEM_ID_PREFIX, index.toString()),
            coverImage = embedded.toImageDomain(),
            title = embedded.title?.decodeHtmlEntities(),
            authorName = embedded.author?.decodeHtmlEntities(),
            hasAudio = embedded.audio != null,
            durationSeconds = embedded.audio?.normalisedDurationSeconds(),
            action = embedded.toActionDomain(),
            contentUrl = embedded.contentUrl,
            shareUrl = embedded.shareUrl,
            mediaUrl = embedded.audio?.mediaUrl,
            seriesId = embedded.audio?.seriesSlugOrNull(),
        )
    }

    /**
     * Defensive deduplication. The first occurrence of an `id` keeps its
     * canonical form; subsequent collisions get a `_${dupCount}` suffix.
     * The list is returned unchanged when all ids are already unique.
     */
    private fun ensureUniqueIds(domains: List<PodcastItemDomain>): List<PodcastItemDomain> {
        val seen = HashSet<String>()
        val firstPassKept = domains.filter { seen.add(it.id) }
        // The `seen` pass only detects duplicates; when there are none, the input list is returned
        // as-is without copying.
        if (firstPassKept.size == domains.size) return domains
        val counts = HashMap<String, Int>(domains.size)
        // Order is kept and the first occurrence is never renamed. For example, ids [a, a, b, a]
        // become [a, a_1, b, a_2].
        return domains.map { item ->
            val n = counts.getOrDefault(item.id, 0)
            counts[item.id] = n + 1
            if (n == 0) item else item.copy(id = "${item.id}_$n")
        }
    }

    private companion object {
        const val COMPONENT = "podcast_band"
        const val ELEMENT_COMPONENT = "vertical_podcast"
        const val SYNTHETIC_ID_PREFIX = "podcast_band_"
        const val SYNTHETIC_ITEM_ID_PREFIX = "vertical_podcast_"
        const val TAG = "PodcastBandMapper"
    }
}
