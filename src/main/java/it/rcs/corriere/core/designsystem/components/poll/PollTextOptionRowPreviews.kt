package it.rcs.corriere.core.designsystem.components.poll

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.TextRole
import it.rcs.corriere.core.designsystem.theme.textscale.sansBody
import it.rcs.corriere.core.designsystem.theme.textscale.style

/**
 * Shows the default unselected, enabled state.
 */
@Preview(showBackground = true)
@Composable
private fun PollTextOptionRowLightPreview() {
   CorriereTheme(darkTheme = false, content = {
      PollTextOptionRow(
         option = PollOptionModel(id = "opt_1", title = "Si, a condizioni più stringenti rispetto al passato."),
         enabled = true,
         onClick = {},
         modifier = Modifier.padding(horizontal = 16.dp)
      )
   })
}

/**
 * Shows a selected but disabled row. The highlight stays visible while taps are ignored.
 */
@Preview(showBackground = true)
@Composable
private fun PollTextOptionRowDarkPreview() {
   CorriereTheme(darkTheme = true, content = {
      PollTextOptionRow(
         option = PollOptionModel(id = "opt_1", title = "Si, a condizioni più stringenti rispetto al passato.", isSelected = true),
         enabled = false,
         onClick = {},
         modifier = Modifier.padding(horizontal = 16.dp)
      )
   })
}
