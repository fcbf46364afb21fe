package it.rcs.corriere.core.domain.featureflags.model

/**
 * Snapshot dei feature flag di app.
 *
 * Ogni flag controlla l'attivazione di una feature specifica
 * nel codice **client**.
 */
data class FeatureFlags(
    /** Abilita impostazioni utente per text scaling/size. */
    val textSizeSettingsEnabled: Boolean = true,

    /** Abilita UI/flow di follow dei podcast. */
    val podcastFollowEnabled: Boolean = false
) {
    /**
     * Built from the constructor defaults, so text-size settings are on and podcast follow is off.
     */
    companion object {
        /** Valori di default dei flag. */
        val DEFAULT = FeatureFlags()
    }
}
