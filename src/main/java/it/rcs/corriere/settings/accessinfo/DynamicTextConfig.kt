package it.rcs.corriere.settings.accessinfo

/**
 * Wraps the dynamic (runtime-determined) part of an access info title.
 *
 * Use [Standard] when a single numeric segment changes; only the
 * [Standard.currentLimit] value is substituted.
 *
 * Use [Promo] when two independent numeric segments coexist: the promotional
 * value on one hand and the list price value on the other.
 */
sealed interface DynamicTextConfig {
    /** Single-slot substitution. Used when one numeric value drives the title. */
    data class Standard(val currentLimit: Int) : DynamicTextConfig

    /**
     * Two independent dynamic slots.
     *
     * @property promoLimit     Value shown in the promotional part of the title.
     * @property listPriceLimit Value shown in the list price part of the title.
     */
    data class Promo(
        val promoLimit: Int,
        val listPriceLimit: Int
    ) : DynamicTextConfig
}
