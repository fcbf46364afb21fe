/*
 * Captures the pill's label, progress, click handler, enabled and dark-theme flags, plus changed
 * and defaults. On invoke it forwards all seven, followed by the composer and force, to
 * inProgressPillLambda1.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class EpisodeListSectionExternalSyntheticLambda17(
    public val label: String,
    public val progress: Float,
    public val onClick: Function0<Unit>,
    public val enabled: Boolean,
    public val isDarkTheme: Boolean,
    public val changed: Int,
    public val defaults: Int,
) : Function2<Composer?, Int, Unit> {
    public override operator fun invoke(composer: Composer?, force: Int) {
      inProgressPillLambda1(label, progress, onClick, enabled, isDarkTheme, changed, defaults, composer, force)
    }
}
