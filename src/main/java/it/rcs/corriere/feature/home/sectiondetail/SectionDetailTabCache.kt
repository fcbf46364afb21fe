package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedMenuItem
import it.rcs.corriere.core.domain.feed.model.FeedPage

/**
 * Fallback keys look like "tab_<index>" and are used only when no usable url exists.
 */
private const val TAB_KEY_INDEX_PREFIX = "tab_"

/**
 * Salva il tab corrente come snapshot in `tabCache` (ordine LRU) e
 * restituisce il livello aggiornato.
 *
 * Funzione pura: non modifica lo stato. Se l'url è blank o non ci sono
 * entry, il livello è restituito invariato.
 */
internal fun SectionDetailLevel.captureCurrentTab(): SectionDetailLevel {
    if (url.isBlank() || entries.isEmpty()) return this
    // Same normalization as findCachedTab and resolveTabSaveableKey, so a snapshot is found only
    // under this normalized key.
    val key = UrlKeyNormalizer.normalize(url)
    // Tab con troppe entry non vengono salvati: si rimuove soltanto
    // l'eventuale snapshot precedente con la stessa chiave.
    if (entries.size > MAX_CACHED_ENTRIES_PER_TAB) {
        // Drops any older snapshot for this url, so findCachedTab cannot return outdated entries
        // for a tab now over the limit.
        return copy(
            tabCache = tabCache.filterNot { it.urlKey == key },
        )
    }
    val snapshot = CachedTabFeed(
        url = url,
        entries = entries,
        currentPage = currentPage,
        lastPage = lastPage,
        adUnit = adUnit,
        staleness = staleness,
    )
    // Example: cache [A, B, C] plus new D becomes [B, C, D], dropping the oldest; capturing B
    // instead gives [A, C, B].
    return copy(tabCache = tabCache.upsertLru(snapshot))
}

/**
 * Pure helper: returns the cached tab matching [url], or null.
 *
 * Comparison is done on the key produced by [UrlKeyNormalizer], the same
 * key stored in [CachedTabFeed.urlKey].
 */
internal fun SectionDetailLevel.findCachedTab(url: String): CachedTabFeed? {
    if (url.isBlank()) return null
    val key = UrlKeyNormalizer.normalize(url)
    // LRU lookup intentionally does NOT promote on read.
    return tabCache.firstOrNull { it.urlKey == key }
}

/**
 * Pure helper: restores a tab from cache WITHOUT adding the parent to
 * `tabCache` (the contract differs from `captureCurrentTab`).
 *
 * Caller is responsible for capturing the parent first if it wants to
 * preserve it.
 */
internal fun SectionDetailLevel.restoreTab(
    index: Int,
    cached: CachedTabFeed,
): SectionDetailLevel = copy(
    url             = cached.url,
    selectedMenuIndex = index,
    entries         = cached.entries,
    currentPage     = cached.currentPage,
    lastPage        = cached.lastPage,
    staleness       = cached.staleness,
    adUnit          = cached.adUnit,
    // LRU: mover at-the-end in place (non aggiunge un'altra entry, sposta).
    tabCache        = tabCache.touchLru(cached.urlKey),
)

/**
 * `true` se questa lista è una prefix-by-id di [existing]: la lista più breve
 * ha gli stessi id, nello stesso ordine, all'inizio di quella più lunga.
 */
internal fun List<FeedEntry>.isIdPrefixOf(existing: List<FeedEntry>): Boolean {
    if (size > existing.size) return false
    // An empty receiver counts as a prefix of any list; canPreserveAccumulation rejects that case
    // separately.
    return indices.all { i -> this[i].id == existing[i].id }
}

/**
 * Decide se preservare le entry accumulate di `level` rispetto a
 * `page.entries`.
 *
 * Restituisce `true` solo se:
 * 1. `page.pagination` è presente;
 * 2. `page` è la prima pagina ([FIRST_FEED_PAGE]);
 * 3. `level` è già oltre la prima pagina;
 * 4. `page.entries` non è vuota ed è prefix-by-id di `level.entries`.
 */
internal fun canPreserveAccumulation(
    level: SectionDetailLevel,
    page: FeedPage,
): Boolean {
    val pageHeader = page.pagination ?: return false
    if (pageHeader.currentPage != FIRST_FEED_PAGE) return false
    // At or below the first page there is nothing accumulated to keep.
    if (level.currentPage <= FIRST_FEED_PAGE) return false
    if (page.entries.isEmpty()) return false
    return page.entries.isIdPrefixOf(level.entries)
}

/**
 * Key salvabile del tab nel [menu] alla posizione [selectedIndex].
 *
 * Usa l'URL normalizzato del tab (`menu[selectedIndex].url`), con
 * [currentUrl] come fallback. Se entrambi sono blank o assenti, la chiave
 * è `tab_<idx>`.
 */
internal fun resolveTabSaveableKey(
    menu: List<FeedMenuItem>,
    selectedIndex: Int,
    currentUrl: String?,
): String {
    // getOrNull lets an out-of-range index fall back to currentUrl instead of throwing.
    val tabUrl = menu.getOrNull(selectedIndex)?.url
        ?.takeIf { it.isNotBlank() }
        ?: currentUrl?.takeIf { it.isNotBlank() }
    return if (tabUrl != null) {
        UrlKeyNormalizer.normalize(tabUrl)
    } else {
        "$TAB_KEY_INDEX_PREFIX$selectedIndex"
    }
}

/**
 * Tutte le key salvabili dei tab di [levels]: una per ogni voce di menu di
 * ciascun livello più quella del tab selezionato.
 */
internal fun tabSaveableKeys(levels: List<SectionDetailLevel>): Set<String> =
    levels.flatMapTo(LinkedHashSet()) { level ->
        level.menu.indices.map { index ->
            resolveTabSaveableKey(level.menu, index, level.url)
        } + resolveTabSaveableKey(level.menu, level.selectedMenuIndex, level.url)
    }

/** Inserisce [snapshot] in coda (rimpiazzando la stessa chiave) e tiene solo gli ultimi tab. */
private fun List<CachedTabFeed>.upsertLru(snapshot: CachedTabFeed): List<CachedTabFeed> =
    filterNot { it.urlKey == snapshot.urlKey }
        .plus(snapshot)
        .takeLast(MAX_CACHED_TABS_PER_LEVEL)

/** Sposta in coda il tab con [urlKey], se presente. */
private fun List<CachedTabFeed>.touchLru(urlKey: String): List<CachedTabFeed> =
    firstOrNull { it.urlKey == urlKey }?.let { upsertLru(it) } ?: this

/**
 * Numero massimo di tab salvati in `tabCache` per livello (LRU).
 */
internal const val MAX_CACHED_TABS_PER_LEVEL: Int = 3

/**
 * Numero massimo di entry per cui un tab viene salvato in cache: oltre
 * questo limite [captureCurrentTab] non salva il tab.
 */
internal const val MAX_CACHED_ENTRIES_PER_TAB: Int = 200

/**
 * Page numbers start at 1.
 */
internal const val FIRST_FEED_PAGE: Int = 1
