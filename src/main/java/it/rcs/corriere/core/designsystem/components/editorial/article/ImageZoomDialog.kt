/*
 * Shows photos full-screen in a dialog with zoom, pan and swipe-down dismissal. Both public entry
 * points normalise input first: a single URL becomes a one-item list, an empty list opens nothing,
 * and the start index is clamped. ImageZoomDialogContent draws a dark box that sums vertical drags
 * to dismiss. It chooses a single-photo layer or a pager, then places the close button on top.
 * Each image runs ZoomableImage, which keeps scale and offset in local state, changes them from
 * pinch and double-tap, clamps them with coerceToBounds and applies them through graphicsLayer. In
 * the pager, a shared counter that rises on each page change makes every page reset its zoom.
 */
package it.rcs.corriere.core.designsystem.components.editorial.article

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.rememberCaptionAnnotatedString
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.labelMediumFixed
import it.rcs.corriere.core.designsystem.theme.textscale.style

/**
 * Single-image variant of [ImageZoomDialog]; [caption] is shown in the bottom
 * strip when it is not blank.
 */
@Composable
public fun ImageZoomDialog(
    imageUrl: String,
    onDismiss: () -> Unit,
    caption: String? = null,
    modifier: Modifier = Modifier,
) {
    // One item sends the content down the single-photo path, so no pager or counter appears, and 0
    // is the only valid index.
    ImageZoomDialog(
        photos = listOf(ImageZoomItem(url = imageUrl, caption = caption)),
        onDismiss = onDismiss,
        initialIndex = 0,
        modifier = modifier,
    )
}

/**
 * Multi-photo gallery: swipe-down to close; swipe-left/right to navigate
 * between [photos]; double-tap toggles the zoom per image; pinch to zoom.
 * Top overlay shows a page counter; each page's caption strip at bottom.
 * Renders nothing when [photos] is empty.
 */
@Composable
public fun ImageZoomDialog(
    photos: List<ImageZoomItem>,
    onDismiss: () -> Unit,
    initialIndex: Int = 0,
    modifier: Modifier = Modifier,
) {
    // The early return also protects the clamp below: with an empty list lastIndex is -1, and
    // coerceIn(0, -1) would throw because the range is empty.
    if (photos.isEmpty()) return

    // A tap outside cannot close the dialog. It closes on back press, the close button or a
    // downward swipe.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
        ),
    ) {
        // Out-of-range indexes are clamped rather than rejected: with 3 photos, 7 becomes 2 and -1
        // becomes 0.
        ImageZoomDialogContent(
            photos = photos,
            initialIndex = initialIndex.coerceIn(0, photos.lastIndex),
            onDismiss = onDismiss,
            modifier = modifier,
        )
    }
}

/**
 * Draws the dialog body without the Dialog window, so the previews below call it directly.
 */
@Composable
internal fun ImageZoomDialogContent(
    photos: List<ImageZoomItem>,
    initialIndex: Int,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Inside a Dialog the view's parent provides the dialog window; in a preview the safe cast
    // gives null and the dim step is skipped.
    val window = (LocalView.current.parent as? DialogWindowProvider)?.window
    LaunchedEffect(window) {
        // Turns off the window's own dimming, so the screen behind is darkened only by the box's
        // background colour.
        window?.setDimAmount(0f)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(DialogBackgroundColor)
            .testTag(IMAGE_ZOOM_DIALOG_TEST_TAG)
            .pointerInput(Unit) {
                // Only vertical drags are caught, so the pager's horizontal swipes still reach it.
                // The drag is summed and onDismiss runs once, on release, when it went downwards.
                var dragTotal = 0f
                // Only the net movement counts: 120 px down then 50 px back up sums to 70, which
                // is above zero and dismisses; a drag ending at zero or upward leaves the dialog
                // open.
                detectVerticalDragGestures(
                    onDragStart = { dragTotal = 0f },
                    onDragEnd = { if (dragTotal > 0f) onDismiss() },
                ) { _, dragAmount -> dragTotal += dragAmount }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // With one photo there is no pager, so there is no page counter and no reset signal.
        if (photos.size == 1) {
            SinglePhotoLayer(photos.first())
        } else {
            MultiPhotoLayer(photos = photos, initialIndex = initialIndex)
        }
        // Drawn last, so it sits above the image or pager and receives taps first.
        ImageZoomDialogCloseButton(onDismiss = onDismiss)
    }
}

/**
 * Blank captions count as absent, both for the image description, which falls back to a generic
 * string, and for the caption strip.
 */
@Composable
private fun BoxScope.SinglePhotoLayer(item: ImageZoomItem) {
    ZoomableImage(
        imageUrl = item.url,
        contentDescription = item.caption?.takeIf { it.isNotBlank() }
            ?: stringResource(R.string.ds_image_zoom_image_content_description),
        modifier = Modifier
            .fillMaxSize()
            .align(Alignment.Center)
            .testTag(IMAGE_ZOOM_DIALOG_IMAGE_TEST_TAG),
    )
    ImageZoomDialogCaption(item.caption?.takeIf { it.isNotBlank() })
}

@Composable
private fun BoxScope.MultiPhotoLayer(photos: List<ImageZoomItem>, initialIndex: Int) {
    // The page count comes from photos.size, so every page index is a valid index into photos.
    val pagerState = rememberPagerState(initialPage = initialIndex) { photos.size }
    // Reset signal incremented on page change; ZoomableImage resets zoom when key changes.
    val resetSignal = remember { mutableIntStateOf(0) }

    // This also runs on first composition, so the signal starts at 1. After that, each page change
    // raises it by one. All pages read the same value, so every composed page restarts its reset
    // effect and returns to 1x, including the page just left.
    LaunchedEffect(pagerState.currentPage) {
        resetSignal.intValue++
    }

    // Each page creates its own ZoomableImage, so zoom state is per page.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxSize()
            .testTag(IMAGE_ZOOM_DIALOG_PAGER_TEST_TAG),
    ) { page ->
        val item = photos[page]
        ZoomableImage(
            imageUrl = item.url,
            contentDescription = item.caption?.takeIf { it.isNotBlank() }
                ?: stringResource(R.string.ds_image_zoom_image_content_description),
            resetSignal = resetSignal.intValue,
            modifier = Modifier
                .fillMaxSize()
                .testTag(IMAGE_ZOOM_DIALOG_IMAGE_TEST_TAG),
        )
    }

    // The counter and caption read currentPage, so they follow the pager as it moves.
    ImageZoomDialogCounter(currentIndex = pagerState.currentPage, total = photos.size)
    ImageZoomDialogCaption(
        photos[pagerState.currentPage].caption?.takeIf { it.isNotBlank() },
    )
}

/**
 * clearAndSetSemantics with an empty block hides the counter from accessibility services. The
 * resource gets a 1-based index: page 0 of 3 passes 1 and 3.
 */
@Composable
private fun BoxScope.ImageZoomDialogCounter(currentIndex: Int, total: Int) {
    Box(
        modifier = Modifier
            .align(Alignment.TopCenter)
            .statusBarsPadding()
            .padding(top = Spacing.md)
            .background(Color.Black.copy(alpha = COUNTER_SURFACE_ALPHA))
            .padding(horizontal = Spacing.md, vertical = Spacing.xs)
            .testTag(IMAGE_ZOOM_DIALOG_COUNTER_TEST_TAG)
            .clearAndSetSemantics { },
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(R.string.ds_image_zoom_counter, currentIndex + 1, total),
            style = CorriereTextTokens.labelMediumFixed.style(),
            color = Color.White,
        )
    }
}

/**
 * Clipping comes before the background and clickable, so the white fill and the ripple are both
 * circular. The icon has no description because the box carries the label through semantics and
 * the click label.
 */
@Composable
private fun BoxScope.ImageZoomDialogCloseButton(onDismiss: () -> Unit) {
    val contentDescription = stringResource(R.string.ds_image_zoom_close_content_description)
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .statusBarsPadding()
            .padding(Spacing.md)
            .size(CloseButtonSize)
            .clip(CircleShape)
            .background(Color.White)
            .clickable(
                onClickLabel = contentDescription,
                role = Role.Button,
                onClick = onDismiss,
            )
            .semantics { this.contentDescription = contentDescription }
            .testTag(IMAGE_ZOOM_DIALOG_CLOSE_TEST_TAG),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier.size(CloseButtonIconSize),
            tint = CloseButtonIconColor,
        )
    }
}

@Composable
private fun BoxScope.ImageZoomDialogCaption(caption: String?) {
    // A null caption draws no strip at all. Callers pass null for blank captions.
    if (caption == null) return
    // systemBarsPadding comes after the background, so the translucent strip reaches under the
    // system bars while its text stays inset.
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = CAPTION_SURFACE_ALPHA))
            .systemBarsPadding()
            .padding(horizontal = Spacing.md, vertical = Spacing.sm),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = rememberCaptionAnnotatedString(caption),
            style = MaterialTheme.typography.bodyMedium,
            color = Color.White,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(IMAGE_ZOOM_DIALOG_CAPTION_TEST_TAG),
        )
    }
}

/**
 * Composable that renders an image with pinch-to-zoom and a double-tap zoom toggle.
 *
 * Implementation uses `Modifier.graphicsLayer { scaleX/Y; translationX/Y }`
 * mutated by `transformable` and `pointerInput` handlers. Zoom and pan are reset whenever
 * [resetSignal] changes.
 */
@Composable
private fun ZoomableImage(
    imageUrl: String,
    contentDescription: String?,
    resetSignal: Int = 0,
    modifier: Modifier = Modifier,
) {
    // Scale and offset belong to this composable instance; the graphicsLayer block reads them and
    // both gesture handlers write them.
    var scale by remember { mutableFloatStateOf(MIN_ZOOM_SCALE) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    var layoutSize by remember { mutableStateOf(IntSize.Zero) }
    val haptic = LocalHapticFeedback.current

    // Resets zoom and pan whenever the signal changes. On the first run the values are already at
    // their defaults.
    LaunchedEffect(resetSignal) {
        scale = MIN_ZOOM_SCALE
        offset = Offset.Zero
    }

    val context = LocalContext.current
    // The request is built again on every recomposition. A blank URL is passed as null data, not
    // an empty string. Decoding is sized to fit within the pixel cap on each side.
    val request = ImageRequest.Builder(context)
        .data(imageUrl.takeIf { it.isNotBlank() })
        .size(MAX_IMAGE_DIMENSION_PX, MAX_IMAGE_DIMENSION_PX)
        .build()

    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier
            .onSizeChanged { layoutSize = it }
            // A one-finger drag is taken only while zoomed in, to pan. At 1x it is left to the
            // pager's horizontal swipe and the dialog's swipe-down; a pinch still zooms. The
            // delegated state is read on every event, so the latest scale and offset are seen.
            .transformable(
                rememberTransformableState { zoom, pan, _ ->
                    val newScale = (scale * zoom).coerceIn(MIN_ZOOM_SCALE, MAX_ZOOM_SCALE)
                    // The 0.01 margin treats nearly-1x as unzoomed: a pinch that ends at 1.005
                    // clears the offset instead of leaving a tiny pan.
                    val newOffset = if (newScale <= MIN_ZOOM_SCALE + 0.01f) {
                        Offset.Zero
                    } else {
                        offset + pan
                    }
                    scale = newScale
                    // layoutSize is the untransformed layout size, because graphicsLayer comes
                    // after onSizeChanged.
                    offset = newOffset.coerceToBounds(newScale, layoutSize)
                },
                canPan = { scale > MIN_ZOOM_SCALE + 0.01f },
            )
            .pointerInput(Unit) {
                // Double-tap toggles between two states. Anything above 1.01 goes back to 1x, and
                // otherwise it jumps to the preset zoom. The offset is always cleared, so the zoom
                // centres on the image, not on the tap point.
                detectTapGestures(
                    onDoubleTap = {
                        scale = if (scale > MIN_ZOOM_SCALE + 0.01f) {
                            MIN_ZOOM_SCALE
                        } else {
                            DOUBLE_TAP_ZOOM_SCALE
                        }
                        offset = Offset.Zero
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    },
                )
            }
            .graphicsLayer {
                // graphicsLayer scales around the centre by default, which is why coerceToBounds
                // allows half of the extra size on each side.
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            },
        contentScale = ContentScale.Fit,
    )
}

/**
 * Limits the pan so the scaled image's edges never move inside the layout bounds. For example,
 * width 1000 at scale 3 gives maxX = 1000 × 2 / 2 = 1000, so an x of 1500 becomes 1000. At scale 1
 * or below, or with a zero size before the first measure, the result is zero.
 */
internal fun Offset.coerceToBounds(scale: Float, size: IntSize): Offset {
    if (scale <= MIN_ZOOM_SCALE) return Offset.Zero
    val maxX = (size.width * (scale - MIN_ZOOM_SCALE) / 2f)
    val maxY = (size.height * (scale - MIN_ZOOM_SCALE) / 2f)
    return Offset(
        x = x.coerceIn(-maxX, maxX),
        y = y.coerceIn(-maxY, maxY),
    )
}

// =========================================================================
// Previews — render the dialog content inline, without a Dialog window.
// =========================================================================

@Preview(name = "Light — Idle", showBackground = true)
@Composable
private fun ImageZoomDialogLightPreview() {
    // Called outside any dialog, so the window lookup yields null and no dimming change is made.
    CorriereTheme(darkTheme = false) {
        ImageZoomDialogContent(
            photos = listOf(
                ImageZoomItem(
                    url = "https://images.example/photo-1.jpg",
                    caption = "Didascalia di esempio",
                ),
            ),
            initialIndex = 0,
            onDismiss = {},
        )
    }
}

@Preview(name = "Dark — No Caption", showBackground = true)
@Composable
private fun ImageZoomDialogDarkNoCaptionPreview() {
    CorriereTheme(darkTheme = true) {
        ImageZoomDialogContent(
            photos = listOf(
                ImageZoomItem(url = "https://images.example/photo-1.jpg", caption = null),
            ),
            initialIndex = 0,
            onDismiss = {},
        )
    }
}

@Preview(name = "Multi-Photo Gallery", showBackground = true)
@Composable
private fun ImageZoomDialogMultiPhotoPreview() {
    CorriereTheme(darkTheme = true) {
        ImageZoomDialogContent(
            photos = listOf(
                ImageZoomItem(url = "https://images.example/photo-1.jpg", caption = "Prima foto"),
                ImageZoomItem(url = "https://images.example/photo-2.jpg", caption = null),
                ImageZoomItem(url = "https://images.example/photo-3.jpg", caption = "Terza foto"),
            ),
            initialIndex = 0,
            onDismiss = {},
        )
    }
}

/**
 * Exercises the path where a blank URL becomes null request data.
 */
@Preview(name = "Edge — Blank URL", showBackground = true)
@Composable
private fun ImageZoomDialogBlankUrlPreview() {
    CorriereTheme(darkTheme = false) {
        ImageZoomDialogContent(
            photos = listOf(
                ImageZoomItem(url = "", caption = "Didascalia di esempio"),
            ),
            initialIndex = 0,
            onDismiss = {},
        )
    }
}

// ---- Tokens ----

private val DialogBackgroundColor: Color = Color(0xFF2A2A2A)

private val CloseButtonSize = 40.dp
private val CloseButtonIconSize = 20.dp
private val CloseButtonIconColor: Color = Color(0xFF0A0A0A)

/**
 * coerceToBounds also subtracts this value to size the pan limits, so changing it shifts the clamp
 * maths as well as the zoom floor.
 */
private const val MIN_ZOOM_SCALE: Float = 1.0f
private const val MAX_ZOOM_SCALE: Float = 5.0f
/**
 * Lies between the minimum and maximum zoom, so a double-tap never goes past the pinch limit.
 */
private const val DOUBLE_TAP_ZOOM_SCALE: Float = 2.5f
private const val CAPTION_SURFACE_ALPHA: Float = 0.55f
private const val COUNTER_SURFACE_ALPHA: Float = 0.55f
/**
 * Caps the decoded image size in pixels on each side.
 */
private const val MAX_IMAGE_DIMENSION_PX: Int = 2000

/**
 * Public for UI tests. The image tag is shared by the single image and every pager page, so
 * several nodes can match it at once.
 */
const val IMAGE_ZOOM_DIALOG_TEST_TAG: String = "image_zoom_dialog"
const val IMAGE_ZOOM_DIALOG_IMAGE_TEST_TAG: String = "image_zoom_dialog_image"
const val IMAGE_ZOOM_DIALOG_CLOSE_TEST_TAG: String = "image_zoom_dialog_close"
const val IMAGE_ZOOM_DIALOG_CAPTION_TEST_TAG: String = "image_zoom_dialog_caption"
const val IMAGE_ZOOM_DIALOG_PAGER_TEST_TAG: String = "image_zoom_dialog_pager"
const val IMAGE_ZOOM_DIALOG_COUNTER_TEST_TAG: String = "image_zoom_dialog_counter"
