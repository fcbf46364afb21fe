/*
 * Renders the header of an audio series in Compose: a layered cover, a centered title with an
 * optional author signature, the follow/play center actions, an expandable description, and a
 * share button. SeriesHeader reads only the SeriesHeaderModel and its callbacks, and passes pieces
 * of the model down to private helpers. The helpers form a centered Column inside a Box, and the
 * share column is drawn over that Box's top-end corner. The play action is enabled only by
 * model.hasStreamingData, and the follow data is handed through to AudioHeaderCenterActions
 * unchanged. The preview functions at the end render combinations of follow state, streaming data,
 * description length and theme.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.components.audio.model.SeriesHeaderModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.PodcastFollowPillData
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.audioSeriesHeaderTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.designsystem.theme.textscale.titleMediumFixed

/**
 * Test tags for the center actions row of the series header.
 */
private val CenterActionsSpec =
    AudioHeaderCenterActionsSpec(
        rowTag = "series-header-actions",
        followTag = "series-header-follow",
        playTag = "series-header-preview",
    )

/**
 * Used by the previews in place of the model's short, already ellipsized description, so the
 * description block shows a text much longer than the model's own.
 */
private const val PREVIEW_LONG_DESCRIPTION: String =
    "Cosa significa essere una milanese? Vestire, mangiare, parlare, educare, lavorare, amare come una milanese? Ma soprattutto chi è la milanese di oggi: la donna concreta, ironica e ambiziosa che si muove tra meneghino e working from home, tra l'aperitivo in Brera e la riunione su Zoom, tra l'eredità della nonna e la responsabilità di un futuro tutto da scrivere? In ogni episodio una storia diversa, una voce diversa, un punto di vista diverso — sempre profondamente milanese, sempre profondamente attuale."

/**
 * Shared base for every preview, which varies it through copy(). SeriesHeader never reads id or
 * shareUrl, so sharing depends only on the onShareClick passed in.
 */
private val PREVIEW_MODEL =
    SeriesHeaderModel(
        id = "series-header-1",
        imageUrl = "",
        title = "La Milanese",
        author = "Nome Cognome",
        description = "Cosa significa essere una milanese? Vestire, mangiare, parlare, educare, lavorare, amare come una milanese? Ma soprattutto chi è la milanese...",
        episodesLabel = "Episodi: 4",
        seasonsLabel = "Stagioni: 1",
        shareUrl = null,
        hasStreamingData = true,
    )

/**
 * Series header: layered cover, centered title and signature, optional follow/play
 * actions and a floating share action.
 */
@Composable
fun SeriesHeader(
    model: SeriesHeaderModel,
    onShareClick: () -> Unit,
    onPlayClick: () -> Unit,
    modifier: Modifier = Modifier,
    follow: PodcastFollowPillData? = null,
    onFollowClick: (() -> Unit)? = {},
    isPlaying: Boolean = false,
) {
    // The root Box lets FloatingActionsColumn overlay the content column instead of taking layout
    // width. The caller's modifier comes first in the chain, and the same Spacing.feedHorizontal
    // value pads all four sides.
    Box(
        modifier =
            modifier
                .testTag("series-header-root")
                .fillMaxWidth()
                .padding(
                    horizontal = Spacing.feedHorizontal,
                    vertical = Spacing.feedHorizontal,
                ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Spacing.md),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Takes only the URL, which is drawn twice inside LayeredCover.
            LayeredCover(imageUrl = model.imageUrl)
            // Spacing between the title block and the actions tightens to Spacing.sm when follow
            // data is present; with follow == null the gap stays Spacing.md, matching the outer
            // column.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(if (follow != null) Spacing.sm else Spacing.md),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TitleAndSignature(model = model)
                // A null onFollowClick becomes a no-op lambda here, so passing null behaves the
                // same as the default {}. The play callback is nulled out with takeIf when the
                // model has no streaming data.
                AudioHeaderCenterActions(
                    data = follow,
                    onFollowClick = onFollowClick ?: {},
                    // L'azione di streaming compare solo se la serie ha dati di streaming,
                    // anche quando `follow` è null.
                    onPlayClick = onPlayClick.takeIf { model.hasStreamingData },
                    isPlaying = isPlaying,
                    spec = CenterActionsSpec,
                )
            }
            // Description is placed after the actions and adds nothing, not even a spacedBy gap,
            // when it is null or blank.
            SeriesHeaderDescription(description = model.description)
        }

        // Azioni contestuali sovrapposte (in alto a destra) e non in flusso: il titolo resta
        // centrato rispetto all'intero header.
        FloatingActionsColumn(
            onShareClick = onShareClick,
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .testTag("series-header-floating-actions"),
        )
    }
}

/**
 * Stacks the title and, when present, the author signature.
 */
@Composable
private fun TitleAndSignature(model: SeriesHeaderModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.md),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is centered across the full width and cut with an ellipsis after
        // SeriesHeaderDefaults.TitleMaxLines lines.
        Text(
            text = model.title,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .testTag("series-header-title-block"),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = SeriesHeaderDefaults.TitleMaxLines,
            style = MaterialTheme.typography.audioSeriesHeaderTitle,
        )
        // An author that is null, empty or whitespace only yields no signature; the Column then
        // has one child and spacedBy adds no gap below the title.
        model.author
            ?.takeIf { it.isNotBlank() }
            ?.let {
                AuthorSignature(
                    authorName = it,
                    style = CorriereTextTokens.titleMediumFixed.style(),
                )
            }
    }
}

/**
 * Draws the same image twice in one clipped square. Children of a Box draw in declaration order,
 * so the blurred, faded copy lies under the sharp one.
 */
@Composable
private fun LayeredCover(imageUrl: String) {
    Box(
        modifier =
            Modifier
                .size(SeriesHeaderDefaults.CoverSize)
                .clip(RoundedCornerShape(SeriesHeaderDefaults.CoverCornerRadius))
                .testTag("series-header-cover"),
        contentAlignment = Alignment.Center,
    ) {
        // Blurred, semi-transparent backdrop behind the sharp cover.
        CorriereAsyncImage(
            imageUrl = imageUrl,
            contentDescription = null,
            modifier =
                Modifier
                    .size(SeriesHeaderDefaults.CoverSize)
                    .blur(SeriesHeaderDefaults.CoverBlurRadius)
                    .graphicsLayer { alpha = SeriesHeaderDefaults.CoverBlurAlpha }
                    .clip(RoundedCornerShape(SeriesHeaderDefaults.CoverCornerRadius)),
            aspectRatio = 1f,
        )

        // Only this top layer carries a content description; the backdrop passes null, so
        // accessibility services announce the cover once.
        CorriereAsyncImage(
            imageUrl = imageUrl,
            contentDescription = stringResource(R.string.ds_audio_cd_series_cover),
            modifier =
                Modifier
                    .size(SeriesHeaderDefaults.CoverSize)
                    .clip(RoundedCornerShape(SeriesHeaderDefaults.CoverCornerRadius)),
            aspectRatio = 1f,
        )
    }
}

/**
 * Hands the description to CorriereExpandableText, collapsed at
 * SeriesHeaderDefaults.DescriptionMaxLines lines, with the accent color for its expand label.
 */
@Composable
private fun SeriesHeaderDescription(description: String?) {
    // Null, empty and whitespace-only descriptions render nothing; the smart cast after this check
    // lets description be passed as a non-null String.
    if (description.isNullOrBlank()) return
    CorriereExpandableText(
        text = description,
        modifier =
            Modifier
                .testTag("series-header-description")
                .fillMaxWidth(),
        collapsedMaxLines = SeriesHeaderDefaults.DescriptionMaxLines,
        style = MaterialTheme.typography.sansBody,
        color = MaterialTheme.colorScheme.onBackground,
        expandLabelColor = MaterialTheme.extendedColors.colorAccent,
        testTagPrefix = "series-header-description-expandable",
    )
}

/**
 * Holds the share button, aligned to the end edge. The caller places it at Alignment.TopEnd of the
 * root Box.
 */
@Composable
private fun FloatingActionsColumn(
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
        horizontalAlignment = Alignment.End,
    ) {
        // The share button uses the accent color as container and the inverse text color for the
        // icon, with the test tag series-header-share.
        CorriereActionIconButton(
            modifier = Modifier.testTag("series-header-share"),
            onClick = onShareClick,
            painter = rememberVectorPainter(Icons.Filled.Share),
            contentDescription = stringResource(R.string.ds_audio_cd_share),
            containerColor = MaterialTheme.extendedColors.colorAccent,
            contentColor = MaterialTheme.extendedColors.colorTextInverse,
        )
    }
}

/**
 * Renders two headers stacked vertically, one for each follow state. For filledFollow = false it
 * uses the long description, hasStreamingData = true and an unfollowed pill. For true it uses the
 * model's short description, no streaming data and a followed pill.
 */
@Composable
internal fun SeriesHeaderFollowStatesPreview(isPlaying: Boolean) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // hasStreamingData is the negation of filledFollow, so each header shows only one of the
        // two cases: play callback with unfollowed pill, or followed pill without play callback.
        listOf(false, true).forEach { filledFollow ->
            SeriesHeader(
                model =
                    PREVIEW_MODEL.copy(
                        description = if (filledFollow) PREVIEW_MODEL.description else PREVIEW_LONG_DESCRIPTION,
                        hasStreamingData = !filledFollow,
                    ),
                follow =
                    PodcastFollowPillData(
                        isFollowed = filledFollow,
                        podcastTitle = PREVIEW_MODEL.title,
                    ),
                onShareClick = {},
                onPlayClick = {},
                isPlaying = isPlaying,
            )
        }
    }
}

/**
 * Shows the header with follow == null, onFollowClick == null and no streaming data, so no follow
 * data and no play callback reach the center actions. The Italian locale and a portrait Pixel
 * device are set.
 */
@Preview(
    name = "SeriesHeaderFollowHiddenPreview",
    locale = "it-IT",
    device = "spec:parent=pixel,orientation=portrait",
)
@Composable
private fun SeriesHeaderFollowHiddenPreview() {
    CorriereTheme(darkTheme = false) {
        SeriesHeader(
            model = PREVIEW_MODEL.copy(description = PREVIEW_LONG_DESCRIPTION, hasStreamingData = false),
            follow = null,
            onFollowClick = null,
            onShareClick = {},
            onPlayClick = {},
        )
    }
}

@Preview("SeriesHeaderLightPreview")
@Composable
private fun SeriesHeaderLightPreview() {
    // The Box paints the theme background so the header is seen against the light color scheme.
    CorriereTheme(darkTheme = false) {
        Box(Modifier.background(MaterialTheme.colorScheme.background)) {
            SeriesHeaderFollowStatesPreview(isPlaying = false)
        }
    }
}

@Preview("SeriesHeaderDarkPreview")
@Composable
private fun SeriesHeaderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        // Same layout as the light preview, but with the dark color scheme's background behind
        // both follow states.
        Box(Modifier.background(MaterialTheme.colorScheme.background)) {
            SeriesHeaderFollowStatesPreview(isPlaying = false)
        }
    }
}
