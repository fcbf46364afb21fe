/*
 * Raw lowercase wire content kinds used as lookup keys by ContentTypeTaxonomy, which trims and
 * lowercases input first, so these must stay lowercase.
 */
package it.rcs.corriere.core.domain.tracking.content

internal object WireContentType {
    const val STANDARD = "standard"
    const val ARTICLE = "article"
    const val LIVE = "live"
    const val MAM = "mam"
    const val NEWSLETTER = "newsletter"
    const val OPINIONI = "opinioni"
    const val SERIE = "serie"
    const val WEBVIEW = "webview"
    const val TAPPO = "tappo"
    const val DATAROOM = "dataroom"

    const val CARDS = "cards"
}
