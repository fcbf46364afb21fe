/*
 * Renders a horizontally scrolling carousel of video cards for the editorial feed. VideoCarousel
 * resolves the background, layout and bookmark permission, then stacks an optional top accent, an
 * optional header and the card row. When asked, it adds page dots fed by the same scroll state as
 * the row. VideoCarouselRow picks a fixed or a proportional card width and hands it to
 * VideoCarouselCardsRow, which places cards with dividers between them. Each card first maps its
 * FeedItem through toCardProjection, so Compact, Hero and Reversed items all reach the poster,
 * label slot, title and byline composables in one shape.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTestatinaGrafica
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelChip
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.occhiello
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.pillLabel
import it.rcs.corriere.core.designsystem.theme.textscale.rememberLineHeightGrowth
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.ArticleLabelStyleDomain
import it.rcs.corriere.core.domain.feed.ArticleLabelType
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.VideoBadge
import it.rcs.corriere.core.domain.feed.isVideoContent

/**
 * Card width for the FixedWidth layout. With the 16:9 poster, a 240dp card gets a 135dp tall
 * poster.
 */
private val VideoCarouselCardWidth = 240.dp

/**
 * Carousel orizzontale di video contenuti.
 *
 * Mostra un accento superiore e un titolo facoltativo, poi una fila
 * [horizontalScroll] di [VideoCarouselCard]. A fondo, se richiesto e con
 * piu di un elemento, un indicatore di pagina.
 */
@Composable
fun VideoCarousel(
    model: VideoCarouselModel,
    callbacks: FeedItemCallbacks,
    modifier: Modifier = Modifier,
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    showPageDots: Boolean = false,
    /**
     * Mostra il divider sotto il titolo; se disattivato, al suo posto resta
     * uno spazio verticale.
     */
    showHeaderDivider: Boolean = true,
    /**
     * Stile dell'accento sopra il titolo: Section mostra la barra solo se c'e
     * un titolo, Leaf mostra sempre un divider accentato.
     */
    topAccentStyle: VideoCarouselTopAccentStyle = VideoCarouselTopAccentStyle.Section,
    layout: VideoCarouselLayout? = null,
    showBookmarkAction: Boolean? = null,
) {
    // A null model style gives a transparent background. Otherwise the style is mapped with the
    // current dark flag, so the colour follows the theme.
    val background = model.style?.toBackgroundColor(MaterialTheme.isDark) ?: Color.Transparent
    // Read once and used as the fallback for both the layout and the bookmark choice below.
    val editorialStyle = LocalFeedEditorialStyle.current
    // An explicit layout argument wins. Only null falls back to the editorial style in the
    // composition local.
    val layout = layout ?: editorialStyle.videoCarouselLayout()
    // Same rule as for layout: an explicit true or false overrides the editorial style's default.
    val allowBookmark = showBookmarkAction ?: editorialStyle.allowsVideoCarouselBookmark()
    // One ScrollState is handed to both the row and the page dots, so both refer to the same
    // scroll position across recompositions.
    val scrollState = rememberScrollState()

    // The background goes on the whole column, so the accent, header, row and dots all share it.
    Column(
        modifier = modifier
            .testTag("video-carousel-root")
            .fillMaxWidth()
            .background(background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The OnDark appearance skips the top accent entirely. Only Default draws it.
        if (appearance == FeedItemAppearance.Default) {
            // hasTitle uses the same blank test as the header below, so the accent and the header
            // agree on whether a title exists.
            VideoCarouselTopAccent(style = topAccentStyle, hasTitle = !model.title.isNullOrBlank())
        }
        // A null or blank title gives no header at all. The accent still applies its own rules
        // from hasTitle.
        model.title?.takeIf { it.isNotBlank() }?.let { title ->
            VideoCarouselHeader(
                title = title,
                appearance = appearance,
                showHeaderDivider = showHeaderDivider,
                topAccentStyle = topAccentStyle,
            )
        }

        // Cards render even when the model has no title. An empty item list yields a row holding
        // only padding spacers.
        VideoCarouselRow(
            items = model.items,
            callbacks = callbacks,
            appearance = appearance,
            allowBookmark = allowBookmark,
            layout = layout,
            scrollState = scrollState,
        )
        // With zero or one item, no dots are drawn even when showPageDots is true.
        if (showPageDots && model.items.size > 1) {
            VideoCarouselPageDots(
                scrollState = scrollState,
                total = model.items.size,
            )
        }
    }
}

/**
 * Larghezza della card proporzionale al contenitore, limitata tra [minWidth] e [maxWidth].
 */
fun computeProportionalCardWidth(
    containerWidth: Dp,
    fraction: Float = 0.63733333f,
    minWidth: Dp = VideoCarouselDefaults.CardMinWidth,
    maxWidth: Dp = VideoCarouselDefaults.CardMaxWidth,
): Dp = (containerWidth * fraction).coerceIn(minWidth, maxWidth)

/**
 * Chooses the card width strategy. Both branches share the same row composable and differ only in
 * width and trailing padding.
 */
@Composable
private fun VideoCarouselRow(
    items: List<FeedItem>,
    callbacks: FeedItemCallbacks,
    appearance: FeedItemAppearance,
    allowBookmark: Boolean,
    layout: VideoCarouselLayout,
    scrollState: ScrollState,
) {
    when (layout) {
        // The fixed 240dp width ignores the container. A trailing spacer mirrors the leading one,
        // so the last card ends with the same inset.
        VideoCarouselLayout.FixedWidth -> VideoCarouselCardsRow(
            items = items,
            callbacks = callbacks,
            appearance = appearance,
            allowBookmark = allowBookmark,
            cardWidth = VideoCarouselCardWidth,
            hasTrailingPadding = true,
            scrollState = scrollState,
        )
        // BoxWithConstraints exposes the incoming maxWidth, so card width scales with the
        // container. For example, 400dp × 0.63733333 ≈ 254.9dp before clamping to the min and max
        // bounds.
        VideoCarouselLayout.Proportional -> BoxWithConstraints(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The proportional layout gets no trailing spacer, so the last card scrolls flush to
            // the row's end.
            VideoCarouselCardsRow(
                items = items,
                callbacks = callbacks,
                appearance = appearance,
                allowBookmark = allowBookmark,
                cardWidth = computeProportionalCardWidth(maxWidth),
                hasTrailingPadding = false,
                scrollState = scrollState,
            )
        }
    }
}

/**
 * Lays out cards left to right inside a horizontal scroll. A divider separates each pair of
 * neighbours, and one label-slot decision is shared by all cards.
 */
@Composable
private fun VideoCarouselCardsRow(
    items: List<FeedItem>,
    callbacks: FeedItemCallbacks,
    appearance: FeedItemAppearance,
    allowBookmark: Boolean,
    cardWidth: Dp,
    hasTrailingPadding: Boolean,
    scrollState: ScrollState,
) {
    // The divider colour follows the appearance, so separators stay visible on a dark container.
    val separatorColor = when (appearance) {
        FeedItemAppearance.OnDark -> MaterialTheme.extendedColors.colorFilettiOnDark
        FeedItemAppearance.Default -> MaterialTheme.extendedColors.colorFiletti
    }
    // If any item projects to a non-null label, every card reserves the label slot, so posters
    // line up at the same height. If none do, no card reserves it. The result is recomputed only
    // when items changes.
    val keepsLabelAlignment = remember(items) {
        items.any { item ->
            item.toCardProjection()?.label != null
        }
    }
    // horizontalScroll lets the row be wider than the screen. fillMaxWidth bounds the viewport,
    // not the content.
    Row(
        modifier = Modifier
            .testTag("video-carousel-row")
            .fillMaxWidth()
            .horizontalScroll(scrollState)
            // Le VerticalDivider usano Modifier.fillMaxHeight(): l'altezza
            // intrinseca massima da loro un'altezza concreta.
            .height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The leading inset sits inside the scrolled content, so it scrolls away with the first
        // card rather than staying fixed.
        Spacer(Modifier.width(VideoCarouselDefaults.RowHorizontalPadding))
        // Separators go only before items after the first, so n items give n−1 dividers, each
        // flanked by Spacing.sm on both sides.
        items.forEachIndexed { index, item ->
            if (index > 0) {
                // Gap between the previous card and the divider.
                Spacer(Modifier.width(Spacing.sm))
                // fillMaxHeight stretches the divider to the tallest card thanks to the intrinsic
                // height set on the row.
                VerticalDivider(
                    modifier = Modifier.fillMaxHeight(),
                    color = separatorColor,
                )
                // Gap between the divider and the next card, matching the one before it.
                Spacer(Modifier.width(Spacing.sm))
            }
            // Width is fixed here from cardWidth. The card's inner content fills that width.
            VideoCarouselCard(
                item = item,
                callbacks = callbacks,
                appearance = appearance,
                reserveLabelSlot = keepsLabelAlignment,
                allowBookmark = allowBookmark,
                modifier = Modifier
                    .testTag("video-carousel-item")
                    .width(cardWidth),
            )
        }
        // True only for the FixedWidth layout.
        if (hasTrailingPadding) {
            Spacer(Modifier.width(VideoCarouselDefaults.RowHorizontalPadding))
        }
    }
}

/**
 * Draws the accent above the header. Its spacing depends on both the style and whether a title
 * will follow.
 */
@Composable
private fun VideoCarouselTopAccent(
    style: VideoCarouselTopAccentStyle,
    hasTitle: Boolean,
) {
    // Section draws nothing without a title. Leaf always draws its divider, and adds the large gap
    // below only when a title follows.
    when (style) {
        // The accent bar plus its spacer appear only with a title, so an untitled Section carousel
        // starts directly with the row.
        VideoCarouselTopAccentStyle.Section -> {
            if (hasTitle) {
                TopAccentBar(
                    testTag = "video-carousel-top-accent",
                )
                // Reuses the header divider's top margin as the gap between the bar and the title.
                Spacer(Modifier.height(VideoCarouselDefaults.HeaderDividerMarginTop))
            }
        }
        // Leaf always shows an accented divider, even with no title.
        VideoCarouselTopAccentStyle.Leaf -> {
            // Space above the divider, present in every Leaf case.
            Spacer(Modifier.height(Spacing.md))
            // Inset by the feed's horizontal spacing and drawn in the accent colour at accent
            // thickness.
            HorizontalDivider(
                modifier = Modifier
                    .padding(horizontal = Spacing.feedHorizontal)
                    .testTag("video-carousel-top-accent"),
                thickness = Spacing.dividerThicknessAccent,
                color = MaterialTheme.extendedColors.colorAccent,
            )
            // With no title, the row follows the divider directly.
            if (hasTitle) {
                Spacer(Modifier.height(Spacing.xxl))
            }
        }
    }
}

/**
 * Draws the title, then either a divider or a spacer, depending on showHeaderDivider and the
 * resolved border colour.
 */
@Composable
private fun VideoCarouselHeader(
    title: String,
    appearance: FeedItemAppearance,
    showHeaderDivider: Boolean = true,
    topAccentStyle: VideoCarouselTopAccentStyle = VideoCarouselTopAccentStyle.Section,
) {
    // A null border colour means no divider. That happens only for Default appearance in dark
    // theme.
    val borderColor = when (appearance) {
        FeedItemAppearance.OnDark -> MaterialTheme.extendedColors.colorFilettiOnDark
        FeedItemAppearance.Default -> {
            // In dark theme with Default appearance, the result is null. With showHeaderDivider
            // true, the header then ends right after the text, with neither a divider nor a
            // spacer.
            if (MaterialTheme.isDark) null else MaterialTheme.extendedColors.colorVideoCarouselDivider
        }
    }
    // OnDark takes its colour from the appearance; Default uses the theme's onSurfaceVariant.
    val color = when (appearance) {
        FeedItemAppearance.OnDark -> appearance.textColor()
        FeedItemAppearance.Default -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    val headlineLarge = MaterialTheme.typography.headlineLarge
    val bodyLarge = MaterialTheme.typography.bodyLarge
    // Remembered per typography and accent style. Section uses headlineLarge with custom letter
    // spacing; Leaf uses bodyLarge unchanged.
    val titleStyle = remember(headlineLarge, topAccentStyle, bodyLarge) {
        when (topAccentStyle) {
            VideoCarouselTopAccentStyle.Section -> headlineLarge.copy(
                letterSpacing = VideoCarouselDefaults.TitleLetterSpacing,
            )
            VideoCarouselTopAccentStyle.Leaf -> bodyLarge
        }
    }

    // Padded by the row's horizontal inset so the title aligns with the first card.
    Text(
        text = title,
        modifier = Modifier
            .testTag("video-carousel-header")
            .padding(horizontal = VideoCarouselDefaults.RowHorizontalPadding),
        color = color,
        style = titleStyle,
    )
    // Three outcomes: a divider when allowed and a colour exists, a Spacing.xl gap when the
    // divider is disabled, and nothing when it is allowed but the colour is null.
    if (showHeaderDivider && borderColor != null) {
        HorizontalDivider(
            modifier = Modifier
                .testTag("video-carousel-header-divider")
                .padding(
                    start = VideoCarouselDefaults.HeaderDividerHorizontalPadding,
                    top = VideoCarouselDefaults.HeaderDividerMarginTop,
                    end = VideoCarouselDefaults.HeaderDividerHorizontalPadding,
                    bottom = VideoCarouselDefaults.HeaderDividerMarginBottom,
                ),
            thickness = Spacing.dot,
            color = borderColor,
        )
    } else if (!showHeaderDivider) {
        // Keeps vertical rhythm when the divider is turned off.
        Spacer(Modifier.height(Spacing.xl))
    }
}

/**
 * A single card: an optional label slot, the poster, a gap, then the title and byline. The whole
 * column is clickable.
 */
@Composable
private fun VideoCarouselCard(
    item: FeedItem,
    callbacks: FeedItemCallbacks,
    appearance: FeedItemAppearance,
    reserveLabelSlot: Boolean,
    allowBookmark: Boolean,
    modifier: Modifier = Modifier,
) {
    // Items that don't project (any type other than Compact, Hero or Reversed) make the card emit
    // nothing.
    val projection = item.toCardProjection() ?: return
    // Cards have a minimum height but can grow. Click and bookmark lambdas are remembered per
    // callbacks and item, so the same instance is reused until either changes.
    Column(
        modifier = modifier
            .heightIn(min = VideoCarouselDefaults.CardHeight)
            .clickable(onClick = remember(callbacks, item) { { callbacks.onItemClick(item.id) } }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When reserved, the slot keeps its height even if this card's label is null, so posters
        // align across cards.
        if (reserveLabelSlot) {
            // The slot renders the label above the poster. A LIVE label is also passed to the
            // poster for the Live pill.
            VideoCarouselLabelSlot(label = projection.label, appearance = appearance)
        }
        // The poster receives the label only to detect the LIVE case.
        VideoPosterBlock(
            image = projection.image,
            badge = projection.videoBadge,
            label = projection.label,
        )
        // Fixed gap between the poster and the text.
        Spacer(Modifier.height(Spacing.lg))
        // The bookmark shows only when the carousel allows it and the projection's byline rule
        // does too. Bookmarked state comes from the ids set in callbacks.
        TitleAndByline(
            projection = projection,
            showBookmark = allowBookmark && projection.showsBookmark,
            onBookmarkClick = remember(callbacks, item) { { callbacks.onBookmarkClick(item.id) } },
            isBookmarked = callbacks.bookmarkedArticleIds.contains(item.id),
            appearance = appearance,
        )
    }
}

/**
 * A 16:9 clipped poster with an optional image and at most one play pill anchored bottom-start.
 */
@Composable
private fun VideoPosterBlock(
    image: FeedImage?,
    badge: VideoBadge?,
    label: ArticleLabel?,
) {
    // The surfaceVariant background shows through when the image is null. At 240dp width the box
    // is 135dp tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .clip(VideoCarouselDefaults.PosterShape)
            .background(MaterialTheme.colorScheme.surfaceVariant),
        contentAlignment = Alignment.TopStart,
    ) {
        // With no image, the box stays an empty tinted frame of the same size.
        if (image != null) {
            // The image loader gets the same 16:9 ratio as the box, so the two stay consistent.
            CorriereAsyncImage(
                imageUrl = image.url,
                contentDescription = image.caption,
                aspectRatio = 16f / 9f,
            )
        }
        when {
            // Checked first: a FUNCTIONAL label with LIVE style wins over any badge and shows the
            // Live pill with an empty duration. An item with both shows only the Live pill.
            label != null &&
                label.type == ArticleLabelType.FUNCTIONAL &&
                label.style == ArticleLabelStyleDomain.LIVE -> CorrierePlayPillButton(
                durationLabel = "",
                variant = PlayPillVariant.Live,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(Spacing.base)
                    .testTag("video-carousel-live-badge"),
            )
            // Without the live label, a badge shows its formatted duration. With neither, no pill
            // is drawn.
            badge != null -> {
                // The Bordered variant is used for a plain duration.
                CorrierePlayPillButton(
                    durationLabel = badge.durationFormatted,
                    variant = PlayPillVariant.Bordered,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(Spacing.base)
                        .testTag("video-carousel-play-pill"),
                )
            }
        }
    }
}

/**
 * Stacks the title and the signature row with Spacing.xs between them. Either can be absent.
 */
@Composable
private fun TitleAndByline(
    projection: VideoCardProjection,
    showBookmark: Boolean,
    onBookmarkClick: () -> Unit,
    isBookmarked: Boolean,
    appearance: FeedItemAppearance,
) {
    // Each child is skipped independently, so this column can end up empty.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // Read here and used as the key for remember, so the copied style updates when typography
        // changes.
        val headlineLarge = MaterialTheme.typography.headlineLarge
        // Same letter spacing as the Section header title, applied to each card title.
        val titleStyle = remember(headlineLarge) {
            headlineLarge.copy(
                letterSpacing = VideoCarouselDefaults.TitleLetterSpacing,
            )
        }
        // Copied into a local so the null check and the use read the same value.
        val title = projection.title
        // A null or blank title renders nothing, and no spacing is added for it.
        if (title != null && title.isNotBlank()) {
            // The colour comes from the appearance's compact-card title colour, matching the label
            // slot's text colour.
            Text(
                text = title,
                modifier = Modifier.testTag("video-carousel-title"),
                color = appearance.compactCardTitleColor(),
                style = titleStyle,
            )
        }
        // The row appears when the rule finds a renderable author or a bookmark is shown. A card
        // with neither ends after the title.
        if (FeedCardBylineRule.hasRenderableAuthor(projection.author) || showBookmark) {
            // Receives the raw author, since the row does its own blank check.
            VideoCarouselSignatureRow(
                author = projection.author,
                onBookmarkClick = onBookmarkClick,
                isBookmarked = isBookmarked,
                showBookmarkAction = showBookmark,
                appearance = appearance,
            )
        }
    }
}

/**
 * Places the author on the left with weight 1, or an equal-weight spacer, and the optional
 * bookmark button on the right.
 */
@Composable
private fun VideoCarouselSignatureRow(
    author: String?,
    onBookmarkClick: () -> Unit,
    isBookmarked: Boolean,
    showBookmarkAction: Boolean,
    appearance: FeedItemAppearance,
) {
    // Vertically centred so the author text and the icon button line up.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("video-carousel-signature-row"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Uses isNullOrBlank, separate from the byline rule above, so a row shown only for the
        // bookmark takes this else branch.
        if (!author.isNullOrBlank()) {
            // weight(1f) lets the author take the remaining width and pushes the bookmark to the
            // end.
            AuthorSignature(
                authorName = author,
                appearance = appearance,
                modifier = Modifier
                    .weight(1f)
                    .testTag("video-carousel-author-row"),
                style = feedSignatureStyle(),
            )
        } else {
            // Keeps the bookmark at the end when no author is shown.
            Spacer(Modifier.weight(1f))
        }
        // The icon and its content description both switch on isBookmarked, so the announced
        // action matches the drawn state.
        if (showBookmarkAction) {
            // The click is forwarded unchanged. Toggling state happens outside, through
            // bookmarkedArticleIds.
            CorriereActionIconButton(
                onClick = onBookmarkClick,
                painter = painterResource(
                    if (isBookmarked) {
                        // Icon for the bookmarked state.
                        R.drawable.ic_bookmark_added
                    } else {
                        // Icon for the not-yet-bookmarked state.
                        R.drawable.icon_bookmark_add
                    },
                ),
                contentDescription = stringResource(
                    if (isBookmarked) {
                        // Description for removing an existing bookmark.
                        R.string.ds_cd_remove_article_bookmark
                    } else {
                        // Description for saving the article.
                        R.string.ds_cd_save_article
                    },
                ),
                modifier = Modifier.testTag("video-carousel-bookmark-action"),
            )
        }
    }
}

/**
 * A fixed-height slot above the poster. It is always the same size, whatever the label type, even
 * when empty.
 */
@Composable
private fun VideoCarouselLabelSlot(
    label: ArticleLabel?,
    appearance: FeedItemAppearance,
) {
    // Remembered below with the label letter spacing. Used only by the TEXT branch.
    val occhiello = MaterialTheme.typography.occhiello
    // Recomputed only when the occhiello style changes.
    val style = remember(occhiello) {
        occhiello.copy(
            letterSpacing = VideoCarouselDefaults.OcchielloLetterSpacing,
        )
    }
    // This growth from the pill label token is added to the base slot height, so the slot matches
    // the chip's line height.
    val pillGrowth = CorriereTextTokens.pillLabel.rememberLineHeightGrowth()
    // Bottom padding separates the slot from the poster. Centre-start alignment places every label
    // type on the same line.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = VideoCarouselDefaults.LabelSlotMarginBottom)
            .height(VideoCarouselDefaults.LabelSlotHeight + pillGrowth),
        contentAlignment = Alignment.CenterStart,
    ) {
        // First match wins: null, then IMAGE, then TEXT, then every other type as a chip.
        when {
            // An empty slot still takes its full height.
            label == null -> Unit
            // Image labels render a logo using the label text as its description.
            label.type == ArticleLabelType.IMAGE -> {
                // Held in a local so the blank check and the call use the same value.
                val url = label.imageUrl
                // A null or blank URL leaves the slot empty rather than drawing a broken logo.
                if (!url.isNullOrBlank()) {
                    // Tagged the same as the other label kinds, so tests find any label variant by
                    // one tag.
                    CorriereTestatinaGrafica(
                        logoUrl = url,
                        modifier = Modifier.testTag("video-carousel-label"),
                        contentDescription = label.text,
                    )
                }
            }
            // Text labels are single-line and ellipsized, so long text can't grow the fixed slot.
            label.type == ArticleLabelType.TEXT -> Text(
                text = label.text,
                modifier = Modifier.testTag("video-carousel-label"),
                color = appearance.compactCardTitleColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = style,
            )
            else -> ArticleLabelChip(
                text = label.text,
                style = label.toArticleLabelModel().style,
                modifier = Modifier.testTag("video-carousel-label"),
                maxLines = 1,
            )
        }
    }
}

/**
 * Projection minimale per [VideoCarouselCard]: la carousel orizzontale usa
 * solo i campi editoriali cross-style (poster + label + video badge + title +
 * author). Le separazioni strutturali di [FeedItem] (Compact / Hero /
 * Reversed) vengono astratte in questa projection per evitare branching disseminato.
 */
private data class VideoCardProjection(
    val image: FeedImage?,
    val title: String?,
    val author: String?,
    val label: ArticleLabel?,
    val videoBadge: VideoBadge?,
    val showsBookmark: Boolean,
)

/**
 * Shared fallback for Compact items without an image. Their projection always has an image, while
 * Hero and Reversed items keep null.
 */
private val EMPTY_1_1_IMAGE = FeedImage(
    url = "",
    aspectRatio = AspectRatioDomain.RATIO_1_1,
)

/**
 * Maps the three card types onto one projection with identical field rules. Only Compact
 * substitutes the fallback image. Every other FeedItem type maps to null. showsBookmark combines
 * author, video flag and saveability through the byline rule.
 */
private fun FeedItem.toCardProjection(): VideoCardProjection? = when (this) {
    is CompactCardFeedItem -> VideoCardProjection(
        image = image ?: EMPTY_1_1_IMAGE,
        title = title,
        author = author,
        label = label.functionalOrNull(),
        videoBadge = videoBadge,
        showsBookmark = FeedCardBylineRule.showsBookmark(
            author = author,
            isVideoContent = isVideoContent(),
            isBookmarkable = isSaveable,
        ),
    )
    is HeroCardFeedItem -> VideoCardProjection(
        image = image,
        title = title,
        author = author,
        label = label.functionalOrNull(),
        videoBadge = videoBadge,
        showsBookmark = FeedCardBylineRule.showsBookmark(
            author = author,
            isVideoContent = isVideoContent(),
            isBookmarkable = isSaveable,
        ),
    )
    is ReversedCardFeedItem -> VideoCardProjection(
        image = image,
        title = title,
        author = author,
        label = label.functionalOrNull(),
        videoBadge = videoBadge,
        showsBookmark = FeedCardBylineRule.showsBookmark(
            author = author,
            isVideoContent = isVideoContent(),
            isBookmarkable = isSaveable,
        ),
    )
    else -> null
}

/**
 * Rendered once per style from the provider, so each editorial style's layout and bookmark
 * defaults are previewed in light theme.
 */
@Preview(name = "VideoCarousel - Light", showBackground = true)
@Composable
private fun VideoCarouselLightPreview(
    @PreviewParameter(FeedEditorialStyleProvider::class) style: FeedEditorialStyle,
) = CorriereTheme(darkTheme = false) {
    // Overrides the composition local that VideoCarousel reads for its layout and bookmark
    // fallbacks.
    CompositionLocalProvider(LocalFeedEditorialStyle provides style) {
        // Shares the same sample model with the dark preview.
        VideoCarouselPreview()
    }
}

/**
 * Provides no style, so the carousel uses whatever LocalFeedEditorialStyle holds by default.
 */
@Preview(name = "VideoCarousel - Dark", showBackground = true)
@Composable
private fun VideoCarouselDarkPreview() = CorriereTheme(darkTheme = true) {
    // Same sample as the light preview, with only the theme switched.
    VideoCarouselPreview()
}

/**
 * Three items with showPageDots true, so the dots branch runs because the item count exceeds one.
 */
@Composable
private fun VideoCarouselPreview() = VideoCarousel(
    model = VideoCarouselModel(
        title = "Guarda",
        items = listOf(
            previewVideoCard("v1", "Il TG della sera", "1:02", isLive = false),
            previewVideoCard("v2", "Viaggio in Brenta", "5:12", isLive = false),
            previewVideoCard("v3", "Diretta Sanremo", "live", isLive = true),
        ),
    ),
    callbacks = FeedItemCallbacks(),
    showPageDots = true,
)

/**
 * Builds a Compact sample item whose label and badge depend on isLive.
 */
private fun previewVideoCard(
    id: String,
    title: String,
    duration: String,
    isLive: Boolean,
) = CompactCardFeedItem(
    id = id,
    title = title,
    author = "Mario Rossi",
    label = if (isLive) {
        // FUNCTIONAL type with LIVE style is the combination VideoPosterBlock checks to show the
        // Live pill instead of the duration.
        ArticleLabel(type = ArticleLabelType.FUNCTIONAL, text = "In aggiornamento", style = ArticleLabelStyleDomain.LIVE)
    } else {
        // A TEXT label, the type VideoCarouselLabelSlot renders as single-line ellipsized text.
        ArticleLabel(type = ArticleLabelType.TEXT, text = "Spettacoli")
    },
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
    videoBadge = VideoBadge(durationFormatted = duration, isLive = isLive),
    action = ArticleAction(type = ActionType.NATIVE),
    section = null,
    publishedAt = null,
)
