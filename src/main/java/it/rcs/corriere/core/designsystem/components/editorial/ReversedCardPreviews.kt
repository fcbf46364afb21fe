package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorriereDottedDivider
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTestatinaGrafica
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleLabelModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.RelatedArticleModel
import it.rcs.corriere.core.designsystem.components.editorial.model.ReversedCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoBadgeModel
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelChip
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelStyle
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.BulletedRelatedItem
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereShapes
import it.rcs.corriere.core.designsystem.theme.didascaliaFeed
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.noRippleClickable
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule

// ---------------------------------------------------------------------------
// Preview
// ---------------------------------------------------------------------------

private val PREVIEW_MODEL = ReversedCardModel(
    id = "reversed-1",
    title = "Il grande freddo in arrivo sulle Alpi: domani prima neve a bassa quota",
    section = "Cronaca",
    authorName = "Anna Ricci",
    image = ArticleImageModel(
        url = "",
        ratio = AspectRatio.Ratio16x9,
        caption = "Una foto di archivio mostra l'imbiancatura delle cime nord-italiane.",
    ),
    related = listOf(
        RelatedArticleModel(
            id = "rel-1",
            title = "Previsioni del weekend",
            authorName = "Marco Lupi",
        ),
    ),
    label = ArticleLabelModel(text = "In aggiornamento", style = ArticleLabelStyle.Live),
)

/**
 * This preview is rendered once per FeedEditorialStyle from the provider. The other previews use
 * the default LocalFeedEditorialStyle.
 */
@Preview(showBackground = true)
@Composable
private fun ReversedCardWithLabelLightPreview(
    @PreviewParameter(FeedEditorialStyleProvider::class) style: FeedEditorialStyle,
) {
    CorriereTheme(darkTheme = false) {
        CompositionLocalProvider(LocalFeedEditorialStyle provides style) {
            ReversedCard(
                model = PREVIEW_MODEL,
                onArticleClick = {},
                onAudioClick = {},
                onBookmarkClick = {},
                onRelatedClick = {},
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ReversedCardNoLabelLightPreview() {
    CorriereTheme(darkTheme = false) {
        ReversedCard(
            model = PREVIEW_MODEL.copy(label = null),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun ReversedCardDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ReversedCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

/**
 * Variante `onDark`: ReversedCard renderata su sfondo scuro.
 */
@Preview(showBackground = true, backgroundColor = 0xFF124173)
@Composable
private fun ReversedCardOnDarkPreview() {
    // OnDark keeps the light theme. Its text colours come from the appearance, and the dark
    // background comes only from the preview's backgroundColor.
    CorriereTheme(darkTheme = false) {
        ReversedCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
            appearance = FeedItemAppearance.OnDark,
        )
    }
}
