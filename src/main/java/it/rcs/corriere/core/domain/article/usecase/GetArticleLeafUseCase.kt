package it.rcs.corriere.core.domain.article.usecase

import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.repository.ArticleRepository

/**
 * Use case: fetch the article leaf for [contentUrl] from the repository.
 */
class GetArticleLeafUseCase(
    private val repository: ArticleRepository,
) {
    suspend operator fun invoke(contentUrl: String): Result<ArticleLeaf> =
        repository.getLeaf(contentUrl)
}
