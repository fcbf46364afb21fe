/*
 * Wraps a static composable body of ComposableSingletons$EpisodeListSectionKt as a Function2
 * object for callers that expect a function value.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda14 implements Function2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Untyped arguments become Composer and Integer here; a mismatched type throws
        // ClassCastException before the target runs.
        return ComposableSingletons$EpisodeListSectionKt.lambda__307488063$lambda$0((Composer) composer, (Integer) changed);
    }
}
