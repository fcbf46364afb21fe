/*
 * Maps an audio article and the surface showing it to a content kind. Leaf surfaces fix the kind
 * outright, while feed cards check the editorial-audio flag first and otherwise resolve the kind
 * from the card's action URL.
 */
package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKindResolver

/**
 * Classifica il tipo di contenuto **dall'audio articolo + superficie**, non dalla lista feed.
 */
object ArticleAudioKindRules {

    fun kindOf(audio: AudioArticle, surface: ArticleAudioSurface): AudioContentKind = when (surface) {
        ArticleAudioSurface.FEED_CARD -> feedCardKindOf(audio)
        ArticleAudioSurface.LEAF_PODCAST -> AudioContentKind.PODCAST_EPISODE
        ArticleAudioSurface.LEAF_ARTICLE_AUDIO -> AudioContentKind.AUDIO_ARTICLE
    }

    private fun feedCardKindOf(audio: AudioArticle): AudioContentKind {
        if (audio.isEditorialCardAudio) return AudioContentKind.AUDIO_ARTICLE
        // A null or blank action URL reaches the resolver as null, not as an empty string.
        return AudioContentKindResolver.resolve(cardUrlOf(audio))
    }

    private fun cardUrlOf(audio: AudioArticle): String? =
        audio.actionUrl?.takeIf { it.isNotBlank() }
}
