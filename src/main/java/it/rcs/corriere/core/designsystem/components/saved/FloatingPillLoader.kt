/*
 * Draws a fixed-height, fully rounded, shadowed pill that holds an indeterminate spinner and a
 * label, to show that a save or remove operation is in progress. The composable resolves its label
 * first and then lays everything out in a single Row. The four previews render it with each of two
 * strings under both values of CorriereTheme's boolean.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereFullShape
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Pill flottante "loader" : un spinner et un libellé sur fond
 * `colorAccentHover`, en forme pleine ([CorriereFullShape]) avec ombre.
 *
 * - spinner [CircularProgressIndicator] indéterminé, taille
 *   `SaveSheetDimens.actionIconSize`, trait `Spacing.xxs`,
 *   couleur `extendedColors.colorLight`.
 * - espacement entre les éléments : `Spacing.base`.
 * - texte `extendedColors.colorLight`, style `labelLarge`.
 *
 * [text] est passé en STRING (pas une ressource) : l'appelant localise
 * le libellé. Si [text] est `null`, le libellé
 * `R.string.save_sheet_loader_saving` est utilisé.
 */
@Composable
fun FloatingPillLoader(text: String? = null, modifier: Modifier = Modifier) {
    // The elvis operator reads the string resource only when text is null, so any non-null text,
    // even a blank one, is shown unchanged.
    val label = text ?: stringResource(R.string.save_sheet_loader_saving)
    // Modifier order matters here. Shadow comes before clip so the shadow is drawn outside the
    // clipped bounds. Clip comes before background so the fill takes the pill shape. Padding comes
    // last so the fill also covers the horizontal inset. Height is fixed, while width follows the
    // content.
    Row(
        modifier = modifier
            .shadow(
                elevation = SaveSheetDimens.pillShadowElevation,
                shape = CorriereFullShape
            )
            .clip(CorriereFullShape)
            .height(SaveSheetDimens.pillHeight)
            .background(color = MaterialTheme.extendedColors.colorAccentHover)
            .padding(horizontal = Spacing.md),
        horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner is sized to the same dimension as the sheet's action icons, and with no
        // progress argument it animates indefinitely.
        CircularProgressIndicator(
            modifier = Modifier.size(SaveSheetDimens.actionIconSize),
            color = MaterialTheme.extendedColors.colorLight,
            strokeWidth = Spacing.xxs
        )
        Text(
            text = label,
            color = MaterialTheme.extendedColors.colorLight,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

@Preview
@Composable
private fun FloatingPillLoaderSavingLightPreview() {
    CorriereTheme(false) {
        // Passing the saving string explicitly gives the same result as calling with the null
        // default.
        FloatingPillLoader(text = stringResource(R.string.save_sheet_loader_saving))
    }
}

@Preview
@Composable
private fun FloatingPillLoaderRemovingLightPreview() {
    CorriereTheme(false) {
        // The removing label can only appear by passing it as text, since the null default always
        // falls back to the saving string.
        FloatingPillLoader(text = stringResource(R.string.save_sheet_loader_removing))
    }
}

@Preview
@Composable
private fun FloatingPillLoaderSavingDarkPreview() {
    CorriereTheme(true) {
        FloatingPillLoader(text = stringResource(R.string.save_sheet_loader_saving))
    }
}

@Preview
@Composable
private fun FloatingPillLoaderRemovingDarkPreview() {
    CorriereTheme(true) {
        FloatingPillLoader(text = stringResource(R.string.save_sheet_loader_removing))
    }
}
