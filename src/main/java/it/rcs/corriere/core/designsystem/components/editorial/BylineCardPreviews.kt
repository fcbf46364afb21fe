package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereAccentRule
import it.rcs.corriere.core.designsystem.atoms.CorriereAccentRuleDefaults
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.BylineCardModel
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.occhiello
import it.rcs.corriere.core.designsystem.util.noRippleClickable

// ─── Previews ─────────────────────────────────────────────────────────────

private val PREVIEW_MODEL = BylineCardModel(
    id = "byline-1",
    sectionLabelLine1 = "Oriente",
    sectionLabelLine2 = "Occidente",
    title = "Il lungo addio",
    authorName = "Marco Rossi",
    // Placeholder cutout with an empty url.
    authorCutoutImage = ArticleImageModel("", AspectRatio.Ratio1x1),
)

// ════ BylineCard ════

@Preview(name = "Light / Oriente-Occidente", showBackground = true, device = "spec:width=360dp,height=640dp")
@Composable
private fun BylineCardLightPreview(
    @PreviewParameter(FeedEditorialStyleProvider::class) style: FeedEditorialStyle,
) {
    CorriereTheme(
        isDarkTheme = false,
    ) {
        // The light preview renders once per FeedEditorialStyle, since the card's minimum height
        // depends on it.
        CompositionLocalProvider(LocalFeedEditorialStyle provides style) {
            BylineCard(
                model = PREVIEW_MODEL,
                onArticleClick = {},
                onBookmarkClick = {},
            )
        }
    }
}

@Preview(name = "Dark / Oriente-Occidente", showBackground = true, device = "spec:width=360dp,height=640dp")
@Composable
private fun BylineCardDarkPreview() {
    CorriereTheme(
        isDarkTheme = true,
    ) {
        // The Surface uses the same background colour as the card's dark fill, so the card edges
        // blend into the page.
        Surface(color = MaterialTheme.colorScheme.background) {
            BylineCard(
                model = PREVIEW_MODEL,
                onArticleClick = {},
                onBookmarkClick = {},
            )
        }
    }
}

@Preview(name = "On Dark / Oriente-Occidente", showBackground = true, device = "spec:width=360dp,height=640dp")
@Composable
private fun BylineCardOnDarkPreview() {
    CorriereTheme(
        isDarkTheme = false,
    ) {
        Surface(color = MaterialTheme.colorScheme.background) {
            Column(Modifier.padding(Spacing.xl)) {
                // The light theme with the title colour forced to onSurface through appearance.
                // Only the title changes; the label and actions keep their theme colours.
                BylineCard(
                    model = PREVIEW_MODEL,
                    onArticleClick = {},
                    onBookmarkClick = {},
                    appearance = FeedItemAppearance.Default.withTitleColor(MaterialTheme.colorScheme.onSurface),
                )
            }
        }
    }
}
