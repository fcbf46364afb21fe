/*
 * Exposes a parameterless static method of ComposableSingletons$EpisodeListSectionKt as a
 * Function0 value.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda4 implements Function0 {
    @Override
    public final Object invoke() {
        // Simply forwards the call; the target's result is returned, typed as Object.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$d4cVfnvi0nNucbbmxUr53YHgOHg();
    }
}
