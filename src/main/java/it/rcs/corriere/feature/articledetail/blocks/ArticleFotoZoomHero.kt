/*
 * Renders an article's hero photo as a full-width image, with an optional caption below, and opens
 * a zoom dialog when the photo is tapped. A caption that is null or blank is treated as missing.
 * Whichever text results, the caption or a localized default, becomes the accessibility
 * description. A saveable boolean drives the dialog: a tap sets it, dismissal clears it, and it
 * survives configuration changes. A blank URL turns off the tap and gives the image loader no URL.
 * The previews cover four cases: with a caption, without one, with a blank URL, and with a long
 * caption in the dark theme.
 */
package it.rcs.corriere.feature.articledetail.blocks

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.components.editorial.article.ImageZoomDialog
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.articleHeroCaption
import it.rcs.corriere.core.domain.article.model.FotoZoom
import it.rcs.corriere.feature.articledetail.R

/**
 * Foto zoom hero — full-width image block that launches `ImageZoomDialog` when tapped.
 *
 * - full-width image (`ContentScale.FillWidth`),
 * - optional caption (`articleHeroCaption`) shown below the image,
 * - tap opens the image in the zoom dialog (only when the URL is not blank).
 */
@Composable
fun ArticleFotoZoomHero(
    foto: FotoZoom,
    modifier: Modifier = Modifier,
) {
    val defaultDescription = stringResource(R.string.article_detail_foto_zoom_default_content_description)
    // A whitespace-only caption becomes null here, so it neither renders a caption row nor
    // replaces the default description.
    val caption = foto.caption?.takeIf { it.isNotBlank() }
    val imageDescription = caption ?: defaultDescription
    val isBlankUrl = foto.url.isBlank()
    // The saved-state key embeds the URL, so each photo's zoom flag is stored under its own entry
    // rather than under a shared one.
    var isZoomed by rememberSaveable(key = "article_foto_zoom_hero_${foto.url}") { mutableStateOf(false) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag(ARTICLE_FOTO_ZOOM_HERO_TEST_TAG)
            .semantics(mergeDescendants = false) {
                contentDescription = imageDescription
            }
            .then(if (!isBlankUrl) Modifier.clickable { isZoomed = true } else Modifier),
    ) {
        // Shown both while the image loads and when loading fails.
        val placeholder: @Composable () -> Unit = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(FOTO_ZOOM_HERO_ASPECT_RATIO),
            )
        }
        // The same placeholder lambda serves as both the loading and the error content, so a
        // failed load keeps the reserved box in place.
        CorriereAsyncImage(
            imageUrl = if (isBlankUrl) null else foto.url,
            contentDescription = imageDescription,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(ARTICLE_FOTO_ZOOM_HERO_IMAGE_TEST_TAG),
            contentScale = ContentScale.FillWidth,
            placeholder = placeholder,
            error = placeholder,
        )

        // The caption composable is skipped entirely when no caption exists, which also drops its
        // leading spacer.
        if (caption != null) {
            FotoZoomCaption(caption)
        }
    }

    // The dialog is composed outside the column, so it is not part of the clickable, tagged block;
    // it stays up until onDismiss clears the flag.
    if (isZoomed) {
        // The dialog receives foto.caption as given, not the trimmed-to-null caption used above.
        ImageZoomDialog(
            imageUrl = foto.url,
            onDismiss = { isZoomed = false },
            caption = foto.caption,
        )
    }
}

@Composable
private fun FotoZoomCaption(caption: String) {
    // The spacer belongs to the caption, so the gap appears only when a caption is shown.
    Spacer(Modifier.height(FOTO_ZOOM_CAPTION_GAP))
    // Wrapping the text lets readers select and copy the caption.
    CorriereSelectionContainer {
        Text(
            text = caption,
            style = MaterialTheme.typography.articleHeroCaption.withArticleMetrics(),
            color = MaterialTheme.colorScheme.onBackground,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(ARTICLE_FOTO_ZOOM_HERO_CAPTION_TEST_TAG),
        )
    }
}

/**
 * Sets the width-to-height ratio of the placeholder box, which reserves vertical space before the
 * real image size is known.
 */
private const val FOTO_ZOOM_HERO_ASPECT_RATIO: Float = 1.1739962f
/**
 * The address is used only by the previews below.
 */
private const val DesignHeroImageUrl = "https://images.example/hero.jpg"

/** Vertical gap between image bottom and caption top. */
private val FOTO_ZOOM_CAPTION_GAP: Dp = 15.dp

/**
 * The test tags on the block, image and caption let UI tests locate each node independently.
 */
internal const val ARTICLE_FOTO_ZOOM_HERO_TEST_TAG: String = "article_foto_zoom_hero"
internal const val ARTICLE_FOTO_ZOOM_HERO_IMAGE_TEST_TAG: String = "article_foto_zoom_hero_image"
internal const val ARTICLE_FOTO_ZOOM_HERO_CAPTION_TEST_TAG: String = "article_foto_zoom_hero_caption"

// --- Previews ------------------------------------------------------------------------------

@Preview(
    name = "FotoZoomHero - with caption (light)",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true,
)
@Composable
private fun ArticleFotoZoomHeroWithCaptionPreview() {
    CorriereTheme(darkTheme = false) {
        // The caption is long enough to wrap, which exercises the caption style at more than one
        // line.
        ArticleFotoZoomHero(
            foto = FotoZoom(
                url = DesignHeroImageUrl,
                caption = "Saint John Paul II, the Polish native who was the first non-Italian pope " +
                    "since the 16th century, visits the Viterbo church to pray to the Crucifix " +
                    "at San Damiano.",
                align = null,
            ),
        )
    }
}

// Without a caption only the image is rendered, with no trailing spacer.
@Preview(
    name = "FotoZoomHero - no caption (light)",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true,
)
@Composable
private fun ArticleFotoZoomHeroWithoutCaptionPreview() {
    CorriereTheme(darkTheme = false) {
        // With caption null, the image is the only child of the column.
        ArticleFotoZoomHero(
            foto = FotoZoom(
                url = DesignHeroImageUrl,
                caption = null,
                align = null,
            ),
        )
    }
}

// Blank URL: the image falls back to the placeholder and the block is not clickable.
@Preview(
    name = "FotoZoomHero - blank URL (fallback)",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true,
)
@Composable
private fun ArticleFotoZoomHeroBlankUrlPreview() {
    CorriereTheme(darkTheme = false) {
        // The URL is empty while the caption is present, so the caption still renders and serves
        // as the description, but no tap handler is attached.
        ArticleFotoZoomHero(
            foto = FotoZoom(
                url = "",
                caption = "Caption with no underlying image",
                align = null,
            ),
        )
    }
}

// Long caption wrapping onto multiple lines, in the dark theme.
@Preview(
    name = "FotoZoomHero - long caption (dark)",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Composable
private fun ArticleFotoZoomHeroDarkLongCaptionPreview() {
    CorriereTheme(darkTheme = true) {
        // The dark theme switches the caption to the dark scheme's onBackground color.
        ArticleFotoZoomHero(
            foto = FotoZoom(
                url = DesignHeroImageUrl,
                caption = "Viterbo 11/08/2024 Saint John Paul II (Karol Wojtyla), " +
                    "the Polish native who was the first non-Italian pope " +
                    "since the 16th century, during a visit to the church of San Damiano " +
                    "in Viterbo to pray to the Crucifix.",
                align = null,
            ),
        )
    }
}
