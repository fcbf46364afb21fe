/*
 * A callback with no inputs and no fields, delegating every call to the ComposableSingletons
 * holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda15 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$oMy2eb1ReekAqhWWNScJhnQXQmU`() }
}
