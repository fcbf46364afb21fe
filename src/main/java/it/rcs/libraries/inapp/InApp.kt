/*
 * Every public method forwards to the RCSInAppCompat call of the same purpose and wraps both of
 * its callbacks. Errors go through toInAppError, except in validateSession, which builds a
 * ValidateError instead. Device and subscription results are encoded with the companion's json,
 * which also writes default values, and that text is parsed into the JSONObject the legacy
 * constructor takes. client() creates a single instance with RCSInAppCompat taken from Koin, so
 * Koin has to be started before the first call, and every caller shares the same compat object.
 */
package it.rcs.libraries.inapp

import it.rcs.corriere.core.inapp.compat.RCSInAppCompat
import it.rcs.corriere.core.inapp.error.InAppException
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItemProduct
import it.rcs.libraries.inapp.config.InAppConfig
import it.rcs.libraries.inapp.entities.devices.devicemanager.DMDevice
import it.rcs.libraries.inapp.entities.devices.devicemanager.DMDevices
import it.rcs.libraries.inapp.entities.error.InAppError
import it.rcs.libraries.inapp.entities.lemonde.ValidateError
import it.rcs.libraries.inapp.entities.lemonde.ValidateResponse
import it.rcs.libraries.inapp.entities.subscriptions.SubscriptionItem
import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions
import it.rcs.libraries.inapp.entities.swg.RestoreEntitlementsResponse
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import it.rcs.corriere.core.inapp.model.device.DMDevice as CoreDMDevice
import it.rcs.corriere.core.inapp.model.device.DMDevices as CoreDMDevices
import it.rcs.corriere.core.inapp.model.subscription.SubscriptionItem as CoreSubscriptionItem
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions as CoreSubscriptions

/**
 * Legacy InApp client. Each call goes through [RCSInAppCompat] (the InApp service of the app) and
 * its result is handed back as the legacy entity types, which are read from the same JSON the
 * service sends. A result that does not read as a legacy entity reaches the failure callback.
 */
class InApp private constructor(private val compat: RCSInAppCompat) {

    /**
     * Formatting of the legacy catalog prices and lengths. Nothing in the sources sets it.
     */
    lateinit var inAppConfig: InAppConfig

    fun checkSubscriptions(
        appId: String,
        userId: String,
        sessionId: String?,
        rcsLogin: String?,
        deviceId: String,
        pids: List<String>?,
        onSuccess: (Subscriptions, Boolean) -> Unit,
        onFailure: (InAppError) -> Unit
    ) {
        // The compat call takes deviceId before sessionId and rcsLogin, unlike this method's own
        // parameter order, so the arguments are reordered here.
        compat.checkSubscriptions(appId, userId, deviceId, sessionId, rcsLogin, pids,
            onSuccess = { result ->
                val subscriptions = try {
                    // Only a JSONException from the legacy constructors is caught. The Boolean
                    // handed to onSuccess is canAccess, which is true when any entry grants
                    // access.
                    result.subscriptions.toLegacy()
                } catch (e: JSONException) {
                    null
                }
                if (subscriptions != null) onSuccess(subscriptions, subscriptions.canAccess()) else onFailure(InAppError())
            },
            onFailure = { onFailure(it.toInAppError()) })
    }

    fun extendSubscription(
        userId: String,
        deviceId: String,
        receiptId: String,
        type: String,
        productId: String,
        changeOffer: String?,
        onSuccess: () -> Unit,
        failure: (InAppError) -> Unit
    ) {
        compat.extendSubscription(userId, deviceId, receiptId, type, productId, changeOffer,
            onSuccess = onSuccess,
            onFailure = { failure(it.toInAppError()) })
    }

    fun swgRestoreEntitlements(
        jwtToken: String,
        sessionId: String,
        swgEntitlements: String,
        onSuccess: (RestoreEntitlementsResponse) -> Unit,
        onFailure: (InAppError) -> Unit
    ) {
        // RestoreEntitlementsResponse reads a JSONObject, so the two status values are put under
        // the key names that class reads.
        compat.restoreEntitlements(jwtToken, sessionId, swgEntitlements,
            onSuccess = { response ->
                onSuccess(RestoreEntitlementsResponse(JSONObject()
                    .put(RestoreEntitlementsResponse.STATUS_CODE, response.statusCode)
                    .put(RestoreEntitlementsResponse.STATUS_DESCRIPTION, response.statusDescription)))
            },
            onFailure = { onFailure(it.toInAppError()) })
    }

    fun getDevicesByAppCategory(
        runaId: String,
        rcsLogin: String,
        appCategory: String,
        offerCategory: String,
        onSuccess: (DMDevices) -> Unit,
        onFailure: (InAppError) -> Unit
    ) {
        compat.getDevicesByAppCategory(runaId, rcsLogin, appCategory, offerCategory,
            onSuccess = { devices ->
                val legacy = try {
                    // Encoding the whole device list and parsing it again lets DMDevices read it
                    // like a service reply. Because encodeDefaults is on, fields that still hold
                    // their default value are written too.
                    DMDevices(JSONObject(json.encodeToString(CoreDMDevices.serializer(), devices)))
                } catch (e: JSONException) {
                    null
                }
                if (legacy != null) onSuccess(legacy) else onFailure(InAppError())
            },
            onFailure = { onFailure(it.toInAppError()) })
    }

    fun deviceDisconnectAll(
        inAppId: String,
        runaId: String,
        sessionId: String,
        rcsLogin: String,
        appCategory: String,
        onSuccess: () -> Unit,
        onFailure: (InAppError) -> Unit
    ) {
        // Disconnect-all, disconnect and logout return nothing on success, so only the error is
        // translated.
        compat.disconnectAllDevices(inAppId, runaId, sessionId, rcsLogin, appCategory,
            onSuccess = onSuccess,
            onFailure = { onFailure(it.toInAppError()) })
    }

    fun deviceDisconnect(
        inAppId: String,
        runaId: String,
        rcsLogin: String,
        deviceId: String,
        onSuccess: () -> Unit,
        onFailure: (InAppError) -> Unit
    ) {
        compat.disconnectDevice(inAppId, runaId, rcsLogin, deviceId,
            onSuccess = onSuccess,
            onFailure = { onFailure(it.toInAppError()) })
    }

    fun deviceLogout(
        inAppId: String,
        runaId: String,
        sessionId: String,
        rcsLogin: String,
        appCategory: String,
        onSuccess: () -> Unit,
        onFailure: (InAppError) -> Unit
    ) {
        compat.logoutDevice(inAppId, runaId, sessionId, rcsLogin, appCategory,
            onSuccess = onSuccess,
            onFailure = { onFailure(it.toInAppError()) })
    }

    fun getMyDevice(
        userId: String,
        onSuccess: (DMDevice) -> Unit,
        onFailure: (InAppError) -> Unit
    ) {
        compat.getMyDevice(userId,
            onSuccess = { device ->
                val legacy = try {
                    // Uses the same encode-and-parse step as getDevicesByAppCategory, here for a
                    // single device.
                    DMDevice(JSONObject(json.encodeToString(CoreDMDevice.serializer(), device)))
                } catch (e: JSONException) {
                    null
                }
                if (legacy != null) onSuccess(legacy) else onFailure(InAppError())
            },
            onFailure = { onFailure(it.toInAppError()) })
    }

    fun validateSession(
        userId: String,
        categoryId: String,
        sessionId: String,
        jwtToken: String,
        dissociateOnlyWithAnotherDevice: Boolean,
        onSuccess: (ValidateResponse) -> Unit,
        onFailure: (ValidateError) -> Unit
    ) {
        compat.validateSession(userId, categoryId, sessionId, jwtToken, dissociateOnlyWithAnotherDevice,
            onSuccess = { onSuccess(ValidateResponse(it.isValid)) },
            onFailure = { error ->
                onFailure(
                    if (error is InAppException.ValidationError) {
                        // A ValidationError keeps its decimal code (for example 403.1), its error
                        // text and its validity flag.
                        ValidateError(error.errorCode, error.error, error.isValid)
                    } else {
                        // Any other exception keeps only its message, and the code and validity
                        // stay null.
                        ValidateError(null, error.message, null)
                    }
                )
            })
    }

    /**
     * Each subscription entry is written back as the service's JSON, with its products under
     * "product", and read by the legacy [SubscriptionItem].
     */
    private fun CoreSubscriptions.toLegacy(): Subscriptions =
        Subscriptions(itemsWithProducts.map { withProducts ->
            val item = JSONObject(json.encodeToString(CoreSubscriptionItem.serializer(), withProducts.item))
            // SubscriptionItem reads the products of an entry from the PRODUCT key, so the encoded
            // product list is added to the encoded item before it is built. An entry with no
            // products gets an empty array.
            item.put(SubscriptionItem.PRODUCT, JSONArray(
                json.encodeToString(ListSerializer(SubscriptionItemProduct.serializer()), withProducts.products)))
            SubscriptionItem(item)
        })

    /**
     * ApiError and HttpError keep their code, message and detail, and an HttpError without a
     * message gets an empty string. Every other exception becomes code -999 with its message, or a
     * fixed generic text when the message is null.
     */
    private fun InAppException.toInAppError(): InAppError =
        when (this) {
            is InAppException.ApiError -> InAppError(errorCode, errorMessage, errorReason)
            is InAppException.HttpError -> InAppError(code, message ?: "", body)
            else -> InAppError(-999, message ?: "A generic error occurred", null)
        }

    companion object {
        /**
         * With encodeDefaults, properties still at their default value are written out instead of
         * being left out of the JSON the legacy parsers read.
         */
        private val json = Json { encodeDefaults = true }

        @Volatile
        private var instance: InApp? = null

        @JvmStatic
        fun client(): InApp =
            instance ?: synchronized(this) {
                // Marking instance @Volatile and checking it again inside synchronized means
                // concurrent first calls build just one InApp. Later calls return it without
                // locking.
                instance ?: InApp(KoinJavaComponent.get(RCSInAppCompat::class.java)).also { instance = it }
            }
    }
}
