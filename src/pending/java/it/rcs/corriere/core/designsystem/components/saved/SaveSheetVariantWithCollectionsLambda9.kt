/*
 * Adapts lambda9Content to a composable-style function object, forwarding the Composer and the
 * changed flags untouched.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composer

class SaveSheetVariantWithCollectionsLambda9: Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int): Unit = lambda9Content(composer, changed)
}
