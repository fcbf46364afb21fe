package it.rcs.corriere.feature.articledetail.reco

import it.rcs.corriere.core.domain.contentreco.RecommendedArticle

/**
 * Stati della UI per il singolo blocco "Contenuti consigliati".
 */
sealed interface ArticleContentRecoUiState {

    /** Nessun caricamento avviato. */
    data object Idle : ArticleContentRecoUiState

    /** Caricamento in corso. */
    data object Loading : ArticleContentRecoUiState

    /** Caricamento completato: lista degli articoli consigliati. */
    data class Loaded(val articles: List<RecommendedArticle>) : ArticleContentRecoUiState

    /** Caricamento fallito. */
    data object Error : ArticleContentRecoUiState
}
