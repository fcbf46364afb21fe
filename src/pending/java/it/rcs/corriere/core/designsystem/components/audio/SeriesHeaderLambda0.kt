package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

// Forwards to the SeriesHeader composable singleton body.
class SeriesHeaderLambda0 : Function2<Composer, Int, Unit> {
    /**
     * Passes composer and changed flags through untouched to the singleton body.
     */
    override fun invoke(composer: Composer, changed: Int): Unit =
        `ComposableSingletons$SeriesHeaderKt`.`lambda__1253148427$lambda$0`(composer, changed)
}
