package it.rcs.corriere.core.adv.api

/** Stato di un servizio adv. */
public sealed interface AdvServiceState {
    public data object NotStarted : AdvServiceState
    public data object Initializing : AdvServiceState
    public data object Ready : AdvServiceState
    /**
     * Failed keeps the Throwable itself, so callers can inspect or rethrow it; Degraded only gives
     * text.
     */
    public data class Failed(val cause: Throwable) : AdvServiceState

    /**
     * Degraded: servizio in uno stato limitato; [reason] ne descrive il motivo.
     */
    public data class Degraded(val reason: String) : AdvServiceState
}
