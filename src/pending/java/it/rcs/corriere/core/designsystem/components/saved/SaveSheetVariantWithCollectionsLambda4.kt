/*
 * Wraps saveSheetVariantWithCollectionsBody4 as a no-argument function object that simply
 * delegates to it.
 */
package it.rcs.corriere.core.designsystem.components.saved

class SaveSheetVariantWithCollectionsLambda4: Function0<Unit> {
  override fun invoke(): Unit = saveSheetVariantWithCollectionsBody4()
}
