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

private const val PREVIEW_LONG_DESCRIPTION: String =
    "Cosa significa essere una milanese? Vestire, mangiare, parlare, educare, lavorare, amare come una milanese? Ma soprattutto chi è la milanese di oggi: la donna concreta, ironica e ambiziosa che si muove tra meneghino e working from home, tra l'aperitivo in Brera e la riunione su Zoom, tra l'eredità della nonna e la responsabilità di un futuro tutto da scrivere? In ogni episodio una storia diversa, una voce diversa, un punto di vista diverso — sempre profondamente milanese, sempre profondamente attuale."

private val PREVIEW_MODEL =
    SeriesHeaderModel(
        id = "series-header-1",
        imageUrl = "",
        title = "La Milanese",
        author = "Nome Cognome",
        description = "Cosa significa essere una milanese? Vestire, mangiare, parlare, educare, lavorare, amare come una milanese? Ma soprattutto chi è la milanese...",
        episodesLabel = "Episodi: 4",
        seasonsLabel = "Stagioni: 1",
        durationLabel = null,
        hasStreamingData = true,
    )

/**
 * Shared by the light and dark previews; the playing state is passed straight through to both
 * headers.
 */
@Composable
internal fun SeriesHeaderFollowStatesPreview(isPlaying: Boolean) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Renders two headers: not followed with the long description and streaming enabled, then
        // followed with the short description and streaming disabled, so both pill states and both
        // description lengths appear in one preview.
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

@Preview(
    name = "SeriesHeaderFollowHiddenPreview",
    locale = "it-IT",
    device = "spec:parent=pixel,orientation=portrait",
)
@Composable
private fun SeriesHeaderFollowHiddenPreview() {
    CorriereTheme(darkTheme = false) {
        // Shows the header with no follow data, no follow callback and no streaming data, so
        // neither a follow nor a play action is passed to the center actions.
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
    CorriereTheme(darkTheme = false) {
        // The Box paints the theme background so the onBackground text stays readable in the
        // preview, especially in dark theme.
        Box(Modifier.background(MaterialTheme.colorScheme.background)) {
            SeriesHeaderFollowStatesPreview(isPlaying = false)
        }
    }
}

@Preview("SeriesHeaderDarkPreview")
@Composable
private fun SeriesHeaderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        Box(Modifier.background(MaterialTheme.colorScheme.background)) {
            SeriesHeaderFollowStatesPreview(isPlaying = false)
        }
    }
}
