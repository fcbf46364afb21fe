/*
 * Wraps saveSheetVariantWithCollectionsBody11 as a one-string callback, passing each received
 * value straight through.
 */
package it.rcs.corriere.core.designsystem.components.saved

class SaveSheetVariantWithCollectionsLambda11: Function1<String, Unit> {
  override fun invoke(value: String): Unit = saveSheetVariantWithCollectionsBody11(value)
}
