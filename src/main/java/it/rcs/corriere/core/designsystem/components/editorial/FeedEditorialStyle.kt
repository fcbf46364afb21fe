/*
 * Exposes the feed's editorial style through a composition local that defaults to Legacy, and
 * resolves feed title and signature text styles by pairing that style with the current Corriere
 * typography, so these functions must be called inside composition.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

import it.rcs.corriere.core.designsystem.theme.textscale.LocalCorriereTypography

/**
 * Being static, a new provided value recomposes the whole subtree beneath it.
 */
val LocalFeedEditorialStyle: ProvidableCompositionLocal<FeedEditorialStyle> =
    staticCompositionLocalOf { FeedEditorialStyle.Legacy }

@Composable
fun feedSignatureStyle(): TextStyle =
    LocalFeedEditorialStyle.current.signatureStyle(LocalCorriereTypography.current)

@Composable
fun feedOpeningTitleStyle(): TextStyle =
    LocalFeedEditorialStyle.current.openingTitle(LocalCorriereTypography.current)

@Composable
fun feedCompactTitleStyle(): TextStyle =
    LocalFeedEditorialStyle.current.compactTitle(LocalCorriereTypography.current)

/**
 * Editorial look of the feed cards: [Legacy] or the [Restyle2026] typography and layout.
 */
enum class FeedEditorialStyle {
    Legacy,
    Restyle2026,
}
