/*
 * Exposes a no-argument static method of ComposableSingletons$EpisodeListSectionKt as a Function0
 * object.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda15 implements Function0 {
    @Override
    public final Object invoke() {
        // Holds no fields; every call forwards straight to the target and returns its result.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$7k8pFTVO41vz1aBJBwgJf5uJwIU();
    }
}
