/*
 * Adapts a composable call to a two-argument function: invoke casts its first argument to
 * Composer, unboxes the second from Integer, and returns what lambda__1851820208$lambda$0 returns.
 */
package it.rcs.corriere.core.designsystem.components.audio.playlist;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$PlaylistMoreMenuKt$$ExternalSyntheticLambda2 implements Function2 {
    public ComposableSingletons$PlaylistMoreMenuKt$$ExternalSyntheticLambda2() {
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A second argument that is not an Integer throws ClassCastException, and a null one
        // throws NullPointerException when unboxed.
        return ComposableSingletons$PlaylistMoreMenuKt.lambda__1851820208$lambda$0((Composer) obj, ((Integer) obj2).intValue());
    }
}
