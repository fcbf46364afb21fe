/*
 * Picks a fixed five-key preroll targeting map for each page context. All three maps set
 * gestione_APP to "true" and gestione_AMP to "false", and differ in tipo_pagina and
 * sito_device_tipo. ARTICLE and SECTION share the tipo_video value "pagina_video".
 */
package it.rcs.corriere.core.domain.adv.targeting

/**
 * Canonical per-context defaults for video preroll targeting.
 */
internal object VideoPrerollTargetingDefaults {

    private const val KEY_TIPO_PAGINA = "tipo_pagina"
    private const val KEY_GESTIONE_APP = "gestione_APP"
    private const val KEY_GESTIONE_AMP = "gestione_AMP"
    private const val KEY_SITO_DEVICE_TIPO = "sito_device_tipo"
    private const val KEY_TIPO_VIDEO = "tipo_video"

    private const val GESTIONE_APP_TRUE = "true"
    private const val GESTIONE_AMP_FALSE = "false"

    private val HOME = mapOf(
        KEY_TIPO_PAGINA to "homepage",
        KEY_GESTIONE_APP to GESTIONE_APP_TRUE,
        KEY_GESTIONE_AMP to GESTIONE_AMP_FALSE,
        KEY_SITO_DEVICE_TIPO to "Corriere_APP_homepage",
        KEY_TIPO_VIDEO to "homepage_ancorato"
    )

    private val ARTICLE = mapOf(
        KEY_TIPO_PAGINA to "articolo",
        KEY_GESTIONE_APP to GESTIONE_APP_TRUE,
        KEY_GESTIONE_AMP to GESTIONE_AMP_FALSE,
        KEY_SITO_DEVICE_TIPO to "Corriere_APP_articolo",
        KEY_TIPO_VIDEO to "pagina_video"
    )

    private val SECTION = mapOf(
        KEY_TIPO_PAGINA to "video",
        KEY_GESTIONE_APP to GESTIONE_APP_TRUE,
        KEY_GESTIONE_AMP to GESTIONE_AMP_FALSE,
        KEY_SITO_DEVICE_TIPO to "Corriere_APP_video",
        KEY_TIPO_VIDEO to "pagina_video"
    )

    /**
     * Compares the context string with each VideoAdPageContext key in order. An unmatched string,
     * including an empty one, returns an empty map, so merge then returns only the remote entries.
     */
    fun forContext(context: String): Map<String, String> = when (context) {
        VideoAdPageContext.HOME.key -> HOME
        VideoAdPageContext.ARTICLE.key -> ARTICLE
        VideoAdPageContext.SECTION.key -> SECTION
        else -> emptyMap()
    }
}
