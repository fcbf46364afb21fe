package it.rcs.corriere.core.data.contentreco

import android.util.Log
import it.rcs.corriere.core.data.contentreco.mapper.CxenseArticleMapper
import it.rcs.corriere.core.domain.browserid.BrowserIdRepository
import it.rcs.corriere.core.domain.contentreco.ContentRecoException
import it.rcs.corriere.core.domain.contentreco.ContentRecoRepository
import it.rcs.corriere.core.domain.contentreco.RecommendationRequest
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.core.domain.piano.PianoComposer
import it.rcs.corriere.core.domain.piano.PianoCustomVariablesProvider
import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import it.rcs.corriere.core.network.cxense.dto.CxenseWidgetResponseDto
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.HttpException

/**
 * Concrete [ContentRecoRepository] wiring together Piano (widgetId), Cxense
 * (recommendations) and a fire-and-forget click tracker.
 */
class ContentRecoRepositoryImpl(
    private val browserIdRepository: BrowserIdRepository,
    private val pianoComposer: PianoComposer,
    private val customVariablesProvider: PianoCustomVariablesProvider,
    private val cxenseRemoteDataSource: CxenseRemoteDataSource,
    private val okHttpClient: OkHttpClient,
    // App-level scope used for fire-and-forget click tracking.
    private val appScope: CoroutineScope,
    private val isDebug: Boolean,
) : ContentRecoRepository {

    /** Click-tracking client built once from [okHttpClient] with its own
     *  [CLICK_TRACKING_TIMEOUT_MS] call timeout. */
    private val clickTrackingClient: OkHttpClient by lazy {
        // newBuilder() keeps the base client's connection pool and dispatcher. Only the call
        // timeout differs, and the client is built on the first click.
        okHttpClient.newBuilder()
            .callTimeout(CLICK_TRACKING_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build()
    }

    override suspend fun getRecommendations(
        request: RecommendationRequest,
    ): Result<List<RecommendedArticle>> {
        // Without a browser ID neither Piano nor Cxense is called.
        val browserId = resolveBrowserId()
            ?: return Result.failure(
                ContentRecoException.MissingBrowserId(
                    IllegalStateException("Browser ID resolution failed"),
                ),
            )
        return runPipeline(browserId = browserId, request = request)
    }

    override suspend fun trackClick(clickUrl: String) {
        // A blank URL could not form a request, so no coroutine is launched for it.
        if (clickUrl.isBlank()) {
            Log.d(TAG, "trackClick: blank URL, skipping")
            return
        }
        // Launched in appScope so the GET continues after the caller's scope ends. trackClick
        // returns without waiting.
        appScope.launch { fireAndForgetGet(clickUrl) }
    }

    /**
     * Resolves the browser ID using [BrowserIdRepository.getOrCreate];
     * returns null if that fails.
     */
    private suspend fun resolveBrowserId(): String? = try {
        browserIdRepository.getOrCreate()
    } catch (e: Exception) {
        Log.e(TAG, "Failed to resolve browser ID", e)
        null
    }

    private suspend fun runPipeline(
        browserId: String,
        request: RecommendationRequest,
    ): Result<List<RecommendedArticle>> {
        val poolTag = request.pool.tag
        val experienceTag = request.experienceTag

        // ── Step 2 — Piano: pool + browserId in CV, widgetId via the block ──
        val widgetIdResult = awaitWidgetId(browserId, poolTag, experienceTag)
        // A failure is returned as is. After this check getOrThrow() cannot throw.
        widgetIdResult.exceptionOrNull()?.let { return Result.failure(it) }
        val widgetId = widgetIdResult.getOrThrow()
            .takeIf { it.isNotBlank() }
            ?: run {
                // A blank widgetId is reported as a timeout-shaped failure.
                Log.w(TAG, "Piano delivered a blank widgetId — treating as timeout")
                // A blank widgetId and the 5000 ms timeout both produce PianoTimeoutNoWidgetId, so
                // callers cannot tell them apart.
                return Result.failure(ContentRecoException.PianoTimeoutNoWidgetId)
            }

        // ── Step 3 — Cxense: widgetId, browserId, host pageUrl and neighbors. ──
        return fetchAndMapRecommendations(
            widgetId = widgetId,
            browserId = browserId,
            pageUrl = request.pageUrl,
            neighbors = request.neighbors,
        )
    }

    /**
     * Awaits the first ShowRecommendations callback via a
     * [CompletableDeferred], giving a suspendable wrapper around the
     * callback-driven Piano SDK — plus a [PIANO_TIMEOUT_MS] safety net in
     * case the SDK never emits it.
     */
    private suspend fun awaitWidgetId(
        browserId: String,
        poolTag: String,
        experienceTag: String,
    ): Result<String> {
        val deferred = CompletableDeferred<String>()

        // The custom variables are built with no page context. The same set also supplies
        // extraTags.
        val cv = customVariablesProvider.build(
            pageContext = PianoPageContext.EMPTY,
            extraVariables = emptyMap(),
        )

        if (isDebug) {
            Log.d(TAG, "Requesting Piano experience tag=$experienceTag pool=$poolTag")
        }
        pianoComposer.getExperience(
            customVariables = cv,
            extraCustomVariables = mapOf(
                CV_KEY_RECO_POOLS to poolTag,
                CV_KEY_BROWSER_ID to browserId,
            ),
            tag = experienceTag,
            extraTags = cv.toExtraTags(),
            onError = { ex ->
                deferred.completeExceptionally(ContentRecoException.PianoFailure(ex))
            },
            onShowRecommendations = { widgetId ->
                if (!deferred.complete(widgetId)) {
                    Log.d(TAG, "widgetId received after deferred completed/cancelled")
                }
            },
        )

        return try {
            // Only the first callback outcome is awaited. On expiry TimeoutCancellationException
            // is caught below; it must stay ahead of the Exception catch, which would otherwise
            // wrap it as PianoFailure.
            val widgetId = withTimeout(PIANO_TIMEOUT_MS) { deferred.await() }
            Result.success(widgetId)
        } catch (e: TimeoutCancellationException) {
            Log.w(
                TAG,
                "Piano did not emit ShowRecommendations within ${PIANO_TIMEOUT_MS}ms",
                e,
            )
            Result.failure(ContentRecoException.PianoTimeoutNoWidgetId)
        } catch (e: ContentRecoException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(ContentRecoException.PianoFailure(e))
        }
    }

    /**
     * Calls Cxense, handles HTTP/IO errors at the edge so callers downstream
     * deal only with [Result]. Empty post-mapping collapses to
     * [ContentRecoException.NoRecommendations].
     */
    private suspend fun fetchAndMapRecommendations(
        widgetId: String,
        browserId: String,
        pageUrl: String,
        neighbors: List<String>,
    ): Result<List<RecommendedArticle>> {
        // The request still goes out when pageUrl is blank; only a warning is logged.
        if (pageUrl.isBlank()) {
            // A blank pageUrl is still sent, but logged since it yields less
            // contextual recommendations.
            Log.w(TAG, "pageUrl is blank — Cxense will return less contextual recommendations")
        }
        return try {
            val dto: CxenseWidgetResponseDto = cxenseRemoteDataSource.getWidgetData(
                widgetId = widgetId,
                browserId = browserId,
                pageUrl = pageUrl,
                neighbors = neighbors,
            )
            val articles = CxenseArticleMapper.toDomain(dto.articles)
            // The mapper may drop unusable entries. An empty result becomes NoRecommendations
            // rather than an empty success.
            if (articles.isEmpty()) {
                Log.d(TAG, "Cxense returned no usable articles for widgetId=$widgetId")
                Result.failure(ContentRecoException.NoRecommendations)
            } else {
                if (isDebug) {
                    Log.d(TAG, "Cxense returned ${articles.size} articles for widgetId=$widgetId")
                }
                Result.success(articles)
            }
        } catch (e: HttpException) {
            val statusCode = e.code()
            Log.w(TAG, "Cxense HTTP error code=$statusCode", e)
            // The non-2xx status is kept so callers can branch on it.
            Result.failure(ContentRecoException.CxenseNetworkFailure(statusCode, e))
        } catch (e: IOException) {
            Log.w(TAG, "Cxense IO error", e)
            // A null status marks transport failures, such as no connection or a timeout, as
            // opposed to HTTP errors.
            Result.failure(ContentRecoException.CxenseNetworkFailure(httpCode = null, cause = e))
        }
    }

    /**
     * Executes a GET against [clickUrl] on [clickTrackingClient], bounded by
     * [CLICK_TRACKING_TIMEOUT_MS] via [withTimeoutOrNull]. The response is
     * never inspected.
     *
     * Any error is logged at WARN and swallowed.
     */
    private suspend fun fireAndForgetGet(clickUrl: String) {
        try {
            // The coroutine timeout cannot interrupt the blocking execute(). The client's
            // callTimeout, set to the same 3000 ms, is what actually ends a stuck call. completed
            // is Unit on success and null on timeout.
            val completed = withTimeoutOrNull(CLICK_TRACKING_TIMEOUT_MS) {
                val request = Request.Builder().url(clickUrl).get().build()
                // Closing the response frees its connection even though the body is never read.
                clickTrackingClient.newCall(request).execute().close()
            }
            if (completed == null) {
                Log.w(TAG, "Click tracking timed out")
            }
        } catch (e: Exception) {
            // Catch-all on purpose: click tracking failures must not
            // propagate to appScope.
            Log.w(TAG, "Click tracking failed", e)
        }
    }

    private companion object {
        const val TAG = "ContentRecoRepository"

        /** Piano custom parameter key for the pool tag. */
        const val CV_KEY_RECO_POOLS = "reco_pools"

        /** Piano custom parameter key for the browser id. */
        const val CV_KEY_BROWSER_ID = "browser_id"

        /** Safety timeout for the Piano callback. */
        const val PIANO_TIMEOUT_MS = 5_000L

        /** Hard cap on click-tracking requests. */
        const val CLICK_TRACKING_TIMEOUT_MS = 3_000L
    }
}
