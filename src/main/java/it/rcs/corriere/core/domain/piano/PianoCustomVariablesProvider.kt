package it.rcs.corriere.core.domain.piano

import it.rcs.corriere.core.domain.piano.model.PianoCustomVariables
import it.rcs.corriere.core.domain.piano.model.PianoPageContext

/**
 * Contratto del provider di [PianoCustomVariables].
 */
interface PianoCustomVariablesProvider {

    /**
     * Values for the catalogType parameter of buildForShowcase. The news type is its default, so
     * showcase variables for games need GIOCHI_CATALOG_TYPE passed explicitly. Being const in the
     * companion, they can serve as default argument values.
     */
    companion object {
        // Tipo catalogo degli articoli news; default di `buildForShowcase`.
        const val CORRIERE_NEWS_CATALOG_TYPE = "appnews"

        // Tipo catalogo dei giochi.
        const val GIOCHI_CATALOG_TYPE = "appcorrieregiochi"
    }

    /**
     * Composizione delle Piano Custom Variables per il contesto di pagina indicato,
     * con eventuali variabili aggiuntive.
     */
    suspend fun build(
        pageContext: PianoPageContext,
        extraVariables: Map<String, String> = emptyMap(),
    ): PianoCustomVariables

    /**
     * Variabili dinamiche aggiuntive per la pagina showcase.
     */
    suspend fun buildDynamicShowcaseVariables(): Map<String, String>

    /**
     * Composizione delle Piano Custom Variables per il fetch della pagina showcase.
     */
    suspend fun buildForShowcase(
        pageContext: PianoPageContext = PianoPageContext.EMPTY,
        catalogType: String = CORRIERE_NEWS_CATALOG_TYPE,
        originUrl: String? = null,
        extraPianoParam: String? = null,
    ): PianoCustomVariables
}
