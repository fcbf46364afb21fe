/*
 * Draws a theme-tinted icon inside a Material 3 IconButton with a settable container color, and
 * sizes the icon only when a size is given. Two previews set up the light and dark theme around a
 * Scaffold.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.isSpecified

import it.rcs.corriere.core.designsystem.theme.CorriereTheme

/**
 * The container color goes through IconButtonDefaults and defaults to transparent, and the default
 * tint is read from the current theme's onBackground.
 */
@Composable
fun CorriereCircularIconButton(
    onClick: () -> Unit,
    painter: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    iconTint: Color = MaterialTheme.colorScheme.onBackground,
    backgroundColor: Color = Color.Transparent,
    iconSize: Dp = Dp.Unspecified
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        colors = IconButtonDefaults.iconButtonColors(containerColor = backgroundColor)
    ) {
        // With the default Dp.Unspecified the icon keeps its own default size, while passing 20.dp
        // applies Modifier.size(20.dp).
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = if (iconSize.isSpecified) {
                Modifier.size(iconSize)
            } else Modifier,
            tint = iconTint
        )
    }
}

@Preview
@Composable
private fun CorriereCircularIconButtonLightPreview() {
    CorriereTheme(darkTheme = false) {
        Scaffold {

        }
    }
}

@Preview
@Composable
private fun CorriereCircularIconButtonDarkPreview() {
    // This matches the light preview, with darkTheme set to true.
    CorriereTheme(darkTheme = true) {
        Scaffold {

        }
    }
}
