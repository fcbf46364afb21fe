package it.rcs.corriere.core.domain.contentreco

/**
 * Tag delle esperienze di raccomandazione.
 */
object ContentRecoTags {
    /**
     * Also the default experienceTag of RecommendationRequest.
     */
    const val HP_RECO = "hp_reco_1"

    const val FOGLIA_RECO = "foglia_reco"
}
