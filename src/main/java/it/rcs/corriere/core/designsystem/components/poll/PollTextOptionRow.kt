/*
 * Renders one text-only poll answer as a full-width card that acts as a radio button, with its
 * look driven by option.isSelected. The caller owns the selection state: the row only reads
 * isSelected and enabled, and reports taps through onClick without changing anything itself.
 * Shapes, sizes and paddings come from PollCardDefaults, and colors come from the theme's extended
 * palette.
 */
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

@Composable
fun PollTextOptionRow(option: PollOptionModel, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
   val shape: Shape = PollCardDefaults.OptionShape
   // A selected option gets the accent color at SelectedBorderWidth. Any other option gets
   // colorFiletti at the plain BorderWidth.
   val borderStroke: BorderStroke =
      if (option.isSelected) BorderStroke(
         PollCardDefaults.SelectedBorderWidth,
         MaterialTheme.extendedColors.colorAccent
      )
      else BorderStroke(PollCardDefaults.BorderWidth, MaterialTheme.extendedColors.colorFiletti)
   // Modifier order matters here. The shadow comes before the clip so the clip does not cut it
   // away. The selected tint is painted over the surface color. The border is drawn after both
   // backgrounds so it stays on top. Because selectable comes after clip and before padding, the
   // ripple stays inside the shape and the whole card, padding included, can be tapped.
   Box(modifier = modifier
      .fillMaxWidth()
      .shadow(
         elevation = if (option.isSelected) PollCardDefaults.SelectedElevation else PollCardDefaults.NoElevation,
         shape = shape
      )
      .clip(shape = shape)
      .background(MaterialTheme.colorScheme.surface)
      .then(if (option.isSelected) Modifier.background(MaterialTheme.extendedColors.colorPollSelectedSurface) else Modifier)
      .border(border = borderStroke, shape = shape)
      .selectable(
         selected = option.isSelected,
         enabled = enabled,
         onClick = onClick,
         role = Role.RadioButton
      )
      .heightIn(min = PollCardDefaults.OptionMinHeight)
      .padding(
         horizontal = PollCardDefaults.OptionHorizontalPadding,
         vertical = PollCardDefaults.OptionVerticalPadding
      ), contentAlignment = Alignment.CenterStart) {
      // The title is not limited to a number of lines, so a long answer wraps and the row grows
      // past OptionMinHeight.
      Text(option.title, style = CorriereTextTokens.sansBody.style(TextRole.SECONDARY), color = MaterialTheme.colorScheme.onSurface)
   }
}

/**
 * Shows an unselected, enabled option in the light theme.
 */
@Preview(showBackground = true)
@Composable
private fun PollTextOptionRowLightPreview() {
   CorriereTheme(darkTheme = false, content = {
      PollTextOptionRow(
         option = PollOptionModel(id = "opt_1", title = "Si, a condizioni più stringenti rispetto al passato.", imageUrl = null, isSelected = false, percentLabel = "", barFraction = 0f, resultContentDescription = ""),
         enabled = true,
         onClick = {},
         modifier = Modifier.padding(horizontal = 16.dp)
      )
   })
}

/**
 * Shows a selected but disabled option in the dark theme. This checks the accent border, the
 * tinted surface and the raised elevation, and taps are ignored.
 */
@Preview(showBackground = true)
@Composable
private fun PollTextOptionRowDarkPreview() {
   CorriereTheme(darkTheme = true, content = {
      PollTextOptionRow(
         option = PollOptionModel(id = "opt_1", title = "Si, a condizioni più stringenti rispetto al passato.", imageUrl = null, isSelected = true, percentLabel = "", barFraction = 0f, resultContentDescription = ""),
         enabled = false,
         onClick = {},
         modifier = Modifier.padding(horizontal = 16.dp)
      )
   })
}
