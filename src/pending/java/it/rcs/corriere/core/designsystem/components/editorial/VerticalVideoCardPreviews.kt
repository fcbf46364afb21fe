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

private const val PREVIEW_POSTER_ALPHA = 0.85f

private val PREVIEW_MODEL =
    VerticalVideoModel(
        id = "video-1",
        posterImage = ArticleImageModel(url = "", aspectRatio = AspectRatio.Ratio9x16),
        titleOverlay =
            "Fridays for Future, Greta Thunberg a Milano: «Epoca di sfruttamento e colonialismo»",
    )

// region Previews

@Preview(name = "Light")
@Composable
private fun VerticalVideoLightPreview() {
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
    CorriereTheme(darkTheme = false) {
        Box(modifier = Modifier.background(Color.White).padding(Spacing.lg)) {
            VerticalVideoCard(
                model = PREVIEW_MODEL.copy(authorName = "Laura Bianchi", showBookmarkAction = true),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                appearance = FeedItemAppearance.OurVoices,
                onBookmarkClick = {},
                isBookmarked = false,
            )
        }
    }
}

/**
 * This preview is the same as the default poster except for the alpha, so it shows only the effect
 * of posterAlpha.
 */
@Preview(name = "Dark poster layer (decorative)")
@Composable
private fun VerticalVideoDarkPosterPreview() {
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
