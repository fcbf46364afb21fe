/*
 * Captures the login and signup callbacks plus a $changed value, then composes
 * LoginRequiredContent with them and the Composer passed to invoke.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class LoginRequiredContentLambda(
    private val onLoginClick: () -> Unit,
    private val onSignupClick: () -> Unit,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit =
        LoginRequiredContent(onLoginClick, onSignupClick, `$changed`, p0)
}
