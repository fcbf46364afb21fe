/*
 * String-taking callback; the argument goes unchanged to a single static function in the
 * ComposableSingletons holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda29 : Function1<String, Unit> {
    override fun invoke(s: String) { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$kcgcjwUlVvAP5R2Vubk6oJE6QvU`(s) }
}
