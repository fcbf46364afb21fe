/*
 * Exposes one no-argument member of `ComposableSingletons$UserLocalCitySelectorSheetKt` as a
 * Function0 and returns its result unchanged.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

class `ComposableSingletons$UserLocalCitySelectorSheetKt$$ExternalSyntheticLambda9` : Function0<Any?> {
    override fun invoke(): Any? {
        return `ComposableSingletons$UserLocalCitySelectorSheetKt`.`$r8$lambda$19TgMApHYC5l0BGw9y_e9e5aXSc`()
    }
}
