package it.rcs.corriere.core.domain.userlocal.model

/**
 * Stato del ciclo di vita dell'elenco delle città regionali disponibili:
 * caricamento, lista disponibile, lista vuota o errore.
 */
public sealed interface AvailableLocalsState {

    /** Caricamento in corso. */
    public data object Loading : AvailableLocalsState

    /** Lista di sezioni disponibili, pronta per il rendering. */
    public data class Resolved(public val locals: List<LocalSection>) : AvailableLocalsState

    /** Lista vuota (nessuna sezione utile alla selezione). */
    public data object Empty : AvailableLocalsState

    /** Caricamento fallito; [reason] classifica l'errore. */
    public data class Error(public val reason: AvailableLocalsErrorReason) : AvailableLocalsState
}
