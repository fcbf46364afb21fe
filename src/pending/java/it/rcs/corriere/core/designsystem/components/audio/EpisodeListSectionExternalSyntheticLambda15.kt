/*
 * Supplies currentProgress(progress) as a () -> Float, recomputed from the same captured value on
 * every call.
 */
package it.rcs.corriere.core.designsystem.components.audio

public class EpisodeListSectionExternalSyntheticLambda15(
    public val progress: Float,
) : Function0<Float> {
    public override operator fun invoke(): Float {
      return currentProgress(progress)
    }
}
