package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

// Inoltra composer e flag di modifica al lambda corrispondente di BylineCard.
class BylineCardLambda6 : (Composer, Int) -> Unit {
    /**
     * Hands composer and changed straight to bylineLambda2 without opening any group itself.
     */
    override fun invoke(composer: Composer, changed: Int) {
        bylineLambda2(composer, changed)
    }
}
