/*
 * Exposes one no-argument member of `ComposableSingletons$UserLocalCitySelectorSheetKt` as a
 * Function0 and returns its result unchanged.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class `ComposableSingletons$UserLocalCitySelectorSheetKt$$ExternalSyntheticLambda6` : Function0<Any?> {
    override fun invoke(): Any? {
        return `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$mrctHb9gWdyotteWiEHKbn2sm08`()
    }
}
