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

private val PREVIEW_CITIES = listOf(
    LocalCityTabModel("torino", "Torino"),
    LocalCityTabModel("bergamo", "Bergamo"),
    LocalCityTabModel("brescia", "Brescia"),
    LocalCityTabModel("milano", "Milano"),
)

@Preview
@Composable
private fun LocalSectionLightPreview() {
    CorriereTheme(darkTheme = false) {
        // The ad slot sits between compact cards, so dividers are drawn around the ad as well.
        // onHotTopicClick keeps its no-op default.
        LocalSection(
            model = LocalSectionModel(
                header = SectionHeaderModel(
                    iconKey = "sun",
                    supra = "TORINO",
                    title = "Prato di Manncaato:",
                    hotCountdown = "03:45:00",
                    hotTopics = listOf(
                        HotTopicModel("a", "Venezia-Verona", "venezia_verona", "05:14:35"),
                        HotTopicModel("b", "Olimpiadi 2026", "olimpiadi_2026", "00:00:00"),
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
    CorriereTheme(darkTheme = true) {
        // Exercises the empty header path: a null countdown and no hot topics, so no topic click
        // can be delivered.
        LocalSection(
            model = LocalSectionModel(
                header = SectionHeaderModel(
                    iconKey = "sun",
                    supra = "TORINO",
                    title = "Prato di Manncaato:",
                    hotCountdown = null,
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

private fun previewHero(id: String, title: String): ReversedCardFeedItem =
    ReversedCardFeedItem(
        id = id,
        supertitle = null,
        title = title,
        description = null,
        author = "Giulia Neri",
        decorator = null,
        subscriptionMode = null,
        image = FeedImage(url = "", ratio = AspectRatioDomain.RATIO_16_9),
        videoBadge = null,
        galleryThumbnails = emptyList(),
        action = ArticleAction(ActionType.NATIVE),
    )

private fun previewCompact(id: String, title: String): CompactCardFeedItem = CompactCardFeedItem(
    id = id,
    supertitle = null,
    title = title,
    author = "Marco Bianchi",
    decorator = null,
    readingTime = null,
    image = FeedImage(url = "", ratio = AspectRatioDomain.RATIO_1_1),
    action = ArticleAction(ActionType.NATIVE),
)

private fun previewAd(id: String): AdSlotFeedItem = AdSlotFeedItem(
    id = id,
    adUnit = "test-ad-unit",
    size = "300:250",
)
