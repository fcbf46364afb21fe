package it.rcs.corriere.core.domain.feed

/**
 * Editorial style of a functional label, resolved from its `style` slug.
 */
enum class ArticleLabelStyleDomain {
    BREAKING,
    IN_AGGIORNAMENTO,
    ULTIM_ORA,
    ESCLUSIVO,
    INTERVISTA_ESCLUSIVA,
    ESCLUSIVO_ABBONATI,
    LIVE,
}
