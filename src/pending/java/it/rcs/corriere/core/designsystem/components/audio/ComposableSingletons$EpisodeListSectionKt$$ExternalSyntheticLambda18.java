/*
 * Turns a parameterless static method of ComposableSingletons$EpisodeListSectionKt into a
 * Function0 object.
 */
package it.rcs.corriere.core.designsystem.components.audio;

import kotlin.jvm.functions.Function0;

public final class ComposableSingletons$EpisodeListSectionKt$$ExternalSyntheticLambda18 implements Function0 {
    @Override
    public final Object invoke() {
        // Carries no state of its own; it only forwards the call and returns the result.
        return ComposableSingletons$EpisodeListSectionKt.$r8$lambda$Kbf2lXOQpJUuNRoDS4PJIYiGrng();
    }
}
