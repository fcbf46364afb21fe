package it.rcs.corriere.core.domain.feed

/** Pure byline / bookmark visibility rules. */
public object FeedCardBylineRule {

    /**
     * Null, empty and whitespace-only bylines count as absent.
     */
    public fun hasRenderableAuthor(author: String?): Boolean =
        !author.isNullOrBlank()

    /**
     * Bookmark is hidden on video cards without a non-blank byline.
     * @param isVideoContent from [FeedItem.isVideoContent]
     * @param isBookmarkable whether the item can be bookmarked at all
     */
    public fun showsBookmark(
        author: String?,
        isVideoContent: Boolean,
        isBookmarkable: Boolean,
    ): Boolean {
        // Non-video cards ignore the author: only bookmarkability matters.
        if (!isVideoContent) return isBookmarkable
        return isBookmarkable && hasRenderableAuthor(author)
    }
}
