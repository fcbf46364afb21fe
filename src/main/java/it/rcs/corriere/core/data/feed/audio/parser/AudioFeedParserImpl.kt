package it.rcs.corriere.core.data.feed.audio.parser

import android.util.Log
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.toDomainOrNull
import it.rcs.corriere.core.domain.feed.audio.exception.AudioFeedException
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedPage
import it.rcs.corriere.core.domain.feed.audio.model.withDivider
import it.rcs.corriere.core.domain.feed.audio.model.withSuffixedId
import it.rcs.corriere.core.network.feed.audio.dto.top.AudioFeedResponseRawDto
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

/**
 * Default [AudioFeedParser] implementation.
 *
 * Picks the raw item list of the response, rewrites it at the raw-JSON
 * level, then delegates each item to the [mapper][AudioComponentMapper]
 * registered for its `type` discriminator. The parser passes itself to the
 * mappers, so nested items go through the same `parseItem`.
 *
 * Unknown / unmapped types throw [AudioFeedException.Parsing]; in lenient
 * mode ([AudioFeedParserConfig.dropUnparseable] = `true`) they are dropped
 * with a WARN line and the rest of the feed parses.
 */
class AudioFeedParserImpl(
    private val registry: AudioComponentMapperRegistry,
    private val config: AudioFeedParserConfig = AudioFeedParserConfig.Default,
) : AudioFeedParser {

    /**
     * Every exception from the passes below, including a strict-mode item failure re-thrown by
     * parseItemForPage, ends up as Result.failure, so parse itself never throws.
     */
    override fun parse(response: AudioFeedResponseRawDto): Result<AudioFeedPage> = runCatching {
        val rawItems = pickRawItems(response)

        // The BUTTON_UNFILLED marker carries the next-page URL: surface it
        // on the page and drop the marker from the rendered items.
        val nextPageUrl = extractNextPageUrl(rawItems)
        val withoutMarker = rawItems.filterNot { isButtonUnfilledMarker(it) }

        // Marker removal comes before this pass, so BUTTON_UNFILLED items never reach the attacher
        // or any later pass.
        val withButtons = LeafSeriesButtonAttacher.attach(withoutMarker)
        // Copy a following PODCAST_PLAYER's `streaming_data` into its
        // PODCAST_HEADER and remove the player from the list.
        val withPlayerMerged = mergePodcastPlayerIntoHeader(withButtons)
        // Copy the episode meta of the preceding PODCAST_HEADER into the
        // PODCAST_DESCRIPTION entries that lack it.
        val withEpisodeMetaPropagated = propagateEpisodeMetaIntoDescription(withPlayerMerged)
        // Clear or move the `separator` flag of PODCAST_HEADER items so the
        // opening block does not show stacked dividers.
        val relocatedDivider = relocatePodcastHeaderDivider(withEpisodeMetaPropagated)

        val droppedTypes = mutableListOf<String>()
        val parsed = relocatedDivider.mapNotNull { item ->
            parseItemForPage(item, droppedTypes)
        }

        // Copy the SeriesHeader subtitle onto the SeriesEpisodes rows beneath it.
        val withSeriesEpisodeMetaPropagated = propagateSeriesHeaderMetaIntoEpisodes(parsed)

        // Entries may share the same upstream `id`; make them unique.
        val parsedWithUniqueIds = ensureUniqueIds(withSeriesEpisodeMetaPropagated)

        Log.d(
            TAG,
            buildParseSummary(
                relocatedDivider.size,
                parsedWithUniqueIds,
                droppedTypes,
            ),
        )

        AudioFeedPage(
            parsedWithUniqueIds,
            response.metadata.toDomainOrNull(),
            nextPageUrl,
        )
    }

    /**
     * Pick up the `json_url` value of the first `BUTTON_UNFILLED` marker;
     * returns `null` when there is no marker or no non-blank URL.
     */
    private fun extractNextPageUrl(rawItems: List<JsonObject>): String? = rawItems
        .firstOrNull { isButtonUnfilledMarker(it) }
        ?.readNonBlankString(JSON_URL_KEY)

    private fun isButtonUnfilledMarker(json: JsonObject): Boolean {
        // Items with a missing or non-primitive type are never markers, so they stay in the list
        // and fail later in parseItem.
        val type = json[TYPE_KEY] as? JsonPrimitive ?: return false
        return type.contentOrNull == TYPE_BUTTON_UNFILLED
    }

    override fun parseItem(json: JsonObject): Result<AudioFeedEntry> = runCatching {
        val type = json.readTypeOrThrow()

        if (type in EXPLICITLY_DROPPED_TYPES) {
            Log.d(TAG, "Type '$type' intentionally not mapped in F2 (deprecated / OOS)")
            // This is fail-soft only when dropUnparseable is true. In strict mode parseItemForPage
            // re-throws it and the whole page fails.
            throw AudioFeedException.Parsing("Type '$type' dropped in F2")
        }

        // A PODCAST_PLAYER that reaches this point was not merged into a
        // preceding PODCAST_HEADER; it has no presentation of its own, so
        // it is dropped fail-soft.
        if (type == TYPE_PODCAST_PLAYER) {
            Log.i(TAG, "Standalone PODCAST_PLAYER (no preceding PODCAST_HEADER) — dropping fail-soft (player integration deferred to F3)")
            // As with the explicitly dropped types, strict mode turns this into a failure of the
            // whole page.
            throw AudioFeedException.Parsing("Standalone PODCAST_PLAYER dropped")
        }

        // Read the `separator` flag here and re-apply it on the mapped entry.
        val requestedDivider = json.readSeparator()

        val mapper = registry.resolve(type)
            ?: throw AudioFeedException.Parsing("Unknown audio type='$type'")

        // A mapper that succeeds with null is treated exactly like an unregistered type.
        val parsed = mapper.map(json, this).getOrThrow()
            ?: throw AudioFeedException.Parsing("Unknown audio type='$type'")
        parsed.withDivider(requestedDivider)
    }

    /**
     * Per-item bridge between [parseItem] and the [AudioFeedPage.entries]
     * accumulator. Applies the [config]'s `dropUnparseable` policy: when
     * `true`, a failure becomes a WARN line and the item is filtered out
     * (and its raw `type` recorded into [droppedTypes] for the parse
     * summary); when `false`, the failure is re-thrown and the
     * surrounding `runCatching` in [parse] turns it into
     * `Result.failure`.
     */
    private fun parseItemForPage(
        itemJson: JsonObject,
        droppedTypes: MutableList<String>,
    ): AudioFeedEntry? {
        // This is read separately from parseItem so that items without a usable type still get a
        // log and summary label, "?".
        val rawType = (itemJson[TYPE_KEY] as? JsonPrimitive)?.contentOrNull ?: MISSING_TYPE
        val result = parseItem(itemJson)
        result.exceptionOrNull()?.let { throwable ->
            if (!config.dropUnparseable) throw throwable
            Log.w(TAG, "Dropping audio item [$rawType]: ${throwable.message}", throwable)
            droppedTypes.add(rawType)
            return null
        }
        // This cannot throw, since every failure returned or re-threw above.
        val entry = result.getOrThrow()
        Log.d(TAG, "Parsed [$rawType] -> ${entry.toLogLabel()}")
        return entry
    }

    /**
     * Precedence is serieItem items, then podcastItem items, then items. A non-null but empty
     * serieItem list still wins, and topics is used only when items is empty.
     */
    private fun pickRawItems(response: AudioFeedResponseRawDto): List<JsonObject> =
        response.serieItem?.items
            ?: response.podcastItem?.items
            ?: response.items.ifEmpty { response.topics }

    /**
     * For every `PODCAST_HEADER`, look for a `PODCAST_PLAYER` that follows
     * it before the next `PODCAST_HEADER`. When found, copy the player's
     * `streaming_data` (plus `author`, if the header lacks one) onto the
     * header and remove the player from the result; items sitting between
     * header and player are kept in place.
     *
     * Values already present on the header win against the player's.
     */
    private fun mergePodcastPlayerIntoHeader(rawItems: List<JsonObject>): List<JsonObject> {
        if (rawItems.isEmpty()) return rawItems
        val result = mutableListOf<JsonObject>()
        var i = 0
        while (i < rawItems.size) {
            val current = rawItems[i]
            val type = (current[TYPE_KEY] as? JsonPrimitive)?.contentOrNull

            // The scan stops at the next PODCAST_HEADER so the player of
            // the following block is never taken by the current header.
            val nextPlayerIdx = if (type == TYPE_PODCAST_HEADER) {
                findFollowingPodcastPlayer(rawItems, i)
            } else {
                null
            }

            if (nextPlayerIdx == null) {
                result += current
            } else {
                val player = rawItems[nextPlayerIdx]
                val merged = mergeStreamingDataIfPresent(current, player)
                result += merged
                // Preserve any non-player item that sits between header and
                // player so their order stays intact downstream.
                for (k in i + 1 until nextPlayerIdx) {
                    result += rawItems[k]
                }
                Log.d(TAG, "Merged PODCAST_PLAYER (index=$nextPlayerIdx) streaming_data into preceding PODCAST_HEADER (index=$i)")
                // The items between header and player were already copied above. They can be
                // neither a header nor a player, because the scan returns on the first of either,
                // so copying them raw skips no merge. The i++ below then resumes right after the
                // consumed player.
                i = nextPlayerIdx // the player is consumed — skip it
            }
            i++
        }
        return result
    }

    /**
     * Scan forward from [headerIndex] for the first `PODCAST_PLAYER`; the
     * walk stops at the next `PODCAST_HEADER` (a new block boundary).
     */
    private fun findFollowingPodcastPlayer(items: List<JsonObject>, headerIndex: Int): Int? {
        var idx = headerIndex + 1
        while (idx < items.size) {
            val candidateType = (items[idx][TYPE_KEY] as? JsonPrimitive)?.contentOrNull
            when (candidateType) {
                TYPE_PODCAST_PLAYER -> return idx

                // New block starts → no player for THIS header.
                TYPE_PODCAST_HEADER -> return null

                else -> Unit // any other type — keep walking (description, leaf, …)
            }
            idx++
        }
        return null
    }

    private fun mergeStreamingDataIfPresent(header: JsonObject, player: JsonObject): JsonObject {
        val streamingData = player[STREAMING_DATA_KEY]
        val authorOnPlayer = player[AUTHOR_KEY]
        // Author is copied only when the header has no author key at all. An explicit JSON null on
        // the header counts as present and is kept.
        val authorToCopy = if (authorOnPlayer != null && header[AUTHOR_KEY] == null) authorOnPlayer else null
        // The header is returned as-is, but the caller still removes the player from the list.
        if (streamingData == null && authorToCopy == null) return header

        val merged = header.toMutableMap()
        // The player's streaming_data replaces any value already on the header, while author only
        // fills a gap.
        if (streamingData != null) merged[STREAMING_DATA_KEY] = streamingData
        if (authorToCopy != null) merged[AUTHOR_KEY] = authorToCopy
        return JsonObject(merged)
    }

    /**
     * Walk the raw item list and copy `podcastEpisode_str`,
     * `episode_number`, and `duration` from the most recent
     * `PODCAST_HEADER` onto each following `PODCAST_DESCRIPTION`.
     *
     * Keys already present on the description win (the check uses the
     * JSON's own presence, not the parsed value, so an explicit empty
     * string still wins). When the header carries none of the keys,
     * the description is left unchanged.
     */
    private fun propagateEpisodeMetaIntoDescription(items: List<JsonObject>): List<JsonObject> {
        if (items.isEmpty()) return items
        val result = ArrayList<JsonObject>(items.size)
        // This is never reset by other item types, only replaced by the next header. A description
        // further down still takes the meta of the last header seen.
        var pendingHeader: JsonObject? = null
        for (item in items) {
            val type = (item[TYPE_KEY] as? JsonPrimitive)?.contentOrNull
            val processed = when (type) {
                TYPE_PODCAST_HEADER -> {
                    // Remember the header but still emit it — we copy
                    // into the description, we don't strip from the
                    // header.
                    pendingHeader = item
                    item
                }
                TYPE_PODCAST_DESCRIPTION -> {
                    val header = pendingHeader
                    if (header != null) enrichDescriptionFromHeader(item, header) else item
                }
                else -> item
            }
            result.add(processed)
        }
        return result
    }

    /**
     * Fill any missing episode-meta keys on [description] from
     * [header]. Returns a new [JsonObject] only when at least one
     * key was missing AND present on the header; otherwise returns
     * [description] unchanged. Emits a single debug line per
     * propagation event.
     */
    private fun enrichDescriptionFromHeader(
        description: JsonObject,
        header: JsonObject,
    ): JsonObject {
        val headerEpisodeNumber = header[EPISODE_NUMBER_VALUE_KEY]
            ?.takeIf { description[EPISODE_NUMBER_VALUE_KEY] == null }
        val headerEpisodeLabel = header[EPISODE_NUMBER_LABEL_KEY]
            ?.takeIf { description[EPISODE_NUMBER_LABEL_KEY] == null }
        val headerDuration = header[DURATION_KEY]
            ?.takeIf { description[DURATION_KEY] == null }

        if (headerEpisodeNumber == null && headerEpisodeLabel == null && headerDuration == null) {
            return description
        }

        Log.d(
            TAG,
            "Propagated episode meta " +
                "(episodeNumber=${headerEpisodeNumber != null}, " +
                "episodeLabel=${headerEpisodeLabel != null}, " +
                "duration=${headerDuration != null}) " +
                "from PODCAST_HEADER into PODCAST_DESCRIPTION",
        )

        val merged = description.toMutableMap()
        headerEpisodeNumber?.let { merged[EPISODE_NUMBER_VALUE_KEY] = it }
        headerEpisodeLabel?.let { merged[EPISODE_NUMBER_LABEL_KEY] = it }
        headerDuration?.let { merged[DURATION_KEY] = it }
        return JsonObject(merged)
    }

    /**
     * Reconcile the `separator` attribute of `PODCAST_HEADER` items that
     * carry `separator:true`:
     *
     * - When the header carries an episode number, the flag is cleared
     *   off the header.
     * - Otherwise (audio-article-shaped header) the flag is moved onto the
     *   next `PODCAST_DESCRIPTION` found before another `PODCAST_HEADER`;
     *   when there is none, the header keeps its divider.
     *
     * Headers without `separator:true` are left untouched.
     */
    private fun relocatePodcastHeaderDivider(items: List<JsonObject>): List<JsonObject> {
        if (items.isEmpty()) return items

        // Indices of the PODCAST_DESCRIPTION items that receive a moved
        // divider, in encounter order.
        val perHeaderEvent = LinkedHashMap<Int, Boolean>() // descriptionIdx → true
        val mutable = items.toMutableList()

        // The checks read the original items, not mutable, so an earlier write never changes what
        // a later iteration sees.
        items.forEachIndexed { idx, json ->
            if ((json[TYPE_KEY] as? JsonPrimitive)?.contentOrNull != TYPE_PODCAST_HEADER) return@forEachIndexed
            if (!json.readSeparator()) return@forEachIndexed

            // Either key with non-blank text counts as an episode number.
            if (json.hasEpisodeNumber()) {
                // Episode-row header: clear the flag.
                mutable[idx] = json.withSeparator(false)
                Log.d(TAG, "Cleared opening-block divider on episode PODCAST_HEADER (index=$idx)")
                return@forEachIndexed
            }

            // Audio-article-shaped header (no episode number): move the
            // flag onto the companion PODCAST_DESCRIPTION and clear it here.
            val descriptionIdx = findAdjacentDescription(items, idx)
            if (descriptionIdx == null) {
                Log.d(
                    TAG,
                    "Audio-article PODCAST_HEADER (index=$idx) has divider but no " +
                        "adjacent PODCAST_DESCRIPTION — leaving header divider as-is",
                )
                return@forEachIndexed
            }
            mutable[idx] = json.withSeparator(false)
            perHeaderEvent[descriptionIdx] = true
            Log.d(
                TAG,
                "Moved opening-block divider from audio-article PODCAST_HEADER " +
                    "(index=$idx) onto adjacent PODCAST_DESCRIPTION (index=$descriptionIdx)",
            )
        }

        // Descriptions are only ever set to true here, so a description's own separator:true is
        // never cleared by this pass.
        for (descriptionIdx in perHeaderEvent.keys) {
            mutable[descriptionIdx] = mutable[descriptionIdx].withSeparator(true)
        }
        return mutable
    }

    /**
     * Walk forward from [headerIndex] and return the first `PODCAST_DESCRIPTION`
     * before any other `PODCAST_HEADER` shows up. `null` when no description
     * follows in the same content block.
     */
    private fun findAdjacentDescription(items: List<JsonObject>, headerIndex: Int): Int? {
        var idx = headerIndex + 1
        while (idx < items.size) {
            when ((items[idx][TYPE_KEY] as? JsonPrimitive)?.contentOrNull) {
                TYPE_PODCAST_DESCRIPTION -> return idx
                TYPE_PODCAST_HEADER -> return null
                else -> Unit
            }
            idx++
        }
        return null
    }

    private fun JsonObject.hasEpisodeNumber(): Boolean =
        readNonBlankString(EPISODE_NUMBER_VALUE_KEY) != null ||
            readNonBlankString(EPISODE_NUMBER_LABEL_KEY) != null

    private fun JsonObject.readNonBlankString(key: String): String? {
        val prim = this[key] as? JsonPrimitive ?: return null
        val content = prim.contentOrNull ?: return null
        return content.takeIf { it.isNotBlank() }
    }

    private fun JsonObject.withSeparator(value: Boolean): JsonObject {
        val merged = toMutableMap()
        merged[SEPARATOR_KEY] = JsonPrimitive(value)
        return JsonObject(merged)
    }

    /**
     * Copy the non-blank subtitle of the most recent
     * [AudioFeedEntry.SeriesHeader] onto each following
     * [AudioFeedEntry.SeriesEpisodes] that has no subtitle of its own.
     * Entities are immutable once built, so the pass copies.
     *
     * Any other entry ends the current series block; a SeriesEpisodes row
     * without a preceding SeriesHeader stays without a subtitle.
     */
    private fun propagateSeriesHeaderMetaIntoEpisodes(
        entries: List<AudioFeedEntry>,
    ): List<AudioFeedEntry> {
        var latestHeaderSubtitle: String? = null
        val result = ArrayList<AudioFeedEntry>(entries.size)
        for (entry in entries) {
            val processed = when (entry) {
                is AudioFeedEntry.SeriesHeader -> {
                    // A blank header subtitle resets the value to null, so episodes under it do
                    // not inherit an older header's subtitle.
                    latestHeaderSubtitle = entry.subtitle.takeIf { !it.isNullOrBlank() }
                    entry
                }
                is AudioFeedEntry.SeriesEpisodes -> {
                    // Only a null subtitle is filled; an empty or blank subtitle on the episode
                    // row is kept.
                    if (latestHeaderSubtitle != null && entry.subtitle == null) {
                        entry.copy(subtitle = latestHeaderSubtitle)
                    } else {
                        entry
                    }
                }
                else -> {
                    // Any non-series entity ends the "current series block"
                    // context — a fresh SeriesHeader will repopulate it.
                    latestHeaderSubtitle = null
                    entry
                }
            }
            result.add(processed)
        }
        return result
    }

    /**
     * Disambiguate duplicate entry ids. Walks the entries in declaration
     * order and appends `_<n>` to the n-th repeated occurrence of an id
     * within the same page.
     */
    private fun ensureUniqueIds(entries: List<AudioFeedEntry>): List<AudioFeedEntry> {
        val seen = mutableMapOf<String, Int>()
        return entries.map { entry ->
            val prior = seen[entry.id] ?: 0
            seen[entry.id] = prior + 1
            // For ids a, a, b, a the result is a, a_1, b, a_2. Counting happens after drops, so a
            // dropped item takes no suffix.
            if (prior == 0) entry else entry.withSuffixedId("${entry.id}_$prior")
        }
    }

    private fun JsonObject.readTypeOrThrow(): String {
        // A JSON null type fails like a missing one. A numeric type passes as its text.
        val typeEl = this[TYPE_KEY] as? JsonPrimitive ?: throw AudioFeedException.Parsing("missing type discriminator")
        return typeEl.contentOrNull ?: throw AudioFeedException.Parsing("missing type discriminator")
    }

    private fun JsonObject.readSeparator(): Boolean {
        val el = this[SEPARATOR_KEY] as? JsonPrimitive ?: return false
        return el.booleanOrNull ?: false
    }

    private companion object {
        const val TAG = "AudioFeedParser"
        const val TYPE_KEY = "type"
        const val SEPARATOR_KEY = "separator"
        const val STREAMING_DATA_KEY = "streaming_data"
        const val AUTHOR_KEY = "author"
        const val JSON_URL_KEY = "json_url"
        const val TYPE_PODCAST_HEADER = "PODCAST_HEADER"
        const val TYPE_PODCAST_PLAYER = "PODCAST_PLAYER"
        const val TYPE_PODCAST_DESCRIPTION = "PODCAST_DESCRIPTION"
        const val TYPE_BUTTON_UNFILLED = "BUTTON_UNFILLED"
        const val MISSING_TYPE = "?"
        const val EPISODE_NUMBER_VALUE_KEY = "podcastEpisode_str"
        const val EPISODE_NUMBER_LABEL_KEY = "episode_number"
        const val DURATION_KEY = "duration"

        // `BIG_HEADER_ICON` / `BUTTON_FILLED` are intentionally dropped
        // and never reach a mapper.
        val EXPLICITLY_DROPPED_TYPES = setOf(
            "BIG_HEADER_ICON",
            "BUTTON_FILLED",
        )
    }
}
