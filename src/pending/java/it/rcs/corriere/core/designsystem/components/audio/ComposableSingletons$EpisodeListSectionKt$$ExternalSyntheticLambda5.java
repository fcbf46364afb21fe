/*
 * Wraps a one-argument static method of ComposableSingletons$EpisodeListSectionKt as a Function1
 * object over String input.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function1;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda5 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // The cast to String throws ClassCastException for other types; a null argument passes
        // through to the target.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$YKrxOVeF1tUDPWRbx3_TA4sO1pQ((String) value);
    }
}
