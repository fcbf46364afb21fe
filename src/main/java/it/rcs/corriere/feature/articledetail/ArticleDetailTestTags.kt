/*
 * Compile-time String constants, each with the article_detail_ prefix and none equal to another,
 * so a tag lookup in a test matches only one kind of element.
 */
package it.rcs.corriere.feature.articledetail

/** Test tags for the elements of [ArticleDetailScreen]. */
internal object ArticleDetailTestTags {
    const val CONTENT_ROOT: String = "article_detail_content_root"
    const val BODY_LAYER: String = "article_detail_body_layer"
    const val STICKY_PODCAST_LAYER: String = "article_detail_sticky_podcast_layer"
    const val LEAF_PROMPT_NEUTRAL: String = "article_detail_leaf_prompt_neutral"
    const val LEAF_GATE_COVER: String = "article_detail_leaf_gate_cover"
    const val MANINA_OVERLAY: String = "article_detail_manina_overlay"
    const val WALL_OVERLAY: String = "article_detail_wall_overlay"
    /**
     * Being const, the value is inlined where used.
     */
    const val CARDS_EMPTY: String = "article_detail_cards_empty"
}
