/*
 * Shows a centered, full-width message for the case where no section has articles. It uses
 * vertical padding, the theme's onSurfaceVariant color and a reading body style, and the caller
 * supplies the text. Two previews show it in light and dark theme at a width of 360 dp with the
 * same sample sentence, so only the theme differs between them.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bodyMediumReading

/**
 * Messaggio mostrato quando non risultano articoli (nessuna sezione disponibile).
 * Il [message] arriva dall'esterno.
 *
 * @param message Testo da mostrare (es. stringResource(Res.string.…)).
 */
@Composable
fun AllSectionsEmptyMessage(
  message: String,
  modifier: Modifier = Modifier,
) {
  // The caller's modifier comes first, and full width plus vertical padding are added after it.
  // The box therefore always fills the available width, whatever the caller passes.
  Box(
    modifier =
      modifier
        .fillMaxWidth()
        .padding(vertical = Spacing.md),
    contentAlignment = Alignment.Center,
  ) {
    // The box alignment centers the text as a block, and textAlign centers each wrapped line of a
    // long message.
    Text(
      text = message,
      color = MaterialTheme.colorScheme.onSurfaceVariant,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.bodyMediumReading,
    )
  }
}

@Preview(name = "Tutte sezioni vuote - Light", showBackground = true, widthDp = 360, showSystemUi = true)
@Composable
private fun AllSectionsEmptyMessageLightPreview() {
  // CorriereTheme supplies the color scheme and typography that the message reads through
  // MaterialTheme.
  CorriereTheme(darkTheme = false) {
    AllSectionsEmptyMessage(message = "Nessun articolo disponibile per le sezioni seguite al momento.")
  }
}

@Preview(name = "Tutte sezioni vuote - Dark", showBackground = true, widthDp = 360, showSystemUi = true)
@Composable
private fun AllSectionsEmptyMessageDarkPreview() {
  CorriereTheme(darkTheme = true) {
    AllSectionsEmptyMessage(message = "Nessun articolo disponibile per le sezioni seguite al momento.")
  }
}
