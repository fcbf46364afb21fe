/*
 * Exposes previewCallback7 as a no-argument function that returns its result untyped.
 */
package it.rcs.corriere.core.designsystem.components.audio

internal class ContinueListeningCardLambda7 : Function0<Any?> {
  public override fun invoke(): Any? = `ComposableSingletons$ContinueListeningCardKt`.previewCallback7()
}
