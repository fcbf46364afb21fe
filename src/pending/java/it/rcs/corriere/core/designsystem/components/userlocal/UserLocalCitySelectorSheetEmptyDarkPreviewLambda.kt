/*
 * Composes UserLocalCitySelectorSheetEmptyDarkPreview with the stored $changed value and the
 * Composer given at call time.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class UserLocalCitySelectorSheetEmptyDarkPreviewLambda(
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit =
        UserLocalCitySelectorSheetEmptyDarkPreview(`$changed`, p0)
}
