/*
 * Renders a vertical video feed card in Compose. The card is a column with a rounded 9:16 poster
 * box and, below it, an optional byline row. Inside the box, layers stack in call order: the
 * caller's poster slot, a bottom gradient scrim, then a white title and a play button. Tapping the
 * card or the play button calls the same onClick with the model id. The byline row appears when
 * the author passes FeedCardBylineRule or the model asks for a bookmark action. The previews at
 * the end cover light, dark, byline and faded-poster variants.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.BorderStroke
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalVideoModel
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.CorriereShapes
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.videoOverlayTitle
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule

/**
 * Used only by the faded-poster preview, where it is passed to defaultVerticalVideoPoster as
 * posterAlpha.
 */
private const val PREVIEW_POSTER_ALPHA = 0.85f

// 9:16 vertical poster
private const val VIDEO_ASPECT_RATIO = 0.5625f

/**
 * Gray fill of the outer play ring, visible between the white border and the inner white disc.
 */
private val VIDEO_PLAY_RING_COLOR = Color(0xFF595959)
private val VIDEO_BOTTOM_GRADIENT_COLOR = Color.Black

/**
 * Base model shared by every preview; the byline preview uses copy() to add an author and the
 * bookmark action.
 */
private val PREVIEW_MODEL =
    VerticalVideoModel(
        id = "video-1",
        posterImage = ArticleImageModel(url = "", aspectRatio = AspectRatio.Ratio9x16),
        titleOverlay =
            "Fridays for Future, Greta Thunberg a Milano: «Epoca di sfruttamento e colonialismo»",
    )

/**
 * Feed card: vertical-aspect poster, subtle bottom scrim, and white title/play copy over it, with an
 * optional byline row below the poster.
 *
 * @param onBookmarkClick Invoked on tap of the bookmark action, shown when [VerticalVideoModel.showBookmarkAction] is true.
 * @param isBookmarked Whether the article is saved; picks the bookmark icon and its description.
 * @param posterContent Decorative poster layer drawn behind the scrim.
 */
@Composable
fun VerticalVideoCard(
    model: VerticalVideoModel,
    onClick: (itemId: String) -> Unit,
    modifier: Modifier = Modifier,
    appearance: FeedItemAppearance = FeedItemAppearance.Default,
    onBookmarkClick: () -> Unit = {},
    isBookmarked: Boolean = false,
    posterContent: @Composable (ArticleImageModel) -> Unit =
        defaultVerticalVideoPoster(
            drawableId = R.drawable.locked_media_poster,
            inAppResourceName = R.drawable.locked_media_poster.toString(),
        ),
) {
    // Has no remember keys, so the brush is built once and kept across recompositions; this holds
    // only because both colors are constants, and a key would be needed if they became parameters.
    val gradientBrush =
        remember {
            Brush.verticalGradient(
                colors = listOf(Color.Transparent, VIDEO_BOTTOM_GRADIENT_COLOR),
            )
        }
    // spacedBy adds BylineSpacing only between children, so the gap below the poster exists only
    // when the byline row is emitted.
    Column(
        modifier =
            modifier
                .testTag("vertical-video-root")
                .fillMaxWidth()
                .clickable { onClick(model.id) },
        verticalArrangement = Arrangement.spacedBy(VerticalVideoDefaults.BylineSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // The aspect ratio sets height from width: a 360dp-wide card gives 360 / 0.5625 = 640dp of
        // poster. The clip applies to everything drawn inside, so the poster and the scrim share
        // the rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(VIDEO_ASPECT_RATIO)
                .clip(CorriereShapes.large),
            contentAlignment = Alignment.TopStart,
        ) {
            // Filling the whole poster box gives posterContent the full 9:16 area, whatever size
            // it would take on its own.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) { posterContent(model.posterImage) }
            // Drawn after the poster so the scrim covers it, and before BottomContent so the title
            // and play button stay on top of the scrim.
            BottomGradient(brush = gradientBrush)
            // The play button forwards the same id as a tap on the card, so both paths reach the
            // same handler.
            BottomContent(
                title = model.titleOverlay,
                titleHtml = model.titleOverlayHtml,
                onPlayClick = { onClick(model.id) },
            )
        }
        val hasAuthorByline =
            FeedCardBylineRule.hasRenderableAuthor(model.authorName)
        // The bookmark action alone is enough to show the row; the author slot then becomes an
        // empty spacer.
        val hasByline =
            hasAuthorByline ||
                model.showBookmarkAction
        if (hasByline) {
            VerticalVideoBylineRow(
                authorName = model.authorName,
                showBookmarkAction = model.showBookmarkAction,
                onBookmarkClick = onBookmarkClick,
                isBookmarked = isBookmarked,
                appearance = appearance,
            )
        }
    }
}

/**
 * Lays out the author signature at the start and the bookmark action at the end; the weighted slot
 * on the left keeps the button pushed to the trailing edge.
 */
@Composable
private fun VerticalVideoBylineRow(
    authorName: String?,
    showBookmarkAction: Boolean,
    onBookmarkClick: () -> Unit,
    isBookmarked: Boolean,
    appearance: FeedItemAppearance,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null or blank name falls to the Spacer branch, so the row never passes an empty name
        // to AuthorSignature.
        if (!authorName.isNullOrBlank()) {
            AuthorSignature(
                authorName = authorName,
                appearance = appearance,
                modifier =
                    Modifier
                        .weight(1f)
                        .testTag("vertical-video-author-row"),
            )
        } else {
            // Takes the same weight as the signature, so the bookmark button stays right-aligned
            // even with no author.
            Spacer(modifier = Modifier.weight(1f))
        }
        // The caller owns the saved state: isBookmarked picks both the icon and the spoken
        // description, so the two always flip together.
        if (showBookmarkAction) {
            CorriereActionIconButton(
                onClick = onBookmarkClick,
                painter =
                    painterResource(
                        if (isBookmarked) R.drawable.ic_bookmark_added else R.drawable.icon_bookmark_add,
                    ),
                contentDescription =
                    stringResource(
                        if (isBookmarked) R.string.ds_cd_remove_article_bookmark else R.string.ds_cd_save_article,
                    ),
                modifier =
                    Modifier
                        .testTag("vertical-video-bookmark-action"),
            )
        }
    }
}

/**
 * Declared on BoxScope so it can align itself to the bottom of the poster box. It fades from
 * transparent to black across GradientHeight.
 */
@Composable
private fun BoxScope.BottomGradient(
    brush: Brush,
) {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(VerticalVideoDefaults.GradientHeight)
                .background(brush),
    )
}

/**
 * Anchors the title above the play button at the bottom-left of the poster, spaced by Spacing.lg
 * and inset from the edges.
 */
@Composable
private fun BoxScope.BottomContent(
    title: String?,
    titleHtml: String?,
    onPlayClick: () -> Unit,
) {
    Column(
        modifier =
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = Spacing.md, vertical = Spacing.xl),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
        horizontalAlignment = Alignment.Start,
    ) {
        // The title color is fixed to white rather than taken from the theme, because it sits over
        // the dark end of the scrim in both light and dark mode.
        ArticleTitle(
            title = title,
            titleHtml = titleHtml,
            style = MaterialTheme.typography.videoOverlayTitle,
            color = Color.White,
            modifier =
                Modifier
                    .testTag("vertical-video-title")
                    .fillMaxWidth(),
        )
        PlayCircleButton(onClick = onPlayClick)
    }
}

/**
 * Builds a two-layer circle: a gray outer ring with a white border, and an inner white disc
 * holding a brand-blue play glyph. Modifier order matters here. The clip before background and
 * clickable keeps the fill and the ripple circular. The padding placed after clickable makes the
 * whole ring part of the touch target. The glyph has a null contentDescription, so accessibility
 * relies on onClickLabel.
 */
@Composable
private fun PlayCircleButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Resolved once per composition and used as the click label, the only accessible text of the
    // button.
    val playDescription = stringResource(R.string.ds_cd_video_play)
    Box(
        modifier =
            modifier
                .testTag("vertical-video-play-button")
                .clip(CorriereFullShape)
                .background(VIDEO_PLAY_RING_COLOR)
                .border(
                    border = BorderStroke(VerticalVideoDefaults.PlayButtonBorder, Color.White),
                    shape = CorriereFullShape,
                ).clickable(onClickLabel = playDescription, onClick = onClick)
                .padding(VerticalVideoDefaults.PlayButtonRingPadding),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier =
                Modifier
                    .clip(CorriereFullShape)
                    .background(Color.White)
                    .padding(VerticalVideoDefaults.PlayButtonCirclePadding),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = null,
                modifier = Modifier.size(VerticalVideoDefaults.PlayGlyphSize),
                tint = MaterialTheme.extendedColors.colorBluCorriere,
            )
        }
    }
}

// region Previews

@Preview(name = "Light")
@Composable
private fun VerticalVideoLightPreview() {
    // Light theme on a white backdrop, using the default poster and no byline.
    CorriereTheme(darkTheme = false) {
        Box(modifier = Modifier.background(Color.White).padding(Spacing.lg)) {
            VerticalVideoCard(
                model = PREVIEW_MODEL,
                onClick = {},
            )
        }
    }
}

@Preview(name = "Dark")
@Composable
private fun VerticalVideoDarkPreview() {
    // Dark theme on a dark backdrop, to check that the white title and play button do not depend
    // on the theme.
    CorriereTheme(darkTheme = true) {
        Box(modifier = Modifier.background(Color(0xFF202126)).padding(Spacing.lg)) {
            VerticalVideoCard(
                model = PREVIEW_MODEL,
                onClick = {},
            )
        }
    }
}

@Preview(name = "With byline (vertical motifs)")
@Composable
private fun VerticalVideoBylinePreview() {
    // Shows the byline row with an author and an unsaved bookmark action below the poster.
    CorriereTheme(darkTheme = false) {
        Box(modifier = Modifier.background(Color.White).padding(Spacing.lg)) {
            VerticalVideoCard(
                model = PREVIEW_MODEL.copy(authorName = "Laura Bianchi", showBookmarkAction = true),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                appearance = FeedItemAppearance.Default,
                onBookmarkClick = {},
                isBookmarked = false,
            )
        }
    }
}

@Preview(name = "Dark poster layer (decorative)")
@Composable
private fun VerticalVideoDarkPosterPreview() {
    // Same poster drawable as the default, but with PREVIEW_POSTER_ALPHA applied through the
    // posterContent slot.
    CorriereTheme(darkTheme = false) {
        Box(modifier = Modifier.background(Color.White).padding(Spacing.lg)) {
            VerticalVideoCard(
                model = PREVIEW_MODEL,
                onClick = {},
                posterContent =
                    defaultVerticalVideoPoster(
                        drawableId = R.drawable.locked_media_poster,
                        inAppResourceName = R.drawable.locked_media_poster.toString(),
                        posterAlpha = PREVIEW_POSTER_ALPHA,
                    ),
            )
        }
    }
}
// endregion
