/*
 * No-argument callback with no fields; each invoke runs one static function of the
 * ComposableSingletons holder.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda10 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$E3v0mliGvbizMmYpOhIga93dGSI`() }
}
