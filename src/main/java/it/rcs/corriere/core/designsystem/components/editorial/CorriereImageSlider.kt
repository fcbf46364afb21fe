/*
 * Shows a horizontally swipeable image gallery, with a caption and a page indicator below it.
 * CorriereImageSlider creates one PagerState and passes it to SliderImageBox. That box draws the
 * pager and lays two edge gradients and two chevron pills over it, and the chevrons animate that
 * same state. The caption and the paginator read its currentPage, so a swipe or a chevron tap
 * moves all three together. EdgeShadow builds its gradient from the measured size, and ChevronPill
 * switches to a disabled look when it gets no click handler.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereSliderPaginator
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.SliderSpacing
import it.rcs.corriere.core.designsystem.theme.didascaliaFeed
import it.rcs.corriere.core.designsystem.theme.extendedColors

import kotlinx.coroutines.launch

// Click chevrons (animate pager) + edge shadows + dots + caption below.

const val DEFAULT_SLIDER_ASPECT_RATIO = 16f / 9f

// Minimum number of images for a slider.
const val MIN_SLIDER_IMAGES = 2

/**
 * Used by SliderCaption; longer captions are cut off with an ellipsis after the second line.
 */
private const val CAPTION_MAX_LINES = 2

/**
 * Sample data for the two previews: two items carry captions and the third has none, so swiping in
 * the preview also shows the hidden-caption path.
 */
private val PREVIEW_IMAGES = listOf(
    ArticleImageModel(url = "", aspectRatio = AspectRatio.Ratio16x9, caption = "Didascalia della prima foto"),
    ArticleImageModel(url = "", aspectRatio = AspectRatio.Ratio16x9, caption = "Didascalia della seconda foto"),
    ArticleImageModel(url = "", aspectRatio = AspectRatio.Ratio16x9),
)

@Composable
fun CorriereImageSlider(
    images: List<ArticleImageModel>,
    modifier: Modifier = Modifier,
    aspectRatio: Float = DEFAULT_SLIDER_ASPECT_RATIO,
) {
    // The page count is a lambda, so the pager reads images.size when it needs it; an empty list
    // gives zero pages.
    val pagerState = rememberPagerState(pageCount = { images.size })
    // Reading currentPage during composition makes this Column recompose whenever the pager
    // settles on another page, which keeps the caption and paginator in step with the images.
    val currentPage = pagerState.currentPage

    Column(
        modifier = modifier
            .testTag("image-slider-root")
            .fillMaxWidth(),
    ) {
        SliderImageBox(
            images = images,
            pagerState = pagerState,
            aspectRatio = aspectRatio,
        )
        // getOrNull covers an index with no image, such as an empty list (page 0, size 0); the
        // caption is then null and nothing is drawn.
        SliderCaption(
            caption = images.getOrNull(currentPage)?.caption,
            modifier = Modifier.padding(top = SliderSpacing.sliderFooterGap),
        )
        CorriereSliderPaginator(
            pageCount = images.size,
            currentPage = currentPage,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = SliderSpacing.sliderFooterGap),
        )
    }
}

@Composable
private fun SliderImageBox(
    images: List<ArticleImageModel>,
    pagerState: PagerState,
    aspectRatio: Float,
    modifier: Modifier = Modifier,
) {
    // The scope follows this composable's lifetime, so a running page animation is cancelled when
    // the slider leaves composition.
    val scope = rememberCoroutineScope()
    val currentPage = pagerState.currentPage
    val pageCount = images.size
    Box(modifier = modifier.fillMaxWidth()) {
        // Each page looks up its own image, and a page index with no matching item draws nothing
        // instead of throwing.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("image-slider-pager"),
        ) { page ->
            val imageModel = images.getOrNull(page) ?: return@HorizontalPager
            CorriereAsyncImage(
                imageUrl = imageModel.url,
                contentDescription = imageModel.caption,
                modifier = Modifier.fillMaxWidth(),
                aspectRatio = aspectRatio,
            )
        }
        // Box stacks children in declaration order, so the shadows paint over the images and the
        // chevrons declared afterwards paint over the shadows.
        SliderEdgeShadows()
        // Chevrons at the first/last page get no click handler and are shown disabled.
        val previousContentDescription = stringResource(R.string.ds_cd_slider_image_previous)
        // With three images, page 0 gives null (a disabled chevron) and page 1 gives a handler
        // that animates to page 0.
        val previousTapHandler = if (currentPage > 0) {
            // Keying on currentPage rebuilds the lambda with the current index; without the key it
            // would keep scrolling to the page captured at the first composition.
            remember(scope, pagerState, currentPage) {
                { scope.launch { pagerState.animateScrollToPage(currentPage - 1) }; Unit }
            }
        } else {
            null
        }
        ChevronPill(
            painterRes = R.drawable.ic_slider_chevron_prev,
            contentDescription = previousContentDescription,
            roundedOnStart = false,
            onClick = previousTapHandler,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .testTag("image-slider-prev-chevron"),
        )
        val nextContentDescription = stringResource(R.string.ds_cd_slider_image_next)
        // With three images the bound is 2, so page 2 has no next handler. With one image both
        // chevrons are disabled. An empty list gives 0 < -1, which is false, so the handler is
        // also null.
        val nextTapHandler = if (currentPage < pageCount - 1) {
            remember(scope, pagerState, currentPage) {
                { scope.launch { pagerState.animateScrollToPage(currentPage + 1) }; Unit }
            }
        } else {
            null
        }
        ChevronPill(
            painterRes = R.drawable.ic_slider_chevron_next,
            contentDescription = nextContentDescription,
            roundedOnStart = true,
            onClick = nextTapHandler,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .testTag("image-slider-next-chevron"),
        )
    }
}

@Composable
private fun SliderCaption(
    caption: String?,
    modifier: Modifier = Modifier,
) {
    // Null, empty or whitespace-only captions emit nothing, and the top padding is then dropped
    // too because it sits on the Text's modifier.
    caption
        ?.takeIf { it.isNotBlank() }
        ?.let { text ->
            val annotatedCaption = rememberCaptionAnnotatedString(text)
            Text(
                text = annotatedCaption,
                modifier = modifier
                    .fillMaxWidth()
                    .testTag("image-slider-caption"),
                style = MaterialTheme.typography.didascaliaFeed,
                color = MaterialTheme.extendedColors.colorDidascalia,
                maxLines = CAPTION_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
        }
}

@Composable
private fun BoxScope.SliderEdgeShadows() {
    // Both gradients use one theme colour and fill the Box through matchParentSize, so they cover
    // the pager area without changing the Box's measured size.
    val shadowColor = MaterialTheme.extendedColors.sliderEdgeShadow
    EdgeShadow(
        color = shadowColor,
        fromStart = true,
        modifier = Modifier
            .matchParentSize()
            .testTag("image-slider-edge-shadow-start"),
    )
    EdgeShadow(
        color = shadowColor,
        fromStart = false,
        modifier = Modifier
            .matchParentSize()
            .testTag("image-slider-edge-shadow-end"),
    )
}

@Composable
private fun EdgeShadow(
    color: Color,
    fromStart: Boolean,
    modifier: Modifier = Modifier,
) {
    val shadowWidth = SliderSpacing.edgeShadowWidth
    // The gradient depends on the drawn size, so it is built in the draw cache.
    val drawScope: CacheDrawScope.() -> DrawResult = remember(fromStart, color) {
        {
            // dp becomes pixels with the current density. For example, a 1000px-wide box with a
            // 40px shadow width gives a start gradient over 0–40 and an end gradient over
            // 960–1000. The default clamp mode keeps the rest of each rectangle transparent.
            val widthPx = shadowWidth.toPx()
            val sweep = if (fromStart) {
                Brush.horizontalGradient(
                    colors = listOf(color, Color.Transparent),
                    startX = 0f,
                    endX = widthPx,
                )
            } else {
                Brush.horizontalGradient(
                    colors = listOf(Color.Transparent, color),
                    startX = size.width - widthPx,
                    endX = size.width,
                )
            }
            // The rectangle fills the whole box, but only the gradient band has colour, so the
            // middle of the image stays unshaded.
            onDrawBehind { drawRect(brush = sweep) }
        }
    }
    Box(modifier = modifier.drawWithCache(drawScope))
}

// Click → animateScrollToPage; null disables (dim disabled color at edges).
@Composable
private fun ChevronPill(
    @DrawableRes painterRes: Int,
    contentDescription: String,
    roundedOnStart: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val cornerRadius = SliderSpacing.chevronPillCorner
    // The next pill (true) sits at the end edge and rounds its start corners toward the image
    // centre. The previous pill (false) mirrors this, so each pill's flat side lies against the
    // slider edge.
    val pillShape = if (roundedOnStart) {
        RoundedCornerShape(
            topStart = cornerRadius,
            bottomStart = cornerRadius,
            topEnd = 0.dp,
            bottomEnd = 0.dp,
        )
    } else {
        RoundedCornerShape(
            topEnd = cornerRadius,
            bottomEnd = cornerRadius,
            topStart = 0.dp,
            bottomStart = 0.dp,
        )
    }
    // Only the tint tells an enabled chevron from a disabled one; the pill background colour stays
    // the same either way.
    val iconTint = if (onClick != null) {
        MaterialTheme.extendedColors.sliderChevron
    } else {
        MaterialTheme.extendedColors.sliderChevronDisabled
    }
    // clip comes before background and clickable, so both the fill and the touch ripple take the
    // pill shape. When onClick is null the chain is returned unchanged, so the pill does not
    // respond to clicks.
    val pillModifier = modifier
        .width(SliderSpacing.chevronPillWidth)
        .height(SliderSpacing.chevronPillHeight)
        .clip(pillShape)
        .background(color = MaterialTheme.extendedColors.sliderChevronPill)
        .run { if (onClick != null) clickable(onClick = onClick) else this }
    Box(
        modifier = pillModifier,
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(id = painterRes),
            contentDescription = if (onClick != null) contentDescription else null,
            modifier = Modifier.size(
                width = SliderSpacing.chevronWidth,
                height = SliderSpacing.chevronHeight,
            ),
            tint = iconTint,
        )
    }
}

@Preview
@Composable
private fun CorriereImageSliderLightPreview() {
    // The same sample images are rendered with the theme flag false here and true in the dark
    // preview below.
    CorriereTheme(false) {
        CorriereImageSlider(images = PREVIEW_IMAGES)
    }
}

@Preview
@Composable
private fun CorriereImageSliderDarkPreview() {
    CorriereTheme(true) {
        CorriereImageSlider(images = PREVIEW_IMAGES)
    }
}
