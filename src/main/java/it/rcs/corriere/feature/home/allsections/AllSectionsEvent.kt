package it.rcs.corriere.feature.home.allsections

import androidx.compose.runtime.Stable

/**
 * Eventi (input utente/sistema) della schermata con tutte le sezioni.
 */
public sealed interface AllSectionsEvent {
    /**
     * Notifica la visibilità/attività della schermata.
     */
    @Stable
    public data class OnActiveChanged(
        val isActive: Boolean,
    ) : AllSectionsEvent

    /** Inizializza la schermata. */
    @Stable
    public data object Initialize : AllSectionsEvent

    /** Click su una card "featured". */
    @Stable
    public data class CardClicked(
        val cardId: String,
        val label: String = "",
    ) : AllSectionsEvent

    /** Click su una sezione. */
    @Stable
    public data class SectionClicked(
        val sectionId: String,
        val label: String = "",
    ) : AllSectionsEvent

    /** Click su una edizione locale. */
    @Stable
    public data class LocalEditionClicked(
        val editionId: String,
        val label: String = "",
    ) : AllSectionsEvent

    /** Richiesta di modifica local. */
    @Stable
    public data object ModifyLocalClicked : AllSectionsEvent
}
