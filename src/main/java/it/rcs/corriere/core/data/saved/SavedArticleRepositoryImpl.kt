/*
 * Performs bookmark and collection operations over HTTP for the signed-in user and turns the
 * backend DTOs into UI models. Each call first builds its URL from the cached master config and
 * the current user id, so a missing config or an unauthenticated state throws before any request
 * is sent. Read calls append a fresh cache-buster token, while write calls send a body carrying
 * the user id and, for collections, the application id. Bookmark and delete writes are judged by
 * HTTP status in assertSuccess, and collection create and update are judged by the response body
 * in requireMutationSuccess.
 */
package it.rcs.corriere.core.data.saved

import android.util.Log

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.saved.cache.SavedContentCacheBuster
import it.rcs.corriere.core.data.usermanager.withPageSegment
import it.rcs.corriere.core.domain.auth.exception.UserNotAuthenticatedException
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.exception.BookmarksConfigUnavailableException
import it.rcs.corriere.core.domain.bootstrap.exception.CollectionsConfigUnavailableException
import it.rcs.corriere.core.domain.bootstrap.model.BookmarksConfig
import it.rcs.corriere.core.domain.bootstrap.model.CollectionsConfig
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.saved.BookmarksListProvider
import it.rcs.corriere.core.domain.saved.SavedArticleConfig
import it.rcs.corriere.core.domain.saved.exception.CollectionNameAlreadyExistsException
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel
import it.rcs.corriere.core.domain.saved.model.SavedArticleMeta
import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel
import it.rcs.corriere.core.domain.saved.repository.SavedArticleRepository
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.saved.api.BookmarksApi
import it.rcs.corriere.core.network.saved.api.CollectionsApi
import it.rcs.corriere.core.network.saved.dto.AddBookmarkToCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.BookmarkDetailsResponseDto
import it.rcs.corriere.core.network.saved.dto.BookmarkItemDto
import it.rcs.corriere.core.network.saved.dto.BookmarkRequestDto
import it.rcs.corriere.core.network.saved.dto.CheckBookmarkRequestDto
import it.rcs.corriere.core.network.saved.dto.CreateCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.DeleteCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.MutateCollectionResponseDto
import it.rcs.corriere.core.network.saved.dto.RemoveBookmarkFromCollectionRequestDto
import it.rcs.corriere.core.network.saved.dto.UpdateCollectionRequestDto

import java.time.LocalDate
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import retrofit2.HttpException
import retrofit2.Response

/**
 * Retrofit-backed implementation of [SavedArticleRepository] and
 * [BookmarksListProvider].
 *
 * Each endpoint reads its path from [BootstrapRepository.getCachedMaster],
 * concatenates it with [SavedArticleConfig.userManagerBaseUrl] and substitutes
 * the `{{runaId}}` (and `{{collectionId}}`) placeholders with the current
 * authenticated user ID from [authStateHolder].
 */
class SavedArticleRepositoryImpl(
    private val bookmarksApi: BookmarksApi,
    private val collectionsApi: CollectionsApi,
    private val bootstrapRepository: BootstrapRepository,
    private val authStateHolder: AuthStateHolder,
    private val config: SavedArticleConfig,
    /**
     * Source of the per-call token appended to the URLs of the read endpoints.
     */
    private val cacheBuster: SavedContentCacheBuster,
) : SavedArticleRepository, BookmarksListProvider {

    // ── SavedArticleRepository ─────────────────────────────────────────────────

    override suspend fun getBookmarkedArticleIds(): List<String> = getBookmarksList()

    /**
     * A 409 reply counts as success, so saving an article that is already bookmarked does not
     * throw. Any other non-2xx status raises HttpException.
     */
    @Suppress("TooGenericExceptionThrown")
    override suspend fun saveArticle(articleId: String) {
        val response = bookmarksApi.saveArticle(
            url = buildBookmarksUrl { add },
            body = bookmarkBody(articleId),
        )
        assertSuccess(response, operation = "saveArticle", allowConflict = true)
    }

    /**
     * Unlike saveArticle, no conflict is tolerated here, so every non-2xx status, 409 included,
     * throws HttpException.
     */
    @Suppress("TooGenericExceptionThrown")
    override suspend fun removeArticle(articleId: String) {
        val response = bookmarksApi.removeArticle(
            url = buildBookmarksUrl { remove },
            body = bookmarkBody(articleId),
        )
        assertSuccess(response, operation = "removeArticle")
    }

    /**
     * The first page is fetched alone to learn maxPages, and the rest are then fetched
     * concurrently. For example, maxPages=3 fetches page 1, then pages 2 and 3 in parallel. Any
     * page failure propagates, so the whole list either loads completely or the call throws.
     */
    override suspend fun getBookmarksDetailsList(): List<SavedArticleUiModel> {
        val baseUrl = buildBookmarksUrl { details }
        val firstPage = fetchBookmarksDetailsPage(baseUrl, page = BookmarksDetailsConstants.INITIAL_PAGE)

        // Empty bookmark set — nothing to fetch, avoid the extra page probe.
        if (firstPage.bookmarks.isEmpty()) return emptyList()

        // Always between 1 and MAX_PAGES_LIMIT, whatever the backend reports.
        val last = resolveLastBookmarksDetailsPage(firstPage.properties?.maxPages)
        val remainingPages: List<List<BookmarkItemDto>> = if (last <= BookmarksDetailsConstants.INITIAL_PAGE) {
            emptyList()
        } else {
            // coroutineScope returns only when every async child has finished. If one page throws,
            // its siblings are cancelled and that exception propagates from here.
            coroutineScope {
                // Pages are 1-indexed and page 1 is already in hand, so the parallel fetches start
                // at page 2.
                val firstRemote = BookmarksDetailsConstants.INITIAL_PAGE + 1
                (firstRemote..last).map { page ->
                    async { fetchBookmarksDetailsPage(baseUrl, page).bookmarks }
                }.awaitAll()
            }
        }

        // awaitAll returns results in request order, so the flattened list is page 1 followed by
        // pages 2..last in ascending order.
        val allBookmarks = (listOf(firstPage.bookmarks) + remainingPages).flatten()

        // Deduplicate across pages using the uuid → bookmark → id fallback chain.
        val seen = HashSet<String>()
        // seen.add returns false for an id already met, so the first occurrence across pages wins.
        // Filtering runs before mapping, so if that first copy has no usable date, the item is
        // dropped even when a later copy has one.
        return allBookmarks
            .filter { dto -> seen.add(dto.stableId()) }
            .mapNotNull { dto -> dto.toSavedArticleUiModelOrNull() }
    }

    /** Pagination bounds for the bookmark details endpoint. */
    private object BookmarksDetailsConstants {
        /**
         * Serves both as the first page number and as the threshold below which no extra pages are
         * fetched.
         */
        const val INITIAL_PAGE: Int = 1
        /**
         * Bounds the number of page requests a single getBookmarksDetailsList call can issue.
         */
        const val MAX_PAGES_LIMIT: Int = 50
    }

    /**
     * Fetches a single page of bookmark details. Failures other than cancellation are logged at
     * error level; every failure is rethrown.
     */
    private suspend fun fetchBookmarksDetailsPage(
        baseUrl: String,
        page: Int,
    ): BookmarkDetailsResponseDto {
        // The page segment is applied first and the token is appended to the result, so each page
        // request carries its own token.
        val url = appendCacheBuster(baseUrl.withPageSegment(page))
        return try {
            bookmarksApi.getSavedArticles(url)
        } catch (e: CancellationException) {
            throw e
        } catch (@Suppress("TooGenericExceptionCaught") e: Throwable) {
            Log.e(TAG, "getBookmarksDetailsList: page $page failed", e)
            throw e
        }
    }

    /**
     * Resolves the last 1-indexed page to fetch. A null or `<= 1` [maxPages] means a single
     * page. Values larger than [BookmarksDetailsConstants.MAX_PAGES_LIMIT] are clamped.
     */
    private fun resolveLastBookmarksDetailsPage(maxPages: Int?): Int {
        // Null, zero, negative and 1 all fall back to page 1. Only values of 2 or more continue.
        val rawPages = maxPages?.takeIf { pages -> pages > BookmarksDetailsConstants.INITIAL_PAGE }
            ?: return BookmarksDetailsConstants.INITIAL_PAGE
        // For example, maxPages=80 logs a warning and yields 50, while maxPages=7 yields 7
        // unchanged.
        return if (rawPages > BookmarksDetailsConstants.MAX_PAGES_LIMIT) {
            Log.w(
                TAG,
                "getBookmarksDetailsList: maxPages=$rawPages exceeds the cap, " +
                    "truncating to ${BookmarksDetailsConstants.MAX_PAGES_LIMIT} pages",
            )
            BookmarksDetailsConstants.MAX_PAGES_LIMIT
        } else {
            rawPages
        }
    }

    /**
     * Appends the next token from [cacheBuster] to [url], separated by `&` when
     * the URL already has a query string and by `?` otherwise.
     */
    private fun appendCacheBuster(url: String): String {
        // nextToken is called once per built URL, so every request gets its own token. The
        // returned token is appended as-is.
        val buster = cacheBuster.nextToken()
        // For example, "x?a=1" gets "&token", and "x" gets "?token".
        val separator = if (url.contains('?')) '&' else '?'
        return "$url$separator$buster"
    }

    /**
     * getBookmarkedArticleIds delegates here. The ids are returned exactly as the list endpoint
     * sends them, without deduplication or mapping.
     */
    override suspend fun getBookmarksList(): List<String> {
        val url = buildBookmarksUrl { list }
        val response = bookmarksApi.getBookmarks(appendCacheBuster(url))
        return response.bookmarks
    }

    /**
     * bookmarks_limit is appended before the cache buster, so the buster is always joined with
     * '&'. A collection whose bookmarks list is null gets empty previews, and null or blank images
     * are skipped.
     */
    @Suppress("TooGenericExceptionThrown")
    override suspend fun listCollections(): List<CollectionUiModel> {
        // `bookmarks_limit=4` asks the backend to include up to 4 bookmark cards per
        // collection, whose images become the preview thumbnails.
        val url = buildCollectionsUrl { list }.appendBookmarksLimit()
        val response = collectionsApi.listCollections(appendCacheBuster(url))
        return response.collections.map { dto ->
            CollectionUiModel(
                id = dto.collectionId,
                name = dto.name.decodeHtmlEntities(),
                bookmarksCount = dto.bookmarksCount,
                coverImageUrl = dto.coverImageUrl,
                createdAt = dto.createdAt,
                updatedAt = dto.updatedAt,
                previewImageUrls = dto.bookmarks
                    ?.mapNotNull { it.image?.takeIf { url -> url.isNotBlank() } }
                    ?: emptyList(),
            )
        }
    }

    /**
     * requireMutationSuccess throws on a false status or a missing id, so the requireNotNull below
     * cannot fail. A backend message containing the name-exists text becomes
     * CollectionNameAlreadyExistsException.
     */
    @Suppress("TooGenericExceptionThrown")
    @Throws(CollectionNameAlreadyExistsException::class)
    override suspend fun createCollection(name: String): CollectionUiModel {
        val response = collectionsApi.createCollection(
            url = buildCollectionsUrl { create },
            body = CreateCollectionRequestDto(
                idUser = requireUserId(),
                idApplication = config.applicationId,
                name = name,
            ),
        )
        val dto = requireMutationSuccess(response, operation = "createCollection")
        // A null name maps to an empty string. The date and count fields are copied unchanged.
        return CollectionUiModel(
            id = requireNotNull(dto.collectionId),
            name = (dto.name ?: "").decodeHtmlEntities(),
            bookmarksCount = dto.bookmarksCount,
            coverImageUrl = dto.coverImageUrl,
            createdAt = dto.createdAt,
            updatedAt = dto.updatedAt,
        )
    }

    /**
     * The collection id is used both in the URL placeholder and in the body. The checked response
     * is discarded, but it must still carry a non-blank collectionId, or requireMutationSuccess
     * throws.
     */
    @Suppress("TooGenericExceptionThrown")
    @Throws(CollectionNameAlreadyExistsException::class)
    override suspend fun updateCollection(collectionId: String, newName: String) {
        val response = collectionsApi.updateCollection(
            url = buildCollectionsUrl(collectionId) { update },
            body = UpdateCollectionRequestDto(
                idUser = requireUserId(),
                idApplication = config.applicationId,
                collectionId = collectionId,
                name = newName,
            ),
        )
        requireMutationSuccess(response, operation = "updateCollection")
    }

    /**
     * Judged only by HTTP status, with no conflict allowance, so a 409 throws.
     */
    @Suppress("TooGenericExceptionThrown")
    override suspend fun deleteCollection(collectionId: String) {
        val response = collectionsApi.deleteCollection(
            url = buildCollectionsUrl(collectionId) { delete },
            body = DeleteCollectionRequestDto(
                idUser = requireUserId(),
                idApplication = config.applicationId,
                collectionId = collectionId,
            ),
        )
        assertSuccess(response, operation = "deleteCollection")
    }

    /**
     * Unlike getBookmarksDetailsList, this is a single request with no cross-item deduplication.
     * Items without a parsable publication date are still dropped.
     */
    override suspend fun getCollectionBookmarks(collectionId: String): List<SavedArticleUiModel> {
        val url = buildCollectionsUrl(collectionId) { getBookmarks }
        val response = collectionsApi.getCollectionBookmarks(appendCacheBuster(url))
        return response.bookmarks.mapNotNull { it.toSavedArticleUiModelOrNull() }
    }

    /**
     * A 409 on the collection add is tolerated. The bookmark add runs only after the collection
     * add succeeds, and only when ensureBookmarked is true.
     */
    @Suppress("TooGenericExceptionThrown")
    override suspend fun addArticleToCollection(
        articleId: String,
        collectionIds: List<String>,
        ensureBookmarked: Boolean,
    ) {
        val response = collectionsApi.addBookmarkToCollection(
            url = buildCollectionsUrl { addBookmark },
            body = AddBookmarkToCollectionRequestDto(
                idUser = requireUserId(),
                idApplication = config.applicationId,
                bookmark = articleId,
                collectionIds = collectionIds,
            ),
        )
        assertSuccess(response, operation = "addArticleToCollection", allowConflict = true)
        if (!ensureBookmarked) return
        // Also registers the article as a bookmark. Best-effort: a failure is
        // logged and not propagated to the caller.
        runCatching {
            // Because this runs inside runCatching, errors from URL building, the request or
            // assertSuccess are all caught and only logged.
            val saved = bookmarksApi.saveArticle(
                url = buildBookmarksUrl { add },
                body = bookmarkBody(articleId),
            )
            // A 409 here means the article was already bookmarked, which is treated as success and
            // is not logged.
            assertSuccess(saved, operation = "addArticleToCollection[bookmarks.add]", allowConflict = true)
        }.onFailure { error ->
            Log.e(TAG, "addArticleToCollection: bookmarks.add failed for articleId=$articleId", error)
        }
    }

    /**
     * No conflict allowance, so any non-2xx status, 409 included, throws HttpException.
     */
    @Suppress("TooGenericExceptionThrown")
    override suspend fun removeArticleFromCollection(articleId: String, collectionIds: List<String>) {
        val response = collectionsApi.removeBookmarkFromCollection(
            url = buildCollectionsUrl { removeBookmark },
            body = RemoveBookmarkFromCollectionRequestDto(
                idUser = requireUserId(),
                idApplication = config.applicationId,
                bookmark = articleId,
                collectionIds = collectionIds,
            ),
        )
        assertSuccess(response, operation = "removeArticleFromCollection")
    }

    /**
     * Only the single articleId is sent, and only the result whose uuid matches it is read. No
     * matching result, or null collections, yields an empty set, and repeated collection ids
     * collapse in the set.
     */
    override suspend fun getCollectionsForArticle(articleId: String): Set<String> {
        val response = collectionsApi.checkBookmark(
            url = buildCollectionsUrl { checkBookmark },
            body = CheckBookmarkRequestDto(
                idUser = requireUserId(),
                uuids = listOf(articleId),
            ),
        )
        return response.results
            .firstOrNull { it.uuid == articleId }
            ?.collections
            ?.map { it.collectionId }
            ?.toSet()
            ?: emptySet()
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    @Suppress("TooGenericExceptionThrown")
    @Throws(CollectionNameAlreadyExistsException::class)
    private fun requireMutationSuccess(
        response: MutateCollectionResponseDto,
        operation: String,
    ): MutateCollectionResponseDto {
        // A null errorMessage becomes "", so the contains check below simply does not match.
        val errorMessage = response.errorMessage.orEmpty()
        val collectionIdPresent = !response.collectionId.isNullOrBlank()
        // Success needs two things: a status that is not explicitly false (null passes) and a
        // non-blank collectionId. So status=null with collectionId="abc" returns, while
        // status=true with collectionId="" falls through to the error handling.
        if (response.status != false && collectionIdPresent) return response

        // The match is a case-insensitive substring test, so "Name Already Present" in a longer
        // message still maps to the domain exception.
        if (errorMessage.contains(COLLECTION_NAME_EXISTS_ERROR_MESSAGE, ignoreCase = true)) {
            Log.w(TAG, "$operation: collection name already exists — $errorMessage")
            throw CollectionNameAlreadyExistsException()
        }

        Log.e(TAG, "$operation failed: status=${response.status} errorMessage=$errorMessage")
        // Any other failure, including an empty message, surfaces as IllegalStateException.
        throw IllegalStateException("$operation failed: $errorMessage")
    }

    @Suppress("TooGenericExceptionThrown")
    private fun assertSuccess(
        response: Response<*>,
        operation: String,
        allowConflict: Boolean = false,
    ) {
        // isSuccessful covers status codes 200 through 299.
        if (response.isSuccessful) return
        if (allowConflict && response.code() == HTTP_CONFLICT) return
        Log.e(TAG, "$operation failed: HTTP ${response.code()}")
        // HttpException keeps the Response, so callers can still read its code and error body.
        throw HttpException(response)
    }

    internal companion object {
        private const val TAG: String = "SavedArticleRepoImpl"
        private const val HTTP_CONFLICT: Int = 409
        private const val COLLECTION_NAME_EXISTS_ERROR_MESSAGE: String = "already present"
        /**
         * The two prefixes open the warnings logged by parsePublishedDate for the two ways an item
         * gets dropped.
         */
        internal const val EMPTY_PUBLICATION_DATE_WARN_PREFIX: String =
            "Dropping saved article with null/blank publication date"
        internal const val UNPARSABLE_PUBLICATION_DATE_WARN_PREFIX: String =
            "Dropping saved article — unparsable date"
    }

    // ── Mapping helpers ────────────────────────────────────────────────────────

    /**
     * Maps a DTO to [SavedArticleUiModel], returning `null` when the publication date
     * is missing or unparsable.
     */
    private fun BookmarkItemDto.toSavedArticleUiModelOrNull(): SavedArticleUiModel? {
        // The id is computed first so the warning context names the item being dropped.
        val id = stableId()
        // A null result here makes the whole item null, which the callers' mapNotNull then
        // removes.
        val publishedDate = parsePublishedDate(
            raw = firstPublicationDate,
            context = "BookmarkItem id=$id",
        ) ?: return null
        // A null title and url become empty strings, and a blank contentUrl becomes null. The
        // image is passed through even if it is null or blank.
        return SavedArticleUiModel(
            id = id,
            title = (title ?: "").decodeHtmlEntities(),
            imageUrl = image,
            articleUrl = url ?: "",
            publishedDate = publishedDate,
            meta = buildMetaFromByline(bylineName),
            contentUrl = contentUrl?.takeIf { it.isNotBlank() },
        )
    }

    /**
     * Returns a stable string id for a DTO via a fallback chain.
     *  1. `uuid`
     *  2. `bookmark`
     *  3. `id.toString()`
     */
    private fun BookmarkItemDto.stableId(): String = uuid ?: bookmark ?: id.toString()

    /**
     * Parses an ISO-8601 `OffsetDateTime` string and extracts the calendar date
     * component. Returns `null` on null/blank input or any parse failure,
     * logging a warning.
     */
    private fun parsePublishedDate(raw: String?, context: String): LocalDate? {
        // Covers null, empty and whitespace-only strings.
        if (raw.isNullOrBlank()) {
            Log.w(TAG, "$EMPTY_PUBLICATION_DATE_WARN_PREFIX — $context")
            return null
        }
        return try {
            // The string must carry a zone offset, or the parse fails. The date is taken in that
            // offset, not converted to the device time zone.
            OffsetDateTime.parse(raw).toLocalDate()
        } catch (t: Throwable) {
            Log.w(TAG, "$UNPARSABLE_PUBLICATION_DATE_WARN_PREFIX '$raw' ($context)", t)
            null
        }
    }

    /**
     * Builds a [SavedArticleMeta] from the optional [bylineName] field.
     *
     * When [bylineName] is non-null and non-blank it becomes
     * [SavedArticleMeta.Author] (HTML entities decoded). Otherwise a
     * [SavedArticleMeta.ReadingProgress] with zeroed values is returned.
     */
    private fun buildMetaFromByline(bylineName: String?): SavedArticleMeta = if (bylineName.isNullOrBlank()) {
        // Used whenever there is no usable byline: progress is 0 percent with 0 minutes remaining.
        SavedArticleMeta.ReadingProgress(
            percent = 0,
            remainingMinutes = 0,
        )
    } else {
        // In this branch bylineName is smart-cast to non-null, because isNullOrBlank returned
        // false.
        SavedArticleMeta.Author(name = bylineName.decodeHtmlEntities())
    }

    // ── URL builders ───────────────────────────────────────────────────────────

    private suspend fun buildBookmarksUrl(pathSelector: BookmarksConfig.() -> String?): String {
        // The base URL and path are joined with no separator added, so one of them must supply the
        // slash. Every {{runaId}} occurrence is replaced with the current user id.
        val path = resolveBookmarksPath(pathSelector)
        return "${config.userManagerBaseUrl.trimEnd(*charArrayOf())}$path".replace("{{runaId}}", requireUserId())
    }

    /**
     * When collectionId is null, any {{collectionId}} placeholder is left in the URL untouched.
     */
    private suspend fun buildCollectionsUrl(
        collectionId: String? = null,
        pathSelector: CollectionsConfig.() -> String?,
    ): String {
        val path = resolveCollectionsPath(pathSelector)
        val withRuna = "${config.userManagerBaseUrl.trimEnd(*charArrayOf())}$path".replace("{{runaId}}", requireUserId())
        return collectionId?.let { withRuna.replace("{{collectionId}}", it) } ?: withRuna
    }

    @Suppress("TooGenericExceptionThrown")
    private suspend fun resolveBookmarksPath(pathSelector: BookmarksConfig.() -> String?): String {
        // requireMaster throws BookmarksConfigUnavailableException, so a missing master config
        // surfaces as that exception even on collection paths.
        val master = requireMaster()
        // A missing bookmarks section and a null selected path both throw the same exception.
        val bookmarks = master.bookmarks ?: throw BookmarksConfigUnavailableException()
        return bookmarks.pathSelector() ?: throw BookmarksConfigUnavailableException()
    }

    private suspend fun resolveCollectionsPath(pathSelector: CollectionsConfig.() -> String?): String {
        val master = requireMaster()
        // A missing collections section and a null selected path both throw
        // CollectionsConfigUnavailableException.
        val collections = master.collections ?: throw CollectionsConfigUnavailableException()
        return collections.pathSelector() ?: throw CollectionsConfigUnavailableException()
    }

    /**
     * getCachedMaster is called on each URL build, so the current cached config is used every
     * time.
     */
    @Suppress("TooGenericExceptionThrown")
    private suspend fun requireMaster(): MasterConfig = bootstrapRepository.getCachedMaster() ?: throw BookmarksConfigUnavailableException()

    /**
     * The auth state is read anew on every call. Any state other than Authenticated, or a null
     * userId, throws UserNotAuthenticatedException.
     */
    @Suppress("TooGenericExceptionThrown")
    private fun requireUserId(): String = (authStateHolder.authState.value as? AuthState.Authenticated)?.session?.userId
        ?: throw UserNotAuthenticatedException()

    /**
     * Calls requireUserId again, so the body uses the user id as it stands at the moment the body
     * is built.
     */
    private fun bookmarkBody(articleId: String) = BookmarkRequestDto(
        idUser = requireUserId(),
        bookmark = articleId,
    )
}

/**
 * Appends the `bookmarks_limit=4` query parameter, separated by `&` when the
 * URL already has a query string and by `?` otherwise.
 */
private fun String.appendBookmarksLimit(): String {
    // For example, "a/b" becomes "a/b?bookmarks_limit=4", and "a/b?x=1" becomes
    // "a/b?x=1&bookmarks_limit=4".
    val separator = if ('?' in this) '&' else '?'
    return "$this${separator}bookmarks_limit=4"
}
