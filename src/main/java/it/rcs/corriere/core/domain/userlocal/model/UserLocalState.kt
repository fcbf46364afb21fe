/*
 * Resolution ends either in Resolved, which holds a local id and title, or in Fallback, which
 * holds only a reason; Idle and Loading carry no data.
 */
package it.rcs.corriere.core.domain.userlocal.model

/**
 * Stato di risoluzione del localId preferito dell'utente.
 */
public sealed interface UserLocalState {
    public data object Idle : UserLocalState
    public data object Loading : UserLocalState
    public data class Resolved(
        public val ownerRunaId: String?,
        public val localId: String,
        public val localTitle: String,
        public val fallbackReason: FallbackReason? = null,
    ) : UserLocalState

    /**
     * Unlike Resolved, Fallback carries no localId, so resolvedLocalId returns null for it.
     */
    public data class Fallback(public val reason: FallbackReason) : UserLocalState
}
