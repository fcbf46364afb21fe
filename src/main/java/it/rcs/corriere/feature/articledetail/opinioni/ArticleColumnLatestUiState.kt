/*
 * Four exclusive states for loading a list of recommended articles: idle, loading, loaded with
 * that list, or an error carrying no detail.
 */
package it.rcs.corriere.feature.articledetail.opinioni

import it.rcs.corriere.core.domain.contentreco.RecommendedArticle

sealed interface ArticleColumnLatestUiState {
    data object Idle : ArticleColumnLatestUiState
    data object Loading : ArticleColumnLatestUiState
    data class Loaded(val articles: List<RecommendedArticle>) : ArticleColumnLatestUiState
    data object Error : ArticleColumnLatestUiState
}
