package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

// Forwards to the SeriesHeader composable singleton body.
class SeriesHeaderLambda1 : Function2<Composer, Int, Unit> {
    /**
     * Same pass-through as SeriesHeaderLambda0, but to a different singleton body.
     */
    override fun invoke(composer: Composer, changed: Int): Unit =
        `ComposableSingletons$SeriesHeaderKt`.`lambda_1719058067$lambda$0`(composer, changed)
}
