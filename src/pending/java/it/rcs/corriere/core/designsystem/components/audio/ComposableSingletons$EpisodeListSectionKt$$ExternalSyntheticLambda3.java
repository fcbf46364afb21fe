/*
 * Presents a no-argument static method of ComposableSingletons$EpisodeListSectionKt as a Function0
 * object.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda3 implements Function0 {
    @Override
    public final Object invoke() {
        // Holds nothing between calls; each call forwards to the target and returns its result.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$ClTLU15SUIBGMAMF0AOAnlTeIQ4();
    }
}
