/*
 * Turns a static composable body of ComposableSingletons$EpisodeListSectionKt into a Function2
 * object taking a composer and an integer.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda13 implements Function2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Casts to Composer and Integer and returns the target's result as Object; a mismatched
        // type throws ClassCastException.
        return ComposableSingletons$EpisodeListSectionKt.lambda_1652271233$lambda$0((Composer) composer, (Integer) changed);
    }
}
