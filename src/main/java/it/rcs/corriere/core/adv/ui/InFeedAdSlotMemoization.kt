package it.rcs.corriere.core.adv.ui

/**
 * Memoizzazione delle chiusure degli annunci in-feed per `(contesto, slot)`.
 *
 * Ogni chiusura viene registrata insieme al `pageViewId` corrente; [isDismissed] la
 * considera valida solo se il `pageViewId` richiesto è `0` o coincide con quello memorizzato.
 *
 * @param contextKey identità del contesto di contenuto.
 * @param slotId identificativo dello slot.
 * @param pageViewId identificativo della page view corrente.
 */
interface InFeedAdSlotMemoization {

    /** `true` se per questo contesto e slot esiste una chiusura valida per [pageViewId]. */
    fun isDismissed(contextKey: String, slotId: String, pageViewId: Long): Boolean

    /**
     * Registra una chiusura legata al [pageViewId] corrente, che non viene rilasciata
     * da [onContextBound].
     */
    fun markDismissed(contextKey: String, slotId: String, pageViewId: Long)

    /**
     * Registra un'auto-chiusura legata al [pageViewId] corrente; è l'unico tipo di
     * chiusura rilasciato da [onContextBound] al cambio di contesto.
     */
    fun markAutoClosed(contextKey: String, slotId: String, pageViewId: Long)

    /**
     * Invocato quando lo slot viene legato a [contextKey] con il [pageViewId] corrente:
     * se [pageViewId] è diverso da `0`, rimuove le auto-chiusure dello stesso [slotId] e
     * dello stesso [pageViewId] registrate per un **altro** contesto.
     */
    fun onContextBound(contextKey: String, slotId: String, pageViewId: Long)
}
