/*
 * Draws a brand-colored Material3 checkbox, either at the standard touch-target size or at a
 * compact fixed size. The public composable picks the path: with the touch target kept it calls
 * the private wrapper directly; otherwise it turns off the minimum interactive size for its own
 * subtree and sizes the checkbox to the compact default. The wrapper is the one place the brand
 * colors are applied. The previews show the same sample checkboxes under the light and dark
 * themes.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Corriere brand [Checkbox].
 *
 * With [enforceTouchTarget] = false the Material3 minimum interactive size is
 * disabled and the checkbox is sized to [CorriereCheckboxDefaults.CompactSize].
 */
@Composable
fun CorriereCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    enforceTouchTarget: Boolean = true,
) {
    if (enforceTouchTarget) {
        BrandCheckbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = modifier,
            enabled = enabled,
        )
    } else {
        // Providing Dp.Unspecified turns off Material3's minimum touch-target padding only inside
        // this block, so components outside it keep their own.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            BrandCheckbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = modifier.size(CorriereCheckboxDefaults.CompactSize),
                enabled = enabled,
            )
        }
    }
}

/**
 * Takes a nullable callback the way Material3 Checkbox does, but both call sites pass the caller's
 * non-null lambda.
 */
@Composable
private fun BrandCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier,
    enabled: Boolean,
) {
    // Colors come only from CorriereCheckboxDefaults.colors(), so both size paths share one
    // palette.
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = CorriereCheckboxDefaults.colors(),
    )
}

// ── Preview ──────────────────────────────────────────────────────────────────

@Preview(name = "Light", showBackground = true)
@Composable
private fun CorriereCheckboxLightPreview() {
    CorriereTheme(darkTheme = false) { CorriereCheckboxPreviewContent() }
}

@Preview(name = "Dark", showBackground = true)
@Composable
private fun CorriereCheckboxDarkPreview() {
    CorriereTheme(darkTheme = true) { CorriereCheckboxPreviewContent() }
}

/**
 * Shared by both theme previews; the empty callbacks mean each checkbox keeps its shown state.
 */
@Composable
private fun CorriereCheckboxPreviewContent() {
    Column(modifier = Modifier.padding(Spacing.md)) {
        // Default checkbox (Material3 touch target)
        CorriereCheckbox(checked = false, onCheckedChange = {})
        CorriereCheckbox(checked = true, onCheckedChange = {})

        // Disabled
        CorriereCheckbox(checked = true, onCheckedChange = {}, enabled = false)

        // Compact, without the minimum touch target
        CorriereCheckbox(
            checked = false,
            onCheckedChange = {},
            enforceTouchTarget = false,
        )
    }
}
