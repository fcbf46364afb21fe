package it.rcs.corriere.core.adv.ui

import it.rcs.corriere.core.adv.config.adUnitPathOf
import it.rcs.corriere.core.domain.adv.config.AdConfigProviding
import it.rcs.corriere.core.domain.adv.context.AdContext

/**
 * Compone l'`adUnitPath` assoluto per uno slot di feed. Il prefisso arriva
 * da [AdConfigProviding.getAdUnitPrefix] per il modello del contesto;
 * l'`adUnit` per-modello è `context.adUnit`.
 *
 * Forme emesse:
 * - `[prefisso]/[suffixAdUnit]`: se `context.adUnit` è assente o blank.
 * - `[prefisso]/[context.adUnit]/[suffixAdUnit]`: se c'è anche l'adUnit.
 *
 * Ritorna `null` se il prefisso o [suffixAdUnit] sono blank, così il
 * chiamante può saltare la richiesta.
 */
internal fun composeFeedPath(
    suffixAdUnit: String,
    context: AdContext,
    adConfigProviding: AdConfigProviding,
): String? {
   // A null or blank prefix both become an empty string, so the single isBlank check below covers
   // both cases.
   val prefix = adConfigProviding.getAdUnitPrefix(modelId = context.modelId)?.takeIf { it.isNotBlank() }.orEmpty()
    if (prefix.isBlank() || suffixAdUnit.isBlank()) return null
    // A blank per-model adUnit is treated as absent and falls back to the two-segment form.
    return context.adUnit?.takeIf { it.isNotBlank() }
        ?.let { perModel ->  adUnitPathOf(prefix, perModel, suffixAdUnit)}
        ?: adUnitPathOf(prefix, suffixAdUnit)
}

/**
 * Compone l'`adUnitPath` assoluto per uno slot di articolo.
 *
 * - Se [perItemAdUnit] non è blank, è usato come segmento intermedio e ha
 *   precedenza sull'`adUnit` per-modello.
 * - In mancanza, il segmento intermedio è `context.adUnit`, se non blank.
 * - [suffixAdUnit], se non blank, è accodato come ultimo segmento.
 * - Prefisso blank, oppure segmento intermedio e suffisso entrambi assenti
 *   → `null`.
 */
internal fun composeArticlePath(
    perItemAdUnit: String?,
    suffixAdUnit: String?,
    context: AdContext,
    adConfigProviding: AdConfigProviding,
): String?  {

    val prefix = adConfigProviding.getAdUnitPrefix(modelId= context.modelId)?.takeIf { it.isNotBlank() }.orEmpty()
    if (prefix.isBlank()) return null

    // A blank perItemAdUnit does not block the fallback to context.adUnit.
    val perItem = perItemAdUnit?.takeIf { it.isNotBlank() }
    val middle = perItem ?: context.adUnit?.takeIf { it.isNotBlank() }
    val suffix = suffixAdUnit?.takeIf { it.isNotBlank() }
    // These checks run in order. With both parts present the path has three segments; with only
    // one it has two.
    if (middle != null && suffix != null) return adUnitPathOf(prefix, middle, suffix)
    if (middle != null) return adUnitPathOf(prefix, middle)
    if (suffix != null) return adUnitPathOf(prefix, suffix)
    return null
}
