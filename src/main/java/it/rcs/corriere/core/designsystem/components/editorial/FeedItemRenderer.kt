/*
 * Turns each feed item into its editorial card composable and connects that card's clicks to the
 * shared FeedItemCallbacks. FeedItemRenderer matches on the item type and hands off to one private
 * Render function per card kind. Most of these functions map the item to a card model, inside
 * remember where it is used. They then look up the bookmark state in
 * callbacks.bookmarkedArticleIds and pass click lambdas that carry the item id. Ad slots report an
 * impression and show a labelled box sized by parseAspectRatioOrDefault. Unbuilt atomic cards show
 * a plain box, and promo items draw nothing.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.AdSlotFeedItem
import it.rcs.corriere.core.domain.feed.BylineCardFeedItem
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.ContinueReadingPlaceholderFeedItem
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FramedCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem
import it.rcs.corriere.core.domain.feed.HtmlEmbedFeedItem
import it.rcs.corriere.core.domain.feed.ImageBannerFeedItem
import it.rcs.corriere.core.domain.feed.MorningListPlaceholderFeedItem
import it.rcs.corriere.core.domain.feed.PianoBannerPromoFeedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.SectionHeaderFeedItem
import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem

/**
 * Text centred inside the ad placeholder box so the slot is visible during layout work.
 */
private const val AD_PLACEHOLDER_LABEL = "ADV POSITION PLACEHOLDER"
/**
 * Number of pieces a well-formed "width:height" string splits into around the colon.
 */
private const val ASPECT_RATIO_SEGMENTS = 2
/**
 * Fallback ratio used by parseAspectRatioOrDefault for any ad ratio string it cannot use.
 */
private const val DEFAULT_AD_ASPECT_RATIO = 1.7777778f
/**
 * Ratio of the neutral pending-card box, kept apart from the ad fallback so the two can change
 * separately.
 */
private const val PLACEHOLDER_ASPECT_RATIO = 1.7777778f

/**
 * Top-level dispatcher for [FeedItem]. Pattern-matches the sealed hierarchy
 * and routes to the matching editorial card composable. Each branch wires
 * the corresponding callback(s) from [FeedItemCallbacks].
 *
 * **Pending branches**: items whose target card is not yet implemented
 * render an aspect-ratio-correct placeholder Box.
 */
@Composable
internal fun FeedItemRenderer(
    item: FeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier = Modifier,
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    useCompactHeroTitle: Boolean = false,
) {
    // Only the no-image hero branch receives useCompactHeroTitle, and appearance reaches only the
    // article-style cards, so changing either parameter affects just those branches.
    when (item) {
        is HeroCardFeedItem -> RenderHeroCard(item, callbacks, modifier, appearance)
        is HeroCardNoImageFeedItem -> {
            RenderHeroCardNoImage(
                item = item,
                callbacks = callbacks,
                modifier = modifier,
                appearance = appearance,
                useCompactHeroTitle = useCompactHeroTitle,
            )
        }
        is CompactCardFeedItem -> RenderCompactCard(item, callbacks, modifier, appearance)
        is ReversedCardFeedItem -> RenderReversedCard(item, callbacks, modifier, appearance)
        is BylineCardFeedItem -> RenderBylineCard(item, callbacks, modifier, appearance)
        is FramedCardFeedItem -> RenderFramedCard(item, callbacks, modifier, appearance)
        is VerticalVideoFeedItem -> RenderVerticalVideoCard(item, callbacks, modifier, appearance)
        is AdSlotFeedItem -> RenderAdSlotPlaceholder(item, callbacks, modifier)
        is SectionHeaderFeedItem -> RenderSectionHeader(item, callbacks, modifier)
        is HtmlEmbedFeedItem -> RenderHtmlEmbedCard(item, callbacks, modifier)
        is SinglePodcastFeedItem -> RenderSinglePodcastCard(item, callbacks, modifier)

        // Atomic cards still pending: rendered as a neutral placeholder Box.
        is ImageBannerFeedItem,
        is ContinueReadingPlaceholderFeedItem,
        is MorningListPlaceholderFeedItem,
        -> RenderPendingAtomicPlaceholder(item, modifier)

        // Promo surfaces don't have a UI yet: render nothing.
        is PianoBannerPromoFeedItem -> Unit
    }
}

/**
 * Height comes from the full width divided by the ratio, so a 360dp-wide row gets a 202.5dp grey
 * box that holds the space where the card will go.
 */
@Composable
private fun RenderPendingAtomicPlaceholder(
    item: FeedItem,
    modifier: Modifier,
) {
    @Suppress("UNUSED_VARIABLE")
    val id = remember(item) { item.id }
    // Neutral 16:9 box in the surface-variant colour.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(PLACEHOLDER_ASPECT_RATIO)
            .background(MaterialTheme.colorScheme.surfaceVariant),
    )
}

@Composable
private fun RenderHeroCard(
    item: HeroCardFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
    appearance: FeedItemAppearance,
) {
    // The flag is read once so that the same value serves as the remember key and as the mapping
    // argument; the model is rebuilt only when the item or the flag changes.
    val flag = callbacks.audioPillsEnabled
    val model = remember(item, flag) {
        item.toHeroCardModel(audioPillsEnabled = flag)
    }
    // Not remembered, so the bookmark icon follows the id set on every recomposition instead of
    // holding a stale value.
    val isBookmarked = callbacks.bookmarkedArticleIds.contains(item.id)
    // Each lambda captures item.id, so every callback receives the feed item's id; related clicks
    // also pass the related article's id as a second argument.
    HeroCard(
        model = model,
        onArticleClick = { callbacks.onItemClick(item.id) },
        onPhotoClick = { callbacks.onPhotoClick(item.id) },
        onAudioClick = { callbacks.onAudioClick(item.id) },
        onBookmarkClick = { callbacks.onBookmarkClick(item.id) },
        onRelatedClick = { relatedId -> callbacks.onRelatedClick(item.id, relatedId) },
        modifier = modifier,
        isBookmarked = isBookmarked,
        appearance = appearance,
    )
}

@Composable
private fun RenderHeroCardNoImage(
    item: HeroCardNoImageFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
    appearance: FeedItemAppearance,
    useCompactHeroTitle: Boolean,
) {
    val flag = callbacks.audioPillsEnabled
    val model = remember(item, flag) {
        item.toHeroCardNoImageModel(audioPillsEnabled = flag)
    }
    val isBookmarked = callbacks.bookmarkedArticleIds.contains(item.id)
    // Unlike HeroCard there is no photo click here, since this variant is wired without
    // onPhotoClick.
    HeroCardNoImage(
        model = model,
        onArticleClick = { callbacks.onItemClick(item.id) },
        onAudioClick = { callbacks.onAudioClick(item.id) },
        onBookmarkClick = { callbacks.onBookmarkClick(item.id) },
        onRelatedClick = { relatedId -> callbacks.onRelatedClick(item.id, relatedId) },
        modifier = modifier,
        isBookmarked = isBookmarked,
        appearance = appearance,
        useCompactHeroTitle = useCompactHeroTitle,
    )
}

@Composable
private fun RenderCompactCard(
    item: CompactCardFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
    appearance: FeedItemAppearance,
) {
    // The model is built without remember, so this mapping runs again on every recomposition of
    // the compact card.
    val model = item.toCompactCardModel(audioPillsEnabled = callbacks.audioPillsEnabled)
    val isBookmarked = callbacks.bookmarkedArticleIds.contains(item.id)
    CompactCard(
        model = model,
        onClick = { callbacks.onItemClick(item.id) },
        onBookmarkClick = { callbacks.onBookmarkClick(item.id) },
        modifier = modifier,
        isBookmarked = isBookmarked,
        onAudioClick = { callbacks.onAudioClick(item.id) },
        onPhotoClick = { callbacks.onPhotoClick(item.id) },
        appearance = appearance,
    )
}

@Composable
private fun RenderReversedCard(
    item: ReversedCardFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
    appearance: FeedItemAppearance,
) {
    val flag = callbacks.audioPillsEnabled
    val model = remember(item, flag) {
        item.toReversedCardModel(audioPillsEnabled = flag)
    }
    val isBookmarked = callbacks.bookmarkedArticleIds.contains(item.id)
    // Wired the same way as the hero card: article, photo, audio, bookmark and related clicks all
    // resolve to this item's id.
    ReversedCard(
        model = model,
        onArticleClick = { callbacks.onItemClick(item.id) },
        onPhotoClick = { callbacks.onPhotoClick(item.id) },
        onAudioClick = { callbacks.onAudioClick(item.id) },
        onBookmarkClick = { callbacks.onBookmarkClick(item.id) },
        onRelatedClick = { relatedId -> callbacks.onRelatedClick(item.id, relatedId) },
        modifier = modifier,
        isBookmarked = isBookmarked,
        appearance = appearance,
    )
}

@Composable
private fun RenderBylineCard(
    item: BylineCardFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
    appearance: FeedItemAppearance,
) {
    val flag = callbacks.audioPillsEnabled
    val model = remember(item, flag) {
        item.toBylineCardModel(audioPillsEnabled = flag)
    }
    val isBookmarked = callbacks.bookmarkedArticleIds.contains(item.id)
    // The byline card takes only article, bookmark and audio clicks; it has no photo or related
    // handlers.
    BylineCard(
        model = model,
        onArticleClick = { callbacks.onItemClick(item.id) },
        onBookmarkClick = { callbacks.onBookmarkClick(item.id) },
        modifier = modifier,
        isBookmarked = isBookmarked,
        onAudioClick = { callbacks.onAudioClick(item.id) },
        appearance = appearance,
    )
}

@Composable
private fun RenderFramedCard(
    item: FramedCardFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
    appearance: FeedItemAppearance,
) {
    val flag = callbacks.audioPillsEnabled
    val model = remember(item, flag) {
        item.toFramedCardModel(audioPillsEnabled = flag)
    }
    val isBookmarked = callbacks.bookmarkedArticleIds.contains(item.id)
    // Same five handlers as the hero card, passed in a different argument order.
    FramedCard(
        model = model,
        onArticleClick = { callbacks.onItemClick(item.id) },
        onAudioClick = { callbacks.onAudioClick(item.id) },
        onBookmarkClick = { callbacks.onBookmarkClick(item.id) },
        onRelatedClick = { relatedId -> callbacks.onRelatedClick(item.id, relatedId) },
        onPhotoClick = { callbacks.onPhotoClick(item.id) },
        modifier = modifier,
        isBookmarked = isBookmarked,
        appearance = appearance,
    )
}

@Composable
private fun RenderVerticalVideoCard(
    item: VerticalVideoFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
    appearance: FeedItemAppearance,
) {
    // Not remembered and built without the audio flag, so audio pill settings have no effect on
    // vertical video cards.
    val model = item.toVerticalVideoModel()
    val isBookmarked = callbacks.bookmarkedArticleIds.contains(item.id)
    // The click handler forwards the id that the card supplies, not item.id, while bookmarking
    // still uses the feed item's own id.
    VerticalVideoCard(
        model = model,
        onClick = { videoId -> callbacks.onItemClick(videoId) },
        modifier = modifier.padding(horizontal = Spacing.md),
        appearance = appearance,
        onBookmarkClick = { callbacks.onBookmarkClick(item.id) },
        isBookmarked = isBookmarked,
    )
}

@Composable
private fun RenderAdSlotPlaceholder(
    item: AdSlotFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
) {
    // Fire-and-forget impression, once per slot id.
    LaunchedEffect(item.id) {
        // The effect also runs again if the slot leaves composition and comes back, for example
        // after scrolling off-screen in a lazy list, so a single slot can report more than one
        // impression.
        callbacks.onAdImpression(item.id)
    }

    // Sponsored slot is rendered as an aspect-ratio-correct placeholder
    // so adjacent content has a defined vertical extent.
    val ratio = parseAspectRatioOrDefault(item.aspectRatio)
    // A slot with aspectRatio "4:3" parses to about 1.333, so at 360dp width the box is 270dp
    // tall; a missing ratio gives the 16:9 fallback.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(ratio)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.Center,
    ) {
        // Centred through contentAlignment and drawn in onSurfaceVariant so it contrasts with the
        // box fill.
        Text(
            text = AD_PLACEHOLDER_LABEL,
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun RenderHtmlEmbedCard(
    item: HtmlEmbedFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
) {
    // The card gets the whole item rather than a mapped model, and only link taps are forwarded;
    // there is no item or bookmark click here.
    HtmlEmbedCard(
        item = item,
        onLinkClicked = { url -> callbacks.onHtmlEmbedLinkClick(url) },
        modifier = modifier,
    )
}

@Composable
private fun RenderSectionHeader(
    item: SectionHeaderFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
) {
    // Keyed only on the item, because the section header model does not depend on the audio flag.
    val model = remember(item) { item.toSectionHeaderModel() }
    // Lookup HotTopicModel by id when a chip fires `onTopicClick`;
    // unknown ids are ignored.
    val byId = remember(model.hotTopics) {
        // If two topics share an id, associateBy keeps the last one, so that topic is the one
        // delivered on click.
        model.hotTopics.associateBy { it.id }
    }
    // The return label leaves only the click lambda, so an unknown topic id does nothing and does
    // not call the callback.
    SectionHeader(
        model = model,
        onHotTopicClick = { topicId ->
            val topic = byId[topicId] ?: return@SectionHeader
            callbacks.onHotTopicClick(topic)
        },
        modifier = modifier,
    )
}

@Composable
private fun RenderSinglePodcastCard(
    item: SinglePodcastFeedItem,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
) {
    // Remembered per item without the audio flag, unlike the article cards.
    val model = remember(item) { item.toSinglePodcastModel() }
    val isBookmarked = callbacks.bookmarkedArticleIds.contains(item.id)
    // The podcast card has article, audio and bookmark handlers, all keyed by this item's id.
    SinglePodcastCard(
        model = model,
        onArticleClick = { callbacks.onItemClick(item.id) },
        onAudioClick = { callbacks.onAudioClick(item.id) },
        onBookmarkClick = { callbacks.onBookmarkClick(item.id) },
        isBookmarked = isBookmarked,
        modifier = modifier,
    )
}

/**
 * Parses a "width:height" ratio; blank, malformed or non-positive-side
 * input falls back to 16:9.
 */
fun parseAspectRatioOrDefault(raw: String?): Float {
    // Null, empty or whitespace-only input returns the fallback before any splitting.
    if (raw.isNullOrBlank()) return DEFAULT_AD_ASPECT_RATIO
    // Splitting on every colon means "16:9:1" gives three parts and "16" gives one, and both
    // return the fallback on the next check.
    val parts = raw.split(':')
    if (parts.size != ASPECT_RATIO_SEGMENTS) return DEFAULT_AD_ASPECT_RATIO
    // Decimal sides such as "2.35:1" parse; non-numeric sides become null and lead to the fallback
    // below.
    val width = parts[0].toFloatOrNull()
    val height = parts[1].toFloatOrNull()
    // "21:9" returns about 2.333, while "0:9", "-4:3" and NaN sides fail the positive checks and
    // return the fallback, so a zero height never reaches the division.
    return if (width != null && height != null && width > 0f && height > 0f) width / height else DEFAULT_AD_ASPECT_RATIO
}
