/*
 * Wraps saveSheetVariantWithCollectionsBody21 as a no-argument function object that simply
 * delegates to it.
 */
package it.rcs.corriere.core.designsystem.components.saved

class SaveSheetVariantWithCollectionsLambda21: Function0<Unit> {
  override fun invoke(): Unit = saveSheetVariantWithCollectionsBody21()
}
