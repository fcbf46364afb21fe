/*
 * Wraps a static composable body of ComposableSingletons$EpisodeListSectionKt as a Function2
 * object, so it can be passed wherever a function value is expected.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda0 implements Function2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Casts the untyped arguments to Composer and Integer; an argument of any other type
        // throws ClassCastException.
        return ComposableSingletons$EpisodeListSectionKt.lambda__1093666635$lambda$0((Composer) composer, (Integer) changed);
    }
}
