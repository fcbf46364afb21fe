package it.rcs.corriere.core.domain.tracking.page

/**
 * Enumerazione dei valori ammessi di `cor.pagetype`. Se i valori cambiano basta
 * aggiornare [ALLOWED] qui.
 *
 * Qualsiasi valore non presente in [ALLOWED] viene collassato a [FREE] da [resolve].
 */
object CompliantPageType {
    const val FREE = "free"
    const val FREEMIUM = "freemium"
    const val POSTWALL = "postwall"

    /**
     * Membership is exact and case-sensitive, so "Freemium" or " free" also resolve to FREE.
     */
    private val ALLOWED: Set<String> = setOf(FREE, FREEMIUM, POSTWALL)

    /**
     * Normalizza un valore raw al valore ammesso: ritorna [pageType] se presente in [ALLOWED],
     * altrimenti [FREE]. `null` collassa a [FREE] come fallback sicuro.
     */
    fun resolve(pageType: String?): String = pageType?.takeIf { it in ALLOWED } ?: FREE

    /** Chiave del parametro `cor.pagetype`. */
    const val KEY = "cor.pagetype"
}
