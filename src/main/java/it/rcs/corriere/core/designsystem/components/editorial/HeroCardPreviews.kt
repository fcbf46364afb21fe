package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import it.rcs.corriere.core.designsystem.components.editorial.model.HeroCardModel
import it.rcs.corriere.core.designsystem.components.editorial.model.RelatedArticleModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoBadgeModel
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelChip
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelStyle
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.BulletedRelatedItem
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.noRippleClickable
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule

/**
 * The preview is rendered once for each FeedEditorialStyle from the provider. The style is
 * supplied through LocalFeedEditorialStyle so the card reads it from the composition.
 */
@Preview(name = "HeroCard Live Light", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardLiveLightPreview(
    @PreviewParameter(FeedEditorialStyleProvider::class) style: FeedEditorialStyle,
) {
    CorriereTheme(darkTheme = false) {
        CompositionLocalProvider(LocalFeedEditorialStyle provides style) {
            HeroCard(
                model = HeroCardModel(
                    id = "hero-1",
                    image = ArticleImageModel("", AspectRatio.Ratio16x9),
                    title = "La lunga notte dell'Europa: cronaca di un risveglio incerto",
                    authorName = "Luca Marini",
                    label = ArticleLabelModel("In Aggiornamento", ArticleLabelStyle.Live),
                    related = listOf(
                        RelatedArticleModel(
                            id = "rel-1",
                            title = "L'analisi del politologo",
                            authorName = "Giulia Ferri",
                        ),
                        RelatedArticleModel(
                            id = "rel-2",
                            title = "Tutti i numeri della crisi",
                        ),
                    ),
                ),
                onArticleClick = {},
                onAudioClick = {},
                onBookmarkClick = {},
                onRelatedClick = {},
            )
        }
    }
}

@Preview(name = "HeroCard No Label Light", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardNoLabelLightPreview() {
    CorriereTheme(darkTheme = false) {
        HeroCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(name = "HeroCard Dark", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardDarkPreview() {
    CorriereTheme(darkTheme = true) {
        HeroCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(name = "HeroCard No Audio Dark", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardNoAudioDarkPreview() {
    CorriereTheme(darkTheme = true) {
        HeroCard(
            model = PREVIEW_MODEL.copy(
                id = "hero-no-audio",
                showAudioAction = false,
            ),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(name = "HeroCard Video-Badge Visto Light", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardVideoBadgeLightPreview() {
    CorriereTheme(darkTheme = false) {
        HeroCard(
            model = PREVIEW_MODEL.copy(videoBadge = VideoBadgeModel(durationFormatted = "02:58", isSeen = true)),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

@Preview(name = "HeroCard Video-Badge Non Visto Dark", group = "HeroCard", showBackground = true)
@Composable
private fun HeroCardVideoBadgeDarkPreview() {
    CorriereTheme(darkTheme = true) {
        HeroCard(
            model = PREVIEW_MODEL.copy(videoBadge = VideoBadgeModel(durationFormatted = "02:58", isSeen = false)),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            onRelatedClick = {},
        )
    }
}

/**
 * This is the shared base model for the previews. The variants use copy() and override only the
 * fields under test, such as videoBadge or showAudioAction.
 */
private val PREVIEW_MODEL = HeroCardModel(
    id = "hero-1",
    image = ArticleImageModel("", AspectRatio.Ratio16x9),
    title = "La lunga notte dell'Europa: cronaca di un risveglio incerto",
    authorName = "Luca Marini",
    label = ArticleLabelModel("In Aggiornamento", ArticleLabelStyle.Live),
    related = listOf(
        RelatedArticleModel(id = "rel-1", title = "L'analisi del politologo", authorName = "Giulia Ferri"),
        RelatedArticleModel(id = "rel-2", title = "Tutti i numeri della crisi"),
    ),
)
