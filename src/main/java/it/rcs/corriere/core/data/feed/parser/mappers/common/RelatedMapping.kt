package it.rcs.corriere.core.data.feed.parser.mappers.common

import android.util.Log
import it.rcs.corriere.core.domain.feed.RelatedIconType
import it.rcs.corriere.core.domain.feed.RelatedItem
import it.rcs.corriere.core.domain.feed.RelatedType
import it.rcs.corriere.core.domain.feed.model.FeedItemAction
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.domain.text.normalizeHtmlEntityCase
import it.rcs.corriere.core.network.feed.dto.supporting.RelatedActionDto
import it.rcs.corriere.core.network.feed.dto.supporting.RelatedDto

/**
 * Maps a related card. A `type` not in relatedTypeByKey becomes ARTICLE, and an unknown `iconType`
 * becomes LINK; both log a warning. A missing `iconType` becomes LINK without a warning.
 */
public fun RelatedDto.toDomain(): RelatedItem {
    val relatedType =
        relatedTypeByKey[type] ?: run {
            Log.w(TAG, "Unknown related type '$type' — falling back to ARTICLE")
            RelatedType.ARTICLE
        }
    // Any '<' counts as markup, so a plain title such as "a < b" is also sent to titleHtml.
    val titleContainsHtml = title?.contains(HTML_MARKER) == true
    val icon =
        iconType?.let { wire ->
            RelatedIconType.fromWireOrNull(wire) ?: run {
                Log.w(TAG, "Unknown related iconType '$wire' — falling back to LINK")
                RelatedIconType.LINK
            }
        } ?: RelatedIconType.LINK
    // When the DTO has a title, exactly one of title and titleHtml is set; when it has none, both
    // are null.
    return RelatedItem(
        id = id,
        type = relatedType,
        // Titles with markup go to the HTML slot; plain titles are entity-decoded.
        title = title.takeIf { !titleContainsHtml }?.decodeHtmlEntities(),
        titleHtml = title?.takeIf { titleContainsHtml }?.normalizeHtmlEntityCase(),
        author = author?.decodeHtmlEntities(),
        contentUrl = contentUrl,
        iconType = icon,
        action = action?.toRelatedAction(),
    )
}

/**
 * Lift the nested related card action into the parser's action model. A missing or unknown `type`
 * is resolved through [ActionTypeMapper] and drops the action with a warning.
 */
private fun RelatedActionDto.toRelatedAction(): FeedItemAction? {
    val actionType = ActionTypeMapper.toActionType(type)
    if (actionType == null) {
        Log.w(TAG, "Missing or unknown related action type '$type' — ignoring the action")
        return null
    }

    return FeedItemAction(
        kind = actionType,
        url = url,
    )
}

/** One-char marker used to detect HTML markup in related titles. */
private const val HTML_MARKER = '<'

/**
 * Keys match case-sensitively, so "Video" is unknown and falls back to ARTICLE.
 */
private val relatedTypeByKey: Map<String, RelatedType> =
    mapOf(
        "article" to RelatedType.ARTICLE,
        "video" to RelatedType.VIDEO,
        "gallery" to RelatedType.GALLERY,
        "byline" to RelatedType.BYLINE,
    )

private const val TAG = "FeedRelatedMapping"
