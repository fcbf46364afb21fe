/*
 * Captures nothing and passes its String argument straight to
 * `resolveEpisodeDurationLabel$lambda$133`.
 */
package it.rcs.corriere.core.designsystem.components.audio

class AudioFeedEntryRendererKtExternalSyntheticLambda3 : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return AudioFeedEntryRendererKt.`resolveEpisodeDurationLabel$lambda$133`(value as String)
    }
}
