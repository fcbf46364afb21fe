package it.rcs.corriere.core.domain.notifications.usecase

import it.rcs.corriere.core.domain.notifications.fcm.FcmTopicSubscriber
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository

/**
 * Iscrive i topic FCM di default (`sections__topstories`/`android_all_v3`) al
 * primo accesso.
 *
 * Idempotenza a due livelli: (1) se la riga preferenze esiste di già, i default
 * sono stati allineati in passato (guardia top, no rete); (2) se al primo giro la
 * subscribe è andata liscia per tutti i default, scriviamo i default nel repository,
 * scritta che è il timbro "fatto" per il prossimo avvio.
 */
class SubscribeDefaultTopicsUseCase(
    private val repository: NotificationPreferencesRepository,
    private val topicSubscriber: FcmTopicSubscriber,
) {
    suspend operator fun invoke() {
        // Già fatto (la riga preferenze esiste): i default sono allineati, niente rete.
        if (repository.getCachedState() != null) return

        var allOk = true
        for (topic in DEFAULT_TOPICS) {
            // The subscribe call sits on the left so it runs for every topic even after a failure.
            // With allOk first, short-circuiting would skip the remaining topics.
            allOk = topicSubscriber.subscribe(topic).isSuccess && allOk
        }
        // Scrivi solo quando TUTTI sottoscritti: altrimenti al prossimo avvio si ritenta.
        if (allOk) {
            // This row is what the guard above checks. A partial failure leaves it unwritten, so
            // the next launch retries every topic.
            repository.savePreferences(PushPreferences.DEFAULT)
        }
    }

    private companion object {
        val DEFAULT_TOPICS = listOf("sections__topstories", "android_all_v3")
    }
}
