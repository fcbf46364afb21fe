/*
 * No-argument Function0 callback whose invoke simply runs action19 of
 * ComposableSingletons$AudioItemOptionsMenuKt.
 */
package it.rcs.corriere.core.designsystem.components.audio

public class AudioItemOptionsMenuLambda19 : Function0<Unit> {
  public override operator fun invoke() {
    `ComposableSingletons$AudioItemOptionsMenuKt`.action19()
  }
}
