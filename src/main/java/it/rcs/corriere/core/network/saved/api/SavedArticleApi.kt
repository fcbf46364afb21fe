/*
 * Gathers the bookmark calls and the collection calls into one Retrofit interface, and every
 * method takes its full URL through @Url. Its methods have the same shapes as those in
 * BookmarksApi and CollectionsApi, with two differences: it has no checkBookmark call, and create
 * and update decode into CollectionResponseDto.
 */
package it.rcs.corriere.core.network.saved.api

import it.rcs.corriere.core.network.saved.dto.AddBookmarkToCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.BookmarkDetailsResponseDto
import it.rcs.corriere.core.network.saved.dto.BookmarkListDto
import it.rcs.corriere.core.network.saved.dto.BookmarkRequestDto
import it.rcs.corriere.core.network.saved.dto.CollectionResponseDto
import it.rcs.corriere.core.network.saved.dto.CollectionsResponseDto
import it.rcs.corriere.core.network.saved.dto.CreateCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.DeleteCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.GetCollectionBookmarksResponseDto
import it.rcs.corriere.core.network.saved.dto.ListCollectionsResponseDto
import it.rcs.corriere.core.network.saved.dto.RemoveBookmarkFromCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.UpdateCollectionRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface SavedArticleApi {

    /**
     * Decodes the body directly, so a non-2xx status surfaces as a thrown HttpException rather
     * than a return value.
     */
    @GET
    suspend fun getBookmarks(
        @Url url: String,
    ): BookmarkListDto

    /**
     * Save and remove post the same BookmarkRequestDto shape, so only the URL the caller passes
     * tells them apart.
     */
    @POST
    suspend fun saveArticle(
        @Url url: String,
        @Body body: BookmarkRequestDto,
    ): Response<Unit>

    @POST
    suspend fun removeArticle(
        @Url url: String,
        @Body body: BookmarkRequestDto,
    ): Response<Unit>

    @GET
    suspend fun getSavedArticles(
        @Url url: String,
    ): BookmarkDetailsResponseDto

    @GET
    suspend fun getCollections(
        @Url url: String,
    ): CollectionsResponseDto

    @GET
    suspend fun listCollections(
        @Url url: String,
    ): ListCollectionsResponseDto

    @GET
    suspend fun getCollectionBookmarks(
        @Url url: String,
    ): GetCollectionBookmarksResponseDto

    /**
     * Create and update share CollectionResponseDto as their decoded reply.
     */
    @POST
    suspend fun createCollection(
        @Url url: String,
        @Body body: CreateCollectionRequestDto,
    ): CollectionResponseDto

    @PUT
    suspend fun updateCollection(
        @Url url: String,
        @Body body: UpdateCollectionRequestDto,
    ): CollectionResponseDto

    @POST
    suspend fun addBookmarkToCollection(
        @Url url: String,
        @Body body: AddBookmarkToCollectionRequestDto,
    ): Response<Unit>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun removeBookmarkFromCollection(
        @Url url: String,
        @Body body: RemoveBookmarkFromCollectionRequestDto,
    ): Response<Unit>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteCollection(
        @Url url: String,
        @Body body: DeleteCollectionRequestDto
    ): Response<Unit>
}
