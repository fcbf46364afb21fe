/*
 * Renders a bottom navigation bar from a list of items: a thin divider above a Material 3
 * NavigationBar that holds one entry per item. The caller owns the selection state. Each item's
 * isSelected drives both the highlight and the drawable that mapIcon picks. A tap only reports the
 * item's list index through onItemClick, so the bar changes only when the caller passes new items.
 * itemModifier lets the caller attach a modifier to each entry by index.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.bottomNavLabel
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Composable singolo che renderizza l'intera bottom navigation bar:
 * layout `Column` con `HorizontalDivider` in cima e `NavigationBar`
 * sotto, una `NavigationBarItem` per ogni voce.
 *
 * Il selected dello stato viene renderizzato così com'è
 * (`selected = item.isSelected`) e l'icona mostrata dipende da
 * `isSelected`. Il click su una voce invoca `onItemClick` con il suo indice.
 */
@Composable
fun CorriereBottomNavBar(
  items: List<BottomNavItem>,
  onItemClick: (Int) -> Unit,
  modifier: Modifier = Modifier,
  itemModifier: (index: Int) -> Modifier = { Modifier }
) {
  // The caller's modifier is applied to this Column, so it sizes and places the divider and the
  // bar together.
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Thickness and color come from the design-system theme extensions rather than Material
    // defaults.
    HorizontalDivider(
      thickness = Spacing.dividerThickness,
      color = MaterialTheme.extendedColors.colorFiletti
    )

    NavigationBar(
      containerColor = MaterialTheme.colorScheme.surface,
      contentColor = MaterialTheme.colorScheme.onSurface
    ) {
      // The index sent to onItemClick and itemModifier is the list position, so items [A, B, C]
      // report onItemClick(2) when C is tapped, and reordering the list changes the indices.
      items.forEachIndexed { index, item ->
        NavigationBarItem(
          selected = item.isSelected,
          onClick = { onItemClick(index) },
          icon = {
            Icon(
              painter = painterResource(
                id = mapIcon(item.icon, item.isSelected)
              ),
              contentDescription = item.name
            )
          },
          label = {
            Text(
              text = item.name,
              style = MaterialTheme.typography.bottomNavLabel
            )
          },
          modifier = itemModifier(index),
          colors = NavigationBarItemDefaults.colors(
            selectedIconColor = MaterialTheme.extendedColors.colorAccent,
            selectedTextColor = MaterialTheme.extendedColors.colorAccent,
            indicatorColor = MaterialTheme.colorScheme.surfaceVariant,
            unselectedIconColor = MaterialTheme.colorScheme.onSurfaceVariant,
            unselectedTextColor = MaterialTheme.colorScheme.onSurfaceVariant
          )
        )
      }
    }
  }
}

/**
 * Known keys pick a selected or unselected drawable pair, "ic_bottom_bar_home_corriere" returns
 * the same drawable in both states, and null or any other key falls back to the home pair:
 * ("ic_bottom_bar_audio", true) gives ic_audio_selected, (null, false) gives ic_home.
 */
@DrawableRes
private fun mapIcon(iconRoutine: String?, isSelected: Boolean): Int = when (iconRoutine) {
  "ic_bottom_bar_for_you" -> if (isSelected) R.drawable.ic_for_you_selected else R.drawable.ic_for_you
  "ic_bottom_bar_audio" -> if (isSelected) R.drawable.ic_audio_selected else R.drawable.ic_audio
  "ic_bottom_bar_video" -> if (isSelected) R.drawable.ic_video_selected else R.drawable.ic_video
  "ic_bottom_bar_games" -> if (isSelected) R.drawable.ic_giochi_selected else R.drawable.ic_giochi
  "ic_bottom_bar_home_corriere" -> R.drawable.ic_bottom_bar_home_corriere
  else -> if (isSelected) R.drawable.ic_home_selected else R.drawable.ic_home
}
