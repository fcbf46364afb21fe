/*
 * Zero-argument callback that binds a function and an EpisodeItemModel when it is built.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel

public class EpisodeListSectionKtExternalSyntheticLambda6(
    @JvmField public val `f$0`: Function1<*, *>,
    @JvmField public val `f$1`: EpisodeItemModel,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // The two stored values are forwarded as they are, and the target's result is returned
        // directly.
        return EpisodeListSectionKt.`$r8$lambda$Hed9bpNFAtuB_wmqWdGl8MMdFSI`(`f$0`, `f$1`)
    }
}
