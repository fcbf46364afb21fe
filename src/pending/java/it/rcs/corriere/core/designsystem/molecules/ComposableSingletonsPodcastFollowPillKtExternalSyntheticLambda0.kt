package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composer

/**
 * Inoltra la chiamata alla lambda di anteprima di PodcastFollowPill.
 */
class `ComposableSingletons$PodcastFollowPillKt$$ExternalSyntheticLambda0` : Function2<Composer, Int, Unit> {
    /**
     * Passes composer and changed through unchanged to the preview lambda.
     */
    override fun invoke(composer: Composer, changed: Int): Unit =
        `ComposableSingletons$PodcastFollowPillKt`.`lambda__397463830$lambda$0`(composer, changed)
}
