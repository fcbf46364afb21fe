package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Costanti per [ActionIconButton]: dimensione del contenitore e della icona (in dp).
 * Usare [Size] / [IconSize] per layout e test.
 */
object ActionIconButtonDefaults {
  /** Dimensione contenitore (larghezza = altezza). */
  val Size: Dp = 40.dp

  /** Dimensione icona. */
  val IconSize: Dp = 20.dp

  /** Dimensione contenitore compatta. */
  val SizeCompact: Dp = 32.dp

  /** Dimensione icona compatta. */
  val IconSizeCompact: Dp = 16.dp
}
