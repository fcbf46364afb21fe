/*
 * Draws a consent row made of a checkbox and a label that toggle together, with an optional
 * divider under it, plus a preview that stacks one checked and one unchecked row under a heading.
 * The caller owns the checked state: a tap only reports the requested value through
 * onCheckedChange, and the row changes on screen once the caller passes the new checked value back
 * in.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading

/**
 * Stateless: a tap calls onCheckedChange with the opposite of checked, so for example checked =
 * true reports false. The caller's modifier goes on the outer Column, with fillMaxWidth added
 * after it.
 */
@Composable
fun ConsentCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    showBottomDivider: Boolean = true,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The whole row toggles the checkbox; the checkbox itself has no click handler.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .toggleable(
                    value = checked,
                    role = Role.Checkbox,
                    onValueChange = onCheckedChange,
                )
                .padding(vertical = Spacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With onCheckedChange set to null the Checkbox takes no clicks of its own, so taps
            // reach the toggleable Row, which exposes a single checkbox node to accessibility
            // services.
            Checkbox(
                checked = checked,
                onCheckedChange = null,
                colors = CheckboxDefaults.colors(
                    checkedColor = MaterialTheme.colorScheme.secondary,
                    uncheckedColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    checkmarkColor = MaterialTheme.colorScheme.onSecondary,
                ),
            )
            // The text gets the width left after the box and this gap, so long labels wrap instead
            // of pushing the box aside.
            Spacer(Modifier.width(Spacing.sm))
            Text(
                text = text,
                style = MaterialTheme.typography.bodyMediumReading,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // The divider sits outside the toggleable Row, so tapping it does not toggle anything.
        if (showBottomDivider) {
            HorizontalDivider(
                thickness = 1.dp,
                color = MaterialTheme.colorScheme.outline,
            )
        }
    }
}

/**
 * The callbacks are empty and checked is a constant, so taps in an interactive preview never
 * change the shown state.
 */
@Preview
@Composable
private fun ConsentCheckboxPreview() {
    CorriereTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.lg),
        ) {
            Text(
                text = "Preferenze",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface,
            )
            ConsentCheckbox(
                checked = true,
                onCheckedChange = {},
                text = "Informazioni e notizie di servizio sulla piattaforma Example News",
                showBottomDivider = true,
            )
            ConsentCheckbox(
                checked = false,
                onCheckedChange = {},
                text = "Newsletter ufficiali sulle principali iniziative e proposte editoriali",
                showBottomDivider = true,
            )
        }
    }
}
