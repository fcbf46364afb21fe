package it.rcs.corriere.core.domain.piano

import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables
import it.rcs.corriere.core.domain.piano.model.PianoExperienceCompletion
import it.rcs.corriere.core.domain.piano.model.PianoMeterData
import it.rcs.corriere.core.domain.piano.model.PianoTemplateEvent

/**
 * Contratto astratto per l'integrazione di `piano-composer`. Definisce le operazioni esposte ai
 * layer superiori senza legarle a una concreta libreria Piano.
 */
interface PianoComposer {
    /**
     * Recupera l'experience Composer per la pagina corrente, notificando l'esito tramite le
     * callback fornite.
     */
    fun getExperience(
        customVariables: PianoCustomVariables,
        extraCustomVariables: Map<String, String> = emptyMap(),
        tag: String? = null,
        extraTags: List<String> = emptyList(),
        url: String? = null,
        expectedContainerSelectors: Set<String> = emptySet(),
        onShowTemplate: (PianoTemplateEvent) -> Unit = {},
        onMeterActive: (PianoMeterData) -> Unit = {},
        onUserSegment: (String) -> Unit = {},
        onError: (Exception) -> Unit = {},
        onExecuteCompletedWithoutTemplate: () -> Unit = {},
        onShowRecommendations: (String) -> Unit = {},
        expectedContainerSelectorFamilies: Set<String> = emptySet(),
        preserveHomepageVariable: Boolean = false,
        onExecuteCompleted: (PianoExperienceCompletion) -> Unit = {},
    )

    /** Propaga il token utente verso l'SDK Piano. */
    fun setUserToken(token: String?)

    /** Resetta il token utente Piano. */
    fun clearUserToken()
}
