/*
 * Adapts a String callback by passing its argument straight to
 * ComposableSingletonsContinueReadingCardKt.previewStringAction2.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsContinueReadingCardKtLambda9 : Function1<String, Unit> {
  override operator fun invoke(it: String) {
    ComposableSingletonsContinueReadingCardKt.previewStringAction2(it)
  }
}
