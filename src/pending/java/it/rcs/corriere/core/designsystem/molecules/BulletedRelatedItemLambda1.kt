/*
 * Forwards the Composer and changed value unchanged to BulletedRelatedItemSingletons.`lambda-2`
 * through a Function2 object.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.runtime.Composer

class BulletedRelatedItemLambda1 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        BulletedRelatedItemSingletons.`lambda-2`(composer, changed)
    }
}
