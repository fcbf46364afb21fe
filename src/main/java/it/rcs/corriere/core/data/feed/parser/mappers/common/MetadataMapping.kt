/*
 * Copies feed metadata and ad configuration DTOs into domain models, field by field.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.common

import it.rcs.corriere.core.domain.feed.model.FeedAdConfig
import it.rcs.corriere.core.domain.feed.model.FeedMetadata
import it.rcs.corriere.core.network.feed.dto.top.FeedAdConfigDto
import it.rcs.corriere.core.network.feed.dto.top.FeedMetadataDto

fun FeedMetadataDto.toDomain(): FeedMetadata = FeedMetadata(
    feedId = feedId,
    sectionId = sectionId,
    lastUpdatedIso = lastUpdated,
    refreshIntervalMs = refreshIntervalMs,
    totalItems = totalItems,
)

/**
 * Returns null when adUnit is null, so a config without an ad unit yields no FeedAdConfig.
 */
fun FeedAdConfigDto.toDomain(): FeedAdConfig? =
    adUnit?.let { FeedAdConfig(adUnit = it) }
