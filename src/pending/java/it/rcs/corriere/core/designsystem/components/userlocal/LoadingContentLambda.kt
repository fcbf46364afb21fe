/*
 * Keeps a $changed value and composes LoadingContent with it and the Composer passed to invoke.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class LoadingContentLambda(
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit = LoadingContent(`$changed`, p0)
}
