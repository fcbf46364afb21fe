/*
 * Wraps lambda140200355 as a two-argument function object, passing the nullable Composer and the
 * Int to it in order and unchanged.
 */
package it.rcs.corriere.core.designsystem.molecules

public class ComposableSingletons_IconSwitchRowKt_ExternalSyntheticLambda5() : Function2<androidx.compose.runtime.Composer?, kotlin.Int, kotlin.Unit> {
    override fun invoke(
        p1: androidx.compose.runtime.Composer?,
        p2: kotlin.Int,
    ) = lambda140200355(`$composer` = p1, `$changed` = p2)
}
