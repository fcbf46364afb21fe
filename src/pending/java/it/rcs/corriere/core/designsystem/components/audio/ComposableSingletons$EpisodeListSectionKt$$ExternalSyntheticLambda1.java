/*
 * Exposes a no-argument static method of ComposableSingletons$EpisodeListSectionKt as a Function0
 * object.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda1 implements Function0 {
    @Override
    public final Object invoke() {
        // Keeps no state; each call forwards and returns the target's result.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$WyeSPVay9E8ubSwB3HL_QlLOFwg();
    }
}
