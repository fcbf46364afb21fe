package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.components.editorial.model.PodcastBandModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalPodcastModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.podcastBandHeaderTitle
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor

/**
 * Sample data shared by the previews below; each episode has audio, so the play pill always
 * appears in previews.
 */
private val PREVIEW_MODEL = PodcastBandModel(
    items = listOf(
        VerticalPodcastModel(
            id = "pod-1",
            coverImage = ArticleImageModel(
                url = "",
                ratio = AspectRatio.Ratio1x1,
            ),
            title = "Ep. 4 - La mattanza dei padellari",
            authorName = "Marco Rossi",
            hasAudio = true,
            durationFormatted = "13:50",
        ),
        VerticalPodcastModel(
            id = "pod-2",
            coverImage = ArticleImageModel(
                url = "",
                ratio = AspectRatio.Ratio1x1,
            ),
            title = "Ep. 5 - Gli algoritmi di raccomandazione",
            authorName = "Giulia Bianchi",
            hasAudio = true,
            durationFormatted = "18:22",
        ),
        VerticalPodcastModel(
            id = "pod-3",
            coverImage = ArticleImageModel(
                url = "",
                ratio = AspectRatio.Ratio1x1,
            ),
            title = "Ep. 3 - Marina e il tumore al polmone",
            authorName = "Luca Verdi",
            hasAudio = true,
            durationFormatted = "24:05",
        ),
    ),
)

@Preview(
    name = "PodcastBand — Horizontal Standard · Light Mode",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PodcastBandLightPreview() {
    CorriereTheme(darkTheme = false) {
        PodcastBand(
            model = PREVIEW_MODEL,
            onEpisodeClick = {},
            onPlayClick = {},
            onBookmarkClick = {},
        )
    }
}

@Preview(
    name = "PodcastBand — Dark Mode",
    showBackground = true,
    backgroundColor = 0xFF111111,
)
@Composable
private fun PodcastBandDarkPreview() {
    CorriereTheme(darkTheme = true) {
        PodcastBand(
            model = PREVIEW_MODEL,
            onEpisodeClick = {},
            onPlayClick = {},
            onBookmarkClick = {},
        )
    }
}

@Preview(
    name = "PodcastBand — Con style.backgroundColor · Light",
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
private fun PodcastBandStyledPreview() {
    CorriereTheme(darkTheme = false) {
        PodcastBand(
            model = PREVIEW_MODEL,
            onEpisodeClick = {},
            onPlayClick = {},
            onBookmarkClick = {},
        )
    }
}
