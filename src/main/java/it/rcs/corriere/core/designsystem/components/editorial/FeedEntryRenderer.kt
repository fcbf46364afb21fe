package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.feedSeparatorToContent
import it.rcs.corriere.core.domain.feed.HtmlEmbedFeedItem
import it.rcs.corriere.core.domain.feed.PianoBannerPromoFeedItem
import it.rcs.corriere.core.domain.feed.SectionHeaderFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry

/**
 * [FeedEntryRenderer] renders a single composition unit of the home
 * feed ([FeedEntry]).
 *
 * It is the entry-level counterpart of [FeedItemRenderer]:
 *  - [FeedItemRenderer] dispatches on the type of an atomic
 *    [it.rcs.corriere.core.domain.feed.FeedItem].
 *  - [FeedEntryRenderer] dispatches on the shape of the entry
 *    (Atomic, Composite, AdSlot, UnknownComponent). Composites are
 *    mapped to their view-models and routed to the matching organism.
 *
 * Unless the entry owns its top chrome, an accent bar (when the entry
 * asks for a divider) or a grey divider (when [showTopSeparator] is set)
 * is drawn above the content.
 */
@Composable
fun FeedEntryRenderer(
    entry: FeedEntry,
    callbacks: FeedItemCallbacks,
    modifier: Modifier = Modifier,
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    /**
     * Whether a grey divider is drawn above entries that don't own their
     * top chrome and don't request the accent bar.
     */
    showTopSeparator: Boolean = true,
    /**
     * Render slot for a [FeedEntry.Atomic] wrapping a [PianoBannerPromoFeedItem].
     */
    pianoBannerSlot: @Composable (PianoBannerPromoFeedItem) -> Unit = {},
    /**
     * Render slot for [FeedEntry.AdSlot] entries.
     */
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit = {},
    /**
     * Forwarded to [FeedItemRenderer] for atomic entries.
     */
    useCompactHeroTitle: Boolean = false,
    /**
     * Render slot for [FeedEntry.Composite.VerticalCarousel] entries.
     */
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {},
) {
    // Chrome ownership is checked first, so an entry that paints its own top never gets the accent
    // bar or divider, even when its showDivider is set.
    val ownsTopChrome = ownsTopChrome(entry)
    // The entries that own their vertical padding are HtmlEmbed and piano banner atomics and
    // VerticalCarousel. All other entries get the top and bottom feed padding below.
    val ownsVerticalPadding = ownsVerticalPadding(entry)

    // Children are stacked top-down: the optional bar or divider first, then the entry content.
    Column(
        modifier = modifier.testTag("feed-entry-renderer-root"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (!ownsTopChrome) {
            // The accent bar wins over the grey divider, so showTopSeparator only matters for
            // entries whose showDivider is false.
            if (entry.showDivider) {
                TopAccentBar()
            } else if (showTopSeparator) {
                TopGreyDivider()
            }
        }
        // Vertical padding is added only when the entry doesn't provide its own.
        val contentModifier = if (ownsVerticalPadding) {
            // Width still fills the parent when padding is dropped, so self-spaced entries keep
            // the same horizontal extent.
            Modifier.fillMaxWidth()
        } else {
            Modifier
                .fillMaxWidth()
                .padding(top = Spacing.feedSeparatorToContent, bottom = Spacing.xl)
        }
        // contentModifier (full width plus feed padding) reaches only FeedItemRenderer, the
        // composite organisms and the unknown placeholder. The piano banner, ad slot and vertical
        // carousel slots receive no modifier and size themselves.
        when (entry) {
            is FeedEntry.Atomic -> when (val it = entry.item) {
                is PianoBannerPromoFeedItem -> pianoBannerSlot(it)
                else -> FeedItemRenderer(
                    item = it,
                    callbacks = callbacks,
                    modifier = contentModifier,
                    appearance = appearance,
                    useCompactHeroTitle = useCompactHeroTitle,
                )
            }
            is FeedEntry.Composite -> RenderComposite(entry, callbacks, contentModifier, verticalCarouselSlot)
            is FeedEntry.AdSlot -> adSlotRenderer(entry)
            is FeedEntry.UnknownComponent -> RenderUnknownComponentPlaceholder(contentModifier)
        }
    }
}

/**
 * Entries whose own content already paints the top chrome, so no accent
 * bar or divider is drawn above them.
 */
private fun ownsTopChrome(entry: FeedEntry): Boolean = when (entry) {
    is FeedEntry.Composite.DwcSection -> true
    is FeedEntry.Composite.SectionCarousel -> true
    is FeedEntry.Composite.VerticalSection -> true
    is FeedEntry.Composite.LocalSection -> true
    is FeedEntry.Composite.ContentReco -> true
    is FeedEntry.Composite.BreakingNews -> true
    is FeedEntry.Composite.VerticalCarousel -> true
    // VideoCarousel owns its chrome only when it has a title.
    is FeedEntry.Composite.VideoCarousel -> !entry.title.isNullOrBlank()
    is FeedEntry.Atomic -> when (entry.item) {
        is PianoBannerPromoFeedItem -> true
        is SectionHeaderFeedItem -> true
        is HtmlEmbedFeedItem -> true
        else -> false
    }
    is FeedEntry.AdSlot -> true
    else -> false
}

/**
 * Entries that handle their own vertical spacing, so the renderer adds no
 * top/bottom padding around them.
 */
private fun ownsVerticalPadding(entry: FeedEntry): Boolean = when (entry) {
    is FeedEntry.Atomic -> entry.item is HtmlEmbedFeedItem || entry.item is PianoBannerPromoFeedItem
    is FeedEntry.Composite.VerticalCarousel -> true
    else -> false
}

/**
 * A solid bar of fixed height in the accent color, inset by the feed horizontal margin so it lines
 * up with the content below.
 */
@Composable
private fun TopAccentBar() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.feedHorizontal)
            .height(FeedEntryRendererDefaults.accentBarHeight)
            .background(MaterialTheme.extendedColors.colorAccent)
            .testTag("feed-entry-renderer-accent-bar"),
    )
}

@Composable
private fun TopGreyDivider() {
    // The divider gets the same horizontal inset as the accent bar, so both line up with padded
    // content.
    HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.feedHorizontal)
            .testTag("feed-entry-renderer-divider"),
        thickness = FeedEntryRendererDefaults.dividerThickness,
        color = MaterialTheme.extendedColors.colorFiletti,
    )
}

/**
 * Routes each [FeedEntry.Composite] case to the corresponding organism.
 *
 * [FeedEntry.Composite.OtherLocalsSection] and [FeedEntry.Composite.CarouselCard]
 * have no dedicated organism and render [RenderPendingCompositePlaceholder];
 * [FeedEntry.Composite.BreakingNews] renders nothing here, and
 * [FeedEntry.Composite.VerticalCarousel] is delegated to [verticalCarouselSlot].
 */
@Composable
private fun RenderComposite(
    composite: FeedEntry.Composite,
    callbacks: FeedItemCallbacks,
    modifier: Modifier,
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit,
) {
    when (composite) {
        is FeedEntry.Composite.DwcSection -> run {
            // Keying remember on composite reruns the mapping only when a composite that is not
            // equal to the previous one arrives. Recompositions with the same entry reuse the
            // model. The other branches follow the same rule.
            val model = remember(composite) { composite.toDwcSectionModel() }
            // Only DwcSection gets horizontal feed padding here. The other organisms receive
            // contentModifier without a horizontal inset.
            DwcSection(
                model,
                callbacks,
                { callbacks.onItemClick(composite.id) },
                {},
                forwardHotTopicClick(callbacks),
                modifier.padding(horizontal = Spacing.feedHorizontal),
            )
        }
        is FeedEntry.Composite.OpinionsModule -> run {
            val model = remember(composite) { composite.toOpinionsModuleModel() }
            OpinionsModule(
                model,
                callbacks,
                { callbacks.onItemClick(composite.id) },
                modifier,
            )
        }
        is FeedEntry.Composite.VideoWall -> run {
            val model = remember(composite) { composite.toVideoWallModel() }
            VideoWall(model, callbacks, {}, modifier)
        }
        is FeedEntry.Composite.VideoCarousel -> run {
            // A VideoCarousel without a title does not own its top chrome, so the accent bar or
            // grey divider is drawn above this content.
            val model = remember(composite) { composite.toVideoCarouselModel() }
            VideoCarousel(model, callbacks, modifier)
        }
        is FeedEntry.Composite.VideoCarouselAttached -> run {
            val model = remember(composite) { composite.toVideoCarouselAttachedModel() }
            VideoCarouselAttached(model, callbacks, modifier)
        }
        is FeedEntry.Composite.VerticalSection -> run {
            val model = remember(composite) { composite.toVerticalSectionModel() }
            VerticalSection(
                model,
                callbacks,
                forwardHotTopicClick(callbacks),
                { callbacks.onItemClick(composite.id) },
                modifier,
            )
        }
        is FeedEntry.Composite.LocalSection -> run {
            val model = remember(composite) { composite.toLocalSectionModel() }
            LocalSection(
                model,
                callbacks,
                {},
                forwardHotTopicClick(callbacks),
                modifier,
            )
        }
        is FeedEntry.Composite.PremiumModule -> run {
            val model = remember(composite) { composite.toPremiumModuleModel() }
            PremiumModule(model, callbacks, modifier)
        }
        is FeedEntry.Composite.PodcastBand -> run {
            // Read outside remember because the model cache is keyed only on composite. The
            // predicate below uses the set read in this composition, not one frozen when the model
            // was first built.
            val bookmarkedArticleIds = callbacks.bookmarkedArticleIds
            val model = remember(composite) { composite.toPodcastBandModel() }
            PodcastBand(
                model,
                callbacks.onItemClick,
                callbacks.onAudioClick,
                callbacks.onBookmarkClick,
                modifier,
                { id -> bookmarkedArticleIds.contains(id) },
            )
        }
        is FeedEntry.Composite.BlogBand -> run {
            val model = remember(composite) { composite.toBlogBandModel() }
            BlogBand(model, callbacks.onItemClick, {}, modifier)
        }
        is FeedEntry.Composite.GamesBand -> run {
            val model = remember(composite) { composite.toGamesBandModel() }
            GamesBand(model, callbacks.onUrlClick, modifier)
        }
        is FeedEntry.Composite.SubscriberInitiatives -> run {
            val model = remember(composite) { composite.toSubscriberInitiativesModel() }
            // The same item-click callback is passed for both click parameters of this organism.
            SubscriberInitiatives(
                model,
                callbacks.onItemClick,
                callbacks.onItemClick,
                {},
                modifier,
            )
        }
        is FeedEntry.Composite.SectionCarousel -> run {
            val model = remember(composite) { composite.toSectionCarouselModel() }
            SectionCarousel(
                model,
                callbacks.onItemClick,
                { callbacks.onItemClick(composite.id) },
                modifier,
            )
        }
        is FeedEntry.Composite.ContentReco -> run {
            val model = remember(composite) { composite.toContentRecoModel() }
            ContentReco(
                model,
                callbacks,
                forwardHotTopicClick(callbacks),
                modifier,
            )
        }
        is FeedEntry.Composite.OtherLocalsSection,
        is FeedEntry.Composite.CarouselCard -> RenderPendingCompositePlaceholder(modifier)
        // Breaking news renders nothing here.
        is FeedEntry.Composite.BreakingNews -> {}
        is FeedEntry.Composite.VerticalCarousel -> verticalCarouselSlot(composite)
    }
}

/**
 * callbacks is captured and onHotTopicClick is read at click time, so the forwarded handler always
 * calls the callbacks instance passed to this composition.
 */
private fun forwardHotTopicClick(callbacks: FeedItemCallbacks): (HotTopicModel) -> Unit = { topic ->
    callbacks.onHotTopicClick(topic)
}

/**
 * Placeholder for composite variants without a dedicated organism
 * ([FeedEntry.Composite.OtherLocalsSection], [FeedEntry.Composite.CarouselCard]).
 */
@Composable
private fun RenderPendingCompositePlaceholder(modifier: Modifier) {
    // Built on the incoming modifier, so it inherits full width and feed padding. Only its height
    // is fixed.
    Box(
        modifier = modifier
            .height(FeedEntryRendererDefaults.pendingCompositePlaceholderHeight)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .testTag("feed-entry-renderer-pending-composite"),
    )
}

@Composable
private fun RenderUnknownComponentPlaceholder(modifier: Modifier) {
    // [FeedEntry.UnknownComponent] never renders real content, only this
    // surfaceVariant placeholder box.
    Box(
        modifier = modifier
            .height(FeedEntryRendererDefaults.unknownComponentPlaceholderHeight)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .testTag("feed-entry-renderer-unknown-component"),
    )
}
