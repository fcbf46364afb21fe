/*
 * No-argument Function0 callback; each call runs action4 of
 * ComposableSingletons$AudioSaveAuthRequiredSheetKt once.
 */
package it.rcs.corriere.core.designsystem.components.audio

public class AudioSaveAuthRequiredSheetLambda4 : Function0<Unit> {
  public override operator fun invoke() {
    `ComposableSingletons$AudioSaveAuthRequiredSheetKt`.action4()
  }
}
