/*
 * Renders two Compose previews of OpinionistRow inside CorriereItTheme from the shared
 * PREVIEW_MODEL, with no-op callbacks and Spacing.md padding.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereItTheme
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Anteprima di OpinionistRow in stato default.
 */
@Preview(showBackground = true)
@Composable
private fun OpinionistRowPreview() = CorriereItTheme {
    // PREVIEW_MODEL is passed unchanged, so this preview shows whatever hasNew value it already
    // holds.
    OpinionistRow(
        item = PREVIEW_MODEL,
        onClick = {},
        onClickPlay = {},
        onFollow = {},
        modifier = Modifier.padding(Spacing.md),
    )
}

/**
 * Anteprima con hasNew=true.
 */
@Preview(showBackground = true)
@Composable
private fun OpinionistRowHasNewPreview() = CorriereItTheme {
    // copy overrides only hasNew and keeps every other field of PREVIEW_MODEL, so the two previews
    // differ in that flag alone.
    OpinionistRow(
        item = PREVIEW_MODEL.copy(hasNew = true),
        onClick = {},
        onClickPlay = {},
        onFollow = {},
        modifier = Modifier.padding(Spacing.md),
    )
}
