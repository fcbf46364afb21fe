/*
 * Draws an editorial section as a full-width Compose column: an optional header with hot topics,
 * then each child separated by an inset divider. Each child is handed to SectionChildRenderer
 * together with the caller's itemRenderer. The section's background comes from the model style in
 * light theme and is transparent in dark theme. Hot topics are indexed by id so that the header's
 * id-based click reaches the caller as a HotTopicModel. The rest of the file is light/dark,
 * phone/tablet previews and small builders of sample domain items for them.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalSectionModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.HotTopicDomain
import it.rcs.corriere.core.domain.feed.VideoBadge
import it.rcs.corriere.core.domain.feed.model.CompositeHeaderDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.SectionChild

/**
 * `VERTICAL_SECTION`: section header (with optional hot topics) followed by a
 * vertical stack of children with a divider between them. Children are rendered
 * via [SectionChildRenderer].
 *
 * [itemRenderer] is forwarded down to each child's level.
 */
@Composable
fun VerticalSection(
    model: VerticalSectionModel,
    callbacks: FeedItemCallbacks,
    onHotTopicClick: (HotTopicModel) -> Unit = {},
    onHeaderClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit = { item, cb -> FeedItemRenderer(item, cb) },
) {
    // Dark theme always gives a transparent background, ignoring any style. In light theme the
    // style is converted with toBackgroundColor(false), and the section falls back to transparent
    // when style is null. The elvis operator binds inside the else branch, so it never applies to
    // the dark case.
    val background = if (MaterialTheme.isDark) Color.Transparent
    else model.style?.toBackgroundColor(false) ?: Color.Transparent

    // Index topic id → model once; passed to SectionHeader below.
    val hotTopicsById = remember(model.header.hotTopics) {
        // associateBy keeps the last model when two topics share an id, so a click on either
        // resolves to the later one. remember rebuilds the map only when the hotTopics list
        // changes.
        model.header.hotTopics.associateBy { it.id }
    }

    // The caller's modifier comes first, so its own modifiers apply before the test tag, width and
    // background. key() adds no layout node, so each divider and each child is a separate Column
    // item. spacedBy(Spacing.xl) therefore puts an xl gap on both sides of every divider and
    // between the header and the first child.
    Column(
        modifier = modifier
            .testTag("vertical-section-root")
            .fillMaxWidth()
            .background(background),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl),
    ) {
        // When showHeader is false, no header is drawn and neither callback can fire. The
        // hot-topic map above is still built.
        if (model.showHeader) {
            // A topic id missing from the map is dropped silently rather than passed on. The
            // header's bottom divider appears only when there are children to separate.
            // onHeaderClick is replaced by null when hasHeaderAction is false.
            SectionHeader(
                model = model.header,
                // Resolve the clicked topic id to its model via id lookup
                onHotTopicClick = { topicId -> hotTopicsById[topicId]?.let(onHotTopicClick) },
                showBottomDivider = model.children.isNotEmpty(),
                onTitleClick = if (model.hasHeaderAction) onHeaderClick else null,
            )
        }

        // An empty children list leaves only the header, and that header gets no bottom divider.
        model.children.forEachIndexed { index, child ->
            // Stable child identity across recomposition.
            key(child.id) {
                // Only the first child skips the divider, so n children produce n - 1 dividers;
                // for example, three children give two. The header already supplies its own
                // divider above the first child.
                if (index != 0) {
                    // Divider between children, inset by the feed's horizontal spacing.
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Spacing.feedHorizontal)
                            .testTag("vertical-section-item-divider"),
                        thickness = 1.dp,
                        color = MaterialTheme.extendedColors.colorFiletti,
                    )
                }
                // Every child gets the same test tags and the same itemRenderer, so atomic items
                // inside nested composites are drawn by whatever renderer the caller passed here.
                SectionChildRenderer(
                    child = child,
                    callbacks = callbacks,
                    testTags = VerticalSectionTestTags.sectionChildTestTags,
                    itemRenderer = itemRenderer,
                )
            }
        }
    }
}

// region Previews — phone + tablet, light + dark.

/** Mixed children: atomic cards, a nested Vertical Section and a nested Premium Module. */
internal fun previewNestedCompositeChildren(): List<SectionChild> = listOf(
    SectionChild.Atomic(previewHero(id = "board-hero")),
    SectionChild.NestedVerticalSection(
        FeedEntry.Composite.VerticalSection(
            id = "nested-vs",
            header = CompositeHeaderDomain("Sotto-sezione", null, null, listOf(HotTopicDomain("TEMA"))),
            children = listOf(
                SectionChild.Atomic(previewCompact("nested-vs-a1", "Approfondimento della sotto-sezione")),
            ),
            style = FeedStyleModel(bg = "#EAF5F5"),
        ),
    ),
    SectionChild.Atomic(previewCompact("board-compact", "Il piano anti-impoverimento di Bologna")),
    SectionChild.NestedPremiumModule(
        FeedEntry.Composite.PremiumModule(
            id = "nested-pm",
            title = "PREMIUM",
            items = listOf(
                previewHero(id = "nested-pm-hero"),
                previewCompact("nested-pm-c1", "Referendum giustizia, il blitz di Mattarella"),
            ),
            style = FeedStyleModel(bg = "#FFFFFF"),
        ),
    ),
)

/**
 * Each preview function carries two annotations: a 380 dp phone and a 768 dp tablet. All callbacks
 * are empty lambdas, so clicks do nothing.
 */
@Preview(name = "VerticalSection — Esteri (light)", showBackground = true, backgroundColor = 0xFFF5EFE6, widthDp = 380)
@Preview(name = "VerticalSection — Esteri (light) · tablet", showBackground = true, backgroundColor = 0xFFF5EFE6, widthDp = 768, device = Devices.TABLET)
@Composable
private fun VerticalSectionEsteriLightPreview() = CorriereTheme(darkTheme = false) {
    VerticalSection(
        model = verticalSectionModelPreview(header = esteriSectionHeaderPreview, children = previewSectionChildren()),
        callbacks = FeedItemCallbacks(),
        onHotTopicClick = {},
        onHeaderClick = {},
    )
}

/**
 * In dark theme the section background resolves to transparent, so the black preview background
 * shows through behind the children.
 */
@Preview(name = "VerticalSection — Esteri (dark)", showBackground = true, backgroundColor = 0xFF000000, widthDp = 380)
@Preview(name = "VerticalSection — Esteri (dark) · tablet", showBackground = true, backgroundColor = 0xFF000000, widthDp = 768, device = Devices.TABLET)
@Composable
private fun VerticalSectionEsteriDarkPreview() = CorriereTheme(darkTheme = true) {
    VerticalSection(
        model = verticalSectionModelPreview(header = esteriSectionHeaderPreview, children = previewSectionChildren()),
        callbacks = FeedItemCallbacks(),
        onHotTopicClick = {},
        onHeaderClick = {},
    )
}

// region Preview — nested video carousel
/** Mixed children: atomic cards around a nested VERTICAL_CAROUSEL_VIDEO. */
internal fun previewNestedCarouselChildren(): List<SectionChild> = listOf(
    SectionChild.Atomic(previewHero(id = "hero-vs-nested")),
    SectionChild.NestedVideoCarousel(
        id = "vs-nested-carousel",
        title = "I video della sezione",
        items = listOf(
            previewCarouselCard("vs-vc-1", "Il dibattito in aula", "04:12"),
            previewCarouselCard("vs-vc-2", "L'analisi del voto", "02:58"),
        ),
        style = null,
    ),
    SectionChild.Atomic(previewCompact("cmp-vs-nested", "Approfondimento: cosa cambia adesso")),
)

/**
 * The carousel child has style = null, and its two cards carry video badges with formatted
 * durations. The children list puts atomic cards on both sides of it, so dividers appear above and
 * below the carousel.
 */
@Preview(name = "VerticalSection — nested VERTICAL_CAROUSEL_VIDEO (light)", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 380)
@Preview(name = "VerticalSection — nested VERTICAL_CAROUSEL_VIDEO · tablet", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 768, device = Devices.TABLET)
@Composable
private fun VerticalSectionNestedCarouselLightPreview() = CorriereTheme(darkTheme = false) {
    VerticalSection(
        model = verticalSectionModelPreview(header = videoSectionHeaderPreview, children = previewNestedCarouselChildren()),
        callbacks = FeedItemCallbacks(),
        onHotTopicClick = {},
        onHeaderClick = {},
    )
}

/**
 * Same children as the light carousel preview, rendered with darkTheme = true.
 */
@Preview(name = "VerticalSection — nested VERTICAL_CAROUSEL_VIDEO (dark)", showBackground = true, backgroundColor = 0xFF000000, widthDp = 380)
@Preview(name = "VerticalSection — nested VERTICAL_CAROUSEL_VIDEO (dark) · tablet", showBackground = true, backgroundColor = 0xFF000000, widthDp = 768, device = Devices.TABLET)
@Composable
private fun VerticalSectionNestedCarouselDarkPreview() = CorriereTheme(darkTheme = true) {
    VerticalSection(
        model = verticalSectionModelPreview(header = videoSectionHeaderPreview, children = previewNestedCarouselChildren()),
        callbacks = FeedItemCallbacks(),
        onHotTopicClick = {},
        onHeaderClick = {},
    )
}
// endregion

// region Preview — nested composites
/** Mixed preview: a child Vertical Section + a child Premium Module nested. */
@Preview(name = "VerticalSection — added children types (light)", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 380)
@Preview(name = "VerticalSection — added children types · tablet", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 768, device = Devices.TABLET)
@Composable
private fun VerticalSectionNestedCompositesLightPreview() = CorriereTheme(darkTheme = false) {
    // Uses previewNestedCompositeChildren, which nests a second VerticalSection and a
    // PremiumModule, each with its own style, between atomic cards. The outer model gets no style
    // from verticalSectionModelPreview.
    VerticalSection(
        model = verticalSectionModelPreview(header = summitSectionHeaderPreview, children = previewNestedCompositeChildren()),
        callbacks = FeedItemCallbacks(),
        onHotTopicClick = {},
        onHeaderClick = {},
    )
}

/**
 * Dark variant of the nested-composites preview; the outer section is transparent here, as in the
 * other dark previews.
 */
@Preview(name = "VerticalSection — added children types (dark)", showBackground = true, backgroundColor = 0xFF000000, widthDp = 380)
@Preview(name = "VerticalSection — added children types (dark) · tablet", showBackground = true, backgroundColor = 0xFF000000, widthDp = 768, device = Devices.TABLET)
@Composable
private fun VerticalSectionNestedCompositesDarkPreview() = CorriereTheme(darkTheme = true) {
    VerticalSection(
        model = verticalSectionModelPreview(header = summitSectionHeaderPreview, children = previewNestedCompositeChildren()),
        callbacks = FeedItemCallbacks(),
        onHotTopicClick = {},
        onHeaderClick = {},
    )
}

// region Preview helpers (used only by @Preview)
private fun previewCarouselCard(id: String, title: String, duration: String): CompactCardFeedItem = CompactCardFeedItem(
    id = id,
    title = title,
    author = "Nora Vallis",
    section = null,
    label = null,
    publishedAt = null,
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
    videoBadge = VideoBadge(durationFormatted = duration),
    action = ArticleAction(type = ActionType.NATIVE),
)

/**
 * Builds a hero card with an empty image URL at 16:9, no video badge and no related items, so only
 * the base hero layout is previewed.
 */
private fun previewHero(id: String) = HeroCardFeedItem(
    id = id,
    title = "Il summit di pace si riapre a Ginevra dopo settimane di stallo",
    subtitle = null,
    author = "Teo Marzan",
    section = null,
    label = null,
    publishedAt = null,
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_16_9),
    videoBadge = null,
    related = emptyList(),
    action = ArticleAction(type = ActionType.NATIVE),
)

/**
 * Builds a compact card with an empty 1:1 image URL and no video badge. Only the id and title vary
 * between calls.
 */
private fun previewCompact(id: String, title: String) = CompactCardFeedItem(
    id = id,
    title = title,
    author = "Ilda Ferrosi",
    section = null,
    label = null,
    publishedAt = null,
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
    videoBadge = null,
    action = ArticleAction(type = ActionType.NATIVE),
)
// endregion

private fun verticalSectionModelPreview(header: SectionHeaderModel, children: List<SectionChild>) =
    VerticalSectionModel(header = header, children = children)

/**
 * This is the only header with a hot topic. Its single topic has id "ucraina", so hotTopicsById
 * holds exactly one entry for the Esteri previews.
 */
private val esteriSectionHeaderPreview = SectionHeaderModel(title = "Esteri", hotTopics = listOf(HotTopicModel("ucraina", "Ucraina")))
/**
 * This header has no hot topics, so hotTopicsById is empty and any hot-topic click resolves to
 * nothing.
 */
private val videoSectionHeaderPreview = SectionHeaderModel(title = "Video")
private val summitSectionHeaderPreview = SectionHeaderModel(title = "Il summit")

/**
 * Two atomic children, so the Esteri previews draw exactly one item divider.
 */
private fun previewSectionChildren(): List<SectionChild> = listOf(
    SectionChild.Atomic(previewHero(id = "hero-vs")),
    SectionChild.Atomic(previewCompact("cmp-vs-1", "Il vertice europeo chiude senza accordo")),
)
