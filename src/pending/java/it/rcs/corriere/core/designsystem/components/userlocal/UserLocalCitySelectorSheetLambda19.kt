/*
 * Each invoke of this stateless callback runs one static function of the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda19 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$aQ6JWsfC3Q4m9l9jZqCAC_edZxU`() }
}
