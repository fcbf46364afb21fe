/*
 * Renders an infographic block from an article as a tappable card that passes the block's `url` to
 * a caller-supplied callback. `ArticleInfographic` fills an `ArticleChromeCard` with four parts in
 * order: a header, an image row that appears only when `imageUrl` has text, a title cut to four
 * lines, and a circular CTA at the end edge. `ArticleInfographicCtaButton` only draws the CTA and
 * has no click handler of its own. `previewBlock` builds sample data, and three previews show the
 * light theme, the dark theme and the no-image case.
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
import androidx.compose.material.icons.filled.InsertChart
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
 * Test tags that let UI tests find the card and the CTA circle; `internal` keeps them visible to
 * tests in this module.
 */
internal const val ARTICLE_INFOGRAPHIC_TEST_TAG = "article_infographic"
internal const val ARTICLE_INFOGRAPHIC_CTA_TEST_TAG = "article_infographic_cta"

/**
 * Passed to `CorriereAsyncImage` as its fourth argument alongside the full-width, clipped
 * modifier.
 */
private const val INFOGRAPHIC_IMAGE_ASPECT_RATIO = 1.780303f
private const val PREVIEW_TITLE =
    "Sondaggio Ipsos | Il no (trasversale) a Trump: la mappa del consenso in Europa"
private const val PREVIEW_URL = "https://infographics.example/politica/infographic.shtml"
private val INFOGRAPHIC_CTA_SIZE = 32.dp
private val INFOGRAPHIC_CTA_ICON_SIZE = 18.dp

/**
 * Infographic block: card header, the optional infographic image (clipped
 * with the `medium` shape), the title and a circular ↗ CTA.
 *
 * Tapping the card invokes [onClick] with the block `url`; it defaults to a
 * no-op. A null or blank `imageUrl` omits the image row.
 */
@Composable
fun ArticleInfographic(
    block: ArticleBlock.Infographic,
    onClick: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val content = block
    // Keyed on both the block and the callback, so the lambda is rebuilt only when one of them
    // changes. In the previews, a tap calls `onClick(PREVIEW_URL)`.
    val onCardClick = remember(content, onClick) { { onClick(content.url) } }
    // The click handler goes on the caller's `modifier`, while the test tag goes on the separate
    // `cardModifier`.
    ArticleChromeCard(
        modifier = modifier.clickable(onClick = onCardClick),
        cardModifier = Modifier.testTag(ARTICLE_INFOGRAPHIC_TEST_TAG),
    ) {
        ArticleCardHeader(
            labelResId = R.string.article_detail_infographic_label,
            icon = Icons.Filled.InsertChart,
            showDivider = false,
        )
        // Null, "" and whitespace-only URLs all skip the image. The header, title and CTA still
        // render, as the no-image preview shows.
        if (!content.imageUrl.isNullOrBlank()) {
            CorriereAsyncImage(
                content.imageUrl,
                content.title,
                Modifier.fillMaxWidth().clip(MaterialTheme.shapes.medium),
                INFOGRAPHIC_IMAGE_ASPECT_RATIO,
            )
        }
        // Titles longer than four lines end with an ellipsis on the fourth line.
        Text(
            text = content.title,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.extendedColors.colorBluCorriere,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = MaterialTheme.typography.headlineMedium.withArticleMetrics(),
        )
        // `align(Alignment.End)` comes from the card content's column scope and pushes the CTA to
        // the trailing edge. Taps on it fall through to the card-level clickable.
        ArticleInfographicCtaButton(Modifier.align(Alignment.End))
    }
}

@Composable
private fun ArticleInfographicCtaButton(modifier: Modifier = Modifier) {
    val colors = MaterialTheme.extendedColors
    Box(
        modifier = modifier
            .size(INFOGRAPHIC_CTA_SIZE)
            .background(color = colors.colorAccent, shape = CircleShape)
            .testTag(ARTICLE_INFOGRAPHIC_CTA_TEST_TAG),
        contentAlignment = Alignment.Center,
    ) {
        // A null `contentDescription` makes the arrow decorative, so accessibility services
        // announce nothing for it.
        Icon(
            imageVector = Icons.Filled.ArrowOutward,
            contentDescription = null,
            modifier = Modifier.size(INFOGRAPHIC_CTA_ICON_SIZE),
            tint = colors.colorTextInverse,
        )
    }
}

/**
 * Only `imageUrl` varies, which lets each preview turn the image row on or off.
 */
private fun previewBlock(imageUrl: String?) = ArticleBlock.Infographic(
    position = "p1",
    imageUrl = imageUrl,
    title = PREVIEW_TITLE,
    url = PREVIEW_URL,
    iconType = "ic_infographic",
)

@Preview(showBackground = true, name = "ArticleInfographic image (light mode)")
@Composable
private fun ArticleInfographicLightPreview() {
    CorriereTheme(darkTheme = false) {
        ArticleInfographic(block = previewBlock("preview.invalid/infographic.jpg"))
    }
}

@Preview(showBackground = true, name = "ArticleInfographic image (dark mode)")
@Composable
private fun ArticleInfographicDarkPreview() {
    CorriereTheme(darkTheme = true) {
        ArticleInfographic(block = previewBlock("preview.invalid/infographic.jpg"))
    }
}

@Preview(showBackground = true, name = "ArticleInfographic without image")
@Composable
private fun ArticleInfographicNoImagePreview() {
    CorriereTheme(darkTheme = false) {
        ArticleInfographic(block = previewBlock(null))
    }
}
