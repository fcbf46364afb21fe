// Stand-in for the Nutrient AI Assistant models (the link rectangle the tree lacks): not served on Maven Central;
// a link's rectangle on its page.
package io.nutrient.data.models

import kotlinx.serialization.Serializable

@Serializable
data class LinkRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
)
