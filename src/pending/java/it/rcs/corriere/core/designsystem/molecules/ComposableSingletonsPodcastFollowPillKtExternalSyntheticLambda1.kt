package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composer

/**
 * Inoltra la chiamata alla lambda di anteprima di PodcastFollowPill.
 */
class `ComposableSingletons$PodcastFollowPillKt$$ExternalSyntheticLambda1` : Function2<Composer, Int, Unit> {
    /**
     * Same forwarding as Lambda0, targeting a different preview lambda.
     */
    override fun invoke(composer: Composer, changed: Int): Unit =
        `ComposableSingletons$PodcastFollowPillKt`.`lambda_1426155240$lambda$0`(composer, changed)
}
