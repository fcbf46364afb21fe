/*
 * Captures a label, a value string and changed, then passes them, followed by each composer and
 * force, to episodeNumberTextLambda0.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class EpisodeListSectionExternalSyntheticLambda26(
    public val label: String,
    public val value: String,
    public val changed: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
      episodeNumberTextLambda0(label, value, changed, composer, force)
    }
}
