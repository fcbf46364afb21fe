package it.rcs.corriere.core.domain.contentreco

/**
 * Parametri necessari per costruire la richiesta di raccomandazioni.
 *
 * @property pool pool da cui ottenere le raccomandazioni.
 * @property pageUrl URL della pagina corrente.
 * @property neighbors cxIds dei contenuti da escludere.
 * @property experienceTag tag dell'esperienza corrente.
 */
data class RecommendationRequest(
    val pool: RecoPool,
    val pageUrl: String,
    val neighbors: List<String>,
    val experienceTag: String = ContentRecoTags.HP_RECO,
)
