package it.rcs.corriere.feature.articledetail.opinioni

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.feature.articledetail.R

/**
 * Main image for rubriche articles.
 *
 * Keeps a minimum height until the image's loading slot has left composition.
 */
@Composable
internal fun ArticleRubricheImageHeader(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    // Keyed on imageUrl, so switching to another URL resets the flag and restores the minimum
    // height for the new image.
    var didLoadPrimaryImage by remember(imageUrl) { mutableStateOf(false) }
    // The minimum height applies only while the flag is false. The flag flips once the loading
    // slot leaves composition, and it is written from the effect's disposal so the state change
    // lands outside composition rather than during it.
    CorriereAsyncImage(
        imageUrl = imageUrl,
        contentDescription =
            stringResource(
                R.string.article_detail_rubriche_image_header_content_description,
            ),
        modifier =
            (if (didLoadPrimaryImage) modifier else modifier.heightIn(min = RUBRICHE_IMAGE_PLACEHOLDER_MIN_HEIGHT))
                .fillMaxWidth()
                .testTag(ARTICLE_RUBRICHE_IMAGE_HEADER_TEST_TAG),
        contentScale = ContentScale.FillWidth,
        placeholder = {
            DisposableEffect(Unit) { onDispose { didLoadPrimaryImage = true } }
            Box(Modifier)
        },
    )
}

/**
 * Height reserved for the header until the loading slot has left composition.
 */
private val RUBRICHE_IMAGE_PLACEHOLDER_MIN_HEIGHT = 64.dp

@Preview(name = "LIGHT THEME")
@Composable
private fun ArticleRubricheImageHeaderLightPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleRubricheImageHeader(
            imageUrl = PREVIEW_RUBRICHE_IMAGE_URL,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Preview(name = "DARK THEME")
@Composable
private fun ArticleRubricheImageHeaderDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticleRubricheImageHeader(
            imageUrl = PREVIEW_RUBRICHE_IMAGE_URL,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

internal const val ARTICLE_RUBRICHE_IMAGE_HEADER_TEST_TAG =
    "article_rubriche_image_header"

private const val PREVIEW_RUBRICHE_IMAGE_URL =
    "https://images.example/icon/testatine/testatina_lettere_al_direttore.jpg"
