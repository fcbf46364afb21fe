package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Riga tappabile con icona iniziale, titolo, sottotitolo opzionale e freccia `>` finale.
 *
 * La freccia comunica che la riga apre un dettaglio, mentre il sottotitolo permette
 * di anticipare il contenuto (es. "4 di cui 3 obbligatorie") senza navigare.
 *
 * I parametri `titleColor`, `leadingIconTint` e `trailingIconTint` hanno come default
 * `MaterialTheme.colorScheme.onBackground`.
 *
 * @param title Label principale.
 * @param onClick Azione di tap sulla riga intera. Senza `enabled=true` la riga resta
 * visivamente attiva ma non cliccabile.
 * @param leadingIcon Painter dell'icona iniziale.
 * @param subtitle Testo opzionale sotto il titolo (es. "4 di cui 3 obbligatorie").
 * Quando assente alla riga si applica `heightIfNoSubtitle`.
 * @param trailingIcon Painter dell'icona finale, di default [R.drawable.ic_arrow_right].
 * @param enabled Se `false` la riga non è cliccabile.
 * @param showDivider Se `false` nasconde il divisore in fondo. Default `true`.
 */
@Composable
fun IconNavigationRow(
    title: String,
    onClick: () -> Unit,
    leadingIcon: Painter,
    modifier: Modifier = Modifier,
    trailingIcon: Painter = painterResource(R.drawable.ic_arrow_right),
    subtitle: String? = null,
    titleColor: Color = MaterialTheme.colorScheme.onBackground,
    subtitleColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
    leadingIconTint: Color = MaterialTheme.colorScheme.onBackground,
    trailingIconTint: Color = MaterialTheme.colorScheme.onBackground,
    enabled: Boolean = true,
    showDivider: Boolean = true,
) {
    // The caller's modifier applies to the row and the divider together.
    Column(modifier = modifier.fillMaxWidth()) {
        // clickable comes after heightIfNoSubtitle, so the tap target and ripple cover the whole
        // sized row. When enabled is false, plain Modifier is used: no click action and no ripple,
        // but colors stay the same.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIfNoSubtitle(subtitle)
                .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null contentDescription the icon is decorative. Accessibility services
            // announce only the title and subtitle texts.
            Icon(
                painter = leadingIcon,
                contentDescription = null,
                modifier = Modifier.size(PreferenceRowLeadingIconSize),
                tint = leadingIconTint,
            )
            Spacer(modifier = Modifier.width(Spacing.md))
            // weight(1f) gives the text column all width left over by the icons and spacers. A
            // long title then wraps instead of pushing the trailing arrow off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = titleColor,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.Normal,
                    ),
                )
                // The xxs gap is added only with a subtitle, so a title-only row has no extra
                // space under the text.
                if (subtitle != null) {
                    Spacer(modifier = Modifier.height(Spacing.xxs))
                    Text(
                        text = subtitle,
                        color = subtitleColor,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // This gap keeps wrapped title or subtitle text from touching the trailing arrow.
            Spacer(modifier = Modifier.width(Spacing.sm))
            Icon(
                painter = trailingIcon,
                contentDescription = null,
                modifier = Modifier.size(TrailingIconSize),
                tint = trailingIconTint,
            )
        }
        // The divider sits outside the clickable Row. It is never part of the tap area and is
        // unaffected by the row's height.
        if (showDivider) {
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        }
    }
}

/** Dimensione `24 dp` della freccia finale. */
private val TrailingIconSize = 24.dp

@Composable
private fun IconNavigationRowWithSubtitleLightPreview() {
    CorriereTheme(darkTheme = false) {
        IconNavigationRow(
            title = "Decisioni previste",
            subtitle = "4 di cui 3 obbligatorie",
            leadingIcon = painterResource(R.drawable.ic_check),
            onClick = {},
        )
    }
}

/**
 * The long title here shows how text wraps in the weighted column without a subtitle.
 */
@Composable
private fun IconNavigationRowNoSubtitleLightPreview() {
    CorriereTheme(darkTheme = false) {
        IconNavigationRow(
            title = "Le iniziative per fare piantumare gli alberi",
            leadingIcon = painterResource(R.drawable.ic_settings),
            onClick = {},
        )
    }
}

@Composable
private fun IconNavigationRowWithSubtitleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        IconNavigationRow(
            title = "Decisioni previste",
            subtitle = "4 di cui 3 obbligatorie",
            leadingIcon = painterResource(R.drawable.ic_check),
            onClick = {},
        )
    }
}

@Composable
private fun IconNavigationRowNoSubtitleDarkPreview() {
    CorriereTheme(darkTheme = true) {
        IconNavigationRow(
            title = "Le iniziative per fare piantumare gli alberi",
            leadingIcon = painterResource(R.drawable.ic_settings),
            onClick = {},
        )
    }
}
