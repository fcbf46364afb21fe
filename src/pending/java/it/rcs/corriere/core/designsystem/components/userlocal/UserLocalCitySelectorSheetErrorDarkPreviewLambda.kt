/*
 * Composes UserLocalCitySelectorSheetErrorDarkPreview with the stored $changed value and the
 * Composer given at call time.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class UserLocalCitySelectorSheetErrorDarkPreviewLambda(
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit =
        UserLocalCitySelectorSheetErrorDarkPreview(`$changed`, p0)
}
