/*
 * Renders the confirmation step shown before a saved item is removed: a centered title, a warning
 * line, a red remove button and a cancel text button. SaveSheetVariantConfirmRemoval builds the
 * padded, centered Column and hands its contents to ConfirmRemovalBody, which places its widgets
 * directly in that Column. Taps leave only through the onConfirm and onDismiss lambdas, so the
 * caller decides what removing or closing means. Two previews draw the screen in the light and
 * dark themes.
 */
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
 * Confirmation content shown before removing a saved article. The content is
 * a simple yes/no, with a destructive red accent for the remove button.
 *
 * This composable only renders UI and forwards onConfirm/onDismiss to the caller.
 */
@Composable
fun SaveSheetVariantConfirmRemoval(
    variant: SaveSheetVariant.ConfirmRemoval,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier.background(MaterialTheme.colorScheme.surface),
) {
    // The surface background is set only by the default modifier, so a caller that passes its own
    // modifier must add a background itself. Full width and padding are added in every case.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = Spacing.xl, end = Spacing.xl, top = Spacing.base, bottom = Spacing.xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Together with the top padding, this places Spacing.base of space twice above the title.
        Spacer(Modifier.height(Spacing.base))

        ConfirmRemovalBody(
            onConfirm = onConfirm,
            onDismiss = onDismiss,
        )
    }
}

/**
 * Has no layout of its own, so its children take the caller's Column arrangement and centering. It
 * must be called inside a Column for its items to stack vertically.
 */
@Composable
private fun ConfirmRemovalBody(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Text(
        text = stringResource(R.string.save_sheet_removal_title),
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.sheetTitle,
    )

    Spacer(Modifier.height(Spacing.md))

    // The warning line uses the error color, which matches the container of the remove button
    // below.
    Text(
        text = stringResource(R.string.save_sheet_removal_body),
        color = MaterialTheme.colorScheme.error,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.sansBody,
    )

    Spacer(Modifier.height(Spacing.xl))

    // onConfirm runs directly on click with no further prompt, because this screen is itself the
    // confirmation.
    CorriereButton(
        text = stringResource(R.string.save_sheet_btn_remove),
        onClick = onConfirm,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.error,
            contentColor = MaterialTheme.colorScheme.onError,
        ),
    )

    Spacer(Modifier.height(Spacing.base))

    CorriereTextButton(
        text = stringResource(R.string.save_sheet_btn_cancel),
        onClick = onDismiss,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.onSurface,
        ),
    )
}

/**
 * The screen's text comes only from string resources, so the variant values in these previews
 * never appear on screen.
 */
@Preview(showBackground = true, widthDp = 360)
@Composable
private fun SaveSheetVariantConfirmRemovalLightPreview() {
    CorriereTheme(false) {
        SaveSheetVariantConfirmRemoval(
            variant = SaveSheetVariant.ConfirmRemoval(collectionId = "PREVIEW-1", collectionName = "PREVIEW"),
            onConfirm = {},
            onDismiss = {},
        )
    }
}

@Preview(showBackground = true, widthDp = 360)
@Composable
private fun SaveSheetVariantConfirmRemovalDarkPreview() {
    // true selects the dark theme, and false selects the light theme in the preview above.
    CorriereTheme(true) {
        SaveSheetVariantConfirmRemoval(
            variant = SaveSheetVariant.ConfirmRemoval(collectionId = "PREVIEW-1", collectionName = "PREVIEW"),
            onConfirm = {},
            onDismiss = {},
        )
    }
}
