/*
 * Renders an infographic image at full width with its native aspect ratio, with an optional
 * caption below it, and opens a zoom dialog when the image area is tapped. The composable derives
 * a caption that is null when blank, an accessibility description that falls back to a string
 * resource, and a saveable flag that controls the dialog. The column's click sets that flag and
 * the dialog's dismiss clears it. The three previews cover a caption, no caption, and a blank URL.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.components.editorial.article.ImageZoomDialog
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.articleHeroCaption
import it.rcs.corriere.core.domain.article.model.FotoZoom
import it.rcs.corriere.feature.articledetail.R

/** Gap tra immagine infografica e didascalia. */
private val INFOGRAFICA_CAPTION_GAP = 15.dp

/**
 * Public test tags let UI tests find the container, image and caption nodes.
 */
const val ARTICLE_INFOGRAFICA_HERO_TEST_TAG = "article_infografica_hero"

const val ARTICLE_INFOGRAFICA_HERO_IMAGE_TEST_TAG =
    "article_infografica_hero_image"

const val ARTICLE_INFOGRAFICA_HERO_CAPTION_TEST_TAG =
    "article_infografica_hero_caption"

/**
 * Hero infografica: immagine piena col ratio nativo + didascalia sotto.
 * Niente overlay titolo; un tap sull'immagine apre lo zoom.
 */
@Composable
fun ArticleInfograficaHero(image: FotoZoom, modifier: Modifier = Modifier) {
    val fallback = stringResource(R.string.article_detail_foto_zoom_default_content_description)
    // A blank caption such as "  " becomes null, so no spacer or text is drawn and the fallback
    // description is used.
    val caption = image.caption?.takeIf { it.isNotBlank() }
    // The flag is saved under a key built from the image URL, so an open zoom survives
    // configuration changes such as rotation.
    var zoomOpen by rememberSaveable(key = "article_infografica_hero_zoom_${image.url}") { mutableStateOf(false) }
    // With a blank URL the column gets no click handler, so the zoom dialog can never open for a
    // missing image.
    val hasUrl = image.url.isNotBlank()
    val a11yDescription = caption ?: fallback
    val base = modifier
        .fillMaxWidth()
        .testTag(ARTICLE_INFOGRAFICA_HERO_TEST_TAG)
        .semantics(mergeDescendants = false) {
            contentDescription = caption ?: fallback
        }
    // The click sits on the whole column, so tapping the caption area also opens the zoom.
    Column(
        modifier = if (hasUrl) base.clickable { zoomOpen = true } else base,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CorriereAsyncImage(
            imageUrl = image.url.takeIf { it.isNotBlank() },
            contentDescription = a11yDescription,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(ARTICLE_INFOGRAFICA_HERO_IMAGE_TEST_TAG),
            contentScale = ContentScale.FillWidth,
        )
        if (caption != null) {
            Spacer(Modifier.height(INFOGRAFICA_CAPTION_GAP))
            // Wrapping the caption lets the reader select and copy its text.
            CorriereSelectionContainer {
                Text(
                    text = caption,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(ARTICLE_INFOGRAFICA_HERO_CAPTION_TEST_TAG),
                    style = MaterialTheme.typography.articleHeroCaption.withArticleMetrics(),
                    color = MaterialTheme.colorScheme.onBackground,
                )
            }
        }
    }
    // The dialog receives the raw image.caption, so a blank caption reaches it unchanged rather
    // than as null.
    if (zoomOpen) {
        ImageZoomDialog(
            imageUrl = image.url,
            caption = image.caption,
            onDismiss = { zoomOpen = false },
        )
    }
}

@PreviewLightDark
@Composable
private fun ArticleInfograficaHeroWithCaptionPreview() {
    CorriereTheme(false) {
        ArticleInfograficaHero(
            image = FotoZoom(
                url = "https://images.example/hero.jpg",
                caption = "Didascalia di esempio",
                align = null,
            ),
        )
    }
}

@PreviewLightDark
@Composable
private fun ArticleInfograficaHeroNoCaptionDarkPreview() {
    // With no caption, only the image is drawn and its description comes from the fallback string.
    CorriereTheme(true) {
        ArticleInfograficaHero(
            image = FotoZoom(url = "https://images.example/hero.jpg", caption = null, align = null),
        )
    }
}

@PreviewLightDark
@Composable
private fun ArticleInfograficaHeroBlankUrlPreview() {
    // With a blank URL, the image gets a null URL and taps do nothing, but the caption still
    // renders.
    CorriereTheme(false) {
        ArticleInfograficaHero(image = FotoZoom(url = "", caption = "Senza URL", align = null))
    }
}
