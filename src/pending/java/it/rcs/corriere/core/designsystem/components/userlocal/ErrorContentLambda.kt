/*
 * Stores onRetry and a $changed value so that ErrorContent can be composed later with a supplied
 * Composer.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class ErrorContentLambda(
    private val onRetry: () -> Unit,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit = ErrorContent(onRetry, `$changed`, p0)
}
