/*
 * Renders a podcast header in Compose: a centered column stacks a two-layer cover, a title block
 * and a follow/play action row, while a column of save and share buttons floats over the top-end
 * corner of the same Box. PodcastHeader is the only public composable here; it passes the model
 * into the private sub-composables and decides which callbacks reach them. The play callback is
 * forwarded only when the model reports streaming data, and the gap above the actions shrinks when
 * follow data is supplied. Saved and playing state belong to the caller and are only read here;
 * every click goes back through a lambda.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.tooling.preview.Preview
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.components.audio.model.PodcastHeaderModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.molecules.PodcastFollowPillData
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.audioSeriesHeaderTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.style
import it.rcs.corriere.core.designsystem.theme.textscale.titleMediumFixed

// ========== Constants ==========

/** Test tags for the centered CTAs. */
private val CenterActionsSpec =
    AudioHeaderCenterActionsSpec(
        rowTag = "podcast-header-actions",
        followTag = "podcast-header-follow-button",
        playTag = "podcast-header-play-button",
    )

// ========== Main Composable ==========

/**
 * Podcast header: layered cover, title block, centered follow/play actions and floating save/share actions.
 */
@Composable
fun PodcastHeader(
    model: PodcastHeaderModel,
    onPlayClick: () -> Unit,
    onShareClick: () -> Unit,
    onSaveClick: () -> Unit,
    modifier: Modifier = Modifier,
    follow: PodcastFollowPillData? = null,
    onFollowClick: () -> Unit = {},
    isSaved: Boolean = false,
    isPlaying: Boolean = false,
) {
    // A Box lets the floating actions overlap the centered column; children of a Box draw in
    // declaration order, so the action column declared last sits on top.
    Box(
        modifier =
            modifier
                .testTag("podcast-header-root")
                .fillMaxWidth()
                .padding(horizontal = Spacing.feedHorizontal),
        contentAlignment = Alignment.TopStart,
    ) {
        // The centered content is inset by CenterContentSidePadding on both sides, on top of the
        // outer feedHorizontal padding, so it is narrower than the area the floating column is
        // aligned in; the feedHorizontal token also serves as vertical padding here.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = PodcastHeaderDefaults.CenterContentSidePadding,
                        vertical = Spacing.feedHorizontal,
                    ),
            verticalArrangement = Arrangement.spacedBy(Spacing.md),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The cover always renders, even when imageUrl is null; how a null or empty URL is
            // drawn is left to CorriereAsyncImage.
            LayeredCover(imageUrl = model.imageUrl)
            // The gap between title block and actions depends on follow data: with a
            // PodcastFollowPillData the spacing is Spacing.sm, with null it is Spacing.md.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement =
                    Arrangement.spacedBy(
                        if (follow != null) Spacing.sm else Spacing.md,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The playTap value below turns hasStreamingData = false into a null play
                // callback, so onPlayClick never reaches the action row in that case.
                EpisodeTitleBlock(model = model)
                // The play action is only offered when streaming data is available
                val playTap =
                    if (model.hasStreamingData) onPlayClick else null
                // Both follow and playTap may be null and are passed through unchanged; the shared
                // CenterActionsSpec supplies the row, follow and play test tags.
                AudioHeaderCenterActions(
                    data = follow,
                    onFollowClick = onFollowClick,
                    onPlayClick = playTap,
                    isPlaying = isPlaying,
                    spec = CenterActionsSpec,
                )
            }
        }
        // Aligned TopEnd within the outer Box, so it ignores the inner column's extra side padding
        // and sits at the top corner of the header.
        FloatingActionsColumn(
            onSaveClick = onSaveClick,
            onShareClick = onShareClick,
            isSaved = isSaved,
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .testTag("podcast-header-floating-actions"),
        )
    }
}

// ========== Sub-composables ==========

@Composable
private fun LayeredCover(imageUrl: String?) {
    // The outer clip uses the same size and corner radius as both images, so the blurred layer
    // cannot spill past the rounded cover.
    Box(
        modifier =
            Modifier
                .size(PodcastHeaderDefaults.CoverSize)
                .clip(RoundedCornerShape(PodcastHeaderDefaults.CoverCornerRadius))
                .testTag("podcast-header-cover"),
        contentAlignment = Alignment.Center,
    ) {
        // Single URL for blurred background + sharp foreground.
        CorriereAsyncImage(
            imageUrl = imageUrl,
            contentDescription = null,
            modifier =
                Modifier
                    .size(PodcastHeaderDefaults.CoverSize)
                    .blur(PodcastHeaderDefaults.CoverBlurRadius)
                    .graphicsLayer { alpha = 0.40f }
                    .clip(RoundedCornerShape(PodcastHeaderDefaults.CoverCornerRadius)),
            aspectRatio = 1f,
        )
        // The sharp copy is declared second and so draws over the faded, blurred one; only this
        // layer has a content description, so accessibility reads the cover once while the
        // background layer stays silent.
        CorriereAsyncImage(
            imageUrl = imageUrl,
            contentDescription = stringResource(R.string.ds_audio_cd_episode_cover),
            modifier =
                Modifier
                    .size(PodcastHeaderDefaults.CoverSize)
                    .clip(RoundedCornerShape(PodcastHeaderDefaults.CoverCornerRadius)),
            aspectRatio = 1f,
        )
    }
}

/**
 * Title and optional author stacked and centered with Spacing.xs between them; the title wraps to
 * at most three lines and then ends with an ellipsis.
 */
@Composable
private fun EpisodeTitleBlock(model: PodcastHeaderModel) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = model.title,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .testTag("podcast-header-title"),
            style = MaterialTheme.typography.audioSeriesHeaderTitle,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
        )
        // The author line appears only for a non-null, non-blank value: null or "  " renders
        // nothing, while "Nome Cognome" renders an AuthorSignature.
        model.author?.takeIf { it.isNotBlank() }?.let { author ->
            AuthorSignature(
                authorName = author,
                style = CorriereTextTokens.titleMediumFixed.style(),
            )
        }
    }
}

/**
 * Save and share buttons, right-aligned and separated by Spacing.base; both use the accent
 * container with inverse text color.
 */
@Composable
private fun FloatingActionsColumn(
    onSaveClick: () -> Unit,
    onShareClick: () -> Unit,
    isSaved: Boolean,
    modifier: Modifier = Modifier,
) {
    // For the save button, isSaved picks the icon and the content description together, so the
    // icon and the spoken label always describe the same state.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.base),
        horizontalAlignment = Alignment.End,
    ) {
        // Label: false → save, true → remove
        CorriereActionIconButton(
            onClick = onSaveClick,
            painter = painterResource(
                if (isSaved) R.drawable.ic_bookmark_added
                else R.drawable.icon_bookmark_add
            ),
            contentDescription = stringResource(
                if (isSaved) R.string.audio_save_action_remove
                else R.string.audio_save_action_save
            ),
            modifier = Modifier.testTag("podcast-header-save-button"),
            containerColor = MaterialTheme.extendedColors.colorAccent,
            contentColor = MaterialTheme.extendedColors.colorTextInverse,
        )
        // The share icon comes from the Material icon set through rememberVectorPainter rather
        // than a drawable resource, and its click goes straight to onShareClick.
        CorriereActionIconButton(
            onClick = onShareClick,
            painter = rememberVectorPainter(Icons.Filled.Share),
            contentDescription = stringResource(R.string.ds_audio_cd_share),
            modifier = Modifier.testTag("podcast-header-share-button"),
            containerColor = MaterialTheme.extendedColors.colorAccent,
            contentColor = MaterialTheme.extendedColors.colorTextInverse,
        )
    }
}

// ========== Preview ==========

/** Shared mock for all previews. */
private val PREVIEW_MODEL =
    PodcastHeaderModel(
        id = "podcast-header-1",
        imageUrl = "", // placeholder
        title = "La Milanese",
        author = "Nome Cognome",
        episodeNumberLabel = "Episodio 1",
        episodeNumberValue = "1",
        shareUrl = null,
        hasStreamingData = true,
    )

/**
 * Light preview with default arguments: no follow data, not saved, not playing, and streaming
 * enabled, so the play callback is passed to the action row.
 */
@PreviewLightDark
@Composable
private fun PodcastHeaderLightPreview() {
    CorriereTheme(darkTheme = false) {
        PodcastHeader(
            model = PREVIEW_MODEL,
            onPlayClick = {},
            onShareClick = {},
            onSaveClick = {},
        )
    }
}

/**
 * Same default arguments as the light preview, rendered inside CorriereTheme with darkTheme =
 * true.
 */
@Composable
private fun PodcastHeaderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        PodcastHeader(
            model = PREVIEW_MODEL,
            onPlayClick = {},
            onShareClick = {},
            onSaveClick = {},
        )
    }
}

/**
 * hasStreamingData = false makes playTap null, so the action row gets no play callback.
 */
@Composable
private fun PodcastHeaderNoStreamingPreview() {
    CorriereTheme(darkTheme = false) {
        PodcastHeader(
            model = PREVIEW_MODEL.copy(hasStreamingData = false),
            onPlayClick = {},
            onShareClick = {},
            onSaveClick = {},
        )
    }
}

/**
 * With follow = null the title-to-actions spacing stays at Spacing.md and the action row receives
 * no follow data.
 */
@Composable
private fun PodcastHeaderFollowHiddenPreview() {
    CorriereTheme(darkTheme = false) {
        PodcastHeader(
            model =
                PREVIEW_MODEL.copy(
                    imageUrl = "",
                ),
            onPlayClick = {},
            onShareClick = {},
            onSaveClick = {},
            follow = null,
        )
    }
}

/**
 * Supplying follow data with isFollowed = false and no podcastTitle switches the spacing to
 * Spacing.sm and hands the pill data to the action row.
 */
@Composable
private fun PodcastHeaderFollowEnabledPreview() {
    CorriereTheme(darkTheme = false) {
        PodcastHeader(
            model =
                PREVIEW_MODEL.copy(
                    imageUrl = "",
                ),
            onPlayClick = {},
            onShareClick = {},
            onSaveClick = {},
            follow =
                PodcastFollowPillData(
                    isFollowed = false,
                    podcastTitle = null,
                ),
        )
    }
}
