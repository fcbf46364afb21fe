package it.rcs.corriere.core.domain.feed

/**
 * Content label associated with an article (e.g. "Scelta del Direttore").
 *
 * @param type  Label type.
 * @param text  Display text of the label.
 * @param style Optional style hint. Defaults to {@code null}.
 * @param imageUrl Optional image URL for image-based labels.
 */
data class ArticleLabel(
    val type: ArticleLabelType,
    val text: String,
    val style: ArticleLabelStyleDomain? = null,
    val imageUrl: String? = null
)
