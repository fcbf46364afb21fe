/*
 * Adapts previewDownloadRequested into a (String) -> Unit object, passing each received string
 * straight through.
 */
package it.rcs.corriere.core.designsystem.components.audio

public class EpisodeListSectionExternalSyntheticLambda33 : Function1<String, Unit> {
    public override operator fun invoke(value: String) {
      previewDownloadRequested(value)
    }
}
