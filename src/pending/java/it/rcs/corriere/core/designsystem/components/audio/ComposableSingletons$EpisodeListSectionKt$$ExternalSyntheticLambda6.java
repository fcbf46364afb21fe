/*
 * Presents a String-taking static method of ComposableSingletons$EpisodeListSectionKt as a
 * Function1 object.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function1;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda6 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // Any non-String value fails the cast with ClassCastException, while null reaches the
        // target unchanged.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$ojryKX7KDskjEg3jQtMIoqwGhtQ((String) value);
    }
}
