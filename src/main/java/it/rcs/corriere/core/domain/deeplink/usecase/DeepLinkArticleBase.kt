package it.rcs.corriere.core.domain.deeplink.usecase

/** Article API base URLs. */
object DeepLinkArticleBase {
    /**
     * The trailing slash lets an article path be appended directly; the _BASE forms have none.
     */
    const val PROD = "https://appnews.dailynews.example/v2/news/"
    const val STAGING = "https://dev-appnews.dailynews.example/v2/news/"

    // Shorter base without the `/news/` suffix.
    const val PROD_BASE = "https://appnews.dailynews.example/v2"
    const val STAGING_BASE = "https://dev-appnews.dailynews.example/v2"
}
