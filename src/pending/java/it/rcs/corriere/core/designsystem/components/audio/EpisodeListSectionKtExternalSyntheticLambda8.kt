/*
 * Two-argument function that casts its arguments to Composer and Int.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class EpisodeListSectionKtExternalSyntheticLambda8(
    @JvmField public val `f$0`: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The Int stored at construction goes first, and an argument of the wrong type throws
        // ClassCastException.
        return EpisodeListSectionKt.`FinishedBadge$lambda$0`(`f$0`, composer as Composer, changed as Int)
    }
}
