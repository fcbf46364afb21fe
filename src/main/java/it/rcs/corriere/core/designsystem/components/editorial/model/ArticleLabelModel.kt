/*
 * Pairs a label's text with the style used to render it.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

import it.rcs.corriere.core.designsystem.molecules.ArticleLabelStyle

data class ArticleLabelModel(
    val text: String,
    val style: ArticleLabelStyle,
)
