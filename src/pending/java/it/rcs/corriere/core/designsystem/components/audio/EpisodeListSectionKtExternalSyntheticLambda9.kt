/*
 * Two-argument function that casts its arguments to Composer and Int before forwarding them.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.runtime.Composer

public class EpisodeListSectionKtExternalSyntheticLambda9(
    @JvmField public val `f$0`: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The stored Int is passed ahead of both arguments, and a wrongly typed argument throws
        // ClassCastException.
        return EpisodeListSectionKt.`EpisodeListSectionDarkPreview$lambda$0`(`f$0`, composer as Composer, changed as Int)
    }
}
