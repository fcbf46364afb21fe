/*
 * Four kebab-case strings, each prefixed breaking-news-banner-, one for each banner part that
 * tests look up.
 */
package it.rcs.corriere.core.designsystem.components.editorial

/** Stable test tags for BreakingNewsBanner semantics. */
internal object BreakingNewsBannerTestTags {
    const val Root = "breaking-news-banner-root"
    const val Dot = "breaking-news-banner-dot"
    const val Title = "breaking-news-banner-title"
    const val CloseButton = "breaking-news-banner-close"
}
