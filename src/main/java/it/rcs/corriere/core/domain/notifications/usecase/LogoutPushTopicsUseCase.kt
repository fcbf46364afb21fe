package it.rcs.corriere.core.domain.notifications.usecase

import it.rcs.corriere.core.domain.notifications.fcm.FcmTopicSubscriber
import it.rcs.corriere.core.domain.notifications.model.PushPreferences
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository

/**
 * Logout dei topic push:
 * - si disiscrive da tutti i topic abilitati salvo quelli "must-keep" per
 *   l'utente anonimo (sezioni + global), via [FcmTopicSubscriber];
 * - riapplica le iscrizioni "anonime" mantenute;
 * - azzera le preferenze ([NotificationPreferencesRepository.clear]).
 *
 * Gli errori di subscribe/unsubscribe vengono ignorati.
 */
class LogoutPushTopicsUseCase(
    private val repository: NotificationPreferencesRepository,
    private val topicSubscriber: FcmTopicSubscriber,
    /**
     * Mapping external id delle preferences -> topic FCM.
     */
    private val externalIdToFcmTopic: (String) -> String
) {

    /**
     * Preferences are cleared only at the end, because the enabled ids must be read from them
     * first.
     */
    suspend operator fun invoke() {
        // Raccolgo gli external id abilitati nelle preferenze (cache, poi stato corrente).
        val current = repository.getCachedState() ?: repository.getCurrentState().getOrNull()
        // With neither cache nor current state, nothing is unsubscribed, but anonymous topics are
        // still subscribed and preferences cleared. For a key in both maps, the signatures value
        // wins.
        val activeExternalIds: Set<String> = current?.let {
            (it.featuredTopics + it.signatures).filterValues { isOn -> isOn }.keys
        } ?: emptySet()

        activeExternalIds.forEach { externalId ->
            val topic = externalIdToFcmTopic(externalId)
            // I topic "keep-anon" non vengono disiscritti, anche se
            // presenti nelle preferences.
            if (topic in ANONYMOUS_KEEP_TOPICS) return@forEach
            // A failure on one topic is swallowed so the remaining topics are still processed.
            runCatching { topicSubscriber.unsubscribe(topic) }
        }

        // Re-applico le iscrizioni anonime che mantengo.
        ANONYMOUS_KEEP_TOPICS.forEach { topic ->
            runCatching { topicSubscriber.subscribe(topic) }
        }

        // Azzero le preferenze salvate.
        repository.clear()
    }

    companion object {
        /** Topic FCM globale per l'utente anonimo. */
        const val ANONYMOUS_GLOBAL_TOPIC = "android_all_v3"

        /** Topic sezione top stories. */
        const val ANONYMOUS_TOP_STORIES_TOPIC = "sections__topstories"

        /**
         * Matched against the mapped FCM topic, not the external id.
         */
        val ANONYMOUS_KEEP_TOPICS: Set<String> = setOf(
            ANONYMOUS_TOP_STORIES_TOPIC,
            ANONYMOUS_GLOBAL_TOPIC
        )
    }
}
