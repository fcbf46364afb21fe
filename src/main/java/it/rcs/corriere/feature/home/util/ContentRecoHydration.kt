package it.rcs.corriere.feature.home.util

import it.rcs.corriere.core.domain.contentreco.RecoPool
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry

/** Mappa l'id del modulo sul [RecoPool] corrispondente; `null` se il modulo non è riconosciuto. */
internal fun resolveRecoPool(moduleId: String): RecoPool? = when (moduleId) {
    "content_reco_1" -> RecoPool.POOL1
    "content_reco_2" -> RecoPool.POOL2
    else -> null
}

/**
 * Converte al più [MAX_RECO_CARDS] articoli in card [FeedItem]:
 *  - card 0 → [ReversedCardFeedItem] (immagine 16:9)
 *  - card 1..n → [CompactCardFeedItem] (immagine 1:1)
 *
 * Le `clickUrl` non vuote sono raccolte per id della card.
 */
internal fun List<RecommendedArticle>.toRecoCards(moduleId: String): RecoFetchState.Loaded {
    // Takes fewer than `MAX_RECO_CARDS` when fewer are available. An empty input yields `Loaded`
    // with no items and an empty map.
    val limited = take(MAX_RECO_CARDS)
    val items = limited.mapIndexed { index, article -> article.toFeedItem(moduleId = moduleId, index = index) }
    val clickUrls = buildMap {
        limited.forEachIndexed { index, article ->
            val url = article.clickUrl.takeIf { it.isNotBlank() } ?: return@forEachIndexed
            // Keys are card ids, and `items[index]` lines up with `limited` because both come from
            // the same list. If two articles share a `recsArticleId`, the later URL replaces the
            // earlier one.
            put(items[index].id, url)
        }
    }
    return RecoFetchState.Loaded(items = items, clickUrlById = clickUrls)
}

private fun RecommendedArticle.toFeedItem(moduleId: String, index: Int): FeedItem {
    // The fallback id is unique only per module and position. For example, module "content_reco_1"
    // at index 2 gives "reco_content_reco_1_2".
    val id = recsArticleId?.takeIf { it.isNotBlank() } ?: "$RECO_CARD_ID_PREFIX${moduleId}_$index"
    // A blank `clickUrl` falls back to `url` for the action, while `contentUrl` always stays
    // `url`.
    val clickUrl = clickUrl.takeIf { it.isNotBlank() } ?: url
    val action = ArticleAction(type = ActionType.WEBVIEW, url = clickUrl)
    return if (index == OPENING_CARD_INDEX) {
        ReversedCardFeedItem(
            id = id,
            title = title,
            titleHtml = titleHtml,
            author = author,
            section = category,
            label = null,
            image = FeedImage(url = dominantImageUrl ?: "", aspectRatio = AspectRatioDomain.RATIO_16_9),
            videoBadge = null,
            related = emptyList(),
            action = action,
            contentUrl = this.url,
        )
    } else {
        CompactCardFeedItem(
            id = id,
            title = title,
            titleHtml = titleHtml,
            author = author,
            section = category,
            label = null,
            image = FeedImage(url = dominantImageUrl ?: "", aspectRatio = AspectRatioDomain.RATIO_1_1),
            videoBadge = null,
            publishedAt = null,
            action = action,
            contentUrl = this.url,
        )
    }
}

/**
 * Applica gli stati di fetch [results] sugli item [FeedEntry.Composite.ContentReco] della
 * lista. Quando lo stato del modulo è [RecoFetchState.Loaded], il composite viene
 * **rimpiazzato in place** con `copy(items = ...)`. In ogni altro caso (stato assente o
 * non caricato) il composite viene **rimosso dal feed**. Gli altri item restano invariati.
 */
internal fun List<FeedEntry>.hydrateContentReco(
    results: Map<String, RecoFetchState>,
): List<FeedEntry> {
    // Both early returns hand back the same list instance rather than a copy.
    if (isEmpty()) return this
    // Senza item ContentReco la lista viene restituita così com'è.
    if (none { it is FeedEntry.Composite.ContentReco }) return this
    return buildList {
        this@hydrateContentReco.forEach { entry ->
            when (entry) {
                is FeedEntry.Composite.ContentReco -> {
                    // If the state is missing or not `Loaded`, `replacement` is null and the
                    // composite is dropped. Surviving entries keep their relative order.
                    val replacement = (results[entry.moduleId] as? RecoFetchState.Loaded)?.let { state ->
                        // Loaded → rimpiazza con le card reco; altrimenti il composite viene rimosso.
                        entry.copy(items = state.items)
                    }
                    if (replacement != null) add(replacement)
                }
                else -> add(entry)
            }
        }
    }
}

/**
 * Estrae gli `articleId` (== `FeedItem.id`) degli item del feed che hanno un `contentUrl`,
 * nell'ordine in cui compaiono e senza duplicati. Sono considerati gli item `Atomic` e gli
 * item dei composite, esclusi i moduli ContentReco; ad e unknown non contribuiscono.
 */
internal fun List<FeedEntry>.extractNeighborArticleIds(): List<String> {
    // An insertion-ordered set keeps each id at its first position and drops later duplicates,
    // including ids repeated across different composites.
    val ids = linkedSetOf<String>()
    this.forEach { entry ->
        when (entry) {
            is FeedEntry.Atomic -> neighborArticleIdOrNull(entry.item)?.let(ids::add)
            is FeedEntry.Composite -> when (entry) {
                // ContentReco non contribuisce agli id.
                is FeedEntry.Composite.ContentReco -> Unit
                else -> entry.feedItems().forEach { item -> neighborArticleIdOrNull(item)?.let(ids::add) }
            }
            // Pubblicità/unknown: nessun id.
            is FeedEntry.AdSlot, is FeedEntry.UnknownComponent -> Unit
        }
    }
    return ids.toList()
}

/** `articleId` dell'[item] se compiuto (ha `contentUrl`), altrimenti `null`. */
private fun neighborArticleIdOrNull(item: FeedItem): String? =
    item.id.takeIf { item.contentUrl != null }

private const val HYDRATOR_TAG = "ContentRecoHydrator"
/**
 * With 3 cards, index 0 becomes the 16:9 opening card and indices 1 and 2 become 1:1 compact
 * cards.
 */
private const val MAX_RECO_CARDS = 3
private const val OPENING_CARD_INDEX = 0

// Prefisso dell'id della card quando recsArticleId è assente.
private const val RECO_CARD_ID_PREFIX = "reco_"
