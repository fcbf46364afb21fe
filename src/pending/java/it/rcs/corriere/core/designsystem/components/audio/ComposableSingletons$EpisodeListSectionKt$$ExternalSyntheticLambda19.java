/*
 * Exposes a no-argument static method of ComposableSingletons$EpisodeListSectionKt as a Function0
 * value.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda19 implements Function0 {
    @Override
    public final Object invoke() {
        // Each invocation calls the target once and hands back whatever it returns.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$K4ndfA6PWwf3yzWx5hNvQ4A2vu8();
    }
}
