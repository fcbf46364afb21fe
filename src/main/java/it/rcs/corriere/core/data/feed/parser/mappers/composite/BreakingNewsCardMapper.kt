/*
 * Decodes a breaking_news_card object, takes its wrapped article, and builds a BreakingNews entry
 * using the shared article helpers for title, id and action. A card whose article yields neither a
 * non-blank plain title nor an HTML title fails with a FeedException, which runCatching returns as
 * a failed Result, as it does for any decoding error.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.resolvedId
import it.rcs.corriere.core.data.feed.parser.mappers.common.toActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleHtmlDomain
import it.rcs.corriere.core.domain.feed.exception.FeedException
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.BreakingNewsCardDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Maps the `breaking_news_card` component, whose payload wraps an `article`; id, title
 * and action use the shared article mapping.
 */
public class BreakingNewsCardMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Composite.BreakingNews> {
    override val component: String = COMPONENT

    @Suppress("TooGenericExceptionCaught")
    override fun map(
        json: JsonObject,
        parser: FeedParser,
    ): Result<FeedEntry.Composite.BreakingNews> =
        runCatching {
            val article = this.json.decodeFromJsonElement(BreakingNewsCardDto.serializer(), json).article
            val title = article.toTitleDomain()
            // Both title forms are read before the check because the card is valid when either is
            // present; a blank plain title is still passed on when an HTML title exists.
            val titleHtml = article.toTitleHtmlDomain()

            // A breaking news card without a title is a parsing error.
            if (title.isNullOrBlank() && titleHtml == null) {
                throw FeedException.Parsing("$component requires article.title")
            }

            // The fallback prefix and suffix defined below are handed to resolvedId; contentUrl
            // and publishedAt are copied from the article unchanged.
            FeedEntry.Composite.BreakingNews(
                id = article.resolvedId(FALLBACK_ID_PREFIX, FALLBACK_ID_SUFFIX),
                title = title,
                titleHtml = titleHtml,
                action = article.toActionDomain(),
                contentUrl = article.contentUrl,
                publishedAt = article.publishedAt,
            )
        }

    public companion object {
        /**
         * Public constant read both by component and by the parsing error message.
         */
        public const val COMPONENT: String = "breaking_news_card"
        private const val FALLBACK_ID_PREFIX: String = "breaking_news_card_"
        private const val FALLBACK_ID_SUFFIX: String = "0"
    }
}
