package it.rcs.corriere.core.data.feed.parser.mappers.common

import android.util.Log

import it.rcs.corriere.core.domain.feed.model.FeedMenuItem
import it.rcs.corriere.core.domain.feed.model.FeedMenuItemType
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.top.FeedMenuItemDto

private const val TAG = "FeedMenuMapper"

private val SLUG_NON_ALNUM = Regex("[^a-z0-9]+")

/**
 * Maps a [FeedMenuItemDto] to [FeedMenuItem], applying the same validation and
 * id fallback logic as [toDomainMenu] but for a single item (no collision handling).
 * Returns `null` when the item must be dropped (missing title/url).
 */
fun FeedMenuItemDto.toDomainOrNull(): FeedMenuItem? {
    // Trimming before the emptiness check makes a whitespace-only title or url count as missing,
    // so the item is dropped.
    val title = title?.trim()?.takeIf { it.isNotEmpty() }
    val url = url?.trim()?.takeIf { it.isNotEmpty() }

    if (title == null || url == null) {
        // The log prints the raw, untrimmed values so the dropped payload is visible as it
        // arrived.
        Log.w(
            TAG,
            "Dropping malformed menu item — id=${id ?: "null"}, " +
                "title=${this.title ?: "null"}, url=${this.url ?: "null"}",
        )
        return null
    }

    // There is no collision check here, so two id-less items with the same title both get the same
    // slug id.
    val resolvedId = id?.trim()?.takeIf { it.isNotEmpty() }
        ?: toMenuItemIdSlug(title).also { fallback ->
            Log.d(TAG, "Generated fallback id=\"$fallback\" for menu item title=\"$title\"")
        }

    return FeedMenuItem(
        id = resolvedId,
        title = title.decodeHtmlEntities(),
        url = url,
        type = toMenuItemType(type),
    )
}


/**
 * Maps a list of [FeedMenuItemDto] to [FeedMenuItem].
 *
 * - Items with missing / blank `title` or `url` are dropped and logged at WARNING.
 * - Items with null/blank `id` receive a slug fallback id derived from the title.
 * - Colliding ids get a `"_<n>"` suffix so every id in the result is unique.
 * - Unknown `type` values fall back to [FeedMenuItemType.Native].
 */
fun List<FeedMenuItemDto>.toDomainMenu(): List<FeedMenuItem> {
    // Ids are claimed in list order, so the first item keeps the bare id and later duplicates get
    // suffixes.
    val usedIds = mutableSetOf<String>()
    return mapNotNull { dto ->
        val title = dto.title?.trim()?.takeIf { it.isNotEmpty() }
        val url = dto.url?.trim()?.takeIf { it.isNotEmpty() }

        if (title == null || url == null) {
            Log.w(
                TAG,
                "Dropping malformed menu item — id=${dto.id ?: "null"}, " +
                    "title=${dto.title ?: "null"}, url=${dto.url ?: "null"}",
            )
            null
        } else {
            val explicitId = dto.id?.trim()?.takeIf { it.isNotEmpty() }
            val resolvedId = if (explicitId != null) {
                // Explicit ids are deduplicated too: two items with id "home" become "home" and
                // "home_2".
                resolveUniqueId(explicitId, usedIds)
            } else {
                // The slug is built from the trimmed title before entity decoding. "Città & Sport"
                // gives "citt_sport" because non-ASCII letters are replaced.
                val slugId = toMenuItemIdSlug(title)
                val finalId = resolveUniqueId(slugId, usedIds)
                Log.d(TAG, "Generated fallback id=\"$finalId\" for menu item title=\"$title\"")
                finalId
            }
            // The id must be recorded before the next item is mapped, or that item could resolve
            // to the same id.
            usedIds += resolvedId

            FeedMenuItem(
                id = resolvedId,
                title = title.decodeHtmlEntities(),
                url = url,
                type = toMenuItemType(dto.type),
            )
        }
    }
}

/**
 * Returns [candidate] if it is not already in [usedIds]; otherwise appends
 * `"_"` followed by the smallest integer from 2 upwards that produces a free id.
 *
 * Sequence: candidate, candidate_2, candidate_3, …
 */
private fun resolveUniqueId(candidate: String, usedIds: Set<String>): String {
    if (candidate !in usedIds) return candidate
    // The loop always ends because usedIds is finite.
    var n = MenuFallbackKey.FIRST_COLLISION_INDEX
    while (true) {
        val next = "$candidate${MenuFallbackKey.ID_COLLISION_SEPARATOR}$n"
        if (next !in usedIds) return next
        n++
    }
}

/**
 * Converts [slugSource] into a lowercase, underscore-separated identifier stub.
 * Non-alphanumeric characters are replaced with `_`; leading/trailing underscores are
 * stripped. Falls back to [MenuFallbackKey.EMPTY_SLUG_FALLBACK] when the result is blank.
 */
private fun toMenuItemIdSlug(slugSource: String): String =
    slugSource.lowercase()
        .replace(SLUG_NON_ALNUM, "_")
        .trim('_')
        .ifEmpty { MenuFallbackKey.EMPTY_SLUG_FALLBACK }

/**
 * Maps an optional wire `type` string to [FeedMenuItemType].
 * Accepts both `"native"` and `"native_feed"` for the internal feed target.
 * Unknown or null values fall back to [FeedMenuItemType.Native].
 */
private fun toMenuItemType(typeValue: String?): FeedMenuItemType = when (typeValue) {
    // Matching is exact and case-sensitive, so "WebView" or "WEBVIEW" falls through to Native.
    MenuTypeKey.NATIVE, MenuTypeKey.NATIVE_FEED -> FeedMenuItemType.Native
    MenuTypeKey.WEBVIEW -> FeedMenuItemType.WebView
    null -> FeedMenuItemType.Native
    else -> {
        Log.d(TAG, "Unknown menu item type=\"$typeValue\" — falling back to Native")
        FeedMenuItemType.Native
    }
}
