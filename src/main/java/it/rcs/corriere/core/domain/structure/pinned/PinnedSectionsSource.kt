package it.rcs.corriere.core.domain.structure.pinned

import kotlinx.coroutines.flow.StateFlow

/**
 * Sorgente **reattiva** delle sezioni pinnate in Home (parco notizie personale).
 *
 * Modella un insieme di identificativi di sezione (`id` dell'albero di
 * struttura) ordinato dall'utente. I valori ([pinnedIds], [orderedIds]) sono
 * esposti come [StateFlow].
 *
 * Interfaccia-confine del dominio: gli use case non conoscono implementazioni
 * concrete.
 */
interface PinnedSectionsSource {

    /** Insieme reattivo delle sezioni pinnate. */
    val pinnedIds: StateFlow<Set<String>>

    /** Identificativi nell'ordine in cui l'utente li ha disposti (top → bottom). */
    val orderedIds: StateFlow<List<String>>

    /** Riordina il parco notizie: [newOrder] è l'ordine completo top → bottom. */
    fun replaceOrdered(newOrder: List<String>)

    /**
     * Inizializza il parco solo se è vuoto (seed delle sezioni di default),
     * nell'ordine di [defaultPinnedIds].
     */
    fun initializeIfEmpty(defaultPinnedIds: List<String>)

    /** Aggiunge o rimuove [id] dalle sezioni pinnate. */
    fun togglePin(id: String)
}
