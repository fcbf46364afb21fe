package it.rcs.corriere.core.designsystem.image

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import it.rcs.corriere.core.designsystem.theme.CorriereTheme

private const val CROSSFADE_DURATION_MS = 180

/**
 * Async image wrapper around Coil 3's [SubcomposeAsyncImage]:
 *
 * - Optional [aspectRatio] reserves the frame before the image arrives.
 * - A [CROSSFADE_DURATION_MS] crossfade is applied to every request.
 * - [targetSize] is propagated to the request so Coil decodes only
 *   what will be displayed.
 * - [placeholder] / [error] slots let callers substitute their own
 *   loading and failure content; [error] defaults to [placeholder].
 */
@Composable
public fun CorriereAsyncImage(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    aspectRatio: Float? = null,
    contentScale: ContentScale = ContentScale.Crop,
    placeholder: @Composable () -> Unit = { DefaultMediaPlaceholder(modifier = Modifier.fillMaxSize()) },
    error: @Composable () -> Unit = placeholder,
    /**
     * Optional target dimensions (in pixels). When non-null, the
     * request is configured with
     * [coil3.request.ImageRequest.Builder.size] so Coil decodes only
     * the bytes needed to fill the on-screen box.
     */
    targetSize: IntSize? = null,
) {
    // The same modifier, with the aspect ratio applied after the caller's modifier, is used by
    // both branches, so the placeholder and the loaded image occupy the same frame.
    val mod = if (aspectRatio != null) modifier.aspectRatio(aspectRatio) else modifier
    // Inside a Compose preview, or with a null / blank URL, skip the Coil
    // pipeline entirely and show only the placeholder.
    val includeImage = !LocalInspectionMode.current && !imageUrl.isNullOrBlank()
    if (!includeImage) {
        Box(
            modifier = mod,
            contentAlignment = Alignment.TopStart,
        ) {
            placeholder()
        }
        // Returning early means no request is built and the error slot is never shown on this
        // path.
        return
    }
    val context = LocalContext.current
    // The optional [targetSize] hint limits the decoded bitmap size.
    val request = ImageRequest.Builder(context)
        .data(imageUrl)
        .crossfade(CROSSFADE_DURATION_MS)
        .apply {
            // Sizes are in pixels. For example, IntSize(320, 180) asks Coil to decode for a
            // 320×180 px box rather than the source's full resolution.
            targetSize?.let { size(it.width, it.height) }
        }
        .build()
    // A failed load shows the same content as loading unless the caller passes its own error slot.
    SubcomposeAsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = mod,
        loading = { placeholder() },
        error = { error() },
        contentScale = contentScale,
    )
}

// ────────────────────────────────────────────────────────────────────────
// Previews
// ────────────────────────────────────────────────────────────────────────

@Preview
@Composable
private fun CorriereAsyncImageNullUrlLightPreview() {
    // A null URL exercises only the placeholder branch, in both the light and dark themes.
    CorriereTheme(darkTheme = false) {
        CorriereAsyncImage(
            imageUrl = null,
            contentDescription = "ritratto",
            modifier = Modifier.size(160.dp),
            aspectRatio = 1f,
        )
    }
}

@Preview
@Composable
private fun CorriereAsyncImageNullUrlDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereAsyncImage(
            imageUrl = null,
            contentDescription = "ritratto",
            modifier = Modifier.size(160.dp),
            aspectRatio = 1f,
        )
    }
}
