/*
 * Wraps saveSheetVariantWithCollectionsBody1 as a no-argument function object that simply
 * delegates to it.
 */
package it.rcs.corriere.core.designsystem.components.saved

class SaveSheetVariantWithCollectionsLambda1: Function0<Unit> {
  override fun invoke(): Unit = saveSheetVariantWithCollectionsBody1()
}
