/*
 * Wraps a static composable body of ComposableSingletons$EpisodeListSectionKt as a Function2
 * object that takes a composer and a change mask.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda11 implements Function2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        // The arguments arrive untyped and are cast to Composer and Integer; any other type throws
        // ClassCastException.
        return ComposableSingletons$EpisodeListSectionKt.lambda_1789512515$lambda$0((Composer) composer, (Integer) changed);
    }
}
