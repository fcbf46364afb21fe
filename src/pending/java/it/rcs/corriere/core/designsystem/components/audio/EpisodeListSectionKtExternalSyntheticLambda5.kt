/*
 * Zero-argument callback that keeps a function and an EpisodeItemModel given at construction.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.components.audio.model.EpisodeItemModel

public class EpisodeListSectionKtExternalSyntheticLambda5(
    @JvmField public val `f$0`: Function1<*, *>,
    @JvmField public val `f$1`: EpisodeItemModel,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // On every call both values are passed unchanged, and whatever the target returns is
        // returned.
        return EpisodeListSectionKt.`$r8$lambda$3JspD5LhA2wbMvmNQl5pUzYjz0U`(`f$0`, `f$1`)
    }
}
