/*
 * Wraps BulletedRelatedItemSingletons.`lambda-7` as a Function0 that runs it on invoke.
 */
package it.rcs.corriere.core.designsystem.molecules

class BulletedRelatedItemLambda6 : Function0<Unit> {
    override fun invoke() {
        BulletedRelatedItemSingletons.`lambda-7`()
    }
}
