package it.rcs.corriere.core.piano.headerbanner

/**
 * Eventi in input al reducer dell'header banner.
 */
public sealed interface HeaderBannerEvent {

    /** Esegue il ciclo Piano iniziale. */
    public data object Initialize : HeaderBannerEvent

    /** Auth change: richiede un aggiornamento del banner. */
    public data object RefreshOnAuthChange : HeaderBannerEvent

    /** Nasconde il banner per la sessione corrente. */
    public data object DismissForSession : HeaderBannerEvent
}
