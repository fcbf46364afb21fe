package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

// Inoltra composer e flag di modifica al lambda corrispondente di BylineCard.
class BylineCardLambda5 : (Composer, Int) -> Unit {
    /**
     * Hands composer and changed straight to bylineLambda1 without opening any group itself.
     */
    override fun invoke(composer: Composer, changed: Int) {
        bylineLambda1(composer, changed)
    }
}
