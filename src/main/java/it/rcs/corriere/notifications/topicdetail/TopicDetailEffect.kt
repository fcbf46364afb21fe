package it.rcs.corriere.notifications.topicdetail

/**
 * Effetti one-shot della schermata di dettaglio topic.
 */
sealed interface TopicDetailEffect {
    /**
     * Torna indietro nello stack.
     */
    data object NavigateBack : TopicDetailEffect

    /**
     * Apre le impostazioni di sistema.
     */
    data object OpenSystemSettings : TopicDetailEffect
}
