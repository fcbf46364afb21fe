package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Defaults del componente [ContinueReadingItem].
 */
object ContinueReadingItemDefaults {

    /** Lato della thumbnail. */
    val ThumbnailSize: Dp = 80.dp

    /** Spazio fra thumbnail e testo. */
    val ContentSpacing: Dp = Spacing.sm
}
