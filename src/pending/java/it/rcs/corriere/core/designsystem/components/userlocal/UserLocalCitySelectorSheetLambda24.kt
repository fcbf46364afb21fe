/*
 * Zero-argument callback whose invoke passes control straight to a ComposableSingletons static
 * function.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda24 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$8v9xel_bbwPJpp0_7uOqmNmMA30`() }
}
