/*
 * Turns a String-taking static method of ComposableSingletons$EpisodeListSectionKt into a
 * Function1 object.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function1;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda8 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // A value of another type throws ClassCastException at the cast; null is forwarded as is.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$xNj0heOdadT0TM6nwZpMUiTr4Zk((String) value);
    }
}
