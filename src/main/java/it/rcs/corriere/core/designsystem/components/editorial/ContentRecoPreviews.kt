package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.model.ContentRecoModel
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.ArticleLabelType
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem

@Preview(name = "Content Reco - Light", showBackground = true)
@Composable
private fun ContentRecoPopulatedLightPreview() {
    CorriereTheme(darkTheme = false) {
        // itemRenderer prints only the item id, enough to check ordering and dividers without real
        // card components.
        ContentReco(
            model = ContentRecoModel(
                header = SectionHeaderModel(
                    title = "Selezione di oggi",
                    description = "Le storie più rilevanti con le prospettive più interessanti.",
                ),
                items = listOf(
                    previewHero(id = "hero-1"),
                    previewCompact(id = "compact-1", title = "Energia solare: il dibattito riparte"),
                ),
                style = null,
            ),
            callbacks = FeedItemCallbacks(onCardClick = { _, _ -> }),
            itemRenderer = { item, _ -> Text(text = item.id) },
        )
    }
}

@Preview(name = "Content Reco - Empty - Dark", showBackground = true)
@Composable
private fun ContentRecoEmptyDarkPreview() {
    CorriereTheme(darkTheme = true) {
        // Exercises both fallbacks at once: a null title replaced by the default string resource
        // and an empty list replaced by the placeholder.
        ContentReco(
            model = ContentRecoModel(
                header = SectionHeaderModel(title = null, description = null),
                items = emptyList(),
                style = null,
            ),
            callbacks = FeedItemCallbacks(onCardClick = { _, _ -> }),
        )
    }
}

private fun previewHero(id: String): HeroCardFeedItem = HeroCardFeedItem(
    id = id,
    title = "La sfida dell'intelligenza artificiale: cosa cambia per il lavoro",
    imageUrl = null,
    author = "Anna Rossi",
    publishedAt = null,
    label = ArticleLabel(type = ArticleLabelType.TEXT, text = "PER TE"),
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_16_9),
    videoUrl = null,
    mediaGallery = emptyList(),
    galleryImageCountCaption = null,
    action = ArticleAction(type = ActionType.NATIVE),
)

private fun previewCompact(id: String, title: String): CompactCardFeedItem = CompactCardFeedItem(
    id = id,
    title = title,
    author = "Luca Conti",
    publishedAt = null,
    label = null,
    image = FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
    videoUrl = null,
    mediaGallery = null,
    action = ArticleAction(type = ActionType.NATIVE),
)
