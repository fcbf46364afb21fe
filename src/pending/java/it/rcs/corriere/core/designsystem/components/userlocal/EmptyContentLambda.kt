/*
 * Stores onAction and a $changed value so that EmptyContent can be composed later with a supplied
 * Composer.
 */
package it.rcs.corriere.core.designsystem.components.userlocal

import androidx.compose.runtime.Composer

class EmptyContentLambda(
    private val onAction: () -> Unit,
    private val `$changed`: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p0: Composer?, p1: Int): Unit = EmptyContent(onAction, `$changed`, p0)
}
