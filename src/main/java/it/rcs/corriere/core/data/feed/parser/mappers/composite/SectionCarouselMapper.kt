/*
 * Turns a section carousel JSON object into a SectionCarousel feed entry whose children are
 * ask-expert or tutorial cards. map decodes the wrapper and sends each raw item through mapItem,
 * which decodes the item and picks a card builder by its component string. map then renames
 * repeated child ids and fills in a hash-based wrapper id when none is sent. A failure decoding
 * the wrapper fails the whole Result, while a failing or unknown item only drops that item.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import android.util.Log
import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.resolvedId
import it.rcs.corriere.core.data.feed.parser.mappers.common.toActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toImageDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toArticleActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.SectionCarouselChild
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.SectionCarouselDto
import it.rcs.corriere.core.network.feed.dto.composite.SectionCarouselItemDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for `section_carousel` — a strip of cards. Each item maps to one
 * [SectionCarouselChild]; unknown or malformed items are dropped with a log
 * so a single bad item doesn't drop the whole wrapper.
 */
class SectionCarouselMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Composite> {

    /**
     * Holds the wrapper discriminator, the two item component names that mapItem accepts, and the
     * prefixes used to build fallback ids.
     */
    @Suppress("PrivatePropertyName", "ObjectPropertyName")
    private object ComponentKey {
        const val DISCRIMINATOR = "section_carousel"
        const val ITEM_ASK_EXPERT = "ask_expert_card"
        const val ITEM_TUTORIAL = "tutorial_card"

        // Fallback id prefixes used when an item lacks `article.id`.
        const val ASK_EXPERT_FALLBACK_ID = "ask_expert_"
        const val TUTORIAL_FALLBACK_ID = "tutorial_"
        const val SYNTHETIC_ID_PREFIX = "section_carousel_"
    }

    override val component: String = ComponentKey.DISCRIMINATOR

    /**
     * runCatching turns any exception from decoding the wrapper into Result.failure; item errors
     * never reach it because mapItem catches them itself.
     */
    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Composite> = runCatching {
        // this.json names the Json property, since the parameter named json here is the raw object
        // being decoded.
        val dto = this.json.decodeFromJsonElement(SectionCarouselDto.serializer(), json)
        // Drop unsupported / malformed children — keep the wrapper alive even if some items fail.
        var children: List<SectionCarouselChild> = dto.items
            .mapIndexedNotNull { index, item -> mapItem(index, item) }
        // Dedupe duplicate ids by suffixing with `_<occurrence>` (first occurrence keeps the
        // base id). No-op when every id is already unique.
        if (children.size > 1 && children.groupingBy(SectionCarouselChild::id).eachCount().any { it.value > 1 }) {
            // Counts how often each id has been met so far, in list order; for ids a, a, b, a the
            // result is a, a_1, b, a_2.
            val occurrencesSeen = mutableMapOf<String, Int>()
            children = children.map { child ->
                val seen = occurrencesSeen.getOrDefault(child.id, 0)
                occurrencesSeen[child.id] = seen + 1
                if (seen == 0) {
                    child
                } else {
                    val newId = "${child.id}_$seen"
                    // This when is an expression with no else branch, so every child type must be
                    // listed; a new card type needs its own copy branch here.
                    when (child) {
                        is SectionCarouselChild.AskExpertCard -> child.copy(id = newId)
                        is SectionCarouselChild.TutorialCard -> child.copy(id = newId)
                    }
                }
            }
        }
        // Only a null id triggers the synthetic id; the action title becomes the label, while the
        // action itself is mapped separately.
        FeedEntry.Composite.SectionCarousel(
            id = dto.id ?: synthesizeId(dto),
            title = dto.title?.decodeHtmlEntities(),
            actionLabel = dto.action?.title?.decodeHtmlEntities(),
            action = dto.action?.toArticleActionDomain(),
            children = children,
            style = dto.style?.toDomain(),
        )
    }

    /**
     * Maps a single carousel item; unsupported components and decoding failures are
     * logged and yield `null`.
     */
    private fun mapItem(index: Int, itemJson: JsonObject): SectionCarouselChild? {
        // An unknown component returns null inside a successful result, so it is logged at debug
        // level rather than as a failure.
        val mapped = runCatching {
            val item = this.json.decodeFromJsonElement(SectionCarouselItemDto.serializer(), itemJson)
            when (item.component) {
                ComponentKey.ITEM_ASK_EXPERT -> item.toAskExpertCard(index)
                ComponentKey.ITEM_TUTORIAL -> item.toTutorialCard(index)
                else -> {
                    Log.d(TAG, "Unsupported section_carousel item component='${item.component}', dropping")
                    null
                }
            }
        }
        return mapped.fold(
            onSuccess = { it },
            onFailure = { throwable ->
                Log.w(TAG, "Failed to map section_carousel item, dropping", throwable)
                null
            },
        )
    }

    /**
     * index is the item's position in the raw items list, counted before any item is dropped, and
     * is passed to resolvedId together with the ask-expert prefix.
     */
    private fun SectionCarouselItemDto.toAskExpertCard(index: Int): SectionCarouselChild.AskExpertCard =
        SectionCarouselChild.AskExpertCard(
            id = article.resolvedId(ComponentKey.ASK_EXPERT_FALLBACK_ID, index.toString()),
            title = article.title?.decodeHtmlEntities(),
            sectionLabel = article.section?.decodeHtmlEntities(),
            author = article.author?.decodeHtmlEntities(),
            contentUrl = article.contentUrl,
            shareUrl = article.shareUrl,
            action = article.toActionDomain(),
        )

    private fun SectionCarouselItemDto.toTutorialCard(index: Int): SectionCarouselChild.TutorialCard =
        SectionCarouselChild.TutorialCard(
            id = article.resolvedId(ComponentKey.TUTORIAL_FALLBACK_ID, index.toString()),
            title = article.title?.decodeHtmlEntities(),
            image = article.toImageDomain(),
            contentUrl = article.contentUrl,
            shareUrl = article.shareUrl,
            action = article.toActionDomain(),
        )

    /**
     * Synthetic id when the wrapper omits `data.id`. Hash of the title+actionUrl is
     * deterministic across re-parses.
     */
    private fun synthesizeId(dto: SectionCarouselDto): String {
        // Joins only the parts that are present, so a title of News with no action url gives the
        // seed News, and with a url u gives News|u.
        val seed = listOfNotNull(dto.title, dto.action?.url).joinToString(separator = "|")
        // String.hashCode is an Int and may be negative, so the id can read like
        // section_carousel_-42.
        val hash = seed.hashCode()
        return "${ComponentKey.SYNTHETIC_ID_PREFIX}$hash"
    }

    private companion object {
        const val TAG = "SectionCarouselMapper"
    }
}
