/*
 * Turns an article's optional title alignment key into a TitleAlignment, returning null for a
 * missing, blank or unrecognized key so the caller keeps its default.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.common

import android.util.Log
import it.rcs.corriere.core.domain.feed.TitleAlignment
import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto

public fun ArticleDto.toTitleAlignmentDomain(): TitleAlignment? {
    val alignmentKey = titleAlignment?.takeIf { it.isNotBlank() } ?: return null
    // Lookup is exact and case-sensitive with no trimming, so "Left" or " left" is logged as
    // unknown and yields null.
    return titleAlignmentByKey[alignmentKey] ?: run {
        Log.w(TAG, "Unknown title alignment '$alignmentKey' — keeping default alignment")
        null
    }
}

private val titleAlignmentByKey: Map<String, TitleAlignment> =
    mapOf(
        "left" to TitleAlignment.LEFT,
        "center" to TitleAlignment.CENTER,
        "right" to TitleAlignment.RIGHT,
    )

private const val TAG = "FeedTitleAlignmentMapping"
