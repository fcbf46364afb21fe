package it.rcs.corriere.core.data.feed.parser.mappers.common

/**
 * Wire-schema `style` slugs the backend sends for a functional label.
 * The label mapper folds them into `ArticleLabelStyleDomain`.
 */
internal object FunctionalStyleKey {
    /**
     * Values must match the wire slug exactly. A new constant also needs an entry in
     * functionalStyleByKey, or it maps to BREAKING.
     */
    const val BREAKING = "breaking"
    const val IN_AGGIORNAMENTO = "in_aggiornamento"
    const val ULTIM_ORA = "ultim_ora"
    const val ESCLUSIVO = "esclusivo"
    const val INTERVISTA_ESCLUSIVA = "intervista_esclusiva"
    const val ESCLUSIVO_ABBONATI = "esclusivo_abbonati"
    // Wire style for a live-updates article; maps to `ArticleLabelStyleDomain.LIVE`.
    const val LIVE = "live"
}
