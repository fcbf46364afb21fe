/*
 * Wraps a one-argument static method of ComposableSingletons$EpisodeListSectionKt in a Function1
 * object expecting a String.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function1;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda9 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // The String cast rejects other types with ClassCastException but lets null pass to the
        // target.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$ydGVDeGcPQh8rAz_X3wz7yCRpXg((String) value);
    }
}
