package it.rcs.corriere.core.domain.adv.context

/**
 * Page-kind tokens (article, section, homepage) used as `modelId` values.
 */
internal object AdvModelId {
    /**
     * These strings start every contextKey, so renaming one changes all keys built from it.
     */
    const val ARTICLE = "article"
    const val SECTION = "section"
    const val HOMEPAGE = "homepage"
}
