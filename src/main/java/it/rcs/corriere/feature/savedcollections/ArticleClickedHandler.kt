/*
 * Sends a navigation effect to the view model with the clicked article's content URL and web-view
 * fallback URL, or logs a warning if that URL is blank.
 */
package it.rcs.corriere.feature.savedcollections

import android.util.Log

private class ArticleClickedHandler(
    private val event: SavedCollectionsEvent,
    private val model: SavedCollectionsViewModel,
) {
    /**
     * The event must be an ArticleClicked; any other subtype makes the cast throw
     * ClassCastException.
     */
    suspend fun handle() {
        // A blank contentUrl gives no valid route: log and ignore instead of navigating.
        if (
            (event as SavedCollectionsEvent.ArticleClicked).contentUrl
                .isNotBlank()
        ) {
            model.sendEffect(
                SavedCollectionsEffect.NavigateToArticleDetail(
                    event.contentUrl,
                    event.webViewFallbackUrl,
                ),
            )
        } else {
            Log.w(
                "SavedCollectionsVM",
                "ArticleClicked with blank contentUrl — ignored",
            )
        }
    }
}
