/*
 * Wraps saveSheetVariantWithCollectionsBody17 as a no-argument function object that simply
 * delegates to it.
 */
package it.rcs.corriere.core.designsystem.components.saved

class SaveSheetVariantWithCollectionsLambda17: Function0<Unit> {
  override fun invoke(): Unit = saveSheetVariantWithCollectionsBody17()
}
