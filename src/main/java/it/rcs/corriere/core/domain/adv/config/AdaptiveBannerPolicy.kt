package it.rcs.corriere.core.domain.adv.config

/**
 * Politica di scelta del formato adattivo per posizione banner.
 *
 * Una posizione e' "adattiva" quando il suo nome, cioe' l'ultimo segmento di
 * `suffixAdUnit`, e' tra [adaptivePositionNames].
 */
object AdaptiveBannerPolicy {

    /**
     * Posizioni per cui e' richiesto il formato adattivo.
     */
    val adaptivePositionNames: Set<String> = setOf(BOTTOM1)

    /**
     * True se la posizione richiede formato adattivo.
     *
     * @param suffixAdUnit suffisso della posizione (es. "Home/Bottom1")
     * oppure null/blank.
     */
    fun isAdaptive(suffixAdUnit: String?): Boolean =
        positionNameOf(suffixAdUnit)?.let { it in adaptivePositionNames } == true

    /**
     * Richiesta adattiva inline: larghezza disponibile e altezza massima pari
     * all'altezza del formato fisso piu' ampio dichiarato, mai sotto
     * [MINIMUM_INLINE_MAX_HEIGHT_DP].
     *
     * @param availableWidthDp larghezza disponibile del contenitore.
     * @return null se la larghezza non e' positiva o non ci sono formati fissi.
     */
    fun inlineRequest(
        declaredSizes: List<AdvSize>,
        availableWidthDp: Int,
    ): AdaptiveBannerRequest? {
        // Zero or negative width returns null rather than an unusable request.
        if (availableWidthDp <= 0) return null
        // Only Fixed sizes count, so an empty or Fluid-only list also returns null.
        val fallback = declaredSizes.largestFixedOrNull() ?: return null

        // Example: 320x50 and 300x250 at width 360 give 360x250; only 320x32 gives 360x50.
        return AdaptiveBannerRequest(
            widthDp = availableWidthDp,
            maxHeightDp = fallback.heightDp.coerceAtLeast(MINIMUM_INLINE_MAX_HEIGHT_DP),
        )
    }

    /**
     * Text after the last "/", trimmed: " Home/Bottom1 " gives "Bottom1", a bare name is kept
     * whole, "Home/" gives null.
     */
    private fun positionNameOf(suffixAdUnit: String?): String? {
        val last = suffixAdUnit
            ?.substringAfterLast(PATH_SEPARATOR)
            ?.trim()
        return last?.takeIf { it.isNotBlank() }
    }

    // Altezza massima minima per la richiesta inline.
    private const val MINIMUM_INLINE_MAX_HEIGHT_DP = 50

    private const val PATH_SEPARATOR = "/"
    private const val BOTTOM1 = "Bottom1"
}
