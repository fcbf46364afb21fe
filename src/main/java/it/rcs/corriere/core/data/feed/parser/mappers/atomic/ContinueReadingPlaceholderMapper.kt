package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.domain.feed.ContinueReadingPlaceholderFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.ContinueReadingDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * "Continue reading" section marker. Carries no underlying article data;
 * only the id is taken from the payload.
 */
class ContinueReadingPlaceholderMapper(private val json: Json) :
  ComponentMapper<FeedEntry.Atomic> {
  override val component: String = "continue_reading"

  /**
   * Only the id is read from the decoded dto. A decoding failure is returned as a failed Result,
   * not thrown.
   */
  override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = runCatching {
    val dto = this.json.decodeFromJsonElement(ContinueReadingDto.serializer(), json)
    // Every placeholder whose payload has no id gets this same id. It equals the component name
    // "continue_reading".
    val id = dto.id ?: SYNTHETIC_ID
    FeedEntry.Atomic(ContinueReadingPlaceholderFeedItem(id = id))
  }

  private companion object {
    /** Synthetic id used when the payload has no id. */
    @Deprecated("Used internally for unique LazyColumn keys only")
    const val SYNTHETIC_ID: String = "continue_reading"
  }
}
