package com.dailymotion.vvstory.model

/**
 * Encapsulates page data and whether more pages follow.
 *
 * Return this from the `mappingApiResponse` lambda.
 */
data class VVStoryPageResult(
    val items: List<VVStoryVideoItem>,
    val hasMore: Boolean
)
