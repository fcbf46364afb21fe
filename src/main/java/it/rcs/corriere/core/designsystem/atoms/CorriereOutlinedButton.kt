/*
 * Wraps the Material3 OutlinedButton so callers get a fixed app shape, the theme's button label
 * style and an optional leading icon, while colors, border and padding pass straight through. The
 * previews render the same button under the light and dark CorriereTheme.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.buttonLabel

/**
 * Outlined button built on top of [OutlinedButton].
 */
@Composable
fun CorriereOutlinedButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    colors: ButtonColors = ButtonDefaults.outlinedButtonColors(),
    border: BorderStroke = ButtonDefaults.outlinedButtonBorder(enabled),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    iconSpacing: Dp = Spacing.base,
) {
    // Shape is always CorriereButtonDefaults.Shape and is not a parameter. The default border
    // reads enabled, but a border passed by the caller is used as is and does not follow the
    // enabled state.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = CorriereButtonDefaults.Shape,
        colors = colors,
        border = border,
        contentPadding = contentPadding,
    ) {
        // With a null icon neither the Icon nor the Spacer is emitted, so the label is not shifted
        // by iconSpacing.
        if (icon != null) {
            // A null contentDescription leaves the icon out of accessibility output, so the text
            // must carry the meaning.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(ButtonDefaults.IconSize),
            )
            Spacer(Modifier.width(iconSpacing))
        }
        // A long label wraps to at most two centred lines, and anything beyond that is ellipsized.
        Text(
            text = text,
            style = MaterialTheme.typography.buttonLabel,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Each preview pairs a theme mode with its own background colour, so the outline can be checked
 * against that backdrop.
 */
@Preview(name = "CorriereOutlinedButton – Light", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CorriereOutlinedButtonLightPreview() {
    CorriereTheme(darkTheme = false) {
        CorriereOutlinedButton(text = "Accedi", onClick = {})
    }
}

@Preview(name = "CorriereOutlinedButton – Dark", showBackground = true, backgroundColor = 0xFF121212)
@Composable
private fun CorriereOutlinedButtonDarkPreview() {
    CorriereTheme(darkTheme = true) {
        CorriereOutlinedButton(text = "Accedi", onClick = {})
    }
}
