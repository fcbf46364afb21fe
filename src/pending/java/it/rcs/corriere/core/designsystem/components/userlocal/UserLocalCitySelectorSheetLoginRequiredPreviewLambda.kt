/*
 * Composes UserLocalCitySelectorSheetLoginRequiredPreview with the stored $changed value and the
 * Composer supplied at call time.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class UserLocalCitySelectorSheetLoginRequiredPreviewLambda(
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit =
        UserLocalCitySelectorSheetLoginRequiredPreview(`$changed`, p0)
}
