/*
 * Exposes a one-argument static method of ComposableSingletons$EpisodeListSectionKt as a Function1
 * object that takes a String.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function1;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda10 implements Function1 {
    @Override
    public final Object invoke(Object value) {
        // A non-String argument throws ClassCastException, while null passes the cast unchanged.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$0SlA3_Vd38b11tdgC15KA4Iizjs((String) value);
    }
}
