/*
 * Holds one image's address and an optional caption for the zoom view.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

data class ImageZoomItem(
    val url: String,
    val caption: String? = null,
)
