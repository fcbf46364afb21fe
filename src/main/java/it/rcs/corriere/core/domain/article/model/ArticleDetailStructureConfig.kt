/*
 * Configures the article detail screen through an optional id, an optional pager limit and the
 * ordered action bar elements.
 */
package it.rcs.corriere.core.domain.article.model

data class ArticleDetailStructureConfig(
    val id: String?,
    val maxPagerElements: Int?,
    val actionBarElements: List<ArticleActionBarElement>,
) {
    companion object {
        /**
         * SAVE and SHARE are visible and AI and COMMENTS are hidden, in this order.
         */
        val DEFAULT_ACTION_BAR_ELEMENTS = listOf(
            ArticleActionBarElement(ArticleActionBarElementId.SAVE, true),
            ArticleActionBarElement(ArticleActionBarElementId.AI, false),
            ArticleActionBarElement(ArticleActionBarElementId.COMMENTS, false),
            ArticleActionBarElement(ArticleActionBarElementId.SHARE, true),
        )

        /**
         * Fallback config with no id and no pager limit.
         */
        val DEFAULT = ArticleDetailStructureConfig(
            id = null,
            maxPagerElements = null,
            actionBarElements = DEFAULT_ACTION_BAR_ELEMENTS,
        )
    }
}
