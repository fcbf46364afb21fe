/*
 * Presents a static composable body of ComposableSingletons$EpisodeListSectionKt as a Function2
 * object that can be stored and invoked later.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda12 implements Function2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Both arguments are cast before forwarding, so a wrong type fails with ClassCastException
        // before the target runs.
        return ComposableSingletons$EpisodeListSectionKt.lambda_1388022209$lambda$0((Composer) composer, (Integer) changed);
    }
}
