/*
 * Wraps a no-argument static method of ComposableSingletons$EpisodeListSectionKt in a Function0
 * object.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda17 implements Function0 {
    @Override
    public final Object invoke() {
        // The target's return value comes back unchanged, typed as Object.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$G_WCHYea5uDTwBsZc0Xr_aXJNWM();
    }
}
