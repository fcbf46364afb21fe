package it.rcs.corriere.core.domain.notifications.model

/**
 * Stato dei toggle di notifica push.
 *
 * - [featuredTopics] sono i toggle in evidenza.
 * - [signatures] sono i toggle delle categorie.
 *
 * Le chiavi sono gli external id degli item, i valori indicano se il toggle è attivo.
 */
data class PushPreferences(
    val featuredTopics: Map<String, Boolean> = emptyMap(),
    val signatures: Map<String, Boolean> = emptyMap(),
) {
    /** Numero totale di toggle attivi. */
    val activeCount: Int
        get() =
            (featuredTopics.count { it.value }) +
                signatures.count { it.value }

    companion object {
        /**
         * Used as the featuredTopics key in DEFAULT, so DEFAULT has activeCount 1.
         */
        const val DEFAULT_TOP_STORIES_EXTERNAL_ID: String = "sections;;topstories"

        /** Preferenze predefinite: solo la sezione top stories attiva. */
        val DEFAULT: PushPreferences =
            PushPreferences(
                featuredTopics = mapOf(DEFAULT_TOP_STORIES_EXTERNAL_ID to true),
            )

        /**
         * Empty maps give activeCount 0. Unlike withAllDisabled, which keeps every known key set
         * to false, this holds no keys.
         */
        val NONE: PushPreferences = PushPreferences()
    }
}
