/*
 * Renders the body of the save sheet for a signed-out user: a title and subtitle, a full-width
 * login button, and a row with a prompt and an underlined register link. The composable holds no
 * state. Each click handler passed in is wired straight to one control. The default modifier
 * paints the surface color, so a caller passing its own modifier loses that background. The
 * horizontal padding is always added on top of whatever modifier arrives.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereButton
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.sansBody
import it.rcs.corriere.core.designsystem.theme.sheetTitle

/**
 * Vista non autenticato: titolo, sottotitolo, bottone accedi primario, link registrati.
 */
@Composable
fun SaveSheetVariantUnauthenticated(
    onLoginClick: () -> Unit,
    onRegisterClick: () -> Unit,
    modifier: Modifier = Modifier.background(MaterialTheme.colorScheme.surface),
) {
    // Children align to Start, yet the title and subtitle still look centered because each fills
    // the width and uses TextAlign.Center.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.padding(horizontal = Spacing.xl),
    ) {
        Text(
            text = stringResource(R.string.save_sheet_title),
            style = MaterialTheme.typography.sheetTitle,
            color = MaterialTheme.extendedColors.colorAccent,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        // The gaps step from base to xl before the button, then sm before the register row. This
        // keeps the button visually apart from the text above it.
        Spacer(Modifier.height(Spacing.base))
        Text(
            text = stringResource(R.string.save_sheet_subtitle),
            style = MaterialTheme.typography.sansBody,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(Spacing.xl))
        // The button spans the full width, and a tap invokes the caller's onLoginClick directly,
        // with no extra handling here.
        CorriereButton(
            text = stringResource(R.string.save_sheet_btn_login),
            onClick = onLoginClick,
            colors = saveSheetButtonColors(),
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(Spacing.sm))
        RegisterRow(
            onRegisterClick = onRegisterClick,
        )
        // The trailing md spacer leaves room below the register row, because the column adds no
        // bottom padding of its own.
        Spacer(Modifier.height(Spacing.md))
    }
}

@Composable
private fun RegisterRow(
    onRegisterClick: () -> Unit,
) {
    // spacedBy with CenterHorizontally keeps the two texts xxs apart and centers the pair as a
    // group within the full row width.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            Spacing.xxs,
            alignment = Alignment.CenterHorizontally,
        ),
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = stringResource(R.string.save_sheet_register_prompt),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.extendedColors.colorAccent,
        )
        // Only this text takes taps; the prompt beside it is plain. The underline, copied onto
        // bodyMedium, marks it as the link.
        Text(
            text = stringResource(R.string.save_sheet_btn_register),
            style = MaterialTheme.typography.bodyMedium.copy(textDecoration = TextDecoration.Underline),
            color = MaterialTheme.extendedColors.colorAccent,
            modifier = Modifier.clickable(onClick = onRegisterClick),
        )
    }
}

@Preview
@Composable
private fun SaveSheetVariantUnauthenticatedLightPreview() {
    // The two previews differ only in the boolean given to CorriereTheme. Their empty callbacks
    // mean taps do nothing.
    CorriereTheme(false) {
        SaveSheetVariantUnauthenticated(
            onLoginClick = {},
            onRegisterClick = {},
        )
    }
}

@Preview
@Composable
private fun SaveSheetVariantUnauthenticatedDarkPreview() {
    CorriereTheme(true) {
        SaveSheetVariantUnauthenticated(
            onLoginClick = {},
            onRegisterClick = {},
        )
    }
}
