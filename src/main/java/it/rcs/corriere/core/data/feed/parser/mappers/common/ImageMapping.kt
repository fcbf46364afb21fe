/*
 * Maps image DTOs to FeedImage, turning the wire aspect-ratio key into an AspectRatioDomain
 * through a fixed lookup table and cleaning caption entities; lists reuse the single-item path.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.common

import android.util.Log

import it.rcs.corriere.core.data.text.sanitizeCaptionEntities
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.network.feed.dto.supporting.ImageDto

private const val TAG = "FeedImageMapping"

/**
 * The url passes through unchanged; only the ratio and the caption are transformed.
 */
fun ImageDto.toDomain(): FeedImage = FeedImage(
    url = url,
    aspectRatio = toAspectRatio(aspectRatio),
    caption = caption.sanitizeCaptionEntities(),
)

fun List<ImageDto>.toDomain(): List<FeedImage> = map { it.toDomain() }

// Maps the wire `aspectRatio` key to its domain ratio; null or unknown keys become FREE.
fun toAspectRatio(ratio: String?): AspectRatioDomain {
    if (ratio == null) return AspectRatioDomain.FREE
    // The lookup is exact and case-sensitive: "16:9" gives RATIO_16_9, while "16/9" or "Free" logs
    // a warning and returns FREE.
    return aspectRatioByKey[ratio] ?: run {
        Log.w(TAG, "Unknown aspect ratio '$ratio' — falling back to FREE")
        AspectRatioDomain.FREE
    }
}

private val aspectRatioByKey: Map<String, AspectRatioDomain> = mapOf(
    "16:9" to AspectRatioDomain.RATIO_16_9,
    "4:3" to AspectRatioDomain.RATIO_4_3,
    "1:1" to AspectRatioDomain.RATIO_1_1,
    "9:16" to AspectRatioDomain.RATIO_9_16,
    "free" to AspectRatioDomain.FREE,
)
