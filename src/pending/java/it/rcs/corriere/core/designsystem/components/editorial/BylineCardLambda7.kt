package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

// Inoltra composer e flag di modifica al lambda corrispondente di BylineCard.
class BylineCardLambda7 : (Composer, Int) -> Unit {
    /**
     * Hands composer and changed straight to bylineLambda3 without opening any group itself.
     */
    override fun invoke(composer: Composer, changed: Int) {
        bylineLambda3(composer, changed)
    }
}
