/*
 * Renders the sheet body for a user with no collections, passing every user action to lambdas
 * supplied by the caller. The saved toggle is handed to SavedContentsHeader along with isSaved and
 * both toggle callbacks. Because this composable keeps no state of its own, the header only
 * changes when the caller recomposes it with a new isSaved value. The three previews cover the
 * light and dark themes and both saved states.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.sansBody

/**
 * Contenido del save sheet para el usuario sin colecciones:
 * cabecera de contenidos salvados → divisor → cabecera de colecciones →
 * texto → botón para crear una nueva colección.
 */
@Composable
public fun SaveSheetVariantEmpty(
    isSaved: Boolean,
    onRemoveFromSavedContents: () -> Unit,
    onAddToSavedContents: () -> Unit,
    onCreateCollectionClick: () -> Unit,
    onSavedContentsClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Background comes before padding, so the surface colour also fills the horizontal Spacing.xl
    // gutters. Swapping the two modifiers would leave those gutters unpainted.
    Column(
        modifier =
            modifier
                .background(MaterialTheme.colorScheme.surface)
                .padding(horizontal = Spacing.xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // onSavedContentsClick falls back to the empty default lambda when a caller omits it, as
        // all three previews do.
        SavedContentsHeader(
            isSaved = isSaved,
            onRemoveFromSavedContents = onRemoveFromSavedContents,
            onAddToSavedContents = onAddToSavedContents,
            onSavedContentsClick = onSavedContentsClick,
        )

        // The divider's vertical Spacing.xl padding creates the gap above and below it, so no
        // Spacers are needed around it.
        HorizontalDivider(
            modifier = Modifier.padding(vertical = Spacing.xl),
            thickness = SaveSheetDimens.dividerThickness,
            color = MaterialTheme.colorScheme.outline,
        )

        // The section header uses onSurfaceVariant, while the body text below uses onSurface,
        // which sets the two apart visually.
        Text(
            text = stringResource(R.string.save_sheet_collections_header),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        Spacer(Modifier.height(Spacing.base))

        Text(
            text = stringResource(R.string.save_sheet_no_collections_body),
            style = MaterialTheme.typography.sansBody,
            color = MaterialTheme.colorScheme.onSurface,
        )

        Spacer(Modifier.height(Spacing.md))

        // wrapContentSize together with align(CenterHorizontally) centres only this button. This
        // overrides the column's Alignment.Start for this child alone.
        CorriereButton(
            text = stringResource(R.string.save_sheet_btn_create_new_collection),
            onClick = onCreateCollectionClick,
            colors = saveSheetButtonColors(),
            modifier = Modifier.wrapContentSize().align(Alignment.CenterHorizontally),
        )

        // The trailing Spacer leaves Spacing.md below the button as the bottom margin of the
        // content.
        Spacer(Modifier.height(Spacing.md))
    }
}

/**
 * This is the only preview with isSaved true, so it is the one that shows the saved header state.
 */
@Preview(showBackground = true, name = "Empty − light")
@Composable
private fun SaveSheetVariantEmptyLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantEmpty(
            isSaved = true,
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onCreateCollectionClick = {},
        )
    }
}

/**
 * Both this preview and the non-saved one below pass isSaved false, so they differ only in theme.
 */
@Preview(showBackground = true, name = "Empty − dark")
@Composable
private fun SaveSheetVariantEmptyDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SaveSheetVariantEmpty(
            isSaved = false,
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onCreateCollectionClick = {},
        )
    }
}

@Preview(showBackground = true, name = "Empty − non saved")
@Composable
private fun SaveSheetVariantEmptyNotSavedPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantEmpty(
            isSaved = false,
            onRemoveFromSavedContents = {},
            onAddToSavedContents = {},
            onCreateCollectionClick = {},
        )
    }
}
