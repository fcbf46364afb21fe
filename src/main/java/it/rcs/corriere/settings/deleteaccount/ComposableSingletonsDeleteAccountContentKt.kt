/*
 * Holds one shared composable lambda, stored once in an object, that draws the delete-account
 * dialog title as body-large text in the theme's on-surface colour.
 */
package it.rcs.corriere.settings.deleteaccount

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import it.rcs.corriere.R

@Suppress("ktlint")
internal object ComposableSingletonsDeleteAccountContentKt {
  // Title of the delete-account confirmation dialog.
  internal val `lambda$-1462226812`: @Composable () -> Unit = {
    Text(text = stringResource(R.string.delete_account_dialog_title),
        style = MaterialTheme.typography.bodyLarge,
        color = MaterialTheme.colorScheme.onSurface)
  }
}
