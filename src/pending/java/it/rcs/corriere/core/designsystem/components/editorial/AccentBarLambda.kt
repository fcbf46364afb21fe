/*
 * Holds a title, a selected state and flags, and on each invoke forwards them with the given
 * composer and changed value to `AccentBar$lambda$1`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.runtime.Composer

class AccentBarLambda(
    private val title: String,
    private val selected: Boolean,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        `AccentBar$lambda$1`(title, selected, flags, composer, changed)
    }
}
