/*
 * Describes an article image, with a 16:9 aspect ratio and no caption by default.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class ArticleImageModel(
    val url: String,
    val aspectRatio: AspectRatio = AspectRatio.Ratio16x9,
    val caption: String? = null,
)
