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
            style = FeedStyleModel(backgroundColor = "#EAF5F5", textColor = "#0B1F1F"),
        ),
    ),
    SectionChild.Atomic(previewCompact("board-compact", "Il piano anti-impoverimento di Bologna")),
    SectionChild.NestedPremiumModule(
        FeedEntry.Composite.PremiumModule(
            id = "nested-pm",
            productId = "PREMIUM",
            children = listOf(
                previewHero(id = "nested-pm-hero"),
                previewCompact("nested-pm-c1", "Referendum giustizia, il blitz di Mattarella"),
            ),
            style = FeedStyleModel(bg = "#FFFFFF"),
        ),
    ),
)

/**
 * Light previews render at a phone width of 380dp and a tablet width of 768dp. The preview
 * background shows only where the section itself is transparent.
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
 * In dark theme the section background is transparent, so the black preview background is what
 * shows behind the content.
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
 * Same phone and tablet widths, covering a carousel nested between two atomic cards.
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
    // Each nested composite carries its own style, so it can differ from the parent section's
    // background in light theme.
    VerticalSection(
        model = verticalSectionModelPreview(header = summitSectionHeaderPreview, children = previewNestedCompositeChildren()),
        callbacks = FeedItemCallbacks(),
        onHotTopicClick = {},
        onHeaderClick = {},
    )
}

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
    headline = title,
    author = "Nora Vallis",
    timestamp = null,
    readingTime = null,
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
    videoBadge = VideoBadge(durationFormatted = duration),
    brand = null,
    action = ArticleAction(type = ActionType.NATIVE),
)

/**
 * Every hero shares the same headline and differs only by id. Callers must pass distinct ids
 * because children are keyed by them.
 */
internal fun previewHero(id: String) = HeroCardFeedItem(
    id = id,
    headline = "Il summit di pace si riapre a Ginevra dopo settimane di stallo",
    subtitle = null,
    author = "Teo Marzan",
    timestamp = null,
    readingTime = null,
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_16_9),
    videoBadge = null,
    emotionTags = emptyList(),
    brand = null,
    action = ArticleAction(type = ActionType.NATIVE),
)

/**
 * Headline and id vary per call, and the remaining fields are fixed. Like previewHero, ids must be
 * unique within one section.
 */
internal fun previewCompact(id: String, title: String) = CompactCardFeedItem(
    id = id,
    headline = title,
    author = "Ilda Ferrosi",
    timestamp = null,
    readingTime = null,
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
    videoBadge = null,
    brand = null,
    action = ArticleAction(type = ActionType.NATIVE),
)
