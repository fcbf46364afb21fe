package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTextButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle

/**
 * The fixed width gives the fillMaxWidth buttons a bounded width to fill.
 */
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun SaveSheetVariantConfirmRemovalLightPreview() {
    CorriereTheme(false) {
        SaveSheetVariantConfirmRemoval(
            variant = SaveSheetVariant.ConfirmRemoval(articleId = "PREVIEW-1"),
            onConfirm = {},
            onDismiss = {},
        )
    }
}

@Preview(showBackground = true, widthDp = 360)
@Composable
private fun SaveSheetVariantConfirmRemovalDarkPreview() {
    // This is the same content as the light preview, and only the theme flag differs.
    CorriereTheme(true) {
        SaveSheetVariantConfirmRemoval(
            variant = SaveSheetVariant.ConfirmRemoval(articleId = "PREVIEW-1"),
            onConfirm = {},
            onDismiss = {},
        )
    }
}
