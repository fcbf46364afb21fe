package it.rcs.corriere.core.domain.article.repository

import it.rcs.corriere.core.domain.article.model.ArticleLeaf

interface ArticleRepository {
    /**
     * Fetches the article leaf at [contentUrl] and maps it to [ArticleLeaf].
     */
    suspend fun getLeaf(contentUrl: String): Result<ArticleLeaf>
}
