/*
 * Exposes a member of `ComposableSingletons$UserLocalCitySelectorSheetKt` as a Function2; invoke
 * casts its arguments to Composer and Int, so any other argument types fail the cast.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class `ComposableSingletons$UserLocalCitySelectorSheetKt$$ExternalSyntheticLambda53` : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return `ComposableSingletons$UserLocalCitySelectorSheetKt`.`lambda__1787372093$lambda$0`(p0 as Composer, p1 as Int)
    }
}
