/*
 * Provides Compose pieces for a save sheet: a header that shows whether content is saved and lets
 * the user toggle it, and a button color set built on the accent palette. The header keeps no
 * state of its own. It renders from isSaved and reports taps through three callbacks, so the
 * caller must update isSaved for the status text and button to change. Both pieces read their
 * colors from MaterialTheme.extendedColors.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.chipLabel
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Stacks two Rows in a Column that takes the caller's modifier: a status line, then a link with a
 * save toggle.
 */
@Composable
fun SavedContentsHeader(
    isSaved: Boolean,
    onRemoveFromSavedContents: () -> Unit,
    onAddToSavedContents: () -> Unit,
    onSavedContentsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The status line picks one of two strings from isSaved; for example, true shows
        // save_sheet_cd_saved.
        Text(
            text = stringResource(
                if (isSaved) {
                    R.string.save_sheet_cd_saved
                } else {
                    R.string.save_sheet_cd_unsaved
                },
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the link all the width the icon button leaves, so the button sits at
        // the row's end edge.
        Text(
            text = stringResource(R.string.save_sheet_saved_header),
            modifier = Modifier
                .weight(1f)
                .clickable(
                    onClick = onSavedContentsClick,
                ),
            color = MaterialTheme.extendedColors.colorAccent,
            style = MaterialTheme.typography.chipLabel.copy(textDecoration = TextDecoration.Underline),
        )
        // Exactly one button is composed. When saved, the check icon calls
        // onRemoveFromSavedContents and the colors invert to an accent container with
        // surfaceVariant content. Otherwise the bookmark icon calls onAddToSavedContents.
        if (isSaved) {
            CorriereActionIconButton(
                onRemoveFromSavedContents,
                painterResource(R.drawable.ic_check),
                stringResource(R.string.ds_cd_remove_article_bookmark),
                Modifier.padding(vertical = Spacing.xs),
                containerColor = MaterialTheme.extendedColors.colorAccent,
                contentColor = MaterialTheme.colorScheme.surfaceVariant,
            )
        } else {
            // No contentColor is passed here, so the button's default content color applies.
            CorriereActionIconButton(
                onAddToSavedContents,
                painterResource(R.drawable.ic_add_bookmark),
                stringResource(R.string.ds_cd_save_article),
                Modifier.padding(vertical = Spacing.xs),
                containerColor = MaterialTheme.colorScheme.surfaceVariant,
            )
        }
    }
    }
}

/**
 * The background is the accent color with inverse text. The disabled states keep the same two hues
 * at 0.38 alpha, so a disabled button reads as a faded version of the enabled one.
 */
@Composable
fun saveSheetButtonColors(): ButtonColors =
    ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.extendedColors.colorAccent,
        contentColor = MaterialTheme.extendedColors.colorTextInverse,
        disabledContainerColor = MaterialTheme.extendedColors.colorAccent.copy(alpha = 0.38f),
        disabledContentColor = MaterialTheme.extendedColors.colorTextInverse.copy(alpha = 0.38f),
    )
