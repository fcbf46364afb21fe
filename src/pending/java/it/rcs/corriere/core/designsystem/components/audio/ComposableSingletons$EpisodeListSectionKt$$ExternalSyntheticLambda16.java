/*
 * Presents a parameterless static method of ComposableSingletons$EpisodeListSectionKt as a
 * Function0 value.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda16 implements Function0 {
    @Override
    public final Object invoke() {
        // Keeps no state, so repeated calls just repeat the forward and return its result.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$3RG51hfuWxhYLGQNo_EKjat_dQQ();
    }
}
