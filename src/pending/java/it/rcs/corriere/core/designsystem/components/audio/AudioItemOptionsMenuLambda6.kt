/*
 * No-argument Function0 callback whose invoke simply runs action6 of
 * ComposableSingletons$AudioItemOptionsMenuKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

public class AudioItemOptionsMenuLambda6 : Function0<Unit> {
  public override operator fun invoke() {
    `ComposableSingletons$AudioItemOptionsMenuKt`.action6()
  }
}
