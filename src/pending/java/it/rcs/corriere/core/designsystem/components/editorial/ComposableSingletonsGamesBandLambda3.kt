/*
 * Implements Function1 by passing each String argument straight to gamesBandOnStringTwo.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsGamesBandLambda3 : Function1<String, Unit> {
  override operator fun invoke(value: String) {
    gamesBandOnStringTwo(value)
  }
}
