/*
 * Declares Retrofit suspend calls for saved articles and collection lists, each sending to the
 * full URL its caller passes through @Url. Reads decode straight into DTOs, while save and remove
 * return bare responses.
 */
package it.rcs.corriere.core.network.saved.api

import it.rcs.corriere.core.network.saved.dto.BookmarkDetailsResponseDto
import it.rcs.corriere.core.network.saved.dto.BookmarkListDto
import it.rcs.corriere.core.network.saved.dto.BookmarkRequestDto
import it.rcs.corriere.core.network.saved.dto.CollectionsResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface BookmarksApi {

    @GET
    suspend fun getBookmarks(
        @Url url: String
    ): BookmarkListDto

    /**
     * Returns Response<Unit> so an error status comes back to be checked with isSuccessful instead
     * of being thrown.
     */
    @POST
    suspend fun saveArticle(
        @Url url: String,
        @Body body: BookmarkRequestDto
    ): Response<Unit>

    @POST
    suspend fun removeArticle(
        @Url url: String,
        @Body body: BookmarkRequestDto
    ): Response<Unit>

    @GET
    suspend fun getSavedArticles(
        @Url url: String
    ): BookmarkDetailsResponseDto

    @GET
    suspend fun getCollections(
        @Url url: String
    ): CollectionsResponseDto
}
