/*
 * Captures callbacks and an entry, and hands them to AudioFeedEntryRendererKt together with the
 * String passed to invoke.
 */
package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

class AudioFeedEntryRendererKtExternalSyntheticLambda17(
    val callbacks: AudioFeedItemCallbacks,
    val entry: AudioFeedEntry
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // The cast to String throws when the argument is null or of another type.
        return AudioFeedEntryRendererKt.`renderFeatureBannerStandard$lambda$7$lambda$4$lambda$3$lambda$2`(callbacks, entry, value as String)
    }
}
