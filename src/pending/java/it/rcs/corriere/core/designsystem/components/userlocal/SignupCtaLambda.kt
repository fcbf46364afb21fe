/*
 * Captures the signup callback, a Modifier and two $changed values, and composes SignupCta with
 * them in that order, followed by the Composer passed to invoke.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class SignupCtaLambda(
    private val onSignupClick: () -> Unit,
    private val modifier: Modifier,
    private val `$changed`: Int,
    private val `$changed1`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit =
        SignupCta(onSignupClick, modifier, `$changed`, `$changed1`, p0)
}
