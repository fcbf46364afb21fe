package it.rcs.corriere.core.data.article

import android.util.Log
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.repository.ArticleRepository
import it.rcs.corriere.core.network.article.api.ArticleLeafApi
import kotlin.coroutines.cancellation.CancellationException

/**
 * [ArticleRepository] backed by the network [ArticleLeafApi]: maps the response into the domain and
 * wraps any failure in a [Result]. Each failed fetch is logged at warn.
 */
class ArticleRepositoryImpl(
    private val api: ArticleLeafApi,
    private val mapper: ArticleLeafMapper,
) : ArticleRepository {

    override suspend fun getLeaf(contentUrl: String): Result<ArticleLeaf> = runCatching {
        // A failure here or in mapping, other than cancellation, is caught, so either one yields a
        // failed Result instead of throwing.
        val dto = api.getLeaf(contentUrl)
        mapper.toDomain(dto, contentUrl)
    }.onFailure { error ->
        if (error is CancellationException) throw error
        Log.w(TAG, "Failed to fetch article leaf at $contentUrl", error)
    }

    private companion object {
        /**
         * The warning log in getLeaf uses this tag.
         */
        const val TAG = "ArticleRepository"
    }
}
