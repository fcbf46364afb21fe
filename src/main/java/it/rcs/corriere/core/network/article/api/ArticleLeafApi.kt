/*
 * Fetches and decodes an article detail from a full content URL given on each call.
 */
package it.rcs.corriere.core.network.article.api

import it.rcs.corriere.core.network.article.dto.ArticleDetailDto
import retrofit2.http.GET
import retrofit2.http.Url

interface ArticleLeafApi {
    @GET
    suspend fun getLeaf(
        @Url contentUrl: String
    ): ArticleDetailDto
}
