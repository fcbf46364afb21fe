/*
 * Wraps saveSheetVariantWithCollectionsBody0 as a no-argument function object that simply
 * delegates to it.
 */
package it.rcs.corriere.core.designsystem.components.saved

class SaveSheetVariantWithCollectionsLambda0: Function0<Unit> {
  override fun invoke(): Unit = saveSheetVariantWithCollectionsBody0()
}
