package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.core.domain.adv.context.AdContext
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.state.Staleness
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry

/**
 * Snapshot dello stato visibile della Home.
 *
 * @param url endpoint corrente. Null finché non è noto.
 * @param entries lista entry rappresentabili. Mai null, può essere vuota.
 * @param isInitialLoading true mentre si carica il primo snapshot.
 * @param isRefreshing true mentre è in corso un aggiornamento.
 * @param staleness freschezza delle entry visibili.
 * @param bookmarkedArticleIds id degli articoli presenti nei bookmark.
 * @param hardError errore del caricamento, null se assente.
 * @param isActive indica se la Home è attiva.
 */
data class HomeFeedState(
    val url: String? = null,
    val entries: List<FeedEntry> = emptyList(),
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val staleness: Staleness = Staleness.UNKNOWN,
    val bookmarkedArticleIds: Set<String> = emptySet(),
    val hardError: HardError? = null,
    val isActive: Boolean = false,
    /**
     * Articoli del blocco "Continua a leggere".
     */
    val continueReadingItems: List<ReadingProgressEntry> = emptyList(),
    /**
     * Visibilità del blocco "Continua a leggere".
     */
    val isContinueReadingBoxVisible: Boolean = false,
    /**
     * Flag delle pill audio degli item (default attivo).
     */
    val itemsAudioPillsEnabled: Boolean = true,
    /**
     * Flag della sezione "Continua a leggere" (default disattivo).
     */
    val boxContinueReadingEnabled: Boolean = false,
    /**
     * Contesto pubblicitario della Home. Nullable se non ancora disponibile.
     */
    val adContext: AdContext? = null,
)
