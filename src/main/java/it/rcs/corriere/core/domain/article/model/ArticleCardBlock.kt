/*
 * A titled card of article blocks, whose hero image is optional and null by default.
 */
package it.rcs.corriere.core.domain.article.model

data class ArticleCardBlock(
    val title: String,
    val heroImage: ArticleBlock.Image? = null,
    val blocks: List<ArticleBlock>,
)
