/*
 * Wraps a no-argument call as a Function0 with no state: each invoke delegates to
 * lambda_637947699$lambda$7 and returns its result unchanged.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$PlaylistMoreMenuKt$$ExternalSyntheticLambda10 implements Function0 {
    public ComposableSingletons$PlaylistMoreMenuKt$$ExternalSyntheticLambda10() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ComposableSingletons$PlaylistMoreMenuKt.lambda_637947699$lambda$7();
    }
}
