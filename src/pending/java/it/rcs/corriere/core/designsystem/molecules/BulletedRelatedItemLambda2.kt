/*
 * Exposes BulletedRelatedItemSingletons.`lambda-3` as a Function2, handing it the Composer and
 * changed argument as received.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composer

class BulletedRelatedItemLambda2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        BulletedRelatedItemSingletons.`lambda-3`(composer, changed)
    }
}
