package it.rcs.corriere.core.designsystem.components.editorial

import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel

/**
 * Bundle of the event callbacks and supporting state needed to render feed items.
 * Every callback defaults to a no-op.
 */
data class FeedItemCallbacks(
    /** Called when the user taps an article card. */
    val onItemClick: (String) -> Unit = {},
    /** Called when the user taps a card photo/image. */
    val onPhotoClick: (String) -> Unit = {},
    /** Called when the user taps the audio pill. */
    val onAudioClick: (String) -> Unit = {},
    /** Called when the user toggles the bookmark icon. */
    val onBookmarkClick: (String) -> Unit = {},
    /** Called when the user taps a related item. */
    val onRelatedClick: (String, String) -> Unit = { _, _ -> },
    /** Called when a hot topic tag is tapped. */
    val onHotTopicClick: (HotTopicModel) -> Unit = {},
    /** Called with the ad position ID when an ad item is shown. */
    val onAdImpression: (String) -> Unit = {},
    /** Called when the user taps a URL link inside an item body. */
    val onUrlClick: (String) -> Unit = {},
    /** Called when the user taps an htmlEmbed link; defaults to [onUrlClick]. */
    val onHtmlEmbedLinkClick: (String) -> Unit = onUrlClick,
    val bookmarkedArticleIds: Set<String> = emptySet(),
    val audioPillsEnabled: Boolean = true,
)
