/*
 * Zero-argument callback that keeps a function and an EpisodeItemModel, both fixed when it is
 * built.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel

public class EpisodeListSectionKtExternalSyntheticLambda4(
    @JvmField public val `f$0`: Function1<*, *>,
    @JvmField public val `f$1`: EpisodeItemModel,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Both stored values go through unchanged, and the target's result is returned as it is.
        return EpisodeListSectionKt.`$r8$lambda$mgHPKy_hWxOAP_z5vaG2217v1fU`(`f$0`, `f$1`)
    }
}
