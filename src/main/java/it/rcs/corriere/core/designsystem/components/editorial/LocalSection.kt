/*
 * Renders a local-news block as a full-width column: an optional themed background, a section
 * header, a city tab row, then each feed item separated by thin dividers. Hot-topic taps arrive
 * from the header as string ids and are mapped back to their HotTopicModel before reaching the
 * caller. Which city is selected comes only from the model, so the caller owns that state and must
 * supply an updated model after a city tap. Two previews build sample models with small private
 * factory helpers.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.components.editorial.model.LocalCityTabModel
import it.rcs.corriere.core.designsystem.components.editorial.model.LocalSectionModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.molecules.LocalCityTabRow
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.AdSlotFeedItem
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem

/**
 * Shared by both previews; the "torino" id matches the selectedCityId they pass, so a tab shows as
 * selected.
 */
private val PREVIEW_CITIES = listOf(
    LocalCityTabModel("torino", "Torino"),
    LocalCityTabModel("bergamo", "Bergamo"),
    LocalCityTabModel("brescia", "Brescia"),
    LocalCityTabModel("milano", "Milano"),
)

/**
 * Local section editorial molecule.
 *
 * Layout:
 * - [SectionHeader]
 * - [LocalCityTabRow] (selettore città)
 * - Per ogni [model.items] una riga tramite [itemRenderer], con un
 *   HorizontalDivider da 1.dp colore filetti tra gli items
 *
 * [onCityClick] notifica il tap sul tab città. [onHotTopicClick] riceve
 * l'hot topic il cui id è stato cliccato nell'header.
 *
 * [itemRenderer] è settabile per test/preview.
 */
@Composable
fun LocalSection(
    model: LocalSectionModel,
    callbacks: FeedItemCallbacks,
    onCityClick: (cityId: String) -> Unit,
    onHotTopicClick: (HotTopicModel) -> Unit = {},
    modifier: Modifier = Modifier,
    itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit =
        { item, cb -> FeedItemRenderer(item = item, callbacks = cb) },
) {
    // A null style gives a null color here, and the background below falls back to
    // Color.Transparent.
    val themedBackground: Color? = model.style?.toBackgroundColor(isDark = MaterialTheme.isDark)
    // associateBy keeps the last topic when ids repeat. The map is rebuilt only when the hotTopics
    // list changes by equality, not on every recomposition.
    val topicsById = remember(model.header.hotTopics) {
        model.header.hotTopics.associateBy { it.id }
    }
    Column(
        modifier = modifier
            .testTag("local-section-root")
            .fillMaxWidth()
            .background(themedBackground ?: Color.Transparent),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
        horizontalAlignment = Alignment.Start,
    ) {
        // Adapter from the header's id-based callback to the model-based one; for example id "b"
        // resolves to HotTopicModel("b", "Olimpiadi 2026"). An id missing from the map is dropped
        // and no callback fires. Remembering it keeps the same lambda instance across
        // recompositions until the map or the callback changes.
        val onAnyTopicClick: (String) -> Unit = remember(topicsById, onHotTopicClick) {
            { topicId ->
                topicsById[topicId]?.let(onHotTopicClick)
            }
        }
        SectionHeader(
            model = model.header,
            onHotTopicClick = onAnyTopicClick,
        )
        // Taps go straight to onCityClick; nothing here updates selectedCityId, so the selection
        // moves only when the caller recomposes with a new model.
        LocalCityTabRow(
            cities = model.cities,
            selectedCityId = model.selectedCityId,
            onCitySelected = onCityClick,
        )
        // The divider is drawn before every item except the first, so n items produce n−1
        // dividers. The light preview's four items give three, and an empty list renders nothing
        // after the tab row.
        model.items.forEachIndexed { idx, item ->
            if (idx != 0) {
                // The test tag lets UI tests count dividers independently of the rendered items.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Spacing.feedHorizontal)
                        .testTag("local-section-item-divider"),
                    thickness = 1.dp,
                    color = MaterialTheme.extendedColors.colorFiletti,
                )
            }
            // Every item, ad slots included, goes through the same renderer and shares the one
            // callbacks instance.
            itemRenderer(item, callbacks)
        }
    }
}

/**
 * Exercises two hot topics and an ad slot placed between cards, so dividers also surround the ad.
 */
@Preview
@Composable
private fun LocalSectionLightPreview() {
    CorriereTheme(darkTheme = false) {
        LocalSection(
            model = LocalSectionModel(
                header = SectionHeaderModel(
                    title = "Prato di Manncaato:",
                    hotTopics = listOf(
                        HotTopicModel("a", "Venezia-Verona"),
                        HotTopicModel("b", "Olimpiadi 2026"),
                    ),
                ),
                cities = PREVIEW_CITIES,
                selectedCityId = "torino",
                items = listOf(
                    previewHero("loc-1", "Approvato il bilancio: accessi gratuiti al porticato"),
                    previewCompact("loc-2", "Sostenibilità, il Comune scommette sul risparmio energetico"),
                    previewAd("loc-ad"),
                    previewCompact("loc-3", "Il Comune cerca fondi per riqualificare Colle della Maddalena"),
                ),
            ),
            callbacks = NoopCallbacks,
            onCityClick = { },
        )
    }
}

@Preview
@Composable
private fun LocalSectionDarkPreview() {
    // Uses an empty hot-topic list, which leaves the id map empty; its two items give a single
    // divider.
    CorriereTheme(darkTheme = true) {
        LocalSection(
            model = LocalSectionModel(
                header = SectionHeaderModel(
                    title = "Prato di Manncaato:",
                    hotTopics = emptyList(),
                ),
                cities = PREVIEW_CITIES,
                selectedCityId = "torino",
                items = listOf(
                    previewCompact("loc-1", "Riqualificazione Colle della Maddalena"),
                    previewCompact("loc-2", "Nuova viabilità via Po"),
                ),
            ),
            callbacks = NoopCallbacks,
            onCityClick = { },
        )
    }
}

/**
 * The card's image uses the 16:9 ratio, while the compact card below uses 1:1. Both helpers set a
 * NATIVE action and leave their optional fields null.
 */
private fun previewHero(id: String, title: String): ReversedCardFeedItem =
    ReversedCardFeedItem(
        id = id,
        title = title,
        author = "Giulia Neri",
        label = null,
        image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_16_9),
        videoBadge = null,
        related = emptyList(),
        action = ArticleAction(ActionType.NATIVE),
    )

private fun previewCompact(id: String, title: String): CompactCardFeedItem = CompactCardFeedItem(
    id = id,
    title = title,
    author = "Marco Bianchi",
    section = null,
    label = null,
    videoBadge = null,
    publishedAt = null,
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
    action = ArticleAction(ActionType.NATIVE),
)

/**
 * Unlike images, which use the AspectRatioDomain enum, the ad slot takes its aspect ratio as a
 * "300:250" string.
 */
private fun previewAd(id: String): AdSlotFeedItem = AdSlotFeedItem(
    id = id,
    adUnit = "test-ad-unit",
    aspectRatio = "300:250",
)

/**
 * Built from the constructor's defaults and shared by both previews.
 */
private val NoopCallbacks = FeedItemCallbacks()
