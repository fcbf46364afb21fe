/*
 * Stacks two ConsentCheckbox items in a Column padded by Spacing.md, so the unchecked and checked
 * looks appear together.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Due caselle di consenso in colonna: la prima non spuntata, la seconda spuntata.
 */
@Composable
fun ConsentCheckboxes() {
    Column(
        modifier = Modifier.padding(Spacing.md)
    ) {
        // Checked is a literal and onCheckedChange ignores its argument, so tapping never toggles
        // either box.
        ConsentCheckbox(
            checked = false,
            onCheckedChange = { },
            text = "Acconsento al trattamento dei dati personali ai sensi del GDPR."
        )
        ConsentCheckbox(
            checked = true,
            onCheckedChange = { },
            text = "Ho letto e accetto i Termini e Condizioni d'uso del servizio."
        )
    }
}
