/*
 * Renders a settings row with a leading icon, a title and optional subtitle, and a trailing
 * Material switch, with an optional divider underneath. The switch state is hoisted: `checked`
 * comes from the caller, and toggles only reach the caller through `onCheckedChange`, so the
 * caller must update its own state for the switch to move. An outer Column stacks the row above
 * the divider. Inside the row, the weighted text column takes whatever width is left, which keeps
 * the switch at the end. Four previews cover the with-subtitle and without-subtitle cases in both
 * light and dark themes.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Key
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.ui.graphics.vector.rememberVectorPainter

/**
 * Riga settings con **icona leading** e **[Switch]** a destra — stessa linea di
 * [PreferenceRow] ma con [switch Material][Switch] (colori "checked" di thumb / traccia da
 * [SwitchDefaults] su `extendedColors`).
 *
 * Layout: la riga occupa tutta la larghezza; il blocco testo prende lo spazio rimanente, così lo
 * switch resta a fine riga.
 *
 * @param checked stato on/off
 * @param onCheckedChange callback al toggle
 * @param leadingIcon icona iniziale
 * @param title titolo della riga
 * @param subtitle opzionale (muted piccolo)
 * @param titleColor default `onBackground`
 * @param subtitleColor default muted `onSurfaceVariant`
 * @param leadingIconTint default `onBackground`
 * @param enabled se false, lo switch è disabilitato
 * @param showDivider se true, divisorio sotto blocco riga + switch
 */
@Composable
fun IconSwitchRow(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    leadingIcon: Painter,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    titleColor: Color = MaterialTheme.colorScheme.onBackground,
    subtitleColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    leadingIconTint: Color = MaterialTheme.colorScheme.onBackground,
    enabled: Boolean = true,
    showDivider: Boolean = true,
) {
    // The caller's modifier goes on the outer Column, so padding or click handling given by the
    // caller wraps both the row and the divider; `fillMaxWidth` is chained after it.
    Column(modifier = modifier.fillMaxWidth()) {
        // Whether a height modifier is added depends on `subtitle` through `heightIfNoSubtitle`.
        // The row's full width is what lets the weighted text column push the switch to the far
        // edge.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIfNoSubtitle(subtitle),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null content description, accessibility services skip the icon and rely on
            // the title text.
            Icon(
                painter = leadingIcon,
                contentDescription = null,
                modifier = Modifier.size(PreferenceRowLeadingIconSize),
                tint = leadingIconTint,
            )
            Spacer(Modifier.width(Spacing.md))
            // `weight(1f)` is measured after the icon, the two spacers and the switch, and
            // receives the remaining width. A long title wraps inside this column instead of
            // shoving the switch off screen.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = titleColor,
                    style =
                        MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = FontWeight.Normal,
                        ),
                )
                // Only a null subtitle skips this block; an empty string still adds the small
                // spacer and an empty Text line.
                if (subtitle != null) {
                    Spacer(Modifier.height(Spacing.xxs))
                    Text(
                        text = subtitle,
                        color = subtitleColor,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            Spacer(Modifier.width(Spacing.sm))
            // Only the checked thumb and track colours are overridden, so the unchecked and
            // disabled colours come from `SwitchDefaults`. `enabled` affects only the switch, and
            // the row itself has no click handler, so tapping the title does not toggle anything.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
                colors =
                    SwitchDefaults.colors(
                        checkedThumbColor = MaterialTheme.extendedColors.colorTextInverse,
                        checkedTrackColor = MaterialTheme.extendedColors.colorAccent,
                    ),
            )
        }
        // The divider sits outside the Row, so it spans the full width of the outer Column,
        // including under the icon.
        if (showDivider) {
            HorizontalDivider(
                color = MaterialTheme.colorScheme.outlineVariant,
            )
        }
    }
}

/**
 * Each preview passes a no-op `onCheckedChange`, so the switch stays at its given `checked` value
 * when tapped in interactive preview.
 */
@Preview
@Composable
private fun IconSwitchRowWithSubtitleLightPreview() {
    // Setting `darkTheme` explicitly fixes the colour scheme, so the preview does not follow the
    // IDE's system setting.
    CorriereTheme(darkTheme = false) {
        IconSwitchRow(
            title = "Attiva notifiche",
            checked = true,
            onCheckedChange = {},
            leadingIcon = rememberVectorPainter(Icons.Outlined.Notifications),
            subtitle = "Lettura e breaking delle sezioni",
            showDivider = true,
        )
    }
}

/**
 * Without a subtitle the row shows only the title beside the icon, which exercises the
 * `heightIfNoSubtitle` path.
 */
@Preview
@Composable
private fun IconSwitchRowNoSubtitleLightPreview() {
    CorriereTheme(darkTheme = false) {
        IconSwitchRow(
            title = "Ricordami",
            checked = false,
            onCheckedChange = {},
            leadingIcon = rememberVectorPainter(Icons.Outlined.Key),
            showDivider = true,
        )
    }
}

@Preview
@Composable
private fun IconSwitchRowWithSubtitleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        IconSwitchRow(
            title = "Attiva notifiche",
            checked = true,
            onCheckedChange = {},
            leadingIcon = rememberVectorPainter(Icons.Outlined.Notifications),
            subtitle = "Lettura e breaking delle sezioni",
            showDivider = true,
        )
    }
}

@Preview
@Composable
private fun IconSwitchRowNoSubtitleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        IconSwitchRow(
            title = "Ricordami",
            checked = false,
            onCheckedChange = {},
            leadingIcon = rememberVectorPainter(Icons.Outlined.Key),
            showDivider = true,
        )
    }
}
