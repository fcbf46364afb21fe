/*
 * Holds fixed composable lambdas for the saved collections screen: a centered progress spinner for
 * a lazy list item, and matching label and icon pairs for the rename and delete actions. Each
 * lambda is a val of the object, so it is built once and the same instance is returned on every
 * read. All four action lambdas share the accent color, and the labels share the chip label style,
 * so each label looks consistent beside its icon.
 */
package it.rcs.corriere.feature.savedcollections

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.chipLabel
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Lambda composable singleton usate da [SavedCollectionsContent].
 */
object `ComposableSingletons$SavedCollectionsContentKt` {
  /**
   * The box takes the full width with extra-large vertical padding, so the spinner sits centered
   * in its own row; the LazyItemScope receiver lets it be emitted as a lazy list item.
   */
  internal val `lambda$-613172`: @Composable LazyItemScope.() -> Unit =
    {
      Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.xl),
        contentAlignment = Alignment.Center,
      ) {
        // Uses the scheme's secondary color, not the accent color used by the action lambdas
        // below.
        CircularProgressIndicator(color = MaterialTheme.colorScheme.secondary)
      }
    }

  internal val `lambda$1314673226`: @Composable () -> Unit =
    {
      Text(
        text = stringResource(R.string.saved_collections_rename_label),
        style = MaterialTheme.typography.chipLabel,
        color = MaterialTheme.extendedColors.colorAccent,
      )
    }

  /**
   * With a null contentDescription, accessibility services treat the edit icon as decorative, so
   * the rename label lambda carries the only text.
   */
  internal val `lambda$-1946603993`: @Composable () -> Unit =
    {
      Icon(
        painter = painterResource(R.drawable.ic_collection_edit),
        contentDescription = null,
        tint = MaterialTheme.extendedColors.colorAccent,
      )
    }

  internal val `lambda$-1447856141`: @Composable () -> Unit =
    {
      Text(
        text = stringResource(R.string.saved_collections_delete_label),
        style = MaterialTheme.typography.chipLabel,
        color = MaterialTheme.extendedColors.colorAccent,
      )
    }

  /**
   * Decorative like the edit icon; only the drawable differs.
   */
  internal val `lambda$-209137520`: @Composable () -> Unit =
    {
      Icon(
        painter = painterResource(R.drawable.ic_collection_delete),
        contentDescription = null,
        tint = MaterialTheme.extendedColors.colorAccent,
      )
    }
}
