package it.rcs.corriere.core.piano.wallarticle

import androidx.compose.runtime.Composable

/**
 * Abstraction that builds a [WallArticleNavigator] from within a Compose scope.
 */
interface WallArticleNavigatorFactory {

    /**
     * @return A [WallArticleNavigator] created in the current composition.
     */
    @Composable
    fun create(): WallArticleNavigator
}
