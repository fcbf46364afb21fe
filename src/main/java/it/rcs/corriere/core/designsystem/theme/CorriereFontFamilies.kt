/*
 * Declares the typefaces used by the theme as Compose FontFamily values. Each entry binds one
 * bundled font resource to a FontWeight and an optional FontStyle, and Compose picks the entry
 * that matches the weight and style the text asks for. SOLFERINO_TEXT_FAMILY declares only Light,
 * Normal and Bold, with italics for Light and Normal only, so other requests are left to Compose's
 * font matching. The two Brera families list all nine weights in upright and italic, reusing a
 * file where a weight has none of its own, so every standard weight resolves to an explicit entry.
 * In BRERA_FAMILY, Black is served by the heavy files.
 */
package it.rcs.corriere.core.designsystem.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import it.rcs.corriere.core.designsystem.R

// =============================================================================
// Font families — Solferino Text + Brera Condensed
// =============================================================================

val SOLFERINO_TEXT_FAMILY: FontFamily = FontFamily(
    Font(R.font.solferino_text_regular, FontWeight.Normal),
    Font(R.font.solferino_text_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.solferino_text_light, FontWeight.Light),
    Font(R.font.solferino_text_light_italic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.solferino_text_bold, FontWeight.Bold),
)

/**
 * Being private, this family can be referenced only from this file. ExtraBold reuses the bold
 * files, ExtraLight the light files and Medium the regular files. A request for FontWeight.Medium
 * with FontStyle.Italic therefore renders brera_condensed_regular_italic from its own entry.
 * Replacing one of these files changes every weight that points at it.
 */
private val BRERA_CONDENSED_FAMILY: FontFamily = FontFamily(
    Font(R.font.brera_condensed_regular, FontWeight.Normal),
    Font(R.font.brera_condensed_regular_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.brera_condensed_semibold, FontWeight.SemiBold),
    Font(R.font.brera_condensed_semibold_italic, FontWeight.SemiBold, FontStyle.Italic),
    Font(R.font.brera_condensed_bold, FontWeight.Bold),
    Font(R.font.brera_condensed_bold_italic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.brera_condensed_bold, FontWeight.ExtraBold),
    Font(R.font.brera_condensed_bold_italic, FontWeight.ExtraBold, FontStyle.Italic),
    Font(R.font.brera_condensed_black, FontWeight.Black),
    Font(R.font.brera_condensed_black_italic, FontWeight.Black, FontStyle.Italic),
    Font(R.font.brera_condensed_light, FontWeight.Light),
    Font(R.font.brera_condensed_light_italic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.brera_condensed_light, FontWeight.ExtraLight),
    Font(R.font.brera_condensed_light_italic, FontWeight.ExtraLight, FontStyle.Italic),
    Font(R.font.brera_condensed_regular, FontWeight.Medium),
    Font(R.font.brera_condensed_regular_italic, FontWeight.Medium, FontStyle.Italic),
    Font(R.font.brera_condensed_thin, FontWeight.Thin),
    Font(R.font.brera_condensed_thin_italic, FontWeight.Thin, FontStyle.Italic),
)

// =============================================================================
// Font family — Brera
// =============================================================================

val BRERA_FAMILY: FontFamily = FontFamily(
    Font(R.font.brera_regular, FontWeight.Normal),
    Font(R.font.brera_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.brera_semibold, FontWeight.SemiBold),
    Font(R.font.brera_semibold_italic, FontWeight.SemiBold, FontStyle.Italic),
    Font(R.font.brera_bold, FontWeight.Bold),
    Font(R.font.brera_bold_italic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.brera_bold, FontWeight.ExtraBold),
    Font(R.font.brera_bold_italic, FontWeight.ExtraBold, FontStyle.Italic),
    Font(R.font.brera_heavy, FontWeight.Black),
    Font(R.font.brera_heavy_italic, FontWeight.Black, FontStyle.Italic),
    Font(R.font.brera_light, FontWeight.Light),
    Font(R.font.brera_light_italic, FontWeight.Light, FontStyle.Italic),
    Font(R.font.brera_light, FontWeight.ExtraLight),
    Font(R.font.brera_light_italic, FontWeight.ExtraLight, FontStyle.Italic),
    Font(R.font.brera_regular, FontWeight.Medium),
    Font(R.font.brera_italic, FontWeight.Medium, FontStyle.Italic),
    Font(R.font.brera_thin, FontWeight.Thin),
    Font(R.font.brera_thin_italic, FontWeight.Thin, FontStyle.Italic),
)
