/*
 * Exposes a one-argument static method of ComposableSingletons$EpisodeListSectionKt as a Function1
 * value taking a String.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function1;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda7 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // Casting lets null through but throws ClassCastException for any value that is not a
        // String.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$CE67XtfZ3J_fvEftFt6rH9gnNgM((String) value);
    }
}
