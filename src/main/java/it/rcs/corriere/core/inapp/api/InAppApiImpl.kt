/*
 * Wraps the in-app, device-manager and session HTTP endpoints behind the InAppApi interface and
 * returns every outcome as a Result. Each public method builds a URL from a configured host plus
 * service path, picks headers, and sends the request through safeRawApiCall. That helper turns
 * thrown exceptions, non-2xx codes and missing bodies into InAppException failures. A successful
 * raw body is then parsed by a call-specific helper. The two subscription checks store the raw
 * body in InAppCache on success and replay it when a later request fails, marking the result as
 * cached.
 */
package it.rcs.corriere.core.inapp.api

import it.rcs.corriere.core.inapp.cache.InAppCache
import it.rcs.corriere.core.inapp.config.InAppConfig
import it.rcs.corriere.core.inapp.error.InAppException
import it.rcs.corriere.core.inapp.model.catalog.Product
import it.rcs.corriere.core.inapp.model.device.DMDevice
import it.rcs.corriere.core.inapp.model.device.DMDevices
import it.rcs.corriere.core.inapp.model.device.Devices
import it.rcs.corriere.core.inapp.model.request.DeviceDisconnectAllRequest
import it.rcs.corriere.core.inapp.model.request.DeviceDisconnectRequest
import it.rcs.corriere.core.inapp.model.request.DeviceLogoutRequest
import it.rcs.corriere.core.inapp.model.request.DeviceResetRequest
import it.rcs.corriere.core.inapp.model.session.ValidateSessionError
import it.rcs.corriere.core.inapp.model.session.ValidateSessionResponse
import it.rcs.corriere.core.inapp.model.subscription.PurchasedSubscription
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItem
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItemProduct
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItemWithProducts
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions
import it.rcs.corriere.core.inapp.model.swg.RestoreEntitlementsRequest
import it.rcs.corriere.core.inapp.model.swg.RestoreEntitlementsResponse
import it.rcs.corriere.core.inapp.network.InAppService
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * [InAppApi] implementation backed by Retrofit; raw response bodies are parsed with
 * kotlinx.serialization and every call returns a [Result].
 */
class InAppApiImpl(
    private val service: InAppService,
    private val config: InAppConfig,
    private val cache: InAppCache,
) : InAppApi {

    /**
     * One shared parser for all helpers; ignoreUnknownKeys lets decoding succeed when the backend
     * adds fields that the model classes do not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Built once because they never change; the bearer variants are built per call because the
     * token differs each time.
     */
    private val acceptJsonHeaders = mapOf(HEADER_ACCEPT to CONTENT_TYPE_JSON)
    private val contentTypeJsonHeaders = mapOf(HEADER_CONTENT_TYPE to CONTENT_TYPE_JSON)

    // ── Catalog ──────────────────────────────────────────────────────────────

    override suspend fun getCatalog(
        appId: String,
        userId: String,
        deviceId: String,
        catalogType: String,
    ): Result<List<Product>> {
        val url = buildCatalogUrl(appId, userId, deviceId, catalogType)
        // Network and HTTP failures pass through unchanged. A successful body goes to
        // parseCatalogProducts, which never returns a failure, so a bad body here yields an empty
        // list.
        return safeRawApiCall { service.getCatalog(url, acceptJsonHeaders) }
            .fold(
                onSuccess = { bodyString -> parseCatalogProducts(bodyString) },
                onFailure = { error -> Result.failure(error) },
            )
    }

    override suspend fun getCatalogByName(catalogName: String): Result<List<Product>> {
        // catalogName is appended as the final path segment after the configured service path.
        val url = "${config.inAppHost}${config.services.catalogByName}/$catalogName"
        return safeRawApiCall { service.getCatalog(url, acceptJsonHeaders) }
            .fold(
                onSuccess = { bodyString -> parseCatalogProducts(bodyString) },
                onFailure = { error -> Result.failure(error) },
            )
    }

    // ── Subscriptions ─────────────────────────────────────────────────────────

    override suspend fun checkSubscriptions(
        appId: String,
        userId: String,
        deviceId: String,
        sessionId: String?,
        rcsLogin: String?,
        pids: List<String>?,
    ): Result<CheckSubscriptionsResult> {
        val url = buildCheckSubscriptionsUrl(appId, userId, deviceId, sessionId, pids)
        val headers = buildCheckSubscriptionsHeaders(rcsLogin)
        // The same appId/userId/deviceId triple builds the key for both subscription checks, but
        // each check reads and writes through its own cache methods.
        val cacheKey = buildCacheKey(appId, userId, deviceId)

        return executeCheckSubscriptions(url, headers, cacheKey)
    }

    /**
     * Failure of any kind (network, HTTP status, empty body or unknown exception) triggers the
     * cache fallback, not just loss of connectivity.
     */
    private suspend fun executeCheckSubscriptions(
        url: String,
        headers: Map<String, String>,
        cacheKey: String,
    ): Result<CheckSubscriptionsResult> =
        safeRawApiCall { service.checkSubscriptions(url, headers) }
            .fold(
                onSuccess = { bodyString -> handleCheckSubsSuccess(bodyString, cacheKey) },
                onFailure = { error -> handleCheckSubsFailure(error, cacheKey) },
            )

    private suspend fun handleCheckSubsSuccess(
        bodyString: String,
        cacheKey: String,
    ): Result<CheckSubscriptionsResult> {
        // The body is cached before the validity check, so "null" or "<root" bodies are stored too
        // and a later fallback reproduces the same empty result.
        cache.writeCheckSubscriptions(cacheKey, bodyString)
        // For example, a body of exactly "null" yields an empty Subscriptions with isCached false
        // rather than a parse attempt.
        return if (isInvalidResponse(bodyString)) {
            Result.success(CheckSubscriptionsResult(Subscriptions(emptyList(), config), false))
        } else {
            parseCheckSubscriptionsBody(bodyString, false)
        }
    }

    /**
     * Without a cached entry the original request error is returned. With one, the cached body is
     * parsed with isCached true, and a parse failure there surfaces as ParseError instead of the
     * original error.
     */
    private suspend fun handleCheckSubsFailure(error: Throwable, cacheKey: String): Result<CheckSubscriptionsResult> =
        cache.readCheckSubscriptions(cacheKey)?.let { cached ->
            if (isInvalidResponse(cached)) {
                Result.success(CheckSubscriptionsResult(Subscriptions(emptyList(), config), true))
            } else {
                parseCheckSubscriptionsBody(cached, true)
            }
        } ?: Result.failure(error)

    private fun parseCheckSubscriptionsBody(
        bodyString: String,
        isCached: Boolean,
    ): Result<CheckSubscriptionsResult> =
        try {
            // Throws if the root is not a JSON object or an entry does not decode; the catch below
            // converts that into ParseError.
            val items = parseSubscriptionItems(bodyString)
            Result.success(CheckSubscriptionsResult(Subscriptions(items, config), isCached))
        } catch (e: Exception) {
            Result.failure(InAppException.ParseError(e))
        }

    override suspend fun checkSubscriptionsExtended(
        appId: String,
        userId: String,
        deviceId: String,
    ): Result<CheckSubscriptionsExtendedResult> {
        val url = buildCheckSubsExtendedUrl(appId, userId, deviceId)
        val cacheKey = buildCacheKey(appId, userId, deviceId)

        return executeCheckSubscriptionsExtended(url, cacheKey)
    }

    private suspend fun executeCheckSubscriptionsExtended(
        url: String,
        cacheKey: String,
    ): Result<CheckSubscriptionsExtendedResult> =
        safeRawApiCall { service.checkSubscriptionsExtended(url, acceptJsonHeaders) }
            .fold(
                onSuccess = { bodyString -> handleCheckSubsExtSuccess(bodyString, cacheKey) },
                onFailure = { error -> handleCheckSubsExtFailure(error, cacheKey) },
            )

    private suspend fun handleCheckSubsExtSuccess(
        bodyString: String,
        cacheKey: String,
    ): Result<CheckSubscriptionsExtendedResult> {
        // Same cache-before-check order as handleCheckSubsSuccess, with its own cache slot.
        cache.writeCheckSubscriptionsExtended(cacheKey, bodyString)
        return if (isInvalidResponse(bodyString)) {
            // An invalid body yields a null subscription inside a successful Result, not a
            // failure.
            Result.success(CheckSubscriptionsExtendedResult(null, false))
        } else {
            parsePurchasedSubscriptionBody(bodyString, false)
        }
    }

    private suspend fun handleCheckSubsExtFailure(
        error: Throwable,
        cacheKey: String,
    ): Result<CheckSubscriptionsExtendedResult> =
        cache.readCheckSubscriptionsExtended(cacheKey)?.let { cached ->
            if (isInvalidResponse(cached)) {
                // Cached invalid bodies also produce a null subscription, flagged as cached.
                Result.success(CheckSubscriptionsExtendedResult(null, true))
            } else {
                parsePurchasedSubscriptionBody(cached, true)
            }
        } ?: Result.failure(error)

    private fun parsePurchasedSubscriptionBody(
        bodyString: String,
        isCached: Boolean,
    ): Result<CheckSubscriptionsExtendedResult> =
        try {
            // A missing "subscription" key leaves sub null; a non-object root or a non-object
            // subscription value throws and becomes ParseError.
            val sub = json.parseToJsonElement(bodyString)
                .jsonObject[KEY_SUBSCRIPTION]?.jsonObject
            // Missing fields default to "" and false. For example,
            // {"subscription":{"@pid":"X","@canAccess":true}} gives PurchasedSubscription("X",
            // true), while {} gives ("", false). A non-boolean "@canAccess" throws and becomes
            // ParseError.
            val sub2 = PurchasedSubscription(
                sub?.get(KEY_PID)?.jsonPrimitive?.content ?: "",
                sub?.get(KEY_CAN_ACCESS)?.jsonPrimitive?.boolean ?: false,
            )
            Result.success(CheckSubscriptionsExtendedResult(sub2, isCached))
        } catch (e: Exception) {
            Result.failure(InAppException.ParseError(e))
        }

    override suspend fun extendSubscription(
        userId: String,
        deviceId: String,
        receiptId: String,
        type: String,
        productId: String,
        changeOffer: String?,
    ): Result<Unit> {
        val url = "${config.inAppHost}${config.services.extendSubscription}"
        val fields = buildExtendFields(userId, deviceId, receiptId, type, productId, changeOffer)
        // Fields are sent with an empty header map; the response text is discarded and only
        // success or failure is kept. A success still needs a non-null body, otherwise it fails
        // with EmptyResponse.
        return safeRawApiCall { service.extendSubscription(url, emptyMap(), fields) }.map { Unit }
    }

    // ── Device Manager ────────────────────────────────────────────────────────

    override suspend fun getDevicesByAppCategory(
        userId: String,
        rcsLogin: String,
        appCategory: String,
        offerCategory: String,
    ): Result<DMDevices> {
        // The configured path holds a literal placeholder that is replaced by userId; appCategory
        // and offerCategory are appended as path segments.
        val path = config.services.getDevicesByAppCategory.replace(RUNA_ID_PLACEHOLDER, userId)
        val url = "${config.deviceManagerHost}$path/$appCategory/offercategory/$offerCategory"
        // rcsLogin is used as the bearer token, together with an Accept: application/json header.
        val headers = bearerHeaders(rcsLogin)
        // The target type T is inferred from the declared return type, so the body is decoded as
        // DMDevices.
        return safeTypedApiCall(url, headers)
    }

    override suspend fun getMyDevice(userId: String): Result<DMDevice> {
        // Unlike the other device-manager calls, this one sends only the Accept header and no
        // Authorization.
        val path = config.services.myDevice.replace(RUNA_ID_PLACEHOLDER, userId)
        val url = "${config.deviceManagerHost}$path"
        return safeTypedApiCall(url, acceptJsonHeaders)
    }

    override suspend fun disconnectDevice(
        appId: String,
        userId: String,
        rcsLogin: String,
        deviceId: String,
    ): Result<Unit> {
        val path = config.services.deviceDisconnect.replace(RUNA_ID_PLACEHOLDER, userId)
        val url = "${config.deviceManagerHost}$path"
        val body = DeviceDisconnectRequest(userId, deviceId, appId)
        // Each of these POST calls sends Content-Type: application/json plus the bearer token and
        // keeps only success or failure from the response.
        return safePostJsonCall(url, jsonBearerHeaders(rcsLogin), body)
    }

    override suspend fun disconnectAllDevices(
        appId: String,
        userId: String,
        sessionId: String,
        rcsLogin: String,
        appCategory: String,
    ): Result<Unit> {
        val path = config.services.deviceDisconnectAll.replace(RUNA_ID_PLACEHOLDER, userId)
        val url = "${config.deviceManagerHost}$path"
        val body = DeviceDisconnectAllRequest(sessionId, appCategory, appId)
        return safePostJsonCall(url, jsonBearerHeaders(rcsLogin), body)
    }

    override suspend fun resetDevicesByAppCategory(
        appId: String,
        userId: String,
        rcsLogin: String,
        appCategory: String,
    ): Result<Unit> {
        val path = config.services.deviceResetByAppCategory.replace(RUNA_ID_PLACEHOLDER, userId)
        val url = "${config.deviceManagerHost}$path"
        val body = DeviceResetRequest(userId, appCategory, appId)
        return safePostJsonCall(url, jsonBearerHeaders(rcsLogin), body)
    }

    override suspend fun logoutDevice(
        appId: String,
        userId: String,
        sessionId: String,
        rcsLogin: String,
        appCategory: String,
    ): Result<Unit> {
        val path = config.services.deviceLogout.replace(RUNA_ID_PLACEHOLDER, userId)
        val url = "${config.deviceManagerHost}$path"
        val body = DeviceLogoutRequest(userId, sessionId, appCategory, appId)
        return safePostJsonCall(url, jsonBearerHeaders(rcsLogin), body)
    }

    override suspend fun getDevices(userId: String, heading: String): Result<Devices> {
        val path = config.services.getDevices.replace(RUNA_ID_PLACEHOLDER, userId)
        // This device list comes from inAppHost rather than deviceManagerHost, with heading
        // appended as the last path segment.
        val url = "${config.inAppHost}$path/$heading"
        return safeTypedApiCall(url, acceptJsonHeaders)
    }

    override suspend fun resetDevices(userId: String, heading: String): Result<Unit> {
        // Both placeholders are substituted in the configured path. The reset itself is issued as
        // a GET through service.getSimple.
        val path = config.services.resetDevices
            .replace(RUNA_ID_PLACEHOLDER, userId)
            .replace(HEADING_PLACEHOLDER, heading)
        val url = "${config.inAppHost}$path"
        return safeRawApiCall { service.getSimple(url, acceptJsonHeaders) }.map { Unit }
    }

    // ── SWG ───────────────────────────────────────────────────────────────────

    override suspend fun restoreEntitlements(
        userId: String,
        deviceId: String,
        swgEntitlements: String,
    ): Result<RestoreEntitlementsResponse> {
        val url = "${config.inAppHost}${config.services.swgRestoreEntitlements}"
        // swgEntitlements must be a JSON array string. Something like "{}" makes jsonArray throw,
        // and the method returns ParseError before any request is sent.
        val entitlementsArray: JsonArray = try {
            json.parseToJsonElement(swgEntitlements).jsonArray
        } catch (e: Exception) {
            return Result.failure(InAppException.ParseError(e))
        }
        val body = RestoreEntitlementsRequest(userId, deviceId, entitlementsArray)
        // Sent with Content-Type only and no Authorization header; the response is parsed
        // leniently by parseRestoreEntitlements.
        return safeRawApiCall { service.postJsonBody(url, contentTypeJsonHeaders, body) }
            .fold(
                onSuccess = { bodyString -> parseRestoreEntitlements(bodyString) },
                onFailure = { error -> Result.failure(error) },
            )
    }

    // ── validateSession ───────────────────────────────────────────────────────

    override suspend fun validateSession(
        userId: String,
        categoryId: String,
        sessionId: String,
        jwtToken: String,
        updateSession: Boolean,
    ): Result<ValidateSessionResponse> {
        val url = buildValidateSessionUrl(userId, categoryId, sessionId)
        val headers = bearerHeaders(jwtToken)
        return executeValidateSession(url, headers, updateSession)
    }

    private suspend fun executeValidateSession(
        url: String,
        headers: Map<String, String>,
        updateSession: Boolean,
    ): Result<ValidateSessionResponse> {
        // updateSession only switches the HTTP verb (POST versus GET); the URL and headers are
        // identical.
        val raw = if (updateSession) {
            safeRawApiCall { service.postSimple(url, headers) }
        } else {
            safeRawApiCall { service.getSimple(url, headers) }
        }
        // On an HTTP error that carries a body, that body is decoded as ValidateSessionError and
        // reported as ValidationError. Any other failure is passed on unchanged.
        return raw.fold(
            onSuccess = { bodyString -> parseValidateSessionResponse(bodyString) },
            onFailure = { error ->
                val httpErr = error as? InAppException.HttpError
                if (httpErr?.body != null) parseValidateSessionErrorBody(httpErr.body)
                else Result.failure(error)
            },
        )
    }

    /**
     * If the error body is not a valid ValidateSessionError, the HTTP status code is lost and only
     * ParseError is returned.
     */
    private fun parseValidateSessionErrorBody(body: String): Result<ValidateSessionResponse> =
        try {
            val err = json.decodeFromString<ValidateSessionError>(body)
            Result.failure(InAppException.ValidationError(err.errorCode, err.error, err.isValid))
        } catch (e: Exception) {
            Result.failure(InAppException.ParseError(e))
        }

    private fun parseValidateSessionResponse(bodyString: String): Result<ValidateSessionResponse> =
        try {
            // Any decode exception, including missing required fields, becomes ParseError.
            Result.success(json.decodeFromString<ValidateSessionResponse>(bodyString))
        } catch (e: Exception) {
            Result.failure(InAppException.ParseError(e))
        }

    // ── Account ───────────────────────────────────────────────────────────────

    override suspend fun sendActivationMail(activationId: String): Result<Unit> {
        // activationId is appended as a path segment; the body is ignored once the request
        // succeeds.
        val url = "${config.inAppHost}${config.services.sendActivationEmail}/$activationId"
        return safeRawApiCall { service.getSimple(url, acceptJsonHeaders) }.map { Unit }
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    private fun buildCatalogUrl(
        appId: String,
        userId: String,
        deviceId: String,
        catalogType: String,
    ) = "${config.inAppHost}${config.services.catalog}" +
        "?appid=$appId&userid=$userId&udid=$deviceId&type=$catalogType"

    /**
     * For example, sessionId "s1" and pids ["a","b"] give
     * "...?appid=A&userid=U&udid=D&sessionid=s1&pids=a;b&onlyAlive=false". A null or empty pids
     * list omits the pids parameter entirely.
     */
    private fun buildCheckSubscriptionsUrl(
        appId: String,
        userId: String,
        deviceId: String,
        sessionId: String?,
        pids: List<String>?,
    ): String {
        val base = "${config.inAppHost}${config.services.checkSubscription}"
        return buildString {
            append("$base?appid=$appId&userid=$userId&udid=$deviceId")
            if (sessionId != null) append("&sessionid=$sessionId")
            if (!pids.isNullOrEmpty()) append("&pids=${pids.joinToString(";")}")
            append("&onlyAlive=false")
        }
    }

    /**
     * Takes the same three query parameters as the plain check, without sessionid, pids or
     * onlyAlive.
     */
    private fun buildCheckSubsExtendedUrl(appId: String, userId: String, deviceId: String): String =
        "${config.inAppHost}${config.services.checkSubscriptionExtended}" +
            "?appid=$appId&userid=$userId&udid=$deviceId"

    /**
     * Uses lemondeHost and fills each bracketed placeholder; a placeholder missing from the
     * configured path leaves the string unchanged.
     */
    private fun buildValidateSessionUrl(userId: String, categoryId: String, sessionId: String): String =
        (config.lemondeHost + config.services.validateSession)
            .replace(USER_ID_PLACEHOLDER, userId)
            .replace(CATEGORY_ID_PLACEHOLDER, categoryId)
            .replace(SESSION_ID_PLACEHOLDER, sessionId)

    private fun bearerHeaders(token: String) = mapOf(
        HEADER_ACCEPT to CONTENT_TYPE_JSON,
        HEADER_AUTHORIZATION to "Bearer $token",
    )

    private fun jsonBearerHeaders(token: String) = mapOf(
        HEADER_CONTENT_TYPE to CONTENT_TYPE_JSON,
        HEADER_AUTHORIZATION to "Bearer $token",
    )

    /**
     * A null or empty rcsLogin sends only the Accept header, so the check then goes out without
     * authorization.
     */
    private fun buildCheckSubscriptionsHeaders(rcsLogin: String?): Map<String, String> =
        if (!rcsLogin.isNullOrEmpty()) acceptJsonHeaders + (HEADER_AUTHORIZATION to "Bearer $rcsLogin")
        else acceptJsonHeaders

    /**
     * A null changeOffer is sent as the string "false", so the field is always present in the
     * form.
     */
    private fun buildExtendFields(
        userId: String,
        deviceId: String,
        receiptId: String,
        type: String,
        productId: String,
        changeOffer: String?,
    ): Map<String, String> = buildMap {
        // The keys are wire field names and must stay spelled exactly as written.
        put("userid", userId)
        put("udid", deviceId)
        put("receiptId", receiptId)
        put("typo", type)
        put("prodid", productId)
        put("changeOffer", changeOffer ?: "false")
    }

    /**
     * A missing or primitive "subscription" value normalises to null and yields an empty list. A
     * single object is treated as a one-element list.
     */
    private fun parseSubscriptionItems(bodyString: String): List<SubscriptionItemWithProducts> =
        json.parseToJsonElement(bodyString)
            .jsonObject[KEY_SUBSCRIPTION]
            .normalizeToJsonArray()
            ?.map { element ->
                val subObj = element.jsonObject
                // Each entry is decoded twice from the same object: once as the item itself and
                // once for its nested "product" entries.
                SubscriptionItemWithProducts(
                    json.decodeFromJsonElement(SubscriptionItem.serializer(), subObj),
                    parseSubscriptionProducts(subObj),
                )
            } ?: emptyList()

    /**
     * As with subscriptions, "product" may be absent, a single object or an array, giving zero,
     * one or many products.
     */
    private fun parseSubscriptionProducts(subObj: JsonObject): List<SubscriptionItemProduct> =
        subObj[KEY_PRODUCT].normalizeToJsonArray()?.map { el ->
            json.decodeFromJsonElement(SubscriptionItemProduct.serializer(), el.jsonObject)
        } ?: emptyList()

    // Unparseable catalogs are reported as an empty product list, not as a failure.
    private fun parseCatalogProducts(bodyString: String): Result<List<Product>> =
        try {
            // Any failure in this chain, including a non-object root, is caught and reported as an
            // empty successful list.
            val products = json.parseToJsonElement(bodyString)
                .jsonObject[KEY_PRODUCT].normalizeToJsonArray()?.map { el ->
                    json.decodeFromJsonElement(Product.serializer(), el.jsonObject)
                } ?: emptyList()
            Result.success(products)
        } catch (e: Exception) {
            Result.success(emptyList())
        }

    // Unparseable responses fall back to a default response rather than a failure.
    private fun parseRestoreEntitlements(bodyString: String): Result<RestoreEntitlementsResponse> =
        try {
            // Any decode failure yields a default-constructed RestoreEntitlementsResponse, so
            // callers never see ParseError from this step.
            Result.success(json.decodeFromString<RestoreEntitlementsResponse>(bodyString))
        } catch (e: Exception) {
            Result.success(RestoreEntitlementsResponse())
        }

    // ── Network utilities ─────────────────────────────────────────────────────

    private suspend fun safeRawApiCall(
        call: suspend () -> Response<ResponseBody>,
    ): Result<String> {
        // IOException is mapped to NetworkError. CancellationException must be caught before the
        // generic Exception clause and rethrown so coroutine cancellation propagates instead of
        // becoming UnknownError.
        val response = try {
            call()
        } catch (e: IOException) {
            return Result.failure(InAppException.NetworkError(e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Result.failure(InAppException.UnknownError(e))
        }
        // Exceptions are handled before this point; status and body checks happen in
        // extractResponseBody.
        return extractResponseBody(response)
    }

    /**
     * For a 2xx response, string() reads the whole body into memory. A null body becomes
     * EmptyResponse, so even a successful status can fail.
     */
    private fun extractResponseBody(response: Response<ResponseBody>): Result<String> =
        if (response.isSuccessful) {
            response.body()?.string()
                ?.let { Result.success(it) }
                ?: Result.failure(InAppException.EmptyResponse)
        } else {
            // Keeps the status code and, when present, the error body text; validateSession relies
            // on that text to build ValidationError.
            Result.failure(
                InAppException.HttpError(
                    response.code(),
                    response.errorBody()?.string(),
                )
            )
        }

    /**
     * Declared inline with a reified type so that serializer<T>() resolves the concrete type at
     * each call site. The request is always a GET through service.getSimple.
     */
    private suspend inline fun <reified T : Any> safeTypedApiCall(
        url: String,
        headers: Map<String, String>,
    ): Result<T> =
        safeRawApiCall { service.getSimple(url, headers) }
            .fold(
                onSuccess = { bodyString ->
                    try {
                        // Decoding errors become ParseError, while request failures are passed
                        // through untouched.
                        Result.success(json.decodeFromString(json.serializersModule.serializer<T>(), bodyString))
                    } catch (e: Exception) {
                        Result.failure(InAppException.ParseError(e))
                    }
                },
                onFailure = { error -> Result.failure(error) },
            )

    private suspend fun safePostJsonCall(
        url: String,
        headers: Map<String, String>,
        body: Any,
    ): Result<Unit> =
        safeRawApiCall { service.postJsonBody(url, headers, body) }.map { Unit }

    // The backend returns a single object instead of a one-element array when there is only one entry.
    private fun JsonElement?.normalizeToJsonArray(): JsonArray? =
        when (this) {
            is JsonArray -> this
            is JsonObject -> JsonArray(listOf(this))
            else -> null
        }

    /**
     * Any character other than a letter, digit, underscore or hyphen becomes "_". For example,
     * "app.1", "u@x", "d 9" gives "app_1_u_x_d_9".
     */
    private fun buildCacheKey(appId: String, userId: String, deviceId: String) =
        UNSAFE_FILENAME_CHARS.replace("${appId}_${userId}_$deviceId", "_")

    /**
     * Treats a body that is exactly "null", or that begins with "<root", as carrying no
     * subscription data.
     */
    private fun isInvalidResponse(body: String) = body == "null" || body.startsWith("<root")

    private companion object {
        const val CONTENT_TYPE_JSON = "application/json"
        const val HEADER_ACCEPT = "Accept"
        const val HEADER_AUTHORIZATION = "Authorization"
        const val HEADER_CONTENT_TYPE = "Content-Type"
        // Literal bracketed tokens expected inside configured service paths and replaced with
        // runtime values.
        const val RUNA_ID_PLACEHOLDER = "[RUNA_ID]"
        const val USER_ID_PLACEHOLDER = "[USER_ID]"
        const val CATEGORY_ID_PLACEHOLDER = "[CATEGORY_ID]"
        const val SESSION_ID_PLACEHOLDER = "[SESSION_ID]"
        const val HEADING_PLACEHOLDER = "[HEADING]"
        const val KEY_SUBSCRIPTION = "subscription"
        const val KEY_PRODUCT = "product"
        // The attribute keys include the "@" prefix exactly as it appears in the response JSON.
        const val KEY_PID = "@pid"
        const val KEY_CAN_ACCESS = "@canAccess"

        // Matches one character at a time, so each unsafe character is replaced by exactly one
        // underscore.
        val UNSAFE_FILENAME_CHARS = Regex("[^a-zA-Z0-9_\\-]")
    }
}
