package it.rcs.corriere.core.domain.feed

/**
 * Aspect ratio hint of a feed image, resolved from the wire value ("16:9", "4:3", "1:1", "9:16",
 * "free").
 */
enum class AspectRatioDomain {
    RATIO_16_9,
    RATIO_4_3,
    RATIO_1_1,
    RATIO_9_16,
    FREE,
}
