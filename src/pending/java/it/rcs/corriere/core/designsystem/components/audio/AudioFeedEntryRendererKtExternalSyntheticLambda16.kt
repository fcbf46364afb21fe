/*
 * Captures Android Resources and an Instant, then forwards both with a String argument to
 * `PodcastFeedCard$lambda$97`.
 */
package it.rcs.corriere.core.designsystem.components.audio

import android.content.res.Resources
import java.time.Instant

class AudioFeedEntryRendererKtExternalSyntheticLambda16(
    val resources: Resources,
    val instant: Instant
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // The value is cast to String, so null or other types throw.
        return AudioFeedEntryRendererKt.`PodcastFeedCard$lambda$97`(resources, instant, value as String)
    }
}
