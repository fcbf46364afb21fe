/*
 * Wraps BulletedRelatedItemSingletons.`lambda-1` as a Function0 that runs it on invoke.
 */
package it.rcs.corriere.core.designsystem.molecules

class BulletedRelatedItemLambda0 : Function0<Unit> {
    override fun invoke() {
        BulletedRelatedItemSingletons.`lambda-1`()
    }
}
