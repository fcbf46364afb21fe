package it.rcs.corriere.core.domain.feed.model

/**
 * Destinations for links in an article body.
 */
sealed interface ArticleNavigationTarget {
    /** Link to another article, shown natively. */
    data class Native(val contentUrl: String) : ArticleNavigationTarget

    /** Game page. */
    data class Giochi(val url: String) : ArticleNavigationTarget

    /** Audio page, played with its title. */
    data class AudioLeaf(val url: String, val title: String) : ArticleNavigationTarget

    /** Section page, shown as a feed. */
    data class SectionFeed(val url: String, val sectionId: String, val title: String) : ArticleNavigationTarget

    /** Same-page `#id` anchor to scroll to. */
    data class AnchorScroll(val anchorId: String) : ArticleNavigationTarget

    /** Page to open in the system browser. */
    data class ExternalBrowser(val url: String) : ArticleNavigationTarget

    /** Page to open in an in-app webview. */
    data class InternalWebView(val url: String) : ArticleNavigationTarget
}
