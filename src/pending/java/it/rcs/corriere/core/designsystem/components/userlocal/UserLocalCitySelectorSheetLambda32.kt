/*
 * No-argument callback delegating every call, with no work of its own, to the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda32 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$cELbC3OMd1J7GnTDn8oK4YDq8Bk`() }
}
