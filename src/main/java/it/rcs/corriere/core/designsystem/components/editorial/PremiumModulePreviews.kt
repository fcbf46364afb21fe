package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.components.editorial.model.PremiumModuleModel
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.ArticleLabelStyleDomain
import it.rcs.corriere.core.domain.feed.ArticleLabelType
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem

@Preview(showBackground = true)
@Composable
private fun PremiumModuleLightPreview() {
    CorriereTheme(darkTheme = false) {
        PremiumModule(
            model = PremiumModuleModel(
                id = "test-premium",
                title = "Best deal per te",
                items = listOf(previewHero("pm-card-1"), previewCompact("pm-card-2")),
            ),
            callbacks = FeedItemCallbacks(),
        )
    }
}

/**
 * Uses the same model as the light preview, so only the theme differs between the two.
 */
@Preview(showBackground = true)
@Composable
private fun PremiumModuleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        PremiumModule(
            model = PremiumModuleModel(
                id = "test-premium",
                title = "Best deal per te",
                items = listOf(previewHero("pm-card-1"), previewCompact("pm-card-2")),
            ),
            callbacks = FeedItemCallbacks(),
        )
    }
}

/**
 * Arguments are positional, so their order must match the HeroCardFeedItem constructor.
 */
private fun previewHero(id: String) = HeroCardFeedItem(
    id,
    "Manovra in aula: scontro finale sulla riforma delle pensioni",
    null,
    null,
    "Marco Esempio",
    null,
    ArticleLabel(
        type = ArticleLabelType.FUNCTIONAL,
        text = "IN AGGIORNAMENTO",
        style = ArticleLabelStyleDomain.BREAKING,
    ),
    FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_16_9),
    null,
    emptyList(),
    null,
    ArticleAction(type = ActionType.NATIVE),
)

private fun previewCompact(id: String) = CompactCardFeedItem(
    id,
    "Mercati europei in rialzo dopo la decisione BCE",
    null,
    "Giulia Esempio",
    null,
    null,
    FeedImage(url = "", aspectRatio = AspectRatioDomain.RATIO_1_1),
    null,
    null,
    ArticleAction(type = ActionType.NATIVE),
)
