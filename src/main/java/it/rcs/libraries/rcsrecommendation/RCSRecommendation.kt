package it.rcs.libraries.rcsrecommendation

import android.content.Context
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import it.rcs.libraries.rcsrecommendation.configuration.EndpointsConfiguration
import it.rcs.libraries.rcsrecommendation.configuration.RCSRecommendationConfiguration
import it.rcs.libraries.rcsrecommendation.entities.error.RecommendationEngineError
import it.rcs.libraries.rcsrecommendation.entities.ingest.IngestionResponse
import it.rcs.libraries.rcsrecommendation.entities.recommendations.Recommendations
import it.rcs.libraries.rcsrecommendation.entities.recommendations.RecommendedItem
import it.rcs.libraries.rcsrecommendation.entities.tracking.RecommendationTracking
import it.rcs.libraries.rcsrecommendation.queue.RecommendedQueue
import it.rcs.libraries.rcsrecommendation.widget.RecommendedWidgetConfigurator
import it.rcs.libraries.rcsrecommendation.widget.RecommendedWidgetView
import java.util.UUID
import kotlin.text.Charsets
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Recommendation Engine SDK.
 */
class RCSRecommendation(context: Context, recommendedItemsCount: Int, siteName: String, userPrivacyConsent: Boolean, widgetConfigurator: RecommendedWidgetConfigurator?) {

    /**
     * Sent as "userId" in both requests. It is the Android ID when consent is given, otherwise a
     * random UUID.
     */
    private var deviceId: String
    private lateinit var recommendedQueue: RecommendedQueue
    private lateinit var requestQueue: RequestQueue
    private lateinit var recommendationConfig: RCSRecommendationConfiguration
    /**
     * When this is null, getRecommended still succeeds but hands a null widget to onSuccess.
     */
    private var widgetConfigurator: RecommendedWidgetConfigurator? = null


    companion object {
        const val TAG: String = "RCSRecommendation"
        /**
         * Used for errors raised by this class rather than parsed from a server response.
         */
        private val GENERIC_ERROR_CODE: Int = -999
        private var instance: RCSRecommendation? = null

        /**
         * Configures the Recommendation Engine SDK
         *
         * @param context - Application context
         * @param recommendedItemsCount - Max number of items displayed
         * @param siteName - Name of the site or journal which will support recommendation.
         * @param userPrivacyConsent - User has granted privacy consent
         * @param widgetConfigurator - Widget configuration
         */
        fun configure(context: Context, recommendedItemsCount: Int, siteName: String, userPrivacyConsent: Boolean, widgetConfigurator: RecommendedWidgetConfigurator?) {
            // Each call replaces any previous instance. If the constructor throws, for example on
            // a missing asset or malformed JSON, the assignment never happens and the earlier
            // instance stays in place.
            instance = RCSRecommendation(context, recommendedItemsCount, siteName, userPrivacyConsent, widgetConfigurator)
        }

        /**
         * @return RCSRecommendation instance
         */
        fun engine() : RCSRecommendation {
            instance?.let {
                return it
            }
            // Thrown whenever engine() is called before any configure call has completed.
            throw IllegalStateException("\"Error ${GENERIC_ERROR_CODE}: The library was not initialized. Please call configure on RCSRecommendation first.\"")
        }
    }

    /**
     * Instance constructor
     */
    init {
        // Instantiate request queue
        requestQueue = Volley.newRequestQueue(context)

        // Read recommendation engine configuration string
        val configurationFilename = "rcsrecommendation_config.json"
        var configurationString: String
        // assets.open throws if the file is absent from the app assets, and the JSONObject
        // constructor below throws on malformed content. Either error aborts construction.
        context.assets.open(configurationFilename).bufferedReader().use {
            configurationString = it.readText()
        }

        // Endpoints configuration
        val endpointsConfiguration: EndpointsConfiguration = EndpointsConfiguration(JSONObject(configurationString))

        // User id
        val deviceId: String
        // Without consent a fresh random UUID is made per instance, so each configure call gives a
        // new anonymous id.
        if (userPrivacyConsent) {
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        else {
            deviceId = UUID.randomUUID().toString()
        }
        this.deviceId = deviceId

        // RCSRecommendationConfiguration
        this.recommendationConfig = RCSRecommendationConfiguration(context, endpointsConfiguration, recommendedItemsCount, siteName, userPrivacyConsent)

        // Instantiate recommended queue
        this.recommendedQueue = RecommendedQueue(context)

        // Widget configurator
        this.widgetConfigurator = widgetConfigurator

        Log.d(TAG, "Recommendation Engine Library")
        Log.d(TAG, "-----------------------------")
        Log.d(TAG, "Max items displayed: $recommendedItemsCount")
        Log.d(TAG, "Site name: $siteName")
        Log.d(TAG, "Queue status: ${recommendedQueue.getQueueStatus()}")
        if (userPrivacyConsent) {
            Log.d(TAG, "User has granted privacy consent")
            Log.d(TAG, "Using Android ID: $deviceId")
        }
        else {
            Log.d(TAG, "User has denied privacy consent")
            Log.d(TAG, "Using anonymous UUID: $deviceId")
        }
    }

    /**
     * Returns user privacy consent
     */
    fun getUserPrivacyConsent(): Boolean {
        return this.recommendationConfig.userPrivacyConsent
    }
    /**
     * Sets user privacy consent
     */
    fun setUserPrivacyConsent(userPrivacyConsent: Boolean) {
        // Each call replaces deviceId. Passing false twice yields two different random UUIDs, so
        // the anonymous id does not survive a call to this method.
        this.recommendationConfig.userPrivacyConsent = userPrivacyConsent
        if (userPrivacyConsent) {
            this.deviceId = Settings.Secure.getString(this.recommendationConfig.context.contentResolver, Settings.Secure.ANDROID_ID)
            Log.d(TAG, "User has granted privacy consent")
            Log.d(TAG, "Using Android ID: $deviceId")
        }
        else {
            this.deviceId = UUID.randomUUID().toString()
            Log.d(TAG, "User has denied privacy consent")
            Log.d(TAG, "Using anonymous UUID: $deviceId")
        }
    }

    /**
     * Sends ingestion request (POST) to the Recommendation Engine.
     *
     * - Parameters:
     *   - contentId: Id of the content read.
     *   - runaId: User runaId session.
     *   - tracking: Contains the container source name of the suggested article from which the article was opened and the position in the container.
     *   - onSuccess: Block to be executed on successful ingestion request.
     *   - onFailure: Block to be executed on ingestion request failure
     */
    fun ingest(contentId: String, runaId: String?, tracking: RecommendationTracking?, onSuccess: (() -> Unit)?, onFailure: ((RecommendationEngineError) -> Unit)?) {

        // Ignore POST request if content was previously ingested during the current session
        if (!recommendedQueue.containsElement(contentId)) {
            // Build request body
            // 1. { "userId": "123456", "site": "siteName" }
            val requestBody = JSONObject().put("userId", deviceId)
                                          .put("site", recommendationConfig.siteName)
            // 2. [ { "contentId": "site.123.456" } ]
            val contentReads = JSONArray()
            // Both branches add exactly one entry, so contentReads always holds a single read.
            // Only the tracked branch adds wasRecommended.
            if (tracking != null) {
                // 3. { "wasRecommended": { "componentSource": "source", "position": 0 } }
                val wasRecommended = JSONObject().put("componentSource", tracking.componentSource)
                                                 .put("position", tracking.itemPosition)
                // 4. { "contentId": "site.123.456", "tsRead": 1600000000, "wasRecommended": { "componentSource": "source", "position": 0 } }
                val contentRead = JSONObject().put("contentId", contentId)
                                              .put("tsRead", System.currentTimeMillis() / 1000)
                                              .put("wasRecommended", wasRecommended)

                contentReads.put(contentRead)
            }
            else {
                // { "contentId": "site.123.456", "tsRead": 1600000000 }
                val contentRead = JSONObject().put("contentId", contentId)
                        .put("tsRead",System.currentTimeMillis() / 1000)

                contentReads.put(contentRead)
            }

            requestBody.put("contentReads", contentReads)

            // The logged-in id is sent only with consent and a non-null runaId; otherwise the key
            // is omitted from the body.
            if (getUserPrivacyConsent() && runaId != null) {
                // { "userLoggedId": "runaIdSessionValue" }
                requestBody.put("userLoggedId", runaId)
            }

            // Build request
            val request = object: JsonObjectRequest(
                Request.Method.POST, recommendationConfig.getIngestEndpoint(), requestBody,
                Response.Listener { response ->
                    Log.d(TAG, "Ingest response: $response")

                    try {
                        // "status": 200 on success
                        val ingestionResponse = IngestionResponse(response)
                        // This is the status field in the JSON body, not the HTTP status. A 2xx
                        // response whose body reports another status still fails and leaves the
                        // content out of the queue, so a later call can retry it.
                        if (ingestionResponse.status == 200) {
                            // Add content to queue
                            recommendedQueue.enqueue(contentId)
                            // Execute callback
                            if (onSuccess != null) {
                                onSuccess()
                            }
                        }
                        else {
                            if (onFailure != null) {
                                onFailure(RecommendationEngineError(GENERIC_ERROR_CODE, "A Recommendation Engine API error occurred"))
                            }
                        }
                    } catch (e: JSONException) {
                        // JSON parsing error
                        if (onFailure != null) {
                            onFailure(RecommendationEngineError())
                        }
                    }
                },
                Response.ErrorListener { error ->
                    val errorResponse: NetworkResponse? = error.networkResponse
                    // A network response means the server answered. Its body is parsed as the
                    // error; a body that isn't JSON falls back to the generic code.
                    errorResponse?.let {
                        Log.e(TAG, "Ingest error response: ${errorResponse.data.toString(Charsets.UTF_8)}")
                        try {
                            // Parse the error response and build a RecommendationEngineError object
                            val data = errorResponse.data.toString(Charsets.UTF_8)
                            val jsonObject = JSONObject(data)
                            val responseError = RecommendationEngineError(jsonObject)

                            if (onFailure != null) {
                                onFailure(responseError)
                            }
                        } catch (e: JSONException) {
                            // JSON parsing error
                            if (onFailure != null) {
                                onFailure(RecommendationEngineError(GENERIC_ERROR_CODE, "A Recommendation Engine API error occurred"))
                            }
                        }

                        // Returning here keeps the no-response callback below from firing as well,
                        // so onFailure runs exactly once.
                        return@ErrorListener
                    }
                    // Reached only when Volley has no network response, for example on a timeout
                    // or a failed connection.
                    if (onFailure != null) {
                        onFailure(RecommendationEngineError())
                    }
                }
            ) {
                override fun getHeaders(): Map<String, String> {
                    val headersMap = HashMap<String, String>()
                    // Sets the JSON content type on every request built here.
                    headersMap["Content-Type"] = "application/json"
                    return headersMap
                }
            }
            // Set retry policy
            request.retryPolicy = DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,1, 1.0f)

            // Add request to queue
            requestQueue.add(request)
        }
        else {
            // A repeat ingest of queued content reports success without any network request.
            Log.d(TAG, "$contentId already enqueued")
            if (onSuccess != null) {
                onSuccess()
            }
        }
    }

    /**
     * Types of recommended content returned by the engine.
     */
    enum class ResultType(val rawValue: String) {
        /**
         * rawValue is sent as "resultType" in the request body.
         */
        GENERAL("general"),
        VIDEO("video")
    }

    /**
     * Apply filters to the result set returned by the engine
     */
    enum class ResultsFilter(val rawValue: String) {
        ALL(""),
        PREMIUM("Premium")
    }

    /**
     * Sends get recommended request (POST) to the Recommendation Engine.
     *
     * - Parameters:
     *      - context: Application/Activity/Fragment context
     *      - runaId: Runa id.
     *      - lastReadContentId: id of article read during user runaId session.
     *      - lastBookmarkedContentId: id of bookmarked article during user runaId session. Null if no article bookmarked in current session.
     *      - resultType: general or video content
     *      - resultsFilter: all or premium results
     *      - onSuccess: Method to be executed when request succeeded
     *      - onFailure: Method to be executed when request failed
     */
    fun getRecommended(context: Context, runaId: String?, lastReadContentId: String, lastBookmarkedContentId: String?, resultType: ResultType, resultsFilter: ResultsFilter, onSuccess: ((widget: RecommendedWidgetView?) -> Unit)?, onFailure: ((RecommendationEngineError) -> Unit)?) {
        // Build request body
        // 1. { "lastRead": "site.123.456" }
        val content = JSONObject().put("lastRead", lastReadContentId)
        // The lastBookmarked key is omitted when there is no bookmark in the session.
        if (lastBookmarkedContentId != null) {
            // 2. { "lastBookmarked": "site.123.457", "lastRead": "site.123.456" }
            content.put("lastBookmarked", lastBookmarkedContentId)
        }
        // 3. { "userId": "123456", "content": { "lastRead": "site.123.456" } }
        val requestBody = JSONObject().put("userId", deviceId).put("content", content)

        // 4. { "userId": "123456", "userLoggedId": "runaIdSessionValue", "content": { "lastBookmarked": "site.123.457", "lastRead": "site.123.456" }, "resultType": "general", "privacyConsent": true }
        if (getUserPrivacyConsent() && runaId != null) {
            requestBody.put("userLoggedId", runaId)
        }
        // 5. Adds result type
        requestBody.put("resultType", resultType.rawValue)
        // 6. Privacy consent
        requestBody.put("privacyConsent", getUserPrivacyConsent())

        // Filter the results based on content type
        val endpoint: String
        // The filter selects the endpoint. Its rawValue appears only in the log line of the
        // response listener.
        when (resultsFilter) {
            ResultsFilter.ALL -> endpoint = recommendationConfig.getGetRecommendedEndpoints()
            ResultsFilter.PREMIUM -> endpoint = this.recommendationConfig.getGetRecommendedPremiumEndpoints()
        }

        // Build request
        val request = object: JsonObjectRequest(
            Request.Method.POST,endpoint, requestBody,
            Response.Listener { response ->
                Log.d(TAG, "Get Recommended ${resultsFilter.rawValue} Response: $response")

                try {
                    // Build datasource
                    val recommendations = Recommendations(response)
                    val datasource = buildWidgetDatasource(recommendations)

                    // Create widget
                    if (datasource.isNotEmpty()) {
                        // This is null when no widget configurator was given. onSuccess then
                        // receives null even though items were found.
                        val widget = createRecommendedWidget(context, datasource)
                        if (onSuccess != null) {
                            onSuccess(widget)
                        }
                    }
                    else {
                        // Datasource has no items
                        if (onFailure != null) {
                            onFailure(RecommendationEngineError(GENERIC_ERROR_CODE, "No data returned from the Recommendation Engine"))
                        }
                    }
                } catch (e: JSONException) {
                    // JSON parsing error
                    if (onFailure != null) {
                        onFailure(RecommendationEngineError(GENERIC_ERROR_CODE, "A Recommendation Engine API error occurred"))
                    }
                }
            },
            Response.ErrorListener { error ->
                val errorResponse: NetworkResponse? = error.networkResponse
                errorResponse?.let{
                    Log.d(TAG, errorResponse.data.toString(Charsets.UTF_8))
                    try {
                        // Parse the error response and build a RecommendationEngineError object
                        val data = errorResponse.data.toString(Charsets.UTF_8)
                        val jsonObject = JSONObject(data)
                        val responseError = RecommendationEngineError(jsonObject)

                        if (onFailure != null) {
                            onFailure(responseError)
                        }
                    } catch (e: JSONException) {
                        // JSON parsing error
                        if (onFailure != null) {
                            onFailure(RecommendationEngineError(GENERIC_ERROR_CODE, "A Recommendation Engine API error occurred"))
                        }
                    }

                    // Returning here keeps the no-response callback below from firing as well, so
                    // onFailure runs exactly once.
                    return@ErrorListener
                }
                // No network response available
                if (onFailure != null) {
                    onFailure(RecommendationEngineError())
                }
            }
        ) {
            override fun getHeaders(): Map<String, String> {
                val headersMap = HashMap<String, String>()
                headersMap["Content-Type"] = "application/json"
                return headersMap
            }
        }
        // Set retry policy
        request.retryPolicy = DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,1, 1.0f)

        // Add request to queue
        requestQueue.add(request)
    }

    /**
     * Merges the recommendedItems and fallbackItems arrays into a single data source
     *
     * @param recommendations Recommendations
     * @return datasource items to display
     */
    private fun buildWidgetDatasource(recommendations: Recommendations): List<RecommendedItem> {
        val recommendedItems: List<RecommendedItem> = recommendations.recommendedItems
        val fallbackItems: List<RecommendedItem> = recommendations.fallbackItems

        val datasource: MutableList<RecommendedItem> = mutableListOf()
        // Recommended items loop
        for (i in recommendedItems.indices) {
            // This check runs before each add, so the list never exceeds recommendedItemsCount.
            // With a count of 0 it breaks at once and the caller reports "No data". A negative
            // count never equals the size, so every unread recommended item is kept and no
            // fallback is added.
            if (datasource.size == recommendationConfig.recommendedItemsCount) {
                break
            }
            // Content was previously read/consumed in the session
            if (!recommendedQueue.containsElement(recommendedItems[i].mobileId)) {
                datasource.add(recommendedItems[i])
            }
        }
        // The fallback pass runs only when the recommended items left room.
        if (datasource.size < recommendationConfig.recommendedItemsCount) {
            // Fallback items loop
            var i = 0
            // The loop stops once the target size is reached or the fallback list runs out.
            // Fallback items are checked only against items already chosen, not against the
            // session queue. Example with count 3: recommended [A, B, C] with B already in the
            // queue gives [A, C]; fallback [C, D, E] then skips C as a duplicate and adds D,
            // giving [A, C, D].
            while (datasource.size != recommendationConfig.recommendedItemsCount && i < fallbackItems.size) {
                var addFallbackItem = true
                datasource.forEach { datasourceItem ->
                    // If any of the datasource items contains the fallback item, do not add
                    if (datasourceItem.mobileId == fallbackItems[i].mobileId) {
                        addFallbackItem = false
                    }
                }
                if (addFallbackItem) {
                    datasource.add(fallbackItems[i])
                }
                i++
            }
        }

        return datasource
    }

    /**
     * Creates a ready-to-add recommended widget container view.
     *
     * @param context Application/Activity/Fragment context
     * @param datasource Items to display in the widget
     * @return RecommendedWidgetView, or null if no widget configurator is set
     */
    private fun createRecommendedWidget(context: Context, datasource: List<RecommendedItem>): RecommendedWidgetView? {
        widgetConfigurator?.let {
            val inflater = LayoutInflater.from(context)
            // Inflating with a null root ignores the root's layout params. The cast throws if the
            // layout's root view is not a RecommendedWidgetView.
            val view = inflater.inflate(R.layout.layout_recommended_widget, null) as RecommendedWidgetView
            view.setup(it, datasource)
            return view
        }
        return null
    }
}
