/*
 * Stateless Function0; invoke does nothing beyond calling a ComposableSingletons static function.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda35 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$U2XqpTojgU62AOEBqvx5SGsuRu4`() }
}
