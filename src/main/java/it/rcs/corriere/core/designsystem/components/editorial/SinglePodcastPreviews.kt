package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import it.rcs.corriere.core.designsystem.components.editorial.model.SinglePodcastModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.util.noRippleClickable

private val PREVIEW_MODEL = SinglePodcastModel(
    id = "single-podcast-preview",
    title = "L'Italia e le spese militari.",
    authorName = "Mario Rossi",
    coverImage = ArticleImageModel(url = "", ratio = AspectRatio.Ratio1x1),
    hasAudio = true,
    durationFormatted = "3:00",
)

@Preview(showBackground = true, name = "Single Podcast Card — con audio")
@Composable
private fun SinglePodcastCardLightWithAudioPreview() {
    CorriereTheme(darkTheme = false) {
        SinglePodcastCard(
            model = PREVIEW_MODEL,
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            isBookmarked = false,
        )
    }
}

/**
 * Covers the other branches: no pill, a null duration and the bookmarked icon, in the dark theme.
 */
@Preview(showBackground = true, name = "Single Podcast Card — senza audio (dark)")
@Composable
private fun SinglePodcastCardDarkNoAudioPreview() {
    CorriereTheme(darkTheme = true) {
        SinglePodcastCard(
            model = PREVIEW_MODEL.copy(hasAudio = false, durationFormatted = null),
            onArticleClick = {},
            onAudioClick = {},
            onBookmarkClick = {},
            isBookmarked = true,
        )
    }
}
