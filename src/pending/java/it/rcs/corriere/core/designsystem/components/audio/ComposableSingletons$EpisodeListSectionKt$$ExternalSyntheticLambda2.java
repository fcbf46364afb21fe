/*
 * Wraps a parameterless static method of ComposableSingletons$EpisodeListSectionKt as a Function0
 * object.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda2 implements Function0 {
    @Override
    public final Object invoke() {
        // Stateless forward: the result of the target is returned unchanged, as Object.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$YkxlCkNyKlgjZCSZH4zfcTDJJIY();
    }
}
