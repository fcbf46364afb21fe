/*
 * Renders a Material 3 text button whose content is an optional leading icon followed by a
 * centered label of at most two lines, styled from the theme's buttonLabel merged with a caller
 * style. Two previews show the same button under the light and dark theme.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.buttonLabel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search

/**
 * Bottone testuale con supporto icona opzionale.
 *
 * @param text        label del bottone.
 * @param onClick     handler tap.
 * @param modifier    quello del container.
 * @param enabled     se `false` applica l'alpha disabled del `textButtonColors`.
 * @param icon        se presente, viene disegnata a sinistra della label.
 * @param colors      override dei colori.
 * @param textStyle   stile unito sopra al `buttonLabel` della tipografia.
 */
@Composable
fun CorriereTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ImageVector? = null,
    colors: ButtonColors = ButtonDefaults.textButtonColors(),
    textStyle: TextStyle = TextStyle.Default
) {
    // enabled and colors are passed straight to TextButton, so the disabled look comes from the
    // supplied ButtonColors.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = colors,
    ) {
        // The icon and its spacer are emitted only for a non-null icon; otherwise the row holds
        // the label alone.
        if (icon != null) {
            // A null contentDescription marks the icon as decorative, leaving the label text to
            // describe the button.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(ButtonDefaults.IconSize),
            )
            // Without this spacer the icon would sit directly against the label.
            Spacer(Modifier.width(Spacing.base))
        }
        // merge lets any property set in textStyle override buttonLabel, and the default
        // TextStyle.Default leaves buttonLabel unchanged. Text past the second line is cut with an
        // ellipsis.
        Text(
            text = text,
            style = MaterialTheme.typography.buttonLabel.merge(textStyle),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Preview(name = "CorriereTextButton • Light")
@Composable
private fun CorriereTextButtonLightPreview() {
    // The button sits inside CorriereTheme so that MaterialTheme.typography.buttonLabel is read
    // from that theme.
    CorriereTheme(darkTheme = false) {
        CorriereTextButton(
            text = "SEARCH CORRIERE",
            onClick = {},
            icon = Icons.Outlined.Search,
        )
    }
}

@Preview(name = "CorriereTextButton • Dark")
@Composable
private fun CorriereTextButtonDarkPreview() {
    // This preview matches the light one except that darkTheme is true.
    CorriereTheme(darkTheme = true) {
        CorriereTextButton(
            text = "SEARCH CORRIERE",
            onClick = {},
            icon = Icons.Outlined.Search,
        )
    }
}
