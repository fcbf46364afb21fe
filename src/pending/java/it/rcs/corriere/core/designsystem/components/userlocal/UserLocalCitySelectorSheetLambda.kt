/*
 * Bundles every argument of UserLocalCitySelectorSheet: the variant, the city, login, signup and
 * dismiss callbacks, the modifier, the header flag and two $changed values. The sheet can then be
 * composed later with whatever Composer the caller supplies.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class UserLocalCitySelectorSheetLambda(
    private val variant: UserLocalCitySelectorVariant,
    private val onCityClicked: (String) -> Unit,
    private val onLoginClick: () -> Unit,
    private val onSignupClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val modifier: Modifier,
    private val showHeader: Boolean,
    private val `$changed`: Int,
    private val `$changed1`: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Arguments are passed positionally in field order, with the Composer last, so the field order
     * must stay in step with UserLocalCitySelectorSheet's parameter list.
     */
    override fun invoke(p0: Composer?, p1: Int): Unit = UserLocalCitySelectorSheet(
        variant,
        onCityClicked,
        onLoginClick,
        onSignupClick,
        onDismiss,
        modifier,
        showHeader,
        `$changed`,
        `$changed1`,
        p0,
    )
}
