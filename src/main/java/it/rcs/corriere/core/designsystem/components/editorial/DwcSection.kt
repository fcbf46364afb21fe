/*
 * Lays out one editorial feed section in Compose from a DwcSectionModel, top to bottom: header,
 * divider, optional sub-section and ticker strips, then the child list. Data moves one way, from
 * the model through parameters into private composables; no state is held or shared. The header
 * picks its trailing content through a fixed branch order, and a second condition below the title
 * row is built to match it. Child rendering goes through SectionChildRenderer, and the caller's
 * itemRenderer is passed down unchanged, so previews can swap item visuals. The fixture builders
 * at the end feed only the previews.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSectionModel
import it.rcs.corriere.core.designsystem.components.editorial.model.DwcSubSection
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.designsystem.util.noRippleClickable
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.domain.feed.HotTopicDomain
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.VideoBadge
import it.rcs.corriere.core.domain.feed.model.CompositeHeaderDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.SectionChild

/**
 * Renders a DWC section:
 *   1. Section header (title + optional logo + optional link label +
 *      optional ArrowForward + optional Hot Topics row), taken from the
 *      header fields of [DwcSectionModel].
 *   2. Divider (color_filetti)
 *   3. Optional row of sub-sections.
 *   4. Optional ticker row.
 *   5. Vertical list of children with color_filetti dividers between rows.
 *
 * Each [SectionChild] is delegated to [SectionChildRenderer], which also
 * receives [itemRenderer].
 *
 * The background defaults to `Color.Transparent` when
 * [DwcSectionModel.style] is null.
 */
@Composable
fun DwcSection(
    model: DwcSectionModel,
    callbacks: FeedItemCallbacks,
    onHeaderClick: () -> Unit,
    onSubSectionClick: (DwcSubSection) -> Unit,
    onHotTopicClick: (HotTopicModel) -> Unit = {},
    modifier: Modifier = Modifier,
    itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit = { item, cb ->
        FeedItemRenderer(item, cb)
    },
) {
    // Without a style the section background is Transparent; with one, the theme's dark flag is
    // passed in, so the same style can resolve to a different color in light and dark themes.
    val sectionBackground = model.style?.toBackgroundColor(MaterialTheme.isDark) ?: Color.Transparent
    // Modifier order matters here. The caller's modifier goes first, so its constraints apply
    // outside everything else. Shadow comes before background, and Compose's shadow clips by
    // default when elevation is positive, so the background is then clipped to the rounded shape.
    // Padding comes last, so it sits inside the painted area.
    Column(
        modifier =
            modifier
                .testTag("dwc-section-root")
                .fillMaxWidth()
                .shadow(
                    elevation = DwcSectionDefaults.ContainerElevation,
                    shape = RoundedCornerShape(DwcSectionDefaults.ContainerCornerRadius),
                ).background(sectionBackground)
                .padding(
                    top = DwcSectionDefaults.ContainerPaddingTop,
                    bottom = DwcSectionDefaults.ContainerPaddingBottom,
                ),
        verticalArrangement = Arrangement.spacedBy(DwcSectionDefaults.HeaderToMenuGap),
    ) {
        // The header takes the individual model fields rather than the whole model, so it can be
        // driven with plain values.
        DwcSectionHeader(
            title = model.title,
            logo = model.logo,
            linkLabel = model.linkLabel,
            hasHeaderAction = model.hasHeaderAction,
            hotTopics = model.hotTopics,
            onHeaderClick = onHeaderClick,
            onHotTopicClick = onHotTopicClick,
        )
        // This divider is drawn even when the header has no title, logo or topics, so the section
        // always opens with a rule.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = Spacing.feedHorizontal),
            thickness = DwcSectionDefaults.DividerThickness,
            color = MaterialTheme.extendedColors.colorFiletti,
        )
        // spacedBy only puts gaps between children that are actually emitted, so skipping an empty
        // strip also drops its HeaderToMenuGap.
        if (model.subSections.isNotEmpty()) {
            DwcSubSectionStrip(
                subSections = model.subSections,
                onSubSectionClick = onSubSectionClick,
            )
        }
        // Ticker entries are display-only; unlike sub-sections they get no click callback.
        if (model.ticker.isNotEmpty()) {
            DwcTickerStrip(ticker = model.ticker)
        }
        // The list composable returns early on an empty list, so an empty section ends at the last
        // strip or divider with no extra gap.
        DwcItemsList(
            children = model.children,
            callbacks = callbacks,
            itemRenderer = itemRenderer,
        )
    }
}

/**
 * The header nests two columns. The inner one holds the title row and the fallback label, and it
 * alone receives the click modifier. The hot topics row sits outside it, so a chip tap fires only
 * onHotTopicClick and never onHeaderClick.
 */
@Composable
private fun DwcSectionHeader(
    title: String?,
    logo: String?,
    linkLabel: String?,
    hasHeaderAction: Boolean,
    hotTopics: List<HotTopicModel>,
    onHeaderClick: () -> Unit,
    onHotTopicClick: (HotTopicModel) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .testTag("dwc-section-header")
                .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(DwcSectionDefaults.HeaderRowGap),
    ) {
        Column(
            modifier =
                headerRowClickModifier(
                    hasHeaderAction = hasHeaderAction,
                    onHeaderClick = onHeaderClick,
                ),
            verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        ) {
            Row(
                modifier =
                    Modifier
                        .padding(horizontal = Spacing.feedHorizontal)
                        .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
            ) {
                // A null or blank title emits nothing, but the weighted spacer still pushes the
                // trailing content to the end edge.
                if (!title.isNullOrBlank()) {
                    Text(
                        text = title,
                        modifier =
                            Modifier
                                .testTag("dwc-section-header-title"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = dwcTitleTextStyle(),
                    )
                }

                // The weighted spacer takes all leftover width so trailing content hugs the end.
                // The row's spacedBy(sm) still puts gaps on both sides of it.
                Spacer(Modifier.weight(1f))

                // The trailing branch and the label condition just below work together so that the
                // forward arrow is drawn exactly once when hasHeaderAction is true and never when
                // it is false.
                DwcSectionHeaderTrailing(
                    logo = logo,
                    linkLabel = linkLabel,
                    hasHeaderAction = hasHeaderAction,
                )
            }

            // Without a logo the link label is drawn on its own line below the row.
            if (logo.isNullOrBlank() && !linkLabel.isNullOrBlank() && hasHeaderAction) {
                // This is the only place a link label is shown. It needs no logo, a non-blank
                // label and a header action. A label with no action, or with a logo present, is
                // not drawn at all.
                LegacyLabelWithArrowTrailing(
                    linkLabel = linkLabel,
                    modifier = Modifier.padding(horizontal = Spacing.feedHorizontal),
                )
            }
        }
        if (hotTopics.isNotEmpty()) {
            DwcHotTopicsRow(
                topics = hotTopics,
                onHotTopicClick = onHotTopicClick,
            )
        }
    }
}

/**
 * The branches are tested in order and the first match wins. So a logo always takes priority over
 * the link label, and the bare arrow is reached only when there is neither a logo nor a label.
 */
@Composable
private fun DwcSectionHeaderTrailing(
    logo: String?,
    linkLabel: String?,
    hasHeaderAction: Boolean,
) {
    when {
        // With a logo and an action, the logo and the arrow sit side by side in the title row.
        !logo.isNullOrBlank() && hasHeaderAction -> {
            LogoWithArrowTrailing(logo = logo)
        }

        // With a logo but no action, only the logo is shown. The link label is not drawn in this
        // case.
        !logo.isNullOrBlank() -> {
            DwcHeaderLogo(logo = logo)
        }

        // This branch does nothing on purpose. It stops the bare-arrow branch from running when a
        // label exists, because the arrow is then drawn beside the label on the line below. For
        // example, logo null, label "VEDI DI PIÙ", action true gives an empty trailing slot plus
        // label and arrow underneath.
        linkLabel.isNullOrBlank().not() -> {
            Unit
        }

        // Reached only with no logo and no label. If hasHeaderAction is also false, no branch
        // matches and the trailing slot stays empty.
        hasHeaderAction -> {
            HeaderArrowIcon()
        }
    }
}

/**
 * The logo and the arrow are wrapped in their own Row, so the outer row's weighted spacer treats
 * them as one trailing block.
 */
@Composable
private fun LogoWithArrowTrailing(logo: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        DwcHeaderLogo(logo = logo)
        HeaderArrowIcon()
    }
}

/**
 * The logo has a fixed height and a capped width. ContentScale.Fit scales it to fit inside those
 * bounds while keeping its aspect ratio, so a wide logo shrinks rather than being cropped. A null
 * contentDescription marks it as decorative next to the title.
 */
@Composable
private fun DwcHeaderLogo(logo: String) {
    // Empty placeholder and error lambdas are passed, so this call supplies no loading or failure
    // content of its own.
    CorriereAsyncImage(
        imageUrl = logo,
        contentDescription = null,
        modifier =
            Modifier
                .height(DwcSectionDefaults.LogoHeight)
                .widthIn(max = DwcSectionDefaults.LogoMaxWidth),
        contentScale = ContentScale.Fit,
        placeholder = {},
        error = {},
    )
}

/**
 * Draws the link label with an arrow on its own line, inset by the caller's horizontal padding.
 */
@Composable
private fun LegacyLabelWithArrowTrailing(
    linkLabel: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
    ) {
        // weight(1f, fill = false) lets a long label shrink to leave room for the arrow, but does
        // not stretch a short one. This keeps the arrow right next to the text instead of pushed
        // to the far edge.
        Text(
            text = linkLabel,
            modifier = Modifier.weight(1f, fill = false),
            color = MaterialTheme.extendedColors.colorAccent,
            style = MaterialTheme.typography.labelLarge,
        )
        HeaderArrowIcon()
    }
}

/**
 * The arrow uses the same accent tint as the link label. Because at most one arrow is composed per
 * header, the single test tag finds one node, whichever position it is in.
 */
@Composable
private fun HeaderArrowIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
        contentDescription = null,
        modifier =
            Modifier
                .size(DwcSectionDefaults.HeaderArrowSize)
                .testTag("dwc-section-header-arrow"),
        tint = MaterialTheme.extendedColors.colorAccent,
    )
}

/**
 * This is a plain function, not a composable. Without a header action it returns the bare
 * Modifier, so the header is not clickable and has no action test tag. Tests can use the tag's
 * presence to check that the header is clickable.
 */
private fun headerRowClickModifier(
    hasHeaderAction: Boolean,
    onHeaderClick: () -> Unit,
): Modifier =
    if (hasHeaderAction) {
        Modifier
            .noRippleClickable(onClick = onHeaderClick)
            .testTag("dwc-section-header-action")
    } else {
        Modifier
    }

/**
 * It must be composable because it reads MaterialTheme.typography. Letter spacing in em scales
 * with font size, so a 32sp headline gets 0.02 × 32 = 0.64sp of tracking.
 */
@Composable
private fun dwcTitleTextStyle() =
    MaterialTheme.typography.headlineLarge.copy(
        letterSpacing = 0.02.em,
    )

/**
 * Sub-section labels scroll horizontally. The content padding insets the first and last items to
 * the feed margin, while items can still scroll under the edges.
 */
@Composable
private fun DwcSubSectionStrip(
    subSections: List<DwcSubSection>,
    onSubSectionClick: (DwcSubSection) -> Unit,
) {
    LazyRow(
        modifier =
            Modifier
                .testTag("dwc-section-sub-sections")
                .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = Spacing.feedHorizontal),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        // LazyRow needs unique keys, so the index prefix keeps duplicate labels apart. Two
        // subsections both labelled "A" get keys "0-A" and "1-A". Because keys depend on position,
        // reordering the list gives items new keys.
        itemsIndexed(
            subSections,
            key = { index, subSection -> "$index-${subSection.label}" },
        ) { _, subSection ->
            Text(
                text = subSection.label,
                modifier = Modifier.noRippleClickable(onClick = { onSubSectionClick(subSection) }),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * Renders ticker strings as a non-interactive horizontal row, with tighter spacing (sm) than the
 * sub-section strip (md).
 */
@Composable
private fun DwcTickerStrip(ticker: List<String>) {
    LazyRow(
        modifier = Modifier
            .testTag("dwc-section-ticker")
            .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = Spacing.feedHorizontal),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // The key is built the same way as for sub-sections, so repeated ticker strings stay
        // unique through their index.
        itemsIndexed(ticker, key = { index, entry -> "$index-$entry" }) { _, entry ->
            Text(
                text = entry,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/**
 * Shows the hot topics as a horizontal row below the clickable header area. Each chip reports its
 * own model back through onHotTopicClick.
 */
@Composable
private fun DwcHotTopicsRow(
    topics: List<HotTopicModel>,
    onHotTopicClick: (HotTopicModel) -> Unit,
) {
    LazyRow(
        modifier =
            Modifier
                .testTag("dwc-section-hot-topics")
                .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = Spacing.feedHorizontal),
        horizontalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        // Keys here are the topic ids alone, with no index. LazyRow rejects duplicate keys, so ids
        // must be unique within one section's list.
        items(topics, key = { it.id }) { hotTopic ->
            DwcHotTopicChip(
                topic = hotTopic,
                onClick = { onHotTopicClick(hotTopic) },
            )
        }
    }
}

/**
 * Each chip is a tappable accent-colored label, not a shaped chip. Every chip shares one test tag,
 * so tests query them as a group.
 */
@Composable
private fun DwcHotTopicChip(
    topic: HotTopicModel,
    onClick: () -> Unit,
) {
    Text(
        text = topic.label,
        modifier =
            Modifier
                .testTag("dwc-section-hot-topic-chip")
                .noRippleClickable(onClick = onClick),
        color = MaterialTheme.extendedColors.colorAccent,
        style = MaterialTheme.typography.titleMedium,
    )
}

@Composable
private fun DwcItemsList(
    children: List<SectionChild>,
    callbacks: FeedItemCallbacks,
    itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit,
) {
    // Returning here emits no empty Column. An empty one would still count as a child of the
    // parent's spacedBy and add a trailing gap.
    if (children.isEmpty()) return
    Column(
        modifier =
            Modifier
                .testTag("dwc-section-items")
                .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
    ) {
        // key(child.id) ties each child's composition state to its id rather than its position, so
        // remembered state moves with a child when the list is reordered.
        children.forEachIndexed { index, child ->
            key(child.id) {
                // The divider is emitted inside the child's key block, so it belongs to the child
                // it comes before, and the first child has none. For three children that makes two
                // dividers. key adds no layout node, so the divider is a direct Column child, and
                // spacedBy(md) puts a gap both above and below it.
                if (index > 0) {
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = Spacing.feedHorizontal)
                            .testTag("dwc-section-item-divider"),
                        thickness = DwcSectionDefaults.DividerThickness,
                        color = MaterialTheme.extendedColors.colorFiletti,
                    )
                }
                // Every child gets the same shared tag set and the caller's itemRenderer
                // unchanged. How each SectionChild variant is drawn is decided there.
                SectionChildRenderer(
                    child = child,
                    callbacks = callbacks,
                    testTags = DwcSectionTestTags.sectionChildTestTags,
                    itemRenderer = itemRenderer,
                )
            }
        }
    }
}

/**
 * Light-theme preview with every optional part filled in: sub-sections, ticker and a mix of atomic
 * and carousel children. hasHeaderAction keeps its model default.
 */
@Preview
@Composable
private fun DwcSectionLightPreview() {
    CorriereTheme(darkTheme = false) {
        DwcSection(
            model =
                DwcSectionModel(
                    title = "DOSSIER",
                    linkLabel = "VEDI DI PIÙ",
                    subSections =
                        listOf(
                            DwcSubSection(label = "Sotto sezione 1", action = ArticleAction(type = ActionType.NATIVE)),
                            DwcSubSection(label = "Sotto sezione 2", action = ArticleAction(type = ActionType.NATIVE)),
                            DwcSubSection(label = "Sotto sezione 3", action = ArticleAction(type = ActionType.NATIVE)),
                        ),
                    ticker = listOf("Ticker entry 1", "Ticker entry 2"),
                    children =
                        listOf(
                            SectionChild.Atomic(
                                previewReversed("dwc-nested-1", "Manovra e mercati: le scelte di Piazza Affari"),
                            ),
                            SectionChild.NestedVideoCarousel(
                                id = "dwc-nested-carousel",
                                title = "I video dell'Economia",
                                items =
                                    listOf(
                                        previewDwcCarouselCard("dwc-vc-1", "Il punto sui mercati", "03:20"),
                                        previewDwcCarouselCard("dwc-vc-2", "L'intervista all'analista", "05:44"),
                                    ),
                                style = null,
                            ),
                            SectionChild.Atomic(
                                previewReversed("dwc-nested-2", "Risparmio gestito, i numeri del trimestre"),
                            ),
                        ),
                ),
            callbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSubSectionClick = {},
        )
    }
}

/**
 * Dark-theme preview with no ticker, so the ticker strip is skipped and the child list follows the
 * sub-sections directly.
 */
@Preview
@Composable
private fun DwcSectionDarkPreview() {
    CorriereTheme(darkTheme = true) {
        DwcSection(
            model =
                DwcSectionModel(
                    title = "DOSSIER DARK",
                    linkLabel = "VEDI DI PIÙ",
                    subSections = listOf(DwcSubSection(label = "A", action = ArticleAction(type = ActionType.NATIVE)), DwcSubSection(label = "B", action = ArticleAction(type = ActionType.NATIVE))),
                    children =
                        listOf(
                            SectionChild.Atomic(
                                previewReversed("dwc-nested-1", "Economia: il punto della giornata"),
                            ),
                        ),
                ),
            callbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSubSectionClick = {},
        )
    }
}

/**
 * A logo and an action are both set, so the trailing branch shows logo plus arrow. The link label
 * is not drawn because a logo is present. With no children, the section ends at the divider.
 */
@Preview
@Composable
private fun DwcSectionLogoActionPreview() {
    CorriereTheme(darkTheme = false) {
        DwcSection(
            model =
                DwcSectionModel(
                    title = "PER LE AZIENDE",
                    logo = "https://assets.example/static/media/section_logo.svg",
                    linkLabel = "SCARICA IL DOCUMENTO",
                    hasHeaderAction = true,
                    children = emptyList(),
                ),
            callbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSubSectionClick = {},
        )
    }
}

/**
 * The hot topics chips appear under the title row, outside the header's click area. Their ids are
 * distinct, as the LazyRow keys require.
 */
@Preview
@Composable
private fun DwcSectionInlineHotTopicsPreview() {
    CorriereTheme(darkTheme = false) {
        DwcSection(
            model =
                DwcSectionModel(
                    title = "IN DIRETTA",
                    linkLabel = "VEDI DI PIÙ",
                    hotTopics =
                        listOf(
                            HotTopicModel("topic-piazza-affari", "PIAZZA AFFARI"),
                            HotTopicModel("topic-spread", "SPREAD"),
                            HotTopicModel("topic-btp", "BTP"),
                        ),
                    children = emptyList(),
                ),
            callbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSubSectionClick = {},
        )
    }
}

/**
 * The itemRenderer is replaced with an 80dp grey box, so the preview shows the section frame and
 * child spacing without real card content. The lambda's item argument is not read.
 */
@Preview
@Composable
private fun DwcSectionNestedCarouselLightPreview() {
    CorriereTheme(darkTheme = false) {
        DwcSection(
            model =
                DwcSectionModel(
                    title = "DOSSIER",
                    linkLabel = "VEDI DI PIÙ",
                    children = previewDwcNestedCarouselChildren(),
                ),
            callbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSubSectionClick = {},
            itemRenderer = { item, _ ->
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .background(androidx.compose.ui.graphics.Color.Gray.copy(alpha = 0.2f)),
                )
            },
        )
    }
}

/**
 * Same as the light carousel preview, under the dark theme, to check divider and background colors
 * there.
 */
@Preview
@Composable
private fun DwcSectionNestedCarouselDarkPreview() {
    CorriereTheme(darkTheme = true) {
        DwcSection(
            model =
                DwcSectionModel(
                    title = "DOSSIER DARK",
                    linkLabel = "VEDI DI PIÙ",
                    children = previewDwcNestedCarouselChildren(),
                ),
            callbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSubSectionClick = {},
            itemRenderer = { item, _ ->
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .background(androidx.compose.ui.graphics.Color.Gray.copy(alpha = 0.2f)),
                )
            },
        )
    }
}

/**
 * Uses the same placeholder renderer to preview nested composite children, each with its own
 * background style.
 */
@Preview
@Composable
private fun DwcSectionNestedCompositesLightPreview() {
    CorriereTheme(darkTheme = false) {
        DwcSection(
            model =
                DwcSectionModel(
                    title = "DOSSIER",
                    linkLabel = "VEDI DI PIÙ",
                    children = previewDwcNestedCompositeChildren(),
                ),
            callbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSubSectionClick = {},
            itemRenderer = { item, _ ->
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .background(androidx.compose.ui.graphics.Color.Gray.copy(alpha = 0.2f)),
                )
            },
        )
    }
}

/**
 * Dark-theme version of the nested composites preview.
 */
@Preview
@Composable
private fun DwcSectionNestedCompositesDarkPreview() {
    CorriereTheme(darkTheme = true) {
        DwcSection(
            model =
                DwcSectionModel(
                    title = "DOSSIER DARK",
                    linkLabel = "VEDI DI PIÙ",
                    children = previewDwcNestedCompositeChildren(),
                ),
            callbacks = FeedItemCallbacks(),
            onHeaderClick = {},
            onSubSectionClick = {},
            itemRenderer = { item, _ ->
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .background(androidx.compose.ui.graphics.Color.Gray.copy(alpha = 0.2f)),
                )
            },
        )
    }
}

/**
 * Builds a list of atomic, carousel and atomic children, so dividers fall between unlike child
 * types. The ids are distinct, as key(child.id) in the list relies on.
 */
private fun previewDwcNestedCarouselChildren(): List<SectionChild> =
    listOf(
        SectionChild.Atomic(
            previewReversed("dwc-nested-1", "Manovra e mercati: le scelte di Piazza Affari"),
        ),
        SectionChild.NestedVideoCarousel(
            id = "dwc-nested-carousel",
            title = "I video dell'Economia",
            items =
                listOf(
                    previewDwcCarouselCard("dwc-vc-1", "Il punto sui mercati", "03:20"),
                    previewDwcCarouselCard("dwc-vc-2", "L'intervista all'analista", "05:44"),
                ),
            style = null,
        ),
        SectionChild.Atomic(
            previewReversed("dwc-nested-2", "Risparmio gestito, i numeri del trimestre"),
        ),
    )

/**
 * Nests a vertical section with its own header and hot topic, plus a premium module, each with its
 * own style. This exercises recursive section rendering inside the list.
 */
private fun previewDwcNestedCompositeChildren(): List<SectionChild> =
    listOf(
        SectionChild.Atomic(
            previewReversed("dwc-comp-1", "Manovra e mercati: le scelte di Piazza Affari"),
        ),
        SectionChild.NestedVerticalSection(
            FeedEntry.Composite.VerticalSection(
                id = "dwc-nested-vs",
                header =
                    CompositeHeaderDomain(
                        title = "Focus risparmio",
                        link = null,
                        linkLabel = null,
                        hotTopics = listOf(HotTopicDomain(label = "BTP")),
                    ),
                children = listOf(SectionChild.Atomic(previewReversed("dwc-nested-vs-1", "Investimenti ESG: la nuova rotta"))),
                style = FeedStyleModel(bg = "#EAF5F5"),
            ),
        ),
        SectionChild.NestedPremiumModule(
            FeedEntry.Composite.PremiumModule(
                id = "dwc-nested-pm",
                title = "PREMIUM",
                items = listOf(previewReversed("dwc-nested-pm-1", "Risparmio gestito, i numeri del trimestre")),
                style = FeedStyleModel(bg = "#FFFFFF"),
            ),
        ),
    )

/**
 * Builds a compact card with a video duration badge, used as an item in the preview carousels.
 */
private fun previewDwcCarouselCard(
    id: String,
    title: String,
    duration: String,
): CompactCardFeedItem =
    CompactCardFeedItem(
        id = id,
        title = title,
        author = "Mario Esempio",
        image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
        videoBadge = VideoBadge(durationFormatted = duration),
        action = ArticleAction(type = ActionType.NATIVE),
        section = null,
        label = null,
        publishedAt = null,
    )

/**
 * Builds a reversed card with no label, badge or related items, used as the atomic child in every
 * preview.
 */
private fun previewReversed(
    id: String,
    title: String,
): ReversedCardFeedItem =
    ReversedCardFeedItem(
        id = id,
        title = title,
        author = "Paola Esempio",
        image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_16_9),
        label = null,
        videoBadge = null,
        related = emptyList(),
        action = ArticleAction(type = ActionType.NATIVE),
    )
