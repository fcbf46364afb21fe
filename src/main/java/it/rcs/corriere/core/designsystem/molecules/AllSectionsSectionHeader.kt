/*
 * Draws a full-width row with the title in upper case on the left and an optional trailing
 * composable on the right. Two previews show the header inside CorriereTheme, once bare and once
 * with a trailing text.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sectionHeader
import java.util.Locale

/**
 * Intestazione di sezione con titolo in maiuscolo a sinistra. Lo slot
 * [trailing], se fornito, viene mostrato sul lato destro.
 */
@Composable
public fun AllSectionsSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    trailing: @Composable (() -> Unit)? = null,
) {
    // The caller's modifier comes first and fillMaxWidth is added after it. SpaceBetween then
    // pushes the trailing slot to the far edge.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title.uppercase(Locale.getDefault()),
            color = MaterialTheme.extendedColors.colorSettingsPlaceholder,
            style = MaterialTheme.typography.sectionHeader,
        )
        // A null trailing emits nothing, so the title stays alone at the start.
        trailing?.invoke()
    }
}

@Preview
@Composable
private fun AllSectionsSectionHeaderPlainPreview() {
    CorriereTheme {
        AllSectionsSectionHeader(title = "Politica")
    }
}

@Preview
@Composable
private fun AllSectionsSectionHeaderTrailingPreview() {
    CorriereTheme {
        // A plain Text in the trailing slot shows it aligned to the right.
        AllSectionsSectionHeader(
            title = "Cronaca",
            trailing = { Text(text = "Modifica") },
        )
    }
}
