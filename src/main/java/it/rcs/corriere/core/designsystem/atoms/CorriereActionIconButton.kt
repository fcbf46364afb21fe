/*
 * Draws a circular, icon-only action button and two previews of it in the light and dark themes.
 * The caller's modifier is extended with a minimum touch target, a fixed size and a circular clip,
 * then given a background fill and an optional ring before it reaches IconButton. The content
 * colour is passed to IconButton in two forms: as is for the enabled state, and with
 * DISABLED_ALPHA applied for the disabled state. Active or saved looks come only from the
 * arguments, as the second preview button shows.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Replaces the alpha of contentColor rather than multiplying it, so an opaque colour and a
 * half-transparent one both end up at 0.38 when the button is disabled.
 */
private const val DISABLED_ALPHA = 0.38f

/**
 * Circular icon-only action button.
 *
 * - minimum touch target via [minimumInteractiveComponentSize]
 * - neutral [surfaceVariant] by default, or a custom [containerColor]
 * - optional ring via [border]
 *
 * Does not interpret toggle semantics — callers own state and [contentDescription].
 */
@Composable
fun CorriereActionIconButton(
    onClick: () -> Unit,
    painter: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    size: Dp = ActionIconButtonDefaults.Size,
    iconSize: Dp = ActionIconButtonDefaults.IconSize,
    containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    contentColor: Color = MaterialTheme.extendedColors.colorSectionTitle,
    border: BorderStroke? = null,
    enabled: Boolean = true,
) {
    // The caller's modifier comes first, so its padding or offsets sit outside the touch target.
    // minimumInteractiveComponentSize comes before size, so a smaller size still keeps the minimum
    // touch target. The clip comes before the background added below, so the fill is cut to the
    // circle.
    val sizeModifier = modifier
        .minimumInteractiveComponentSize()
        .size(size)
        .clip(CorriereFullShape)

    // A null border adds the empty Modifier, and then() leaves the chain unchanged. A non-null
    // stroke is drawn with the same CorriereFullShape as the clip, so the ring follows the circle.
    val borderModifier = if (border != null) {
        Modifier.border(border, shape = CorriereFullShape)
    } else {
        Modifier
    }

    // The background is chained after the clip and before the border, so the ring is drawn on top
    // of the fill. Only the content colours are set here.
    IconButton(
        onClick = onClick,
        modifier = sizeModifier
            .background(containerColor)
            .then(borderModifier),
        enabled = enabled,
        colors = IconButtonDefaults.iconButtonColors(
            contentColor = contentColor,
            disabledContentColor = contentColor.copy(alpha = DISABLED_ALPHA),
        ),
    ) {
        // iconSize is set apart from the button size, so resizing the button does not scale the
        // glyph. The Icon takes no tint argument, so it picks up the content colour that
        // IconButton provides.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.size(iconSize),
        )
    }
}

/**
 * Shows the neutral default, an active variant with an accent ring, and a second default icon side
 * by side.
 */
@Preview
@Composable
private fun CorriereActionIconButtonLightPreview() {
    CorriereTheme(darkTheme = false) {
        androidx.compose.foundation.layout.Row(
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement
                .spacedBy(it.rcs.corriere.core.designsystem.theme.Spacing.sm),
            modifier = androidx.compose.ui.Modifier.padding(
                it.rcs.corriere.core.designsystem.theme.Spacing.md,
            ),
        ) {
            CorriereActionIconButton(
                onClick = { },
                painter = androidx.compose.ui.res.painterResource(
                    it.rcs.corriere.core.designsystem.R.drawable.ds_ic_bookmark,
                ),
                contentDescription = "Salva",
            )
            // The active look is built entirely by the caller: a different painter, an accent
            // contentColor and a 1.dp accent BorderStroke.
            CorriereActionIconButton(
                onClick = { },
                painter = androidx.compose.ui.res.painterResource(
                    it.rcs.corriere.core.designsystem.R.drawable.ds_ic_bookmark_active,
                ),
                contentDescription = "Salvato",
                contentColor = MaterialTheme.extendedColors.colorAccent,
                border = BorderStroke(1.dp, MaterialTheme.extendedColors.colorAccent),
            )
            CorriereActionIconButton(
                onClick = { },
                painter = androidx.compose.ui.res.painterResource(
                    it.rcs.corriere.core.designsystem.R.drawable.ds_ic_download,
                ),
                contentDescription = "Download",
            )
        }
    }
}

/**
 * Renders only the active variant, to check the accent ring against the dark theme's
 * surfaceVariant fill.
 */
@Preview
@Composable
private fun CorriereActionIconButtonDarkPreview() {
    CorriereTheme(darkTheme = true) {
        androidx.compose.foundation.layout.Row(
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement
                .spacedBy(it.rcs.corriere.core.designsystem.theme.Spacing.sm),
            modifier = androidx.compose.ui.Modifier.padding(
                it.rcs.corriere.core.designsystem.theme.Spacing.md,
            ),
        ) {
            CorriereActionIconButton(
                onClick = { },
                painter = androidx.compose.ui.res.painterResource(
                    it.rcs.corriere.core.designsystem.R.drawable.ds_ic_bookmark_active,
                ),
                contentDescription = "Salvato",
                contentColor = MaterialTheme.extendedColors.colorAccent,
                border = BorderStroke(1.dp, MaterialTheme.extendedColors.colorAccent),
            )
        }
    }
}
