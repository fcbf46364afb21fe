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

@Preview
@Composable
private fun DwcSectionLightPreview() {
    CorriereTheme(darkTheme = false) {
        DwcSection(
            model =
                DwcSectionModel(
                    id = "dwc-1",
                    title = "DOSSIER",
                    linkLabel = "VEDI DI PIÙ",
                    subSections =
                        listOf(
                            DwcSubSection(label = "Sotto sezione 1"),
                            DwcSubSection(label = "Sotto sezione 2"),
                            DwcSubSection(label = "Sotto sezione 3"),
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
                                cards =
                                    listOf(
                                        previewDwcCarouselCard("dwc-vc-1", "Il punto sui mercati", "03:20"),
                                        previewDwcCarouselCard("dwc-vc-2", "L'intervista all'analista", "05:44"),
                                    ),
                                null,
                            ),
                            SectionChild.Atomic(
                                previewReversed("dwc-nested-2", "Risparmio gestito, i numeri del trimestre"),
                            ),
                        ),
                ),
            callbacks = DefaultFeedItemCallbacks,
            onHeaderClick = {},
            onSubSectionClick = {},
        )
    }
}

@Preview
@Composable
private fun DwcSectionDarkPreview() {
    CorriereTheme(darkTheme = true) {
        DwcSection(
            model =
                DwcSectionModel(
                    id = "dwc-2",
                    title = "DOSSIER DARK",
                    linkLabel = "VEDI DI PIÙ",
                    subSections = listOf(DwcSubSection(label = "A"), DwcSubSection(label = "B")),
                    children =
                        listOf(
                            SectionChild.Atomic(
                                previewReversed("dwc-nested-1", "Economia: il punto della giornata"),
                            ),
                        ),
                ),
            callbacks = DefaultFeedItemCallbacks,
            onHeaderClick = {},
            onSubSectionClick = {},
        )
    }
}

/**
 * Exercises the logo-plus-action trailing path. The link label given here is not drawn, because a
 * logo is present.
 */
@Preview
@Composable
private fun DwcSectionLogoActionPreview() {
    CorriereTheme(darkTheme = false) {
        DwcSection(
            model =
                DwcSectionModel(
                    id = "dwc-section-logo-action",
                    title = "PER LE AZIENDE",
                    logo = "https://assets.example/static/media/section_logo.svg",
                    linkLabel = "SCARICA IL DOCUMENTO",
                    hasHeaderAction = true,
                    children = emptyList(),
                ),
            callbacks = DefaultFeedItemCallbacks,
            onHeaderClick = {},
            onSubSectionClick = {},
        )
    }
}

/**
 * Exercises the hot topics row with no children, so the items list emits nothing.
 */
@Preview
@Composable
private fun DwcSectionInlineHotTopicsPreview() {
    CorriereTheme(darkTheme = false) {
        DwcSection(
            model =
                DwcSectionModel(
                    id = "dwc-section-hot-topics",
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
            callbacks = DefaultFeedItemCallbacks,
            onHeaderClick = {},
            onSubSectionClick = {},
        )
    }
}

/**
 * Every item handed to itemRenderer is drawn as an 80dp grey box, so the preview shows the section
 * chrome and the nested layouts rather than the item content.
 */
@Preview
@Composable
private fun DwcSectionNestedCarouselLightPreview() {
    CorriereTheme(darkTheme = false) {
        DwcSection(
            model =
                DwcSectionModel(
                    id = "dwc-3",
                    title = "DOSSIER",
                    linkLabel = "VEDI DI PIÙ",
                    children = previewDwcNestedCarouselChildren(),
                ),
            callbacks = DefaultFeedItemCallbacks,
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

@Preview
@Composable
private fun DwcSectionNestedCarouselDarkPreview() {
    CorriereTheme(darkTheme = true) {
        DwcSection(
            model =
                DwcSectionModel(
                    id = "dwc-4",
                    title = "DOSSIER DARK",
                    linkLabel = "VEDI DI PIÙ",
                    children = previewDwcNestedCarouselChildren(),
                ),
            callbacks = DefaultFeedItemCallbacks,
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

@Preview
@Composable
private fun DwcSectionNestedCompositesLightPreview() {
    CorriereTheme(darkTheme = false) {
        DwcSection(
            model =
                DwcSectionModel(
                    id = "dwc-5",
                    title = "DOSSIER",
                    linkLabel = "VEDI DI PIÙ",
                    children = previewDwcNestedCompositeChildren(),
                ),
            callbacks = DefaultFeedItemCallbacks,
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

@Preview
@Composable
private fun DwcSectionNestedCompositesDarkPreview() {
    CorriereTheme(darkTheme = true) {
        DwcSection(
            model =
                DwcSectionModel(
                    id = "dwc-6",
                    title = "DOSSIER DARK",
                    linkLabel = "VEDI DI PIÙ",
                    children = previewDwcNestedCompositeChildren(),
                ),
            callbacks = DefaultFeedItemCallbacks,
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
 * Mixes atomic children with a nested video carousel, so dividers appear between different child
 * kinds.
 */
private fun previewDwcNestedCarouselChildren(): List<SectionChild> =
    listOf(
        SectionChild.Atomic(
            previewReversed("dwc-nested-1", "Manovra e mercati: le scelte di Piazza Affari"),
        ),
        SectionChild.NestedVideoCarousel(
            id = "dwc-nested-carousel",
            title = "I video dell'Economia",
            cards =
                listOf(
                    previewDwcCarouselCard("dwc-vc-1", "Il punto sui mercati", "03:20"),
                    previewDwcCarouselCard("dwc-vc-2", "L'intervista all'analista", "05:44"),
                ),
            null,
        ),
        SectionChild.Atomic(
            previewReversed("dwc-nested-2", "Risparmio gestito, i numeri del trimestre"),
        ),
    )

/**
 * Covers the nested vertical section, with its own header, hot topic and style, and the nested
 * premium module inside a DWC section.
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
                        hotTopics = listOf(HotTopicDomain(label = "BTP")),
                    ),
                children = listOf(SectionChild.Atomic(previewReversed("dwc-nested-vs-1", "Investimenti ESG: la nuova rotta"))),
                style = FeedStyleModel(background = "#EAF5F5", textColor = "#0B1F1F"),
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
 * Builds a square compact card with a video badge showing the given duration, used as a carousel
 * card.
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
    )

/**
 * Builds a reversed card with a 16:9 image and no poll, used as an atomic child.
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
        poll = null,
        action = ArticleAction(type = ActionType.NATIVE),
    )
