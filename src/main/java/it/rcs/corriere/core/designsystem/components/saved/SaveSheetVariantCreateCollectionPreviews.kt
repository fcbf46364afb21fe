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

// ─── Previews ──────────────────────────────────────────────────────────────────

@Preview(name = "CreateCollection — empty", showBackground = true, widthDp = 300)
@Composable
private fun SaveSheetVariantCreateCollectionEmptyLightPreview() {
    CorriereTheme(darkTheme = false) {
        // An empty name leaves the confirm button disabled.
        SaveSheetVariantCreateCollection(
            variant = SaveSheetVariant.CreateCollection(name = ""),
            onNameChange = {},
            onCreateClick = {}
        )
    }
}

@Preview(name = "CreateCollection — filled", showBackground = true, widthDp = 300)
@Composable
private fun SaveSheetVariantCreateCollectionFilledLightPreview() {
    CorriereTheme(darkTheme = false) {
        // A non-blank name with isCreating left at its default gives an enabled button and no
        // spinner.
        SaveSheetVariantCreateCollection(
            variant = SaveSheetVariant.CreateCollection(name = "Letture"),
            onNameChange = {},
            onCreateClick = {}
        )
    }
}

@Preview(name = "CreateCollection — error", showBackground = true, widthDp = 300)
@Composable
private fun SaveSheetVariantCreateCollectionErrorLightPreview() {
    CorriereTheme(darkTheme = false) {
        SaveSheetVariantCreateCollection(
            variant = SaveSheetVariant.CreateCollection(name = "P", errorMessage = "Nome già in uso"),
            onNameChange = {},
            onCreateClick = {}
        )
    }
}

@Preview(name = "CreateCollection — rename", showBackground = true, widthDp = 300)
@Composable
private fun SaveSheetVariantCreateCollectionRenameLightPreview() {
    CorriereTheme(darkTheme = false) {
        // Shows the rename title and confirm text with a prefilled name.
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
