/*
 * Bridges an untyped two-argument call into lambda964727287.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.runtime.Composer

// Forwards to the preview's composable content.
class ComposableSingletonsCorrierePlayPillButtonKtExternalSyntheticLambda1 : Function2<Any?, Any?, Any?> {
    /**
     * If composer is not a Composer, or changed is not a non-null Int, the cast fails at runtime.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? = lambda964727287(composer as Composer, changed as Int)
}
