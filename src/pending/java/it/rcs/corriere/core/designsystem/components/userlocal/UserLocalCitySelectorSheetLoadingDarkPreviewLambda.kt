/*
 * Composes UserLocalCitySelectorSheetLoadingDarkPreview with the stored $changed value and the
 * Composer given at call time.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class UserLocalCitySelectorSheetLoadingDarkPreviewLambda(
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit =
        UserLocalCitySelectorSheetLoadingDarkPreview(`$changed`, p0)
}
