/*
 * Adapts a String callback by passing its argument straight to
 * ComposableSingletonsContinueReadingCardKt.previewStringAction1.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsContinueReadingCardKtLambda8 : Function1<String, Unit> {
  override operator fun invoke(it: String) {
    ComposableSingletonsContinueReadingCardKt.previewStringAction1(it)
  }
}
