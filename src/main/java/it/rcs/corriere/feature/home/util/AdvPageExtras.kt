package it.rcs.corriere.feature.home.util

import android.util.Log

import it.rcs.corriere.core.domain.adv.config.AdvPositionMinifier
import it.rcs.corriere.core.domain.adv.context.AdContext
import it.rcs.corriere.core.domain.adv.context.AdvPageViewSession
import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.tracking.page.CompliantPageType

/**
 * Costruisce la mappa extras del page view ADV. Emette sempre `cor.pagetype`
 * (via [CompliantPageType.resolve]) e, solo se dati:
 *  - `adv.adunit`: l'ad unit; omesso se `null`/blank.
 *  - `adv.listpos`: le posizioni ADV della pagina (cfr. [advPageListPos]); omesso se `null`/blank.
 */
internal fun advPageViewExtras(
    adUnit: String?,
    listPos: String? = null
): Map<String, String> = buildMap {
    // cor.pagetype sempre presente, anche su pagine senza ADV.
    put("cor.pagetype", CompliantPageType.resolve(null))
    // A blank value such as "  " is omitted just like null, so each key is either absent or
    // non-blank.
    adUnit?.takeIf { it.isNotBlank() }?.let { put("adv.adunit", it) }
    listPos?.takeIf { it.isNotBlank() }?.let { put("adv.listpos", it) }
}

/**
 * Calcola le posizioni ADV della pagina dagli `AdSlot` delle [entries], nell'ordine della lista,
 * via [AdvPositionMinifier.minifyList]. Ritorna `null` se il risultato è vuoto.
 */
internal fun advPageListPos(entries: List<FeedEntry>): String? =
    entries.filterIsInstance<FeedEntry.AdSlot>().map { it.suffixAdUnit }
        .let(AdvPositionMinifier::minifyList)
        .takeIf { it.isNotBlank() }

/**
 * Costruisce l'[AdContext] di questa page view session per [adUnit] e [modelId].
 */
internal fun AdvPageViewSession.toAdContext(
    adUnit: String?,
    modelId: String
): AdContext =
    AdContext(adUnit = adUnit, modelId = modelId, correlator = correlator, pageViewId = pageViewId)

/**
 * Se [isActive], pubblica sullo state-holder l'[AdContext] di [pageView].
 */
internal fun BannerAdContextStateHolder.publishIfActive(
    isActive: Boolean,
    adUnit: String?,
    modelId: String,
    pageView: AdvPageViewSession
) {
    // When isActive is false nothing is published and the holder is not touched.
    if (isActive) publish(pageView.toAdContext(adUnit, modelId))
}

/**
 * Avvia una nuova page view ADV e la registra nel log con [logTag], [surface] e [trigger].
 */
internal fun AdvPageViewSession.startLogged(logTag: String, surface: String?, trigger: AdvPageViewTrigger) {
    // The log line runs after start(), so pageViewId is read from the session once started.
    start()
    Log.d(logTag, "New ADV page view (surface=$surface, trigger=${trigger.logValue}, pageViewId=$pageViewId)")
}
