package it.rcs.corriere.core.data.feed.parser.mappers.common

import it.rcs.corriere.core.domain.feed.model.BlogItemDomain
import it.rcs.corriere.core.domain.feed.model.GameItemDomain
import it.rcs.corriere.core.domain.feed.model.OtherLocalItemDomain
import it.rcs.corriere.core.domain.feed.model.SubscriberInitiativeDomain
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.BlogItemDto
import it.rcs.corriere.core.network.feed.dto.composite.GameItemDto
import it.rcs.corriere.core.network.feed.dto.composite.OtherLocalItemDto
import it.rcs.corriere.core.network.feed.dto.composite.SubscriberInitiativeItemDto

private const val SYNTHETIC_GAME_ITEM_PREFIX = "synth_game_"

/**
 * The index is part of the generated id, so two items with equal titles and subtitles still
 * differ. For example, index 2 gives "synth_game_2_<title hash>_<subtitle hash>", and a null title
 * or subtitle is hashed as an empty string.
 */
internal fun GameItemDto.toDomain(index: Int): GameItemDomain {
    // Items without an id get one built from their position and content hashes.
    val id = this.id ?: (SYNTHETIC_GAME_ITEM_PREFIX + index + "_" + (title ?: "").hashCode() + "_" + (subtitle ?: "").hashCode())
    return GameItemDomain(
        id = id,
        title = title,
        subtitle = subtitle,
        image = image?.toDomain(),
        action = action.toDomain(),
    )
}

/**
 * The blog label and author name are always decoded. The title is decoded only when present, and
 * publishedAt is passed through unchanged.
 */
internal fun BlogItemDto.toDomain(): BlogItemDomain =
    BlogItemDomain(
        id = id,
        blogLabel = blogLabel.decodeHtmlEntities(),
        authorName = authorName.decodeHtmlEntities(),
        title = title?.decodeHtmlEntities(),
        publishedAt = publishedAt,
        authorAvatar = authorAvatar?.toDomain(),
        action = action.toDomain(),
    )

internal fun OtherLocalItemDto.toDomain(): OtherLocalItemDomain =
    OtherLocalItemDomain(
        id = id,
        label = label.decodeHtmlEntities(),
        image = image?.toDomain(),
        action = action.toDomain(),
    )

/**
 * The title and CTA label are decoded when present, while the subtitle is copied as received.
 */
internal fun SubscriberInitiativeItemDto.toDomain(): SubscriberInitiativeDomain =
    SubscriberInitiativeDomain(
        id = id,
        title = title?.decodeHtmlEntities(),
        subtitle = subtitle,
        image = image?.toDomain(),
        ctaLabel = cta?.decodeHtmlEntities(),
        action = action.toDomain(),
    )
