/*
 * Wraps previewItemDownload as a no-argument callback that holds no captured state.
 */
package it.rcs.corriere.core.designsystem.components.audio

public class EpisodeListSectionExternalSyntheticLambda28 : Function0<Unit> {
    public override operator fun invoke() {
      previewItemDownload()
    }
}
