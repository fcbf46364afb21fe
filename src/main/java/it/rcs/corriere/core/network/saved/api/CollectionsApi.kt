/*
 * Declares Retrofit suspend calls for managing bookmark collections: listing them, reading one
 * collection's bookmarks, creating, updating and deleting them, checking a bookmark, and adding or
 * removing bookmarks. Every call takes its complete URL from the caller through @Url. Calls that
 * decode into a DTO throw on a non-2xx status. Calls returning Response<Unit> hand the status back
 * for the caller to check.
 */
package it.rcs.corriere.core.network.saved.api

import it.rcs.corriere.core.network.saved.dto.AddBookmarkToCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.CheckBookmarkRequestDto
import it.rcs.corriere.core.network.saved.dto.CheckBookmarkResponseDto
import it.rcs.corriere.core.network.saved.dto.CreateCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.DeleteCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.GetCollectionBookmarksResponseDto
import it.rcs.corriere.core.network.saved.dto.ListCollectionsResponseDto
import it.rcs.corriere.core.network.saved.dto.MutateCollectionResponseDto
import it.rcs.corriere.core.network.saved.dto.RemoveBookmarkFromCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.UpdateCollectionRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface CollectionsApi {

    @GET
    suspend fun listCollections(
        @Url url: String
    ): ListCollectionsResponseDto

    @GET
    suspend fun getCollectionBookmarks(
        @Url url: String
    ): GetCollectionBookmarksResponseDto

    /**
     * Create and update both decode into the same MutateCollectionResponseDto reply.
     */
    @POST
    suspend fun createCollection(
        @Url url: String,
        @Body body: CreateCollectionRequestDto,
    ): MutateCollectionResponseDto

    @POST
    suspend fun checkBookmark(
        @Url url: String,
        @Body body: CheckBookmarkRequestDto,
    ): CheckBookmarkResponseDto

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

    @PUT
    suspend fun updateCollection(
        @Url url: String,
        @Body body: UpdateCollectionRequestDto,
    ): MutateCollectionResponseDto

    /**
     * Like bookmark removal, this sends its DeleteCollectionRequestDto as the body of a DELETE
     * request.
     */
    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteCollection(
        @Url url: String,
        @Body body: DeleteCollectionRequestDto
    ): Response<Unit>
}
