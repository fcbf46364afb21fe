/*
 * Adapts lambda12Content to a composable-style function object, forwarding the Composer and the
 * changed flags untouched.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.runtime.Composer

class SaveSheetVariantWithCollectionsLambda12: Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int): Unit = lambda12Content(composer, changed)
}
