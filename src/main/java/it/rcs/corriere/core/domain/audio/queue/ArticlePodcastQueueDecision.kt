package it.rcs.corriere.core.domain.audio.queue

/**
 * Esito della logica "audio articolo su pagina articolo" / long-tap sulla card.
 */
sealed interface ArticlePodcastQueueDecision {

    /** Contenuto audio articolo: nessuna coda della serie. */
    data object AudioArticleContent : ArticlePodcastQueueDecision

    /** URL JSON non costruibile dallo slug. */
    data object InvalidSlug : ArticlePodcastQueueDecision

    /** Nessun `series_id` / slug vuoto. */
    data object NoSlug : ArticlePodcastQueueDecision

    /** Card con `series_id` = slug JSON del podcast. */
    data class Series(
        val source: AudioQueueSource.Series,
    ) : ArticlePodcastQueueDecision
}
