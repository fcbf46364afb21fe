package it.rcs.corriere.navigation

/**
 * Variante del messaggio di sincronizzazione web.
 */
enum class WebSyncMessageVariant {
    /** Messaggio per chi modifica una scelta esistente. */
    MODIFIES_EXISTING,

    /** Messaggio per la prima scelta. */
    FIRST_CHOICE,
}
