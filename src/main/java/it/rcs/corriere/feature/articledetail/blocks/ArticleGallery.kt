/*
 * Renders one article gallery block as a tappable card: a header with a photo-library icon, an
 * optional image, the title and a round arrow button at the trailing edge. A tap anywhere on the
 * card passes the block's url to onClick. The card reads only title, url and imageUrl from the
 * block. The card and the button carry public test tags so UI tests can find them. The previews
 * show light and dark themes and the case with no image.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowOutward
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.R

/**
 * The click handler goes on the caller's modifier and the test tag on cardModifier, so they reach
 * ArticleChromeCard through separate parameters. onClick defaults to a no-op, so a card without a
 * handler still takes taps but does nothing.
 */
@Composable
fun ArticleGallery(block: ArticleBlock.Gallery, onClick: (String) -> Unit = {}, modifier: Modifier = Modifier) {
    ArticleChromeCard(
        modifier = modifier.clickable { onClick(block.url) },
        cardModifier =
            Modifier
                .testTag(
                    ARTICLE_GALLERY_TEST_TAG,
                ),
    ) {
        ArticleCardHeader(
            labelResId = R.string.article_detail_gallery_label,
            icon = Icons.Filled.PhotoLibrary,
            showDivider = false,
        )

        // isNullOrBlank treats null, "" and whitespace-only URLs the same, so no empty image slot
        // is drawn. The no-image preview passes null and gets only the header, title and button.
        if (!block.imageUrl.isNullOrBlank()) {
            CorriereAsyncImage(
                imageUrl = block.imageUrl,
                contentDescription = block.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.shapes.medium),
                aspectRatio = GALLERY_IMAGE_ASPECT_RATIO,
            )
        }

        // The title also serves as the image's contentDescription, so screen readers hear it there
        // too.
        Text(
            text = block.title,
            modifier = Modifier.fillMaxWidth(), // larghezza col container padre
            style = MaterialTheme.typography.titleLarge.withArticleMetrics(),
            color = MaterialTheme.extendedColors.colorBluCorriere, // accent blu brand
            overflow = TextOverflow.Ellipsis,
            maxLines = 4, // Troncamento visivo a 4 righe
        )

        // Alignment.End is a horizontal alignment, so this align call places only the button at
        // the trailing edge of the card's content.
        ArticleGalleryCtaButton(
            modifier = Modifier.align(Alignment.End),
        )
    }
}

/**
 * A 32dp accent circle with an 18dp centred arrow. The icon is decorative (contentDescription
 * null), and the Box has no click handler of its own, so taps on it reach the card's clickable.
 */
@Composable
private fun ArticleGalleryCtaButton(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(GALLERY_CTA_SIZE)
            .background(
                color = MaterialTheme.extendedColors.colorAccent,
                shape = CircleShape,
            )
            .testTag(ARTICLE_GALLERY_CTA_TEST_TAG),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Filled.ArrowOutward,
            contentDescription = null,
            modifier = Modifier.size(GALLERY_CTA_ICON_SIZE),
            tint = MaterialTheme.extendedColors.colorTextInverse,
        )
    }
}

/**
 * 16f / 9f evaluates to about 1.778 and is handed to CorriereAsyncImage as its aspectRatio.
 */
private const val GALLERY_IMAGE_ASPECT_RATIO = 16f / 9f
private val GALLERY_CTA_SIZE = 32.dp
private val GALLERY_CTA_ICON_SIZE = 18.dp
/**
 * Public so UI tests can look up the card and its button by tag.
 */
const val ARTICLE_GALLERY_CTA_TEST_TAG = "article_gallery_cta"

const val ARTICLE_GALLERY_TEST_TAG = "article_gallery"

@Preview(name = "Gallery - Light")
@Composable
private fun ArticleGalleryLightPreview() {
    CorriereTheme(darkTheme = false) { ArticleGallery(block = previewBlock(PREVIEW_IMAGE_16_9)) }
}

@Preview(name = "Gallery - Dark")
@Composable
private fun ArticleGalleryDarkPreview() {
    CorriereTheme(darkTheme = true) { ArticleGallery(block = previewBlock(PREVIEW_IMAGE_16_9)) }
}

@Preview(name = "Gallery - No image")
@Composable
private fun ArticleGalleryNoImagePreview() {
    CorriereTheme(darkTheme = false) { ArticleGallery(block = previewBlock(imageUrl = null)) }
}

/**
 * Only imageUrl varies between previews; the title, url and other fields stay fixed.
 */
private fun previewBlock(imageUrl: String?): ArticleBlock.Gallery = ArticleBlock.Gallery(
    title = PREVIEW_TITLE,
    url = PREVIEW_URL,
    imageUrl = imageUrl,
    "ic_photo",
    position = "p1",
)

private const val PREVIEW_TITLE =
    "Attentato a Mosca, dove si trova il Crocus City Hall e la mappa dell'attentato"
private const val PREVIEW_URL = "https://media.example/foto-gallery/trdy_json.json"
private const val PREVIEW_IMAGE_16_9 = "https://media.example/foto-gallery/preview_16_9.jpg"
