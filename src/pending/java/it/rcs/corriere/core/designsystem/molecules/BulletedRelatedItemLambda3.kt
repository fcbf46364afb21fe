/*
 * Calls BulletedRelatedItemSingletons.`lambda-4` with the same Composer and changed value this
 * Function2 receives.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composer

class BulletedRelatedItemLambda3 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        BulletedRelatedItemSingletons.`lambda-4`(composer, changed)
    }
}
