/*
 * Renders the sheet body that asks for a collection name, serving both creation of a new
 * collection and renaming of an existing one depending on the variant's mode. All state comes from
 * the SaveSheetVariant.CreateCollection passed in. The text field keeps no text of its own: each
 * keystroke goes out through onNameChange, and the caller must pass back a variant with the new
 * name. The confirm button calls onCreateClick, and while isCreating is true it is disabled and a
 * spinner appears below it. The previews render the states in light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.occhielloRest
import it.rcs.corriere.core.designsystem.theme.sheetTitle

/**
 * Campo testo + bottone conferma per creare una nuova collezione oppure,
 * con [CollectionNameMode.RENAME], per rinominare una collezione esistente.
 */
@Composable
internal fun SaveSheetVariantCreateCollection(
    variant: SaveSheetVariant.CreateCollection,
    onNameChange: (String) -> Unit,
    onCreateClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Any mode other than RENAME falls through to the create strings, so the title and button
    // label always switch together on this one flag.
    val isRename = variant.mode == CollectionNameMode.RENAME
    val titleRes = if (isRename) R.string.save_sheet_rename_title else R.string.save_sheet_create_title
    val confirmRes = if (isRename) R.string.save_sheet_btn_confirm_rename else R.string.save_sheet_btn_confirm_create

    // Children start-align by default; the title and spinner center themselves with their own
    // align modifiers.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = Spacing.md),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.extendedColors.colorAccent,
            style = MaterialTheme.typography.sheetTitle,
        )

        // The same xxl gap sits above and below the field.
        Spacer(modifier = Modifier.height(Spacing.xxl))

        CollectionNameTextField(
            name = variant.name,
            onNameChange = onNameChange,
        )

        Spacer(modifier = Modifier.height(Spacing.xxl))

        // The button is enabled only with a non-blank name and no request in flight. For example,
        // name "  " is disabled, "Letture" with isCreating false is enabled, and isCreating true
        // is disabled, so repeated taps cannot call onCreateClick again while creating.
        CorriereButton(
            text = stringResource(confirmRes),
            onClick = onCreateClick,
            modifier = Modifier.fillMaxWidth(),
            enabled = variant.name.isNotBlank() && !variant.isCreating,
            colors = saveSheetButtonColors(),
        )

        // The spacer sits inside the branch, so the extra md gap exists only when the spinner is
        // shown.
        if (variant.isCreating) {
            Spacer(modifier = Modifier.height(Spacing.md))
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.extendedColors.colorAccent,
            )
        }

        // This bottom gap is always added, with or without the spinner.
        Spacer(modifier = Modifier.height(Spacing.md))
    }
}

/**
 * A controlled field whose raw text is forwarded unchanged. No trimming happens here, so blank
 * handling rests on the isNotBlank check of the confirm button.
 */
@Composable
private fun CollectionNameTextField(
    name: String,
    onNameChange: (String) -> Unit
) {
    val fieldShape = RoundedCornerShape(SaveSheetDimens.textFieldCornerRadius)
    // Both focused and unfocused borders use this one color, so gaining focus does not change the
    // outline.
    val fieldStrokeColor = MaterialTheme.colorScheme.outlineVariant

    // singleLine keeps the name on one line inside the fixed height from SaveSheetDimens.
    OutlinedTextField(
        value = name,
        onValueChange = onNameChange,
        modifier = Modifier
            .fillMaxWidth()
            .height(SaveSheetDimens.textFieldHeight),
        textStyle = MaterialTheme.typography.occhielloRest,
        placeholder = {
            Text(stringResource(R.string.save_sheet_create_placeholder))
        },
        singleLine = true,
        shape = fieldShape,
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = fieldStrokeColor,
            unfocusedBorderColor = fieldStrokeColor
        )
    )
}

// ─── Previews ──────────────────────────────────────────────────────────────────

@Preview(name = "CreateCollection — empty", showBackground = true, widthDp = 300)
@Composable
private fun SaveSheetVariantCreateCollectionEmptyLightPreview() {
    // With an empty name the placeholder shows and the confirm button is disabled. The no-op
    // callbacks mean typing in the preview changes nothing.
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantCreateCollection(
            variant = SaveSheetVariant.CreateCollection(name = ""),
            onNameChange = {},
            onCreateClick = {}
        )
    }
}

/**
 * A non-blank name with isCreating left at its default renders the enabled create button.
 */
@Preview(name = "CreateCollection — filled", showBackground = true, widthDp = 300)
@Composable
private fun SaveSheetVariantCreateCollectionFilledLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantCreateCollection(
            variant = SaveSheetVariant.CreateCollection(name = "Letture"),
            onNameChange = {},
            onCreateClick = {}
        )
    }
}

/**
 * A one-character name still enables the button, since only blankness is checked. The variant also
 * carries errorMessageRes for this state.
 */
@Preview(name = "CreateCollection — error", showBackground = true, widthDp = 300)
@Composable
private fun SaveSheetVariantCreateCollectionErrorLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantCreateCollection(
            variant = SaveSheetVariant.CreateCollection(name = "P", errorMessageRes = R.string.save_sheet_create_duplicate_error),
            onNameChange = {},
            onCreateClick = {}
        )
    }
}

/**
 * RENAME mode swaps in the rename title and confirm label while keeping the same field and button.
 */
@Preview(name = "CreateCollection — rename", showBackground = true, widthDp = 300)
@Composable
private fun SaveSheetVariantCreateCollectionRenameLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantCreateCollection(
            variant = SaveSheetVariant.CreateCollection(
                name = "Letture",
                mode = CollectionNameMode.RENAME
            ),
            onNameChange = {},
            onCreateClick = {}
        )
    }
}

/**
 * Dark-theme counterpart of the empty state.
 */
@Preview(name = "CreateCollection — empty dark", showBackground = true, widthDp = 300)
@Composable
private fun SaveSheetVariantCreateCollectionEmptyDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SaveSheetVariantCreateCollection(
            variant = SaveSheetVariant.CreateCollection(name = ""),
            onNameChange = {},
            onCreateClick = {}
        )
    }
}

/**
 * Dark-theme counterpart of the filled state.
 */
@Preview(name = "CreateCollection — filled dark", showBackground = true, widthDp = 300)
@Composable
private fun SaveSheetVariantCreateCollectionFilledDarkPreview() {
    CorriereTheme(darkTheme = true) {
        SaveSheetVariantCreateCollection(
            variant = SaveSheetVariant.CreateCollection(name = "Letture"),
            onNameChange = {},
            onCreateClick = {}
        )
    }
}
