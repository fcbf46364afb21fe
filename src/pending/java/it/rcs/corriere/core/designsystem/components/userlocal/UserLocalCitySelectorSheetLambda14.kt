/*
 * Zero-argument function object whose invoke does nothing but call one ComposableSingletons static
 * function.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class UserLocalCitySelectorSheetLambda14 : Function0<Unit> {
    override fun invoke() { `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$hNDSiSOYl080wEO2IZhPndCG8BA`() }
}
