/*
 * Converts a hot-topic DTO into its domain form, decoding HTML entities in the label.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.common

import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.HotTopicDomain
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.supporting.HotTopicDto

/**
 * A null action, or one whose mapping gives null, becomes a NATIVE_FEED action, so the result
 * always has an action.
 */
fun HotTopicDto.toDomain(): HotTopicDomain =
    HotTopicDomain(
        label = label.decodeHtmlEntities(),
        action = action?.toDomain()
            ?: ArticleAction(type = ActionType.NATIVE_FEED),
    )
