/*
 * Zero-argument callback that holds a function and an EpisodeItemModel fixed at construction.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel

public class EpisodeListSectionKtExternalSyntheticLambda7(
    @JvmField public val `f$0`: Function1<*, *>,
    @JvmField public val `f$1`: EpisodeItemModel,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Each call forwards both stored values unchanged and returns what the target function
        // returns.
        return EpisodeListSectionKt.`$r8$lambda$OmS3apL83KNM8x1IocwMXUKuMXU`(`f$0`, `f$1`)
    }
}
