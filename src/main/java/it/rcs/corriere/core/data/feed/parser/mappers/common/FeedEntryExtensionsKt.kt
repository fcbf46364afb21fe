package it.rcs.corriere.core.data.feed.parser.mappers.common

import android.util.Log
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.withReplacedId
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.SectionChild
import it.rcs.corriere.core.domain.feed.model.VideoWallChild
import kotlinx.serialization.json.JsonObject

/**
 * Shared by all log lines in this file, so filtering on it shows every drop from every parser.
 */
private const val TAG = "FeedParser"

// =====================================================================
// Helper di narrowing rapido: dato un FeedEntry Atomic restituisce il suo
// FeedItem, altrimenti null.
// =====================================================================

public fun FeedEntry.asAtomicItemOrNull(): FeedItem? =
    (this as? FeedEntry.Atomic)?.item

// =====================================================================
// Parser per i campi `items` dei composite: i payload nested, ricevuti
// come `List<JsonObject>`, vengono convertiti in FeedEntry tramite
// FeedParser e poi ristretti al tipo di children richiesto.
// =====================================================================

/**
 * Parsa una lista di `JsonObject` come lista di [FeedItem]. Gli elementi non
 * atomici e quelli non parsabili vengono scartati, mantenendo i soli `Atomic`.
 *
 * **Post-condizione**: gli id sono univoci *nella lista prodotta*. Se due
 * nested JSON hanno lo stesso `id` (vedi [ensureUniqueIds]) il secondo
 * viene rinominato `${id}_1`.
 */
internal fun FeedParser.parseAtomicItems(items: List<JsonObject>): List<FeedItem> =
    items
        .mapNotNull { payload -> parseItem(payload).getOrNull()?.asAtomicItemOrNull() }
        .let { result ->
            if (result.size < items.size) {
                // Logs only when at least one payload was lost, for example 5 nested in and 3
                // atomic out reports 2 dropped.
                Log.d(TAG, "parseAtomicItems: ${items.size} nested -> ${result.size} atomic " +
                    "(${items.size - result.size} dropped/non-atomic)")
            }
            // Deduplication runs after filtering, so dropped or non-atomic payloads never take an
            // ordinal. Suffixes follow position among the kept items only.
            ensureUniqueItemIds(result)
        }

/**
 * Parsa una lista di `JsonObject` come children di un composite casting su
 * [VideoWallChild]. Supporta `Atomic` (item) e `NestedVideoCarousel`.
 * Gli altri composite (sections, premium) non sono supportati livello 1
 * e vengono scartati con log.
 *
 * **Post-condizione**: id univoci a livello child (vedi [ensureUniqueIds]).
 */
internal fun FeedParser.parseVideoWallChildren(items: List<JsonObject>): List<VideoWallChild> =
    parseHeterogeneousChildren(
        items = items,
        logTag = "parseVideoWallChildren",
        atomic = { atomic -> VideoWallChild.Atomic(atomic) },
        nestedCarousel = { carousel ->
            VideoWallChild.NestedVideoCarousel(
                id = carousel.id,
                title = carousel.title,
                items = carousel.items,
                style = carousel.style,
            )
        },
    ).let { ensureUniqueChildIds(it) }

/**
 * Parsa una lista di `JsonObject` come children di un composite casting su
 * [SectionChild] (cioè children di `VerticalSection`). Supporta
 * `Atomic` + `NestedVideoCarousel` + `NestedVerticalSection`
 * + `NestedPremiumModule`; gli altri tipi producono scarti loggati da
 * [parseHeterogeneousChildren].
 *
 * **Post-condizione**: id univoci a livello child (vedi [ensureUniqueIds]).
 */
internal fun FeedParser.parseSectionChildren(items: List<JsonObject>): List<SectionChild> =
    parseHeterogeneousChildren(
        items = items,
        logTag = "parseSectionChildren",
        atomic = { SectionChild.Atomic(it) },
        nestedCarousel = { carousel ->
            // Un `NestedVideoCarousel` senza items viene scartato a livello mapper.
            if (carousel.items.isEmpty()) {
                Log.d(TAG, "parseSectionChildren: dropping empty nested video_carousel " +
                    "id=${carousel.id}")
                null
            } else {
                SectionChild.NestedVideoCarousel(
                    id = carousel.id,
                    title = carousel.title,
                    items = carousel.items,
                    style = carousel.style,
                )
            }
        },
        // Una `NestedVerticalSection` è nestabile 1 livello: `prunedToLeafLevel`
        // mantiene solo foglie atomiche e video carousel; se non resta nulla
        // la sezione viene scartata.
        nestedVerticalSection = { verticalChild ->
            val leafPruned = prunedToLeafLevel(verticalChild)
            if (leafPruned.children.isEmpty()) {
                // The check runs on the pruned children, so a section that held only nested
                // sections or premium modules is also dropped.
                Log.d(TAG, "parseSectionChildren: dropping empty nested " +
                    "vertical_section id=${verticalChild.id}")
                null
            } else {
                // The pruned copy replaces the parsed section, so any deeper children it had are
                // lost from the result.
                SectionChild.NestedVerticalSection(leafPruned)
            }
        },
        // Una `NestedPremiumModule` senza items viene scartata a livello mapper.
        nestedPremiumModule = { premiumChild ->
            if (premiumChild.items.isEmpty()) {
                Log.d(TAG, "parseSectionChildren: dropping empty nested " +
                    "premium_module id=${premiumChild.id}")
                null
            } else {
                SectionChild.NestedPremiumModule(premiumChild)
            }
        },
    ).let { ensureUniqueSectionChildIds(it) }

/**
 * Dato un `VerticalSection` già parsato, scarta gli eventuali children
 * **annidati oltre il primo livello** (`NestedPremiumModule` e
 * `NestedVerticalSection`), mantenendo solo le foglie atomiche e le sole
 * `NestedVideoCarousel`.
 */
private fun prunedToLeafLevel(section: FeedEntry.Composite.VerticalSection) =
    section.copy(children = section.children.filter { child ->
        child is SectionChild.Atomic || child is SectionChild.NestedVideoCarousel
    })

/**
 * Dispatcher per i nested entries dei composite: parsa ogni payload con
 * [FeedParser.parseItem] e lo restringe al tipo di children richiesto.
 * Atomic e video carousel sono sempre mappati; vertical section e premium
 * module solo se il chiamante fornisce il relativo mapper. Gli altri tipi
 * e i payload non parsabili vengono scartati con log.
 */
private fun <T : Any> FeedParser.parseHeterogeneousChildren(
    items: List<JsonObject>,
    logTag: String,
    atomic: (FeedItem) -> T,
    nestedCarousel: (FeedEntry.Composite.VideoCarousel) -> T?,
    nestedVerticalSection: ((FeedEntry.Composite.VerticalSection) -> T?)? = null,
    nestedPremiumModule: ((FeedEntry.Composite.PremiumModule) -> T?)? = null,
): List<T> =
    items.mapNotNull { payload ->
        val parsed = parseItem(payload).getOrNull()
        // The specific composite branches must stay above the generic `is FeedEntry.Composite`
        // branch. Otherwise VideoCarousel, VerticalSection and PremiumModule would fall into the
        // drop branch.
        when (parsed) {
            is FeedEntry.Atomic -> atomic(parsed.item)
            is FeedEntry.Composite.VideoCarousel -> nestedCarousel(parsed)
            is FeedEntry.Composite.VerticalSection ->
                if (nestedVerticalSection != null) nestedVerticalSection(parsed)
                else dropUnsupported(logTag, parsed)
            is FeedEntry.Composite.PremiumModule ->
                if (nestedPremiumModule != null) nestedPremiumModule(parsed)
                else dropUnsupported(logTag, parsed)
            // Altri composite, AdSlot e Unknown: scartati con log.
            is FeedEntry.Composite,
            is FeedEntry.AdSlot,
            is FeedEntry.UnknownComponent -> dropUnsupported(logTag, parsed)
            // Payload non parsabile: scartato con log.
            null -> {
                // getOrNull discards the parse error, so only the fact of the failure reaches the
                // log.
                Log.d(TAG, "$logTag: dropping unparseable nested item")
                null
            }
        }
    }.let { result ->
        if (result.size < items.size) {
            // The dropped count also includes entries whose mapper returned null, such as empty
            // carousels, sections or premium modules. It is not only unsupported types.
            Log.d(TAG, "$logTag: ${items.size} nested -> ${result.size} kept " +
                "(${items.size - result.size} dropped)")
        }
        result
    }

/**
 * Generic so it can stand in any branch of the `when`. It always returns null, which makes
 * mapNotNull discard the entry.
 */
private fun <T> dropUnsupported(logTag: String, parsed: FeedEntry): T? {
    Log.d(
        TAG,
        "$logTag: dropping unsupported nested entry type=${parsed::class.simpleName}",
    )
    return null
}

// =====================================================================
// Post-condizione di unicità id sulle liste prodotte dai parser.
// =====================================================================

/**
 * Garantisce un id univoco su [items] rinominando i duplicati rispetto
 * alla prima occorrenza con suffisso ordinale (`${id}_$indice`).
 */
public inline fun <T> ensureUniqueIds(
    items: List<T>,
    crossinline idOf: (T) -> String,
    withSuffixedId: (T, String) -> T,
): List<T> {
    // Empty and single-element lists cannot hold duplicates and are returned unchanged.
    if (items.size <= 1) return items
    val counts = items.groupingBy(idOf).eachCount()
    // When no id repeats, the input list instance itself is returned, not a copy.
    if (counts.values.all { it == 1 }) return items
    val seen = mutableMapOf<String, Int>()
    // Ordinals count per id in list order, so ids [a, b, a, a] become [a, b, a_1, a_2]. The first
    // occurrence always keeps its original id.
    return items.map { item ->
        val id = idOf(item)
        val ordinal = seen.getOrDefault(id, 0)
        seen[id] = ordinal + 1
        if (ordinal == 0) item else withSuffixedId(item, "${id}_$ordinal")
    }
}

/**
 * The id lives on the FeedItem itself, so renaming goes through withReplacedId instead of a
 * wrapper copy.
 */
private fun ensureUniqueItemIds(items: List<FeedItem>): List<FeedItem> =
    ensureUniqueIds(
        items = items,
        idOf = FeedItem::id,
        withSuffixedId = { item, newId -> item.withReplacedId(newId) },
    )

/**
 * The `when` has no else branch, so a new VideoWallChild subtype must get a renaming branch here
 * before this compiles.
 */
private fun ensureUniqueChildIds(children: List<VideoWallChild>): List<VideoWallChild> =
    ensureUniqueIds(
        items = children,
        idOf = VideoWallChild::id,
        withSuffixedId = { child, newId ->
            when (child) {
                is VideoWallChild.Atomic -> VideoWallChild.Atomic(child.item.withReplacedId(newId))
                is VideoWallChild.NestedVideoCarousel -> child.copy(id = newId)
            }
        },
    )

/**
 * A nested section or premium module is renamed only at its own id. Ids of the children inside it
 * are left as they are.
 */
private fun ensureUniqueSectionChildIds(children: List<SectionChild>): List<SectionChild> =
    ensureUniqueIds(
        items = children,
        idOf = SectionChild::id,
        withSuffixedId = { child, newId ->
            when (child) {
                is SectionChild.Atomic -> SectionChild.Atomic(child.item.withReplacedId(newId))
                is SectionChild.NestedVideoCarousel -> child.copy(id = newId)
                is SectionChild.NestedVerticalSection ->
                    SectionChild.NestedVerticalSection(child.section.copy(id = newId))
                is SectionChild.NestedPremiumModule ->
                    SectionChild.NestedPremiumModule(child.module.copy(id = newId))
            }
        },
    )
