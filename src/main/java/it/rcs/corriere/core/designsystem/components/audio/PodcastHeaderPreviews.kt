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

// ========== Preview ==========

/** Shared mock for all previews. */
private val PREVIEW_MODEL =
    PodcastHeaderModel(
        id = "podcast-header-1",
        imageUrl = "", // placeholder
        title = "La Milanese",
        author = "Nome Cognome",
        guest = "Episodio 1",
        identityFollowKey = "1",
        episodeResumeFraction = null,
        hasStreamingData = true,
    )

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

@Composable
private fun PodcastHeaderFollowHiddenPreview() {
    CorriereTheme(darkTheme = false) {
        // Passing `follow = null` hides the pill and switches the action column to the wider gap.
        PodcastHeader(
            model =
                PREVIEW_MODEL.copy(
                    imageUrl = "",
                    identityFollowKey = "1",
                ),
            onPlayClick = {},
            onShareClick = {},
            onSaveClick = {},
            follow = null,
        )
    }
}

@Composable
private fun PodcastHeaderFollowEnabledPreview() {
    CorriereTheme(darkTheme = false) {
        // This shows the follow pill in its not-following state, with no following label.
        PodcastHeader(
            model =
                PREVIEW_MODEL.copy(
                    imageUrl = "",
                    identityFollowKey = "99",
                ),
            onPlayClick = {},
            onShareClick = {},
            onSaveClick = {},
            follow =
                PodcastFollowPillData(
                    isFollowed = false,
                    followingLabel = null,
                ),
        )
    }
}
