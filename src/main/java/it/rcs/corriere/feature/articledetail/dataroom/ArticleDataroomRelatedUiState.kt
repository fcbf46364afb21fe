package it.rcs.corriere.feature.articledetail.dataroom

import it.rcs.corriere.core.domain.contentreco.RecommendedArticle

/**
 * Stato UI degli articoli correlati della dataroom.
 *
 * Sealed interface mutuamente esclusiva:
 * `Idle → Loading → Loaded / Error`.
 */
public sealed interface ArticleDataroomRelatedUiState {
    /** Stato iniziale prima che il caricamento parta. */
    public data object Idle : ArticleDataroomRelatedUiState

    /** Caricamento in corso. */
    public data object Loading : ArticleDataroomRelatedUiState

    /** Articoli caricati. */
    public data class Loaded(
        val articles: List<RecommendedArticle>,
    ) : ArticleDataroomRelatedUiState

    /** Caricamento fallito. */
    public data object Error : ArticleDataroomRelatedUiState
}
