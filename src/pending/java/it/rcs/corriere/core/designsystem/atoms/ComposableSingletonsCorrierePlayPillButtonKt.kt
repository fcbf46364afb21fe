/*
 * Holds eleven parameterless composable lambdas, each drawing one CorrierePlayPillButton with
 * Spacing.md padding on all sides. They differ in label text, PlayPillVariant, whether onClick is
 * an empty handler or null, and the isPressed and enabled flags. Nothing is shared between them,
 * and each is a fixed value that can be composed in any order.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.theme.Spacing

// Shared preview contents for CorrierePlayPillButton in its different variants and states.
internal object ComposableSingletonsCorrierePlayPillButtonKt {
  /**
   * Uses the default variant with an empty click handler, so a handler is present but clicking
   * does nothing.
   */
  internal val lambdaMinus1530415096: @Composable () -> Unit = {
        CorrierePlayPillButton("13:50", Modifier.padding(all = Spacing.md), onClick = {})
    }
  
  /**
   * Same default variant, but with onClick set to null, to contrast with the empty handler above.
   */
  internal val lambda65424808: @Composable () -> Unit = {
        CorrierePlayPillButton("02:45", Modifier.padding(all = Spacing.md), onClick = null)
    }
  
  internal val lambdaMinus236091786: @Composable () -> Unit = {
        CorrierePlayPillButton("13:50", Modifier.padding(all = Spacing.md), variant = PlayPillVariant.Bordered, onClick = {})
    }
  
  internal val lambda1354103162: @Composable () -> Unit = {
        CorrierePlayPillButton("09:12", Modifier.padding(all = Spacing.md), variant = PlayPillVariant.Bordered, onClick = null)
    }
  
  /**
   * The Live variant gets an empty label string, unlike every other lambda here.
   */
  internal val lambda1086090373: @Composable () -> Unit = {
        CorrierePlayPillButton("", Modifier.padding(all = Spacing.md), variant = PlayPillVariant.Live, onClick = {})
    }
  
  internal val lambdaMinus887868926: @Composable () -> Unit = {
        CorrierePlayPillButton("13:50", Modifier.padding(all = Spacing.md), variant = PlayPillVariant.Surface, onClick = {})
    }
  
  internal val lambdaMinus1853510546: @Composable () -> Unit = {
        CorrierePlayPillButton("03:00", Modifier.padding(all = Spacing.md), variant = PlayPillVariant.Surface, onClick = null)
    }
  
  internal val lambda964727287: @Composable () -> Unit = {
        CorrierePlayPillButton("13:50", Modifier.padding(all = Spacing.md), variant = PlayPillVariant.SurfaceBordered, onClick = {})
    }
  
  /**
   * Forces isPressed to true so the pressed look shows without touching the button.
   */
  internal val lambdaMinus265165589: @Composable () -> Unit = {
        CorrierePlayPillButton("13:50", Modifier.padding(all = Spacing.md), variant = PlayPillVariant.SurfaceBordered, isPressed = true, onClick = {})
    }
  
  /**
   * Takes exactly the same arguments as lambda964727287.
   */
  internal val lambda1254291929: @Composable () -> Unit = {
        CorrierePlayPillButton("13:50", Modifier.padding(all = Spacing.md), variant = PlayPillVariant.SurfaceBordered, onClick = {})
    }
  
  /**
   * Sets enabled to false while still passing a click handler.
   */
  internal val lambda599934803: @Composable () -> Unit = {
        CorrierePlayPillButton("13:50", Modifier.padding(all = Spacing.md), variant = PlayPillVariant.SurfaceBordered, enabled = false, onClick = {})
    }
  
}
