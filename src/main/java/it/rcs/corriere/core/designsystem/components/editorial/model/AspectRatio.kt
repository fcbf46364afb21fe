package it.rcs.corriere.core.designsystem.components.editorial.model

/**
 * Aspect ratio of an editorial image, as width divided by height in [ratio].
 * [Free] has no fixed shape of its own and is laid out at 16:9.
 */
enum class AspectRatio(val ratio: Float) {
    Ratio16x9(16f / 9f),
    Ratio1x1(1f),
    Ratio4x4(1f),
    Ratio4x3(4f / 3f),
    Ratio9x16(9f / 16f),
    Free(16f / 9f),
}
