/*
 * Exposes a one-String member of `ComposableSingletons$UserLocalCitySelectorSheetKt` as a
 * Function1; a null or non-String argument fails the cast.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class `ComposableSingletons$UserLocalCitySelectorSheetKt$$ExternalSyntheticLambda7` : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$nD0lPrLwI8qJwbf1Lxsc43hdLa8`(p0 as String)
    }
}
