package it.rcs.corriere.core.designsystem.theme

import android.graphics.Color as AndroidColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import it.rcs.corriere.core.domain.feed.FeedStyleModel

private const val CHANNEL_MASK = 0xFF
private const val ALPHA_SHIFT = 24
private const val CHANNEL_G_SHIFT = 8
private const val OPAQUE_ALPHA = 0xFF
/**
 * Must stay within 0..1 so each channel stays within 0..255. A factor above 1 could spill bits
 * into the next channel.
 */
private const val DARKEN_FACTOR = 0.15
private const val CHANNEL_R_SHIFT = 16

/**
 * Resolves the background colour for this [FeedStyleModel] based on the current theme mode.
 *
 * **Priority logic:**
 * - **Dark mode active + [FeedStyleModel.bgDark] present** — returns [FeedStyleModel.bgDark] directly.
 * - **Dark mode active + [FeedStyleModel.bgDark] absent** — multiplies each RGB channel of
 *   [FeedStyleModel.bg] by [DARKEN_FACTOR] and returns the result as an opaque colour.
 * - **Light mode** — parses [FeedStyleModel.bg] as a hex string and returns the resolved [Color].
 * - **Any parsing failure** — falls back to the surface colour of the active colour scheme.
 *
 * @param isDark Whether dark theme is active.
 * @return Resolved background [Color].
 */
@Composable
fun FeedStyleModel.toBackgroundColor(isDark: Boolean): Color {
    // Read before runCatching because the inlined try/catch may not enclose composable calls.
    val cs = MaterialTheme.colorScheme
    // Local copy allows the smart cast to non-null below.
    val bgDark = this.bgDark
    return runCatching {
        when {
            // An unparseable bgDark yields surface. It does not fall through to darkening bg.
            isDark && bgDark != null -> Color(AndroidColor.parseColor(bgDark))
            isDark -> computeDarkFallback(bg, cs.surface)
            else -> Color(AndroidColor.parseColor(bg))
        }
    }.getOrElse { cs.surface }
}

/**
 * Darkens [lightHex] by a fixed factor (×[DARKEN_FACTOR] on each RGB channel, alpha forced opaque).
 * Falls back to [fallback] on parse failure.
 */
private fun computeDarkFallback(lightHex: String, fallback: Color): Color = runCatching {
    val argb = AndroidColor.parseColor(lightHex)
    // toInt truncates: 255 × 0.15 = 38.25 becomes 38, so #FFFFFF gives 0xFF262626.
    val r = (((argb shr CHANNEL_R_SHIFT) and CHANNEL_MASK) * DARKEN_FACTOR).toInt()
    val g = (((argb shr CHANNEL_G_SHIFT) and CHANNEL_MASK) * DARKEN_FACTOR).toInt()
    val b = ((argb and CHANNEL_MASK) * DARKEN_FACTOR).toInt()
    // The source alpha is dropped, so the result is always opaque.
    Color((OPAQUE_ALPHA shl ALPHA_SHIFT) or (r shl CHANNEL_R_SHIFT) or (g shl CHANNEL_G_SHIFT) or b)
}.getOrElse { fallback }
