/*
 * Previews an ad slot collapsed to zero height, drawn as a full-width surfaceVariant box inside
 * MaterialTheme.
 */
package it.rcs.corriere.core.adv.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

// The 0.dp height reserved when no adaptive block is supplied.
private const val PREVIEW_PLACEHOLDER_HEIGHT_DP = 0

@Preview(name = "Collapsed — 0dp (no block supplied)", showBackground = true)
@Composable
private fun CorriereAdSlotCollapsedPreview() {
    MaterialTheme {
        // Because the height is zero, the background paints no visible area, so the preview shows
        // the slot taking no vertical space.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(PREVIEW_PLACEHOLDER_HEIGHT_DP.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant),
        )
    }
}
