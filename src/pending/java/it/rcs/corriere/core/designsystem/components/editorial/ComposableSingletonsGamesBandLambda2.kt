/*
 * Implements Function1 by passing each String argument straight to gamesBandOnStringOne.
 */
package it.rcs.corriere.core.designsystem.components.editorial

class ComposableSingletonsGamesBandLambda2 : Function1<String, Unit> {
  override operator fun invoke(value: String) {
    gamesBandOnStringOne(value)
  }
}
