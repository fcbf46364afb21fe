/*
 * Renders an article illustration as a padded, full-width clickable column holding an async image
 * and, when present, a selectable caption. A tap reports the block position to onTap and, for a
 * non-blank url, sets saveable state that shows a zoom dialog until it is dismissed. The caption
 * also serves as accessibility text, with string resources used when it is null.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.components.CorriereSelectionContainer
import it.rcs.corriere.core.designsystem.components.editorial.article.ImageZoomDialog
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.didascalia
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.feature.articledetail.R

/**
 * Tag applied to the clickable column so UI tests can locate each image block.
 */
const val ARTICLE_IMAGE_BLOCK_TEST_TAG: String = "article_image_block"

/**
 * Editorial illustration with optional caption. Tap notifies [onTap] with the
 * block position and, for a non-blank url, opens the shared `ImageZoomDialog`.
 */
@Composable
public fun ArticleImageBlock(
    url: String,
    caption: String?,
    position: String,
    onTap: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Saveable, so an open zoom dialog survives recreation; the key includes position, so blocks
    // with different positions keep separate flags.
    var showZoom by rememberSaveable(key = "article_image_block_zoom_$position") {
        mutableStateOf(false)
    }
    // Resolved here because the semantics lambda below is not composable and cannot call
    // stringResource itself.
    val defaultDescription = stringResource(R.string.article_detail_image_default_content_description)
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.md, vertical = Spacing.sm)
                .testTag(ARTICLE_IMAGE_BLOCK_TEST_TAG)
                .clickable {
                    // onTap runs on every tap, even for a blank url where no dialog opens.
                    onTap(position)
                    if (url.isNotBlank()) showZoom = true
                }.semantics { contentDescription = caption ?: defaultDescription },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only null falls back to the resource; an empty or blank caption is passed through
        // unchanged as the description.
        val imageDescription = caption
            ?: stringResource(R.string.article_detail_image_content_description)
        CorriereAsyncImage(
            imageUrl = url,
            contentDescription = imageDescription,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        // A blank caption, for example "  ", shows no text yet still serves as the description
        // above.
        if (!caption.isNullOrBlank()) {
            CorriereSelectionContainer {
                Text(
                    text = caption,
                    modifier = Modifier.padding(top = Spacing.xs),
                    color = MaterialTheme.extendedColors.colorDidascalia,
                    style = MaterialTheme.typography.didascalia.withArticleMetrics(),
                )
            }
        }
    }
    // Emitted outside the column, and shown only while the flag set by the click handler is true.
    if (showZoom) {
        ImageZoomDialog(
            imageUrl = url,
            onDismiss = { showZoom = false },
            caption = caption,
        )
    }
}

/**
 * Design-time preview inside the app theme, with sample url, caption and position "0".
 */
@Preview(showBackground = true)
@Composable
private fun ArticleImageBlockPreview() {
    CorriereTheme {
        ArticleImageBlock(
            url = "https://images.example/photo.jpg",
            caption = "Didascalia di esempio",
            position = "0",
        )
    }
}
