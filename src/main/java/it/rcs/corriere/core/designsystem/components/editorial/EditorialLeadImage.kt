package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import it.rcs.corriere.core.designsystem.components.editorial.model.ArticleImageModel
import it.rcs.corriere.core.designsystem.components.editorial.model.AspectRatio
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.image.DefaultMediaPlaceholder

/**
 * True when [AspectRatio] is one of the two square variants (1:1, 4:4) —
 * the natural-ratio path skips the fixed-ratio frame.
 */
public fun AspectRatio.keepsNaturalRatio(): Boolean =
    this == AspectRatio.Ratio1x1 || this == AspectRatio.Ratio4x4

/**
 * Renders the editorial lead-image body.
 *
 * Two visual treatments depending on [AspectRatio]:
 *
 * - Square formats (1:1, 4:4) render at full width with
 *   `ContentScale.FillWidth` and no aspect-ratio frame, so the slot takes
 *   the bitmap's natural ratio. While loading, a 16:9 placeholder is shown.
 * - All other formats render inside a frame of the declared aspect ratio.
 */
@Composable
public fun EditorialLeadImage(
    model: ArticleImageModel,
    modifier: Modifier = Modifier,
) {
    // Only Ratio1x1 and Ratio4x4 take this branch. Here fillMaxWidth is added to the caller's
    // modifier. The other branch passes the modifier unchanged, so width there depends on the
    // caller.
    if (model.aspectRatio.keepsNaturalRatio()) {
        // Square ratios keep the bitmap's natural dimensions:
        // `ContentScale.FillWidth` scales the bitmap to the available width
        // and the slot's height follows the bitmap's proportions.
        // No `aspectRatio(...)` modifier is applied on this branch.
        CorriereAsyncImage(
            imageUrl = model.url,
            contentDescription = model.caption,
            modifier = modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
            placeholder = { NaturalRatioLoadingPlaceholder() },
        )
    } else {
        // Non-square ratios render inside a frame of the declared ratio.
        CorriereAsyncImage(
            imageUrl = model.url,
            contentDescription = model.caption,
            modifier = modifier,
            aspectRatio = model.aspectRatio.ratio,
        )
    }
}

/**
 * Loading placeholder used while the natural-ratio path waits for the
 * bitmap. The frame is 16:9 at full width so the slot has a stable
 * footprint before the real bitmap arrives.
 */
@Composable
private fun NaturalRatioLoadingPlaceholder() {
    // This ignores the caller's modifier. At 360 dp width it is 202.5 dp tall (360 × 9 / 16). The
    // height can change once the bitmap loads, since the final ratio comes from the bitmap.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(AspectRatio.Ratio16x9.ratio),
    ) {
        DefaultMediaPlaceholder()
    }
}
