/*
 * Renders an opinions card for the feed: a row whose weighted left column stacks a two-line
 * uppercase section label, an accent rule, the title and a signature-and-actions block, with a
 * fixed-width slot on the right for author cutout content that the caller supplies. The card is
 * clipped to rounded corners and gets its background from bylineTextureBackground, which picks a
 * plain background colour in dark theme or a surface colour covered by a repeated bitmap tile in
 * light theme. Every callback receives model.id, whether it comes from a tap on the card, the
 * audio button or the bookmark button. The card holds no state: bookmark state arrives as
 * isBookmarked and only swaps an icon and its description.
 */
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

/**
 * BylineCard — section card for the opinions module of the feed.
 *
 * In light theme it is drawn on the tiled opinions texture over the module
 * surface colour; in dark theme on the plain background colour.
 *
 * Stateless composable: all text fields arrive pre-resolved as plain Strings.
 *
 * Layout: left column (section label, rule, title, signature) + author cutout
 * box placed on the right of the row.
 */
@Composable
fun BylineCard(
    model: BylineCardModel,
    onArticleClick: (articleId: String) -> Unit,
    onBookmarkClick: (articleId: String) -> Unit,
    modifier: Modifier = Modifier,
    isBookmarked: Boolean = false,
    onAudioClick: (articleId: String) -> Unit = {},
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    authorCutoutContent: @Composable (ArticleImageModel) -> Unit = {},
) {
    // Built during composition because it reads theme colours, an image resource and density; the
    // drawBehind lambda inside only uses the values captured here.
    val textureBackground = bylineTextureBackground(isDarkTheme = MaterialTheme.isDark)

    // clip is applied before the texture modifier so the tiled drawing is cut to the rounded
    // corners; heightIn sets only a minimum, read from LocalFeedEditorialStyle, so taller content
    // makes the card grow.
    Row(
        modifier = modifier
            .testTag("byline-card-root")
            .fillMaxWidth()
            .heightIn(min = LocalFeedEditorialStyle.current.bylineMinHeight())
            .clip(RoundedCornerShape(BylineCardDefaults.CornerRadius))
            .then(textureBackground)
            .noRippleClickable { onArticleClick(model.id) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Left column: section label, rule stroke, title, signature
        LeftColumn(
            model = model,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarked = isBookmarked,
            appearance = appearance,
            modifier = Modifier
                .weight(1f)
                .widthIn(
                    min = BylineCardDefaults.LeftColumnMinWidth,
                    max = BylineCardDefaults.LeftColumnMaxWidth,
                )
                .padding(horizontal = Spacing.sm, vertical = Spacing.xxl),
        )

        // This box has a fixed width and is not weighted, so the row measures it first and the
        // left column's weight(1f) takes the remaining width; align(Bottom) overrides the row's
        // centre alignment so the cutout rests on the card's lower edge.
        Box(
            modifier = Modifier
                .testTag("byline-card-author-cutout")
                .align(Alignment.Bottom)
                .width(BylineCardDefaults.AuthorCutoutWidth),
            contentAlignment = Alignment.BottomEnd,
        ) {
            // The default content lambda draws nothing, which leaves an empty slot of fixed width
            // on the right.
            authorCutoutContent(model.authorCutoutImage)
        }
    }
}

/**
 * Returns a Modifier instead of drawing directly; the function is composable because it reads
 * MaterialTheme and resources, so the branch is chosen again whenever the theme changes.
 */
@Composable
private fun bylineTextureBackground(isDarkTheme: Boolean): Modifier = if (isDarkTheme) {
    Modifier.background(MaterialTheme.colorScheme.background)
} else {
    val surface = MaterialTheme.extendedColors.colorOpinionsModuleSurface
    val tile = ImageBitmap.imageResource(R.drawable.opinions_module_bg_tile)
    // The tile size is rounded to whole pixels once so the loops below can step in integers; for
    // example, a tile of 100dp at density 2.5 gives 250px.
    val tileSize = with(LocalDensity.current) { BylineCardDefaults.BackgroundTileSize.roundToPx() }

    Modifier
        .background(surface)
        // Tiles the asset over the whole area at full opacity, column by column.
        .drawBehind {
            // Every tile is drawn at this square size, so the bitmap is scaled to tileSize
            // whatever its own pixel dimensions are.
            val destinationSize = IntSize(tileSize, tileSize)

            var x = 0
            // The outer loop walks columns and the inner loop walks rows, starting at 0 while the
            // origin is still inside the area; the last column and row overhang the edge and are
            // cut by the clip. For example, a width of 330px with 250px tiles draws columns at x=0
            // and x=250.
            while (x < size.width) {
                var y = 0
                while (y < size.height) {
                    drawImage(
                        image = tile,
                        dstOffset = IntOffset(x, y),
                        dstSize = destinationSize,
                    )
                    // Steps down one tile within the current column; y is reset to 0 for each new
                    // x.
                    y += tileSize
                }
                x += tileSize
            }
        }
}

// ─── Left column (label + baffetto + title + signature) ───────────────────

@Composable
private fun LeftColumn(
    model: BylineCardModel,
    onAudioClick: (String) -> Unit,
    onBookmarkClick: (String) -> Unit,
    isBookmarked: Boolean,
    appearance: FeedItemAppearance,
    modifier: Modifier = Modifier,
) {
    // spacedBy inserts SectionGap between each pair of the four children, and every child is
    // centred horizontally.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(BylineCardDefaults.SectionGap),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Section label: two stacked accent-color lines.
        SectionLabelColumn(
            line1 = model.sectionLabelLine1,
            line2 = model.sectionLabelLine2,
        )

        // Baffetto — decorative rule above the title.
        CorriereAccentRule(
            modifier = Modifier.testTag("byline-card-baffetto"),
            width = CorriereAccentRuleDefaults.Thickness,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // The colour comes from appearance, so switching to OnDark changes the title colour, while
        // the section label keeps the accent colour in every appearance.
        ArticleTitle(
            title = model.title,
            titleHtml = model.titleHtml,
            style = MaterialTheme.typography.displaySmall,
            color = appearance.textColor(),
            modifier = Modifier.testTag("byline-card-title"),
            textAlign = TextAlign.Center,
        )

        // SignatureRow fills the column's width and centres its own children, so the signature and
        // the buttons line up under the centred title.
        SignatureRow(
            model = model,
            onAudioClick = onAudioClick,
            onBookmarkClick = onBookmarkClick,
            isBookmarked = isBookmarked,
            appearance = appearance,
        )
    }
}

// ─── Section label (two stacked accent-color lines) ───────────────────────

@Composable
private fun SectionLabelColumn(
    line1: String,
    line2: String,
) {
    // Line 1 (eyebrow) uses the occhiello style; line 2 (label) the same
    // style in black weight. Both lines in uppercase, in the accent color.
    val eyebrowStyle = MaterialTheme.typography.occhiello
    // Keyed on the base style, so the Black-weight copy is rebuilt only when the typography
    // changes; the uppercase text on the next line is likewise recomputed only when line1 changes.
    val labelStyle = remember(eyebrowStyle) { eyebrowStyle.copy(fontWeight = FontWeight.Black) }
    val eyebrowUpper = remember(line1) { line1.uppercase() }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A blank line is left out entirely. If both lines are blank, the column is empty but
        // still counts as a child in the parent's spacedBy, so the gap above the rule remains.
        if (eyebrowUpper.isNotBlank()) {
            Text(
                text = eyebrowUpper,
                style = eyebrowStyle,
                color = MaterialTheme.extendedColors.colorAccent,
                modifier = Modifier.testTag("byline-card-label-line-1"),
            )
        }
        if (line2.isNotBlank()) {
            // Unlike line1, this uppercase conversion is not remembered and runs on every
            // recomposition.
            val labelUpper = line2.uppercase()
            Text(
                text = labelUpper,
                style = labelStyle,
                color = MaterialTheme.extendedColors.colorAccent,
                modifier = Modifier.testTag("byline-card-label-line-2"),
            )
        }
    }
}

// ─── Signature row (author / audio / bookmark) ────────────────────────────

@Composable
private fun SignatureRow(
    model: BylineCardModel,
    onAudioClick: (String) -> Unit,
    onBookmarkClick: (String) -> Unit,
    isBookmarked: Boolean,
    appearance: FeedItemAppearance,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A blank author name removes the signature, leaving only the action buttons when any are
        // enabled.
        if (model.authorName.isNotBlank()) {
            AuthorSignature(
                authorName = model.authorName,
                modifier = Modifier.testTag("byline-card-author-row"),
                appearance = appearance,
                style = feedSignatureStyle(),
            )
        }

        // The action row is composed only when at least one flag is set; one border is built here
        // and shared by both buttons.
        if (model.showAudioAction || model.showBookmarkAction) {
            val actionBorder = BorderStroke(
                BylineCardDefaults.ActionBorderWidth,
                MaterialTheme.extendedColors.colorOpinionsActionButtonBorder,
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(Spacing.base),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Audio and bookmark each depend on their own flag, so either button can appear
                // alone.
                if (model.showAudioAction) {
                    CorriereActionIconButton(
                        onClick = { onAudioClick(model.id) },
                        painter = painterResource(R.drawable.ic_audio),
                        contentDescription = stringResource(R.string.ds_cd_listen_audio),
                        modifier = Modifier.testTag("byline-card-audio"),
                        border = actionBorder,
                    )
                }
                // Both the icon and its content description depend on isBookmarked; the tap always
                // sends model.id, and any change of bookmark state has to come back from the
                // caller through isBookmarked.
                if (model.showBookmarkAction) {
                    CorriereActionIconButton(
                        onClick = { onBookmarkClick(model.id) },
                        painter = painterResource(
                            if (isBookmarked) R.drawable.ic_bookmark_added
                            else R.drawable.icon_bookmark_add,
                        ),
                        contentDescription = stringResource(
                            if (isBookmarked) R.string.ds_cd_remove_article_bookmark
                            else R.string.ds_cd_save_article,
                        ),
                        modifier = Modifier.testTag("byline-card-bookmark"),
                        border = actionBorder,
                    )
                }
            }
        }
    }
}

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
    // Renders once for each style supplied by FeedEditorialStyleProvider and provides it as
    // LocalFeedEditorialStyle, which the card reads for its minimum height; the light theme shows
    // the tiled texture.
    CorriereTheme(
        darkTheme = false,
    ) {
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
    // Uses the dark theme, so the card draws the plain background colour instead of the texture;
    // no editorial style is provided, so the card uses whatever LocalFeedEditorialStyle holds by
    // default.
    CorriereTheme(
        darkTheme = true,
    ) {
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
    // Keeps the light theme, so the tiled texture is still drawn, while appearance OnDark changes
    // only the colours that come from appearance, such as the title and the signature.
    CorriereTheme(
        darkTheme = false,
    ) {
        Surface(color = MaterialTheme.colorScheme.background) {
            Column(Modifier.padding(Spacing.xl)) {
                // The light theme with the OnDark appearance.
                BylineCard(
                    model = PREVIEW_MODEL,
                    onArticleClick = {},
                    onBookmarkClick = {},
                    appearance = FeedItemAppearance.OnDark,
                )
            }
        }
    }
}
