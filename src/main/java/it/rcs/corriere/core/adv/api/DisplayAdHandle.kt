package it.rcs.corriere.core.adv.api

import kotlinx.coroutines.flow.Flow

/**
 * Handle imperativo a un annuncio display.
 *
 * - [startAutoRefresh] → abilita il refresh automatico
 * - [stopAutoRefresh] → sospende il refresh automatico
 * - [updateViewability] → segnala se l'annuncio è visibile a schermo
 * - [events] → stream degli eventi dell'annuncio
 * - [destroy] → rilascia l'annuncio
 */
public interface DisplayAdHandle {
    public val events: Flow<DisplayAdEvent>
    public fun startAutoRefresh()
    public fun stopAutoRefresh()
    /**
     * The handle has no visibility query, so callers must push every on-screen change through this
     * method.
     */
    public fun updateViewability(isOnScreen: Boolean)
    public fun destroy()
}
